/*
 * Binds the pager and progress bar of HealthPlansActivity to their layout views, and clears them
 * again on unbind.
 */
package pt.jalverel.vetapp.view.healthPlans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.view.HealthPlansViewPager;

public class HealthPlansActivity_ViewBinding<T extends HealthPlansActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HealthPlansActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type, so a
    // mismatched layout surfaces here at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hp_view_pager, "field 'mViewPager'", HealthPlansViewPager.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.healthplans_loading, "field 'mLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLoading = null;

    // Dropping target makes any further unbind call throw.
    this.target = null;
  }
}
