/*
 * Connects an EventActivity to its layout. The constructor looks up every view the activity
 * declares as a field, checks each one's widget class where one is given, and stores it. Only
 * rlClear and rlDone get click listeners, which forward to onClearClick and onDoneClick. unbind
 * nulls every field the constructor set, removes both listeners and clears target. Like the other
 * bindings, it throws if it is called a second time.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class EventActivity_ViewBinding<T extends EventActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The rlClear view, kept so unbind can detach its listener.
   */
  private View view2131820934;

  /**
   * The rlDone view, kept so unbind can detach its listener.
   */
  private View view2131820936;

  @UiThread
  public EventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivAvatar2, "field 'ivAvatar2'", ImageView.class);
    // findRequiredViewAsType checks the class. If tv_event_name becomes a different widget in the
    // layout, this fails at bind time rather than at first use.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextInputEditText.class);
    target.etPeriod = Utils.findRequiredViewAsType(source, R.id.etPeriod, "field 'etPeriod'", TextInputEditText.class);
    target.etDate = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'etDate'", TextInputEditText.class);
    target.etEventType = Utils.findRequiredViewAsType(source, R.id.etEventType, "field 'etEventType'", TextInputEditText.class);
    target.etNotifications = Utils.findRequiredViewAsType(source, R.id.etNotifications, "field 'etNotifications'", TextInputEditText.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", TextInputEditText.class);
    target.tvStatusLabel = Utils.findRequiredViewAsType(source, R.id.tvStatusLabel, "field 'tvStatusLabel'", TextView.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tvDismiss, "field 'tvDismiss'", TextView.class);
    // letNotifications, letPeriod and letInfo are bound as plain View with no cast, so any widget
    // type is accepted. letEndDate, below, must be a TextInputLayout.
    target.letNotifications = Utils.findRequiredView(source, R.id.letNotifications, "field 'letNotifications'");
    target.letPeriod = Utils.findRequiredView(source, R.id.letPeriod, "field 'letPeriod'");
    target.letInfo = Utils.findRequiredView(source, R.id.letInfo, "field 'letInfo'");
    target.etEndDate = Utils.findRequiredViewAsType(source, R.id.etEndDate, "field 'etEndDate'", TextInputEditText.class);
    target.letEndDate = Utils.findRequiredViewAsType(source, R.id.letEndDate, "field 'letEndDate'", TextInputLayout.class);
    target.petName = Utils.findRequiredViewAsType(source, R.id.pet_name_event_activity, "field 'petName'", TextView.class);
    target.treatmentIcon = Utils.findRequiredViewAsType(source, R.id.treatment_icon, "field 'treatmentIcon'", ImageView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.rlPreviousNext = Utils.findRequiredViewAsType(source, R.id.rl_previous_next, "field 'rlPreviousNext'", RelativeLayout.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.textview_next, "field 'textNext'", TextView.class);
    target.textPrevious = Utils.findRequiredViewAsType(source, R.id.textview_previous, "field 'textPrevious'", TextView.class);
    target.linearLayoutPrevious = Utils.findRequiredViewAsType(source, R.id.container_previous_event, "field 'linearLayoutPrevious'", LinearLayout.class);
    target.linearLayoutNext = Utils.findRequiredViewAsType(source, R.id.container_next_event, "field 'linearLayoutNext'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // bg is also bound as a plain View, so only its presence is checked.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // rlClear is both a field and a click target. It is looked up once, cast for the field and
    // kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.rlClear, "field 'rlClear' and method 'onClearClick'");
    target.rlClear = Utils.castView(view, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    view2131820934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    // rlDone follows the same pattern as rlClear, leading to onDoneClick.
    view = Utils.findRequiredView(source, R.id.rlDone, "field 'rlDone' and method 'onDoneClick'");
    target.rlDone = Utils.castView(view, R.id.rlDone, "field 'rlDone'", RelativeLayout.class);
    view2131820936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the activity's references to its views lets them be released with the layout.
    target.ivAvatar = null;
    target.ivAvatar2 = null;
    target.tvEventName = null;
    target.etPeriod = null;
    target.etDate = null;
    target.etEventType = null;
    target.etNotifications = null;
    target.etInfo = null;
    target.tvStatusLabel = null;
    target.tvDismiss = null;
    target.letNotifications = null;
    target.letPeriod = null;
    target.letInfo = null;
    target.etEndDate = null;
    target.letEndDate = null;
    target.petName = null;
    target.treatmentIcon = null;
    target.rlLoading = null;
    target.rlPreviousNext = null;
    target.textNext = null;
    target.textPrevious = null;
    target.linearLayoutPrevious = null;
    target.linearLayoutNext = null;
    target.toolbar = null;
    target.bg = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rlClear = null;
    target.rlDone = null;

    // Listeners are removed before the views are dropped, so neither view keeps a path back to
    // target.
    view2131820934.setOnClickListener(null);
    view2131820934 = null;
    view2131820936.setOnClickListener(null);
    view2131820936 = null;

    // From here on, the binding counts as cleared.
    this.target = null;
  }
}
