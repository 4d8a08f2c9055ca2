/*
 * Connects AllSettingsFragment to its inflated layout. The constructor looks up each view by id,
 * casts it and assigns it to the fragment's field, and attaches debouncing click listeners that
 * forward to the fragment's handlers. Every view that has a listener is also kept privately, so
 * that unbind can detach the listeners and drop all references. Each instance is meant to be
 * unbound once; a second unbind throws.
 */
package pt.jalverel.vetapp.view.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import pt.jalverel.vetapp.R;

public class AllSettingsFragment_ViewBinding<T extends AllSettingsFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind, where null marks the binding as cleared.
   */
  protected T target;

  /**
   * These are the views that received a listener. Six of them, the panel headers and save buttons,
   * have no field on the fragment, so only this binding can reach them to detach their listeners.
   */
  private View petableNewsView;
  private View clinicNewsView;
  private View petableMessagesView;
  private View clinicMessagesView;
  private View kgView;
  private View lbsView;
  private View kmView;
  private View milesView;
  private View changePasswordView;
  private View notificationsView;
  private View unitsView;
  private View supportView;
  private View savePasswordView;
  private View sendFeedbackView;

  @UiThread
  public AllSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view is of
    // another type. The layout must therefore contain each of these views with a matching class.
    target.expandablePassword = Utils.findRequiredViewAsType(source, R.id.expandable_password, "field 'expandablePassword'", ExpandableRelativeLayout.class);
    target.expandableNotifications = Utils.findRequiredViewAsType(source, R.id.expandable_notifications, "field 'expandableNotifications'", ExpandableRelativeLayout.class);
    target.expandableUnits = Utils.findRequiredViewAsType(source, R.id.expandable_units, "field 'expandableUnits'", ExpandableRelativeLayout.class);
    target.expandableSupport = Utils.findRequiredViewAsType(source, R.id.expandable_support, "field 'expandableSupport'", ExpandableRelativeLayout.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    // A view that is both a field and a click target is looked up once as a plain View, then cast
    // for the field. The same instance receives the listener. The description names both the field
    // and the method for error messages.
    view = Utils.findRequiredView(source, R.id.notifications_petable_switch, "field 'switchPetableNews' and method 'petableNewsClick'");
    target.switchPetableNews = Utils.castView(view, R.id.notifications_petable_switch, "field 'switchPetableNews'", SwitchCompat.class);
    petableNewsView = view;
    // DebouncingOnClickListener ignores further clicks delivered before the main thread runs its
    // next posted task, and this applies across all such listeners. A fast double tap therefore
    // sends one change, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam passes the clicked view to the handler as a SwitchCompat. That view is the
        // switch itself, so the handler can read its new checked state.
        target.petableNewsClick(Utils.<SwitchCompat>castParam(p0, "doClick", 0, "petableNewsClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_clinic_switch, "field 'switchClinicNews' and method 'clinicNewsClick'");
    target.switchClinicNews = Utils.castView(view, R.id.notifications_clinic_switch, "field 'switchClinicNews'", SwitchCompat.class);
    clinicNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clinicNewsClick(Utils.<SwitchCompat>castParam(p0, "doClick", 0, "clinicNewsClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_messages_petable_switch, "field 'switchPetapleMessages' and method 'petableMessagesClick'");
    target.switchPetapleMessages = Utils.castView(view, R.id.notifications_messages_petable_switch, "field 'switchPetapleMessages'", SwitchCompat.class);
    petableMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.petableMessagesClick(Utils.<SwitchCompat>castParam(p0, "doClick", 0, "petableMessagesClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_messages_clinic_switch, "field 'switchClinicMessages' and method 'clinicMessagesClick'");
    target.switchClinicMessages = Utils.castView(view, R.id.notifications_messages_clinic_switch, "field 'switchClinicMessages'", SwitchCompat.class);
    clinicMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clinicMessagesClick(Utils.<SwitchCompat>castParam(p0, "doClick", 0, "clinicMessagesClick", 0));
      }
    });
    // The feedback field is bound with no listener; its text is read only when the send button is
    // clicked.
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_kg, "field 'btnWeightUnitKG' and method 'choosingUnitKG'");
    target.btnWeightUnitKG = Utils.castView(view, R.id.btn_kg, "field 'btnWeightUnitKG'", Button.class);
    kgView = view;
    // The clicked view is passed on because the unit handlers declare a View parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosingUnitKG(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lbs, "field 'btnWeightUnitLBS' and method 'choosingUnitLBS'");
    target.btnWeightUnitLBS = Utils.castView(view, R.id.btn_lbs, "field 'btnWeightUnitLBS'", Button.class);
    lbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosingUnitLBS(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_km, "field 'btnDistanceUnitKM' and method 'choosingUnitKM'");
    target.btnDistanceUnitKM = Utils.castView(view, R.id.btn_km, "field 'btnDistanceUnitKM'", Button.class);
    kmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosingUnitKM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_miles, "field 'btnDistanceUnitMILES' and method 'choosingUnitMILES'");
    target.btnDistanceUnitMILES = Utils.castView(view, R.id.btn_miles, "field 'btnDistanceUnitMILES'", Button.class);
    milesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosingUnitMILES(p0);
      }
    });
    // This header has no fragment field. Only its listener is attached, and the view is kept here
    // solely so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.change_password_button, "method 'expandPassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_button, "method 'expandNotifications'");
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_button, "method 'expandUnits'");
    unitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // expandUnits declares a View parameter, unlike the other header handlers, so the clicked
        // view is forwarded.
        target.expandUnits(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_button, "method 'expandSupport'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_button_save, "method 'savePasswordClick'");
    savePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_button_save, "method 'sendFeedbackClick'");
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedbackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before checking it, so a second call stops here with an
    // exception before anything is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fragment's bound fields so the destroyed view hierarchy is no longer referenced
    // through them.
    target.expandablePassword = null;
    target.expandableNotifications = null;
    target.expandableUnits = null;
    target.expandableSupport = null;
    target.currentPassword = null;
    target.newPassword = null;
    target.switchPetableNews = null;
    target.switchClinicNews = null;
    target.switchPetapleMessages = null;
    target.switchClinicMessages = null;
    target.feedback = null;
    target.btnWeightUnitKG = null;
    target.btnWeightUnitLBS = null;
    target.btnDistanceUnitKM = null;
    target.btnDistanceUnitMILES = null;

    // Each listener is detached before its view reference is dropped, so a late click can no
    // longer reach the fragment after unbind.
    petableNewsView.setOnClickListener(null);
    petableNewsView = null;
    clinicNewsView.setOnClickListener(null);
    clinicNewsView = null;
    petableMessagesView.setOnClickListener(null);
    petableMessagesView = null;
    clinicMessagesView.setOnClickListener(null);
    clinicMessagesView = null;
    kgView.setOnClickListener(null);
    kgView = null;
    lbsView.setOnClickListener(null);
    lbsView = null;
    kmView.setOnClickListener(null);
    kmView = null;
    milesView.setOnClickListener(null);
    milesView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    unitsView.setOnClickListener(null);
    unitsView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    savePasswordView.setOnClickListener(null);
    savePasswordView = null;
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;

    // Marks the binding as cleared, which makes any later unbind throw.
    this.target = null;
  }
}
