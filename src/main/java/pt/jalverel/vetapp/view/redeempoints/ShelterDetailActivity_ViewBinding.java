/*
 * Connects the views of the shelter detail layout to the matching fields of a
 * ShelterDetailActivity and wires four debounced click handlers to the activity's methods. The
 * constructor looks up each view by id, and unbind later undoes that work. The binding keeps the
 * target and the four clickable views between the two calls, so unbind can clear fields and
 * listeners. Calling unbind a second time throws, because the first call sets the target to null.
 */
package pt.jalverel.vetapp.view.redeempoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pt.jalverel.vetapp.R;

public class ShelterDetailActivity_ViewBinding<T extends ShelterDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared and
   * is what the guard in unbind checks.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners after the activity's
   * fields have been nulled.
   */
  private View tvNumberDonorsView;

  private View btnGiveMealsView;

  private View tvDonorsLabelView;

  private View btnShareGiveMealsView;

  @UiThread
  public ShelterDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.bgShelter = Utils.findRequiredViewAsType(source, R.id.pet_shelter_header, "field 'bgShelter'", ImageView.class);
    target.imgShelter = Utils.findRequiredViewAsType(source, R.id.img_shelter, "field 'imgShelter'", ImageView.class);
    target.imgLogoShelter = Utils.findRequiredViewAsType(source, R.id.shelter_logo, "field 'imgLogoShelter'", ImageView.class);
    target.tvSHelterName = Utils.findRequiredViewAsType(source, R.id.tv_shelter_name, "field 'tvSHelterName'", TextView.class);
    target.tvShelterDescription = Utils.findRequiredViewAsType(source, R.id.tv_shelter_description, "field 'tvShelterDescription'", TextView.class);
    target.pbSHelter = Utils.findRequiredViewAsType(source, R.id.pb_shelter, "field 'pbSHelter'", RoundCornerProgressBar.class);
    target.tvNumberMeals = Utils.findRequiredViewAsType(source, R.id.tv_number_meals, "field 'tvNumberMeals'", TextView.class);
    // One lookup serves both the typed field and the click handler, which is why the description
    // mentions both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_number_donors, "field 'tvNumberDonors' and method 'goToDonors'");
    target.tvNumberDonors = Utils.castView(view, R.id.tv_number_donors, "field 'tvNumberDonors'", TextView.class);
    tvNumberDonorsView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap calls goToDonors only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDonors();
      }
    });
    target.tvTotalMeals = Utils.findRequiredViewAsType(source, R.id.tv_total_meals, "field 'tvTotalMeals'", TextView.class);
    target.sbGiveMeals = Utils.findRequiredViewAsType(source, R.id.sb_give_meals, "field 'sbGiveMeals'", DiscreteSeekBar.class);
    target.tvNumMealsToGive = Utils.findRequiredViewAsType(source, R.id.tv_number_meals_give, "field 'tvNumMealsToGive'", TextView.class);
    target.tvNumPointsToGive = Utils.findRequiredViewAsType(source, R.id.tv_number_points_give, "field 'tvNumPointsToGive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_give_meals, "field 'btnGiveMeals' and method 'giveMeals'");
    target.btnGiveMeals = Utils.castView(view, R.id.btn_give_meals, "field 'btnGiveMeals'", Button.class);
    btnGiveMealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveMeals();
      }
    });
    target.rlScaleValues = Utils.findRequiredViewAsType(source, R.id.rl_scale_values, "field 'rlScaleValues'", RelativeLayout.class);
    target.rlThanksForDonating = Utils.findRequiredViewAsType(source, R.id.rl_thanks_for_donating, "field 'rlThanksForDonating'", RelativeLayout.class);
    target.tvNumberOfMealsLBL = Utils.findRequiredViewAsType(source, R.id.tv_choose_number_meals, "field 'tvNumberOfMealsLBL'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The donors label has no field of its own; it only routes clicks to goToDonors, the same
    // method the donor count uses.
    view = Utils.findRequiredView(source, R.id.tv_donors_label, "method 'goToDonors'");
    tvDonorsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDonors();
      }
    });
    // The share button is bound only for its click handler, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_share_give_meals, "method 'btnShareGiveMeals'");
    btnShareGiveMealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareGiveMeals();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgShelter = null;
    target.imgShelter = null;
    target.imgLogoShelter = null;
    target.tvSHelterName = null;
    target.tvShelterDescription = null;
    target.pbSHelter = null;
    target.tvNumberMeals = null;
    target.tvNumberDonors = null;
    target.tvTotalMeals = null;
    target.sbGiveMeals = null;
    target.tvNumMealsToGive = null;
    target.tvNumPointsToGive = null;
    target.btnGiveMeals = null;
    target.rlScaleValues = null;
    target.rlThanksForDonating = null;
    target.tvNumberOfMealsLBL = null;
    target.toolbar = null;

    // Detaching each listener drops the anonymous handler, which captures the activity, from a
    // view that may outlive this binding.
    tvNumberDonorsView.setOnClickListener(null);
    tvNumberDonorsView = null;
    btnGiveMealsView.setOnClickListener(null);
    btnGiveMealsView = null;
    tvDonorsLabelView.setOnClickListener(null);
    tvDonorsLabelView = null;
    btnShareGiveMealsView.setOnClickListener(null);
    btnShareGiveMealsView = null;

    // Clearing the reference last leaves the binding in the already-cleared state that the guard
    // above detects.
    this.target = null;
  }
}
