/*
 * ButterKnife binding for the type step. The constructor looks up the two views by id and assigns
 * them to the fragment's fields, failing when a view is missing or has the wrong type. unbind sets
 * those fields back to null.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class AddBagFragment2_ViewBinding<T extends AddBagFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public AddBagFragment2_ViewBinding(T target, View source) {
    this.target = target;

    target.rvTypeFood = Utils.findRequiredViewAsType(source, R.id.rv_type_food, "field 'rvTypeFood'", RecyclerView.class);
    target.tvWelcomeText = Utils.findRequiredViewAsType(source, R.id.food_welcome_text, "field 'tvWelcomeText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTypeFood = null;
    target.tvWelcomeText = null;

    this.target = null;
  }
}
