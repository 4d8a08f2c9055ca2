/*
 * Connects a HealthPlansFragment's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each view by id under the given root and stores it on
 * the target. unbind clears the same fields and drops the target, so it can succeed only once per
 * binding.
 */
package pt.jalverel.vetapp.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class HealthPlansFragment_ViewBinding<T extends HealthPlansFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public HealthPlansFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or the view is not of the named
    // class. The quoted field name appears in that failure message.
    target.mPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'mPetName'", TextView.class);
    target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'mSkipButton'", Button.class);
    target.mNextTreatment = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNextTreatment'", Button.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mSelectAll'", TextView.class);
    target.mHealthPlanTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_health_plan, "field 'mHealthPlanTypeTitle'", TextView.class);
    target.mHealthPlanTypeDescription = Utils.findRequiredViewAsType(source, R.id.tv_description_type, "field 'mHealthPlanTypeDescription'", TextView.class);
    target.mHealthplanTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_health_plan, "field 'mHealthplanTypeIcon'", ImageView.class);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hp_frag_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'mScroll'", NestedScrollView.class);

  }

  /**
   * Subclasses that override unbind must call this version so these fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches here with a null target and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPetName = null;
    target.mSkipButton = null;
    target.mNextTreatment = null;
    target.mSelectAll = null;
    target.mHealthPlanTypeTitle = null;
    target.mHealthPlanTypeDescription = null;
    target.mHealthplanTypeIcon = null;
    target.mRecyclerView = null;
    target.mScroll = null;
    // Cleared last so that any later unbind hits the check above.
    this.target = null;

  }
}
