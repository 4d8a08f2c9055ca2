package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class FoodListFragment_ViewBinding<T extends FoodListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FoodListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.llFoodList = Utils.findRequiredViewAsType(source, R.id.ll_food_list, "field 'llFoodList'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFoodList = null;

    this.target = null;
  }
}
