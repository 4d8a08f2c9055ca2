/*
 * Connects ClinicDetailBottomSheet to its inflated layout. The constructor looks up each annotated
 * view in source, stores it in the target's fields, and wires the phone and location views to
 * clickToCall and clickToLocation. unbind reverses all of this by clearing the fields and the
 * listeners, and it may run only once for each binding.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class ClinicDetailBottomSheet_ViewBinding<T extends ClinicDetailBottomSheet> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the phone view; view2131821293 does the
   * same for the location view.
   */
  private View view2131821289;

  private View view2131821293;

  @UiThread
  public ClinicDetailBottomSheet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The text argument names the field or method the view is meant for,
    // so a missing view or one of the wrong type can be traced.
    target.clinicName = Utils.findRequiredViewAsType(source, R.id.clinic_name, "field 'clinicName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.notAvailableView = Utils.findRequiredView(source, R.id.not_available_background, "field 'notAvailableView'");
    target.notAvailableTxt = Utils.findRequiredViewAsType(source, R.id.not_available_text, "field 'notAvailableTxt'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.lblPoweredByGoogle = Utils.findRequiredViewAsType(source, R.id.lbl_powered_by_google, "field 'lblPoweredByGoogle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "method 'clickToCall'");
    view2131821289 = view;
    // Debouncing listeners filter rapid repeated taps, so a quick double tap does not open two
    // confirmation dialogs.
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
    // A second unbind finds target already null, because the first call cleared it at the end, and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clinicName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.notAvailableView = null;
    target.notAvailableTxt = null;
    target.rlLocation = null;
    target.lblPoweredByGoogle = null;

    view2131821289.setOnClickListener(null);
    view2131821289 = null;
    view2131821293.setOnClickListener(null);
    view2131821293 = null;

    this.target = null;
  }
}
