/*
 * Links each view field and click handler of a WeightDashRefactor to the views of an inflated
 * layout, and undoes the links again. The constructor looks up each view id in source, casts it to
 * the field's type and assigns it to the target. Clickable views also get debounced listeners that
 * call the target's handler methods. Those views are kept in private fields so that unbind can
 * remove their listeners after the target's fields are cleared. Both steps are marked for the UI
 * thread, and unbind may run only once.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class WeightDashRefactor_ViewBinding<T extends WeightDashRefactor> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this to detect a second call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the three
   * view fields below.
   */
  private View targetWeightContainerView;

  private View ivBodyConditionView;

  private View currentWeightContainerView;

  private View noRecordsButtonView;

  @UiThread
  public WeightDashRefactor_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail, and the quoted text names
    // the field in the error.
    target.tvCurrentWeight = Utils.findRequiredViewAsType(source, R.id.tv_last_weight, "field 'tvCurrentWeight'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_history, "field 'progressBar'", ProgressBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.rvPetSizes = Utils.findRequiredViewAsType(source, R.id.rv_weight_sizes, "field 'rvPetSizes'", RecyclerView.class);
    target.llWeightMeter = Utils.findRequiredViewAsType(source, R.id.ll_draw, "field 'llWeightMeter'", RelativeLayout.class);
    target.tvCurrentUnit = Utils.findRequiredViewAsType(source, R.id.tv_current_unit, "field 'tvCurrentUnit'", TextView.class);
    target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.target_weight_value, "field 'tvTargetWeight'", TextView.class);
    target.tvTargetWeightUnit = Utils.findRequiredViewAsType(source, R.id.target_weight_unit, "field 'tvTargetWeightUnit'", TextView.class);
    target.rlInfoSiluet = Utils.findRequiredViewAsType(source, R.id.rl_info_siluet, "field 'rlInfoSiluet'", RelativeLayout.class);
    target.tvInfoSiluet = Utils.findRequiredViewAsType(source, R.id.text_info_siluet, "field 'tvInfoSiluet'", TextView.class);
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_placeholder_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    // This one view is both a field and a click target, so it is looked up once, then cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.target_weight_container, "field 'targetWeightContainer' and method 'clickTargetWeight'");
    target.targetWeightContainer = Utils.castView(view, R.id.target_weight_container, "field 'targetWeightContainer'", RelativeLayout.class);
    targetWeightContainerView = view;
    // The debouncing listener ignores further clicks that arrive before the current click has been
    // handled, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTargetWeight(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.weight_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.tvBodyCondition = Utils.findRequiredViewAsType(source, R.id.body_condition_lbl, "field 'tvBodyCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info_body_condition, "field 'ivBodyCondition' and method 'showInfoBodycondition'");
    target.ivBodyCondition = Utils.castView(view, R.id.iv_info_body_condition, "field 'ivBodyCondition'", ImageView.class);
    ivBodyConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.showInfoBodycondition();
      }
    });
    // Only a click target, with no field; both this container and the no-records button call the
    // same newWeight handler.
    view = Utils.findRequiredView(source, R.id.rl_container_current, "method 'newWeight'");
    currentWeightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_records, "method 'newWeight'");
    noRecordsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newWeight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the target from holding on to views once they are gone.
    target.tvCurrentWeight = null;
    target.progressBar = null;
    target.tabs = null;
    target.viewPager = null;
    target.rvPetSizes = null;
    target.llWeightMeter = null;
    target.tvCurrentUnit = null;
    target.tvTargetWeight = null;
    target.tvTargetWeightUnit = null;
    target.rlInfoSiluet = null;
    target.tvInfoSiluet = null;
    target.rlNoRecords = null;
    target.targetWeightContainer = null;
    target.scrollView = null;
    target.tvBodyCondition = null;
    target.ivBodyCondition = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the target.
    targetWeightContainerView.setOnClickListener(null);
    targetWeightContainerView = null;
    ivBodyConditionView.setOnClickListener(null);
    ivBodyConditionView = null;
    currentWeightContainerView.setOnClickListener(null);
    currentWeightContainerView = null;
    noRecordsButtonView.setOnClickListener(null);
    noRecordsButtonView = null;

    // Marks this binding as cleared.
    this.target = null;
  }
}
