/*
 * Binds the four views SelectFoodActivity uses for searching foods, listing them and offering a
 * custom food entry to that activity's fields, finding each by id inside the given source view;
 * unbind sets them back to null.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class SelectFoodActivity_ViewBinding<T extends SelectFoodActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectFoodActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.etFoodSearch = Utils.findRequiredViewAsType(source, R.id.food_search_box, "field 'etFoodSearch'", EditText.class);
    target.rvFoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_food, "field 'rvFoods'", RecyclerView.class);
    target.rlFoodCustomOption = Utils.findRequiredViewAsType(source, R.id.custom_food_option, "field 'rlFoodCustomOption'", RelativeLayout.class);
    target.tvFoodCustom = Utils.findRequiredViewAsType(source, R.id.foodTitle, "field 'tvFoodCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so calling unbind a second time throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFoodSearch = null;
    target.rvFoods = null;
    target.rlFoodCustomOption = null;
    target.tvFoodCustom = null;

    this.target = null;
  }
}
