/*
 * Connects a ClinicEmergencyFragment to its views. The constructor looks up five views under
 * source, stores them in the fragment's fields, and routes clicks on the phone and location views
 * to clickToCall and clickToLocation. unbind reverses this by clearing the fields and both
 * listeners, and it can succeed only once per binding.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class ClinicEmergencyFragment_ViewBinding<T extends ClinicEmergencyFragment> implements Unbinder {
  protected T target;

  private View view2131821289;

  private View view2131821293;

  @UiThread
  public ClinicEmergencyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source, or if a typed lookup finds a view
    // that is not a TextView. The quoted text only names the member in that error.
    target.clinicName = Utils.findRequiredViewAsType(source, R.id.clinic_name, "field 'clinicName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.notAvailableView = Utils.findRequiredView(source, R.id.not_available_background, "field 'notAvailableView'");
    target.notAvailableTxt = Utils.findRequiredViewAsType(source, R.id.not_available_text, "field 'notAvailableTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "method 'clickToCall'");
    view2131821289 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls clickToCall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'clickToLocation'");
    view2131821293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToLocation(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clinicName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.notAvailableView = null;
    target.notAvailableTxt = null;

    // The listeners are removed so the views stop holding the anonymous listener objects, which
    // reference target.
    view2131821289.setOnClickListener(null);
    view2131821289 = null;
    view2131821293.setOnClickListener(null);
    view2131821293 = null;

    this.target = null;
  }
}
