/*
 * Connects the pet dashboard screen's views and click handlers to a PetDashboardRefactor instance.
 * The constructor looks up each view by id in the source hierarchy and stores ten of them in the
 * target's fields. It also wires eleven clickable views to target methods and keeps those eleven
 * in private fields. unbind reverses this: it nulls the target's view fields, detaches every
 * listener it attached and drops the target, so it can succeed only once per binding.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import pt.jalverel.vetapp.R;

/**
 * T is bounded by PetDashboardRefactor so the constructor can write that class's view fields
 * directly, which means those fields must be visible from this package.
 */
public class PetDashboardRefactor_ViewBinding<T extends PetDashboardRefactor> implements Unbinder {
	/**
	 * Non-null from construction until unbind, which uses null here to detect a second call.
	 */
	protected T target;

	/**
	 * Must run on the UI thread; each required lookup throws if the id is missing from source or
	 * the view has the wrong type, and the quoted description names the field or method in that
	 * error.
	 */
	@UiThread
	public PetDashboardRefactor_ViewBinding(T target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dash_toolbar, "field 'mToolbar'", Toolbar.class);
		target.mPetImage = Utils.findRequiredViewAsType(source, R.id.dash_pet_image, "field 'mPetImage'", ImageView.class);
		target.fam = Utils.findRequiredViewAsType(source, R.id.fam, "field 'fam'", FloatingActionsMenu.class);
		// The mask view is both a field and a click target, so one lookup feeds the target field,
		// the private copy used by unbind, and the listener.
		View view = Utils.findRequiredView(source, R.id.vMask, "field 'mask' and method 'onMaskClick'");
		target.mask = view;
		maskView = view;
		// The anonymous listener captures the constructor's target parameter, so clearing
		// this.target alone would not stop clicks reaching the target; unbind therefore also
		// removes each listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onMaskClick();
			}
		});
		target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayoutDash, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
		target.tvCurrentWeight = Utils.findRequiredViewAsType(source, R.id.current_weight_value, "field 'tvCurrentWeight'", TextView.class);
		target.tvIdealWeight = Utils.findRequiredViewAsType(source, R.id.ideal_weight_value, "field 'tvIdealWeight'", TextView.class);
		target.tvCurrentLabel = Utils.findRequiredViewAsType(source, R.id.current_weight_lbl, "field 'tvCurrentLabel'", TextView.class);
		target.tvIdealLabel = Utils.findRequiredViewAsType(source, R.id.ideal_weight_lbl, "field 'tvIdealLabel'", TextView.class);
		target.tvWeightTitle = Utils.findRequiredViewAsType(source, R.id.weight_title, "field 'tvWeightTitle'", TextView.class);
		// Views bound only to a method have no target field; the view is kept solely so unbind can
		// detach its listener.
		view = Utils.findRequiredView(source, R.id.pet_btn_profile, "method 'goToProfile'");
		profileButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.goToProfile();
			}
		});
		view = Utils.findRequiredView(source, R.id.pet_btn_weight, "method 'goToWeigth'");
		weightButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.goToWeigth();
			}
		});
		view = Utils.findRequiredView(source, R.id.pet_btn_food, "method 'goToFood'");
		foodButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.goToFood();
			}
		});
		view = Utils.findRequiredView(source, R.id.pet_btn_clinicaldash, "method 'goToClinicalDash'");
		clinicalDashButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.goToClinicalDash();
			}
		});
		view = Utils.findRequiredView(source, R.id.pet_btn_medicl_conditions, "method 'goToMedicalConditions'");
		medicalConditionsButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.goToMedicalConditions();
			}
		});
		view = Utils.findRequiredView(source, R.id.addEvent, "method 'onAddEventClick'");
		addEventView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onAddEventClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.medicalRecord, "method 'onMedicalRecordClick'");
		medicalRecordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onMedicalRecordClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.logFood, "method 'onLogFoodClick'");
		logFoodView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onLogFoodClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.trackWeight, "method 'onAddWheightClick'");
		trackWeightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onAddWheightClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.addPhotoNote, "method 'onAddPhotoClick'");
		addPhotoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onAddPhotoClick();
			}
		});
	}

	/**
	 * Declared after the constructor, but as instance fields without initializers they stay null
	 * until the constructor assigns them, so their textual position has no effect.
	 */
	private View maskView;
	private View profileButton;
	private View weightButton;

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call fails here because the first one ends by setting target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing these fields means the target no longer holds any of the bound views after
		// unbind.
		target.mToolbar = null;
		target.mPetImage = null;
		target.fam = null;
		target.mask = null;
		target.collapsingToolbarLayout = null;
		target.tvCurrentWeight = null;
		target.tvIdealWeight = null;
		target.tvCurrentLabel = null;
		target.tvIdealLabel = null;
		target.tvWeightTitle = null;

		// Each listener is removed before its private field is nulled, since the listeners
		// reference the target and would otherwise keep it reachable from the views.
		maskView.setOnClickListener(null);
		maskView = null;
		profileButton.setOnClickListener(null);
		profileButton = null;
		weightButton.setOnClickListener(null);
		weightButton = null;
		foodButton.setOnClickListener(null);
		foodButton = null;
		clinicalDashButton.setOnClickListener(null);
		clinicalDashButton = null;
		medicalConditionsButton.setOnClickListener(null);
		medicalConditionsButton = null;
		addEventView.setOnClickListener(null);
		addEventView = null;
		medicalRecordView.setOnClickListener(null);
		medicalRecordView = null;
		logFoodView.setOnClickListener(null);
		logFoodView = null;
		trackWeightView.setOnClickListener(null);
		trackWeightView = null;
		addPhotoView.setOnClickListener(null);
		addPhotoView = null;

		// Cleared last; this is what makes any later unbind call throw.
		this.target = null;
	}

	/**
	 * The remaining listener views, assigned in the constructor like the three above.
	 */
	private View foodButton;
	private View clinicalDashButton;
	private View medicalConditionsButton;
	private View addEventView;
	private View medicalRecordView;
	private View logFoodView;
	private View trackWeightView;
	private View addPhotoView;
}
