/*
 * Binds the weight screen's views and click handlers onto a WeightActivity. The constructor stores
 * seventeen views in the activity's fields and attaches click listeners to four views, two of
 * which are also fields. Those four views are kept privately so unbind can detach their listeners
 * before it nulls the activity's fields and the target reference. unbind can succeed only once per
 * binding.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class WeightActivity_ViewBinding<T extends WeightActivity> implements Unbinder {
	/**
	 * Holds the activity until unbind and is null afterwards, which the check in unbind uses to
	 * reject a second call.
	 */
	protected T target;

	/**
	 * UI thread only; every lookup is required, so a layout missing any of these ids, or holding
	 * the wrong view type, fails here with an exception naming the field or method.
	 */
	@UiThread
	public WeightActivity_ViewBinding(T target, View source) {
		this.target = target;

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
		// This view is both a field and a click target, so it is fetched untyped once, cast to
		// RelativeLayout for the field, and kept uncast for the listener and for unbind.
		View view = Utils.findRequiredView(source, R.id.target_weight_container, "field 'targetWeightContainer' and method 'clickTargetWeight'");
		target.targetWeightContainer = Utils.castView(view, R.id.target_weight_container, "field 'targetWeightContainer'", RelativeLayout.class);
		targetWeightContainerView = view;
		// Unlike the other handlers here, clickTargetWeight receives the clicked view, which is
		// this container.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickTargetWeight(clickedView);
			}
		});
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.weight_scrollview, "field 'scrollView'", NestedScrollView.class);
		target.tvBodyCondition = Utils.findRequiredViewAsType(source, R.id.body_condition_lbl, "field 'tvBodyCondition'", TextView.class);
		// Same pattern as the target weight container: one lookup serves the ImageView field, the
		// private copy and the listener.
		view = Utils.findRequiredView(source, R.id.iv_info_body_condition, "field 'ivBodyCondition' and method 'showInfoBodycondition'");
		target.ivBodyCondition = Utils.castView(view, R.id.iv_info_body_condition, "field 'ivBodyCondition'", ImageView.class);
		bodyConditionInfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.showInfoBodycondition();
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// The current-weight container and the no-records button both call newWeight; each gets
		// its own listener and private field so that unbind can detach both.
		view = Utils.findRequiredView(source, R.id.rl_container_current, "method 'newWeight'");
		currentWeightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.newWeight();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_no_records, "method 'newWeight'");
		noRecordsButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.newWeight();
			}
		});
	}

	/**
	 * Only views with listeners are kept here; views bound just to fields need no cleanup beyond
	 * nulling the activity's fields.
	 */
	private View targetWeightContainerView;
	private View bodyConditionInfoView;
	private View currentWeightView;
	private View noRecordsButton;

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Rejects a second unbind, because target is set to null at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
		target.toolbar = null;

		// The listeners capture the constructor's target parameter, so they must be removed for
		// these views to stop referencing the activity.
		targetWeightContainerView.setOnClickListener(null);
		targetWeightContainerView = null;
		bodyConditionInfoView.setOnClickListener(null);
		bodyConditionInfoView = null;
		currentWeightView.setOnClickListener(null);
		currentWeightView = null;
		noRecordsButton.setOnClickListener(null);
		noRecordsButton = null;

		this.target = null;
	}
}
