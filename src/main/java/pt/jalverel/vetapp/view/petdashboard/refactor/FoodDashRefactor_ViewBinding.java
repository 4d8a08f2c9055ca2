/*
 * Connects FoodDashRefactor's view fields and its two click methods to views found under a given
 * root. unbind reverses that work. The constructor looks up each view by id and assigns it to the
 * target. The date input and the add button get debounced click listeners that call setDate and
 * saveFoodEvent.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class FoodDashRefactor_ViewBinding<T extends FoodDashRefactor> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131820874;

  private View view2131820890;

  @UiThread
  public FoodDashRefactor_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // string names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.pet_image_edit, "field 'image'", ImageView.class);
    target.tvCurrentFood = Utils.findRequiredViewAsType(source, R.id.tv_type_food, "field 'tvCurrentFood'", TextView.class);
    target.etFoodName = Utils.findRequiredViewAsType(source, R.id.input_foodname, "field 'etFoodName'", TextInputEditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.input_weight, "field 'etWeight'", TextInputEditText.class);
    target.lLfoodHistory = Utils.findRequiredViewAsType(source, R.id.row_food_history2, "field 'lLfoodHistory'", LinearLayout.class);
    // input_date is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.input_date, "field 'etDate' and method 'setDate'");
    target.etDate = Utils.castView(view, R.id.input_date, "field 'etDate'", TextInputEditText.class);
    view2131820874 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, which avoids double
    // handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_history, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.add_ped_food, "method 'saveFoodEvent'");
    view2131820890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFoodEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvCurrentFood = null;
    target.etFoodName = null;
    target.etWeight = null;
    target.lLfoodHistory = null;
    target.etDate = null;
    target.progressBar = null;
    target.toolbar = null;

    // Clearing the listeners stops the views from keeping a reference to the activity.
    view2131820874.setOnClickListener(null);
    view2131820874 = null;
    view2131820890.setOnClickListener(null);
    view2131820890 = null;

    this.target = null;
  }
}
