/*
 * Binds PetFoodRefactorActivity's fields to views found by id in the source view, and routes
 * clicks on the add-bag button to addBagOfFood. findRequiredViewAsType fails with a message naming
 * the field when a view is missing or has the wrong type. unbind reverses every step and can be
 * called only once.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class PetFoodRefactorActivity_ViewBinding<T extends PetFoodRefactorActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept so that unbind can remove its click listener.
   */
  private View buttonAddBag;

  @UiThread
  public PetFoodRefactorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFood'", ImageView.class);
    target.tvDateBag = Utils.findRequiredViewAsType(source, R.id.tv_date_bag, "field 'tvDateBag'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivFoodPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_food_img_placeholder, "field 'ivFoodPlaceHolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_add_bag, "method 'addBagOfFood'");
    buttonAddBag = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens AddBagActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBagOfFood();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFoodName = null;
    target.ivFood = null;
    target.tvDateBag = null;
    target.viewPager = null;
    target.toolbar = null;
    target.ivFoodPlaceHolder = null;

    // Clearing the listener removes the click callback, which referenced the target.
    buttonAddBag.setOnClickListener(null);
    buttonAddBag = null;

    this.target = null;
  }
}
