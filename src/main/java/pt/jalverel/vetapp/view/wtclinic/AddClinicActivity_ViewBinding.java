/*
 * Looks up the clinic screen's scroll view and clinic container and stores them on the activity.
 * unbind clears both and can run only once.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Assigns activity_add_clinic's scroll view and the clinic list container inside it to the
 * activity. Both lookups are required.
 */
public class AddClinicActivity_ViewBinding<T extends AddClinicActivity> implements Unbinder {
  protected T target;

  /**
   * Binds against the activity's whole window.
   */
  @UiThread
  public AddClinicActivity_ViewBinding(T target) {
    // The decor view holds the whole window, so ids from the content layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClinicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.clinicView = Utils.findRequiredViewAsType(source, R.id.clinic_view_id, "field 'clinicView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nestedScrollView = null;
    target.clinicView = null;

    this.target = null;
  }
}
