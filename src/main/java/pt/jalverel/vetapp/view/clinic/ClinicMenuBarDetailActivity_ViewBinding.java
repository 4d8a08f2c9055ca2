/*
 * Connects a ClinicMenuBarDetailActivity to its layout. The constructor looks up each required
 * view under source, stores it in the matching target field, and wires the "more info" row to
 * target.moreInfoClick. unbind reverses this by clearing the fields and the click listener so the
 * activity's views can be released, and it may be called only once per binding. The constructor
 * must run after the activity's layout is in place, since every lookup is required.
 */
package pt.jalverel.vetapp.view.clinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class ClinicMenuBarDetailActivity_ViewBinding<T extends ClinicMenuBarDetailActivity> implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * The "more info" row, kept only so unbind can remove its click listener.
   */
  private View view2131820745;

  @UiThread
  public ClinicMenuBarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing from source
    // or the view is not of the given class, so a layout change shows up here at bind time rather
    // than as a later null.
    target.petName = Utils.findRequiredViewAsType(source, R.id.edit_event_pet_name, "field 'petName'", TextView.class);
    target.clinicaddress = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_detail_Address, "field 'clinicaddress'", TextView.class);
    target.clinicEmail = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_detail_email, "field 'clinicEmail'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_detail_phone, "field 'phone'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_image_detail, "field 'image'", ImageView.class);
    target.schedule = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_detail_schedule, "field 'schedule'", TextView.class);
    target.services = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_detail_services, "field 'services'", TextView.class);
    target.staff = Utils.findRequiredViewAsType(source, R.id.clinic_menubar_detail_staff, "field 'staff'", TextView.class);
    target.clinicName = Utils.findRequiredViewAsType(source, R.id.clinic_name_collapse, "field 'clinicName'", TextView.class);
    target.imageAndButtons = Utils.findRequiredViewAsType(source, R.id.image_and_buttons_clinic_detail, "field 'imageAndButtons'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_menubar_clinic_detail, "field 'scrollView'", NestedScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.home_clinic_detail_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayoutHCD, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.home_clinic_detail_bar, "field 'mAppBar'", AppBarLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map_layout_hcd, "field 'map'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.onPetableText = Utils.findRequiredViewAsType(source, R.id.on_petable_network_txt, "field 'onPetableText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_info, "method 'moreInfoClick'");
    view2131820745 = view;
    // The debouncing listener ignores a click that follows too quickly after one already handled,
    // so a double tap does not call moreInfoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInfoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here instead of touching state that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.petName = null;
    target.clinicaddress = null;
    target.clinicEmail = null;
    target.phone = null;
    target.image = null;
    target.schedule = null;
    target.services = null;
    target.staff = null;
    target.clinicName = null;
    target.imageAndButtons = null;
    target.scrollView = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.map = null;
    target.ivAvatar = null;
    target.onPetableText = null;

    // Removing the listener drops the anonymous class's reference to target, which clearing the
    // fields alone would leave in place.
    view2131820745.setOnClickListener(null);
    view2131820745 = null;

    this.target = null;
  }
}
