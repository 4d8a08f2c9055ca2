/*
 * Connects SelectPreloadedEvents' four annotated fields to their views in a given root view, and
 * clears them again on unbind. Each lookup in the constructor fails if the view id is absent or
 * has an unexpected type, naming the field in the error. After unbind, the target reference is
 * cleared, so a second unbind throws.
 */
package pt.jalverel.vetapp.view.timeline;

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

public class SelectPreloadedEvents_ViewBinding<T extends SelectPreloadedEvents> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPreloadedEvents_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is only used in the failure message when the view is missing or has
    // the wrong type.
    target.etFoodSearch = Utils.findRequiredViewAsType(source, R.id.food_search_box, "field 'etFoodSearch'", EditText.class);
    target.rvFoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_food, "field 'rvFoods'", RecyclerView.class);
    target.rlFoodCustomOption = Utils.findRequiredViewAsType(source, R.id.custom_food_option, "field 'rlFoodCustomOption'", RelativeLayout.class);
    target.tvFoodCustom = Utils.findRequiredViewAsType(source, R.id.foodTitle, "field 'tvFoodCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFoodSearch = null;
    target.rvFoods = null;
    target.rlFoodCustomOption = null;
    target.tvFoodCustom = null;

    this.target = null;
  }
}
