package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class AddBagFragment1_ViewBinding<T extends AddBagFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public AddBagFragment1_ViewBinding(T target, View source) {
    this.target = target;

    target.llPets = Utils.findRequiredViewAsType(source, R.id.llpets, "field 'llPets'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPets = null;

    this.target = null;
  }
}
