/*
 * Connects AddBagFragment3's views to its fields and click handlers. The constructor stores the
 * three brand, food and welcome text views on the target, and makes two layouts call
 * goToSelectBrand and goToSelectNameFood through debouncing listeners. It keeps those two views so
 * unbind can remove their listeners. Unbind then nulls every bound field and the target. The
 * binding works for one bind/unbind cycle only.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class AddBagFragment3_ViewBinding<T extends AddBagFragment3> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the brand row's listener.
   */
  private View view2131821226;

  private View view2131821228;

  @UiThread
  public AddBagFragment3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'brandName'", TextView.class);
    target.foodName = Utils.findRequiredViewAsType(source, R.id.food_name, "field 'foodName'", TextView.class);
    target.tvWelcomeText = Utils.findRequiredViewAsType(source, R.id.food_welcome_text, "field 'tvWelcomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_brand, "method 'goToSelectBrand'");
    view2131821226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'goToSelectNameFood'");
    view2131821228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectNameFood();
      }
    });
  }

  /**
   * Calling unbind twice throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandName = null;
    target.foodName = null;
    target.tvWelcomeText = null;

    // Removing the listeners lets the views stop referring to this binding and, through it, to the
    // fragment.
    view2131821226.setOnClickListener(null);
    view2131821226 = null;
    view2131821228.setOnClickListener(null);
    view2131821228 = null;

    this.target = null;
  }
}
