/*
 * Looks up every view of the event form under a root view, stores it on the EditEventActivity, and
 * attaches a debounced click listener to each clickable one that forwards to the activity's
 * handler. Each view that gets a listener is also kept in a private field, because four of them
 * (letEventType, letPeriod, btnSave, ivBack) have no target field and unbind must still reach them
 * to detach the listener. Every lookup is required, so a missing id or a wrong widget type stops
 * binding with an exception naming the field or method. unbind reverses both steps and may run
 * once per instance.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Binds the event form's views onto an EditEventActivity and wires its clicks. Each field and
 * its TextInputLayout lead to the same handler. mDividers keeps the @BindViews order, which
 * the activity indexes.
 */
public class EditEventActivity_ViewBinding<T extends EditEventActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are held here, apart from the target's fields, so unbind can remove listeners
   * even where the activity has no field.
   */
  private View viewRlLoading;

  private View viewIvAvatar;

  private View viewEtEventName;

  private View viewEtEventType;

  private View viewEtLastTake;

  private View viewEtNextTake;

  private View viewEtEndTake;

  private View viewEtPeriod;

  private View viewEtNotifications;

  private View viewEtEventDate;

  private View viewLetEventDate;

  private View viewLetNextTake;

  private View viewLetNotifications;

  private View viewLetLastTake;

  private View viewLetEndTake;

  private View viewLetEventType;

  private View viewLetPeriod;

  private View viewBtnSave;

  private View viewIvBack;

  /**
   * Activities bind against the decor view, the root of the whole window, so views anywhere in the
   * content layout are found.
   */
  @UiThread
  public EditEventActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls its handlers.
   */
  @UiThread
  public EditEventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once as a plain View and then cast,
    // so the listener sits on the same object the field holds; the description string names both
    // the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.rlLoading, "field 'rlLoading' and method 'onLoadingClick'");
    // castView throws if the view found under this id is not a RelativeLayout.
    target.rlLoading = Utils.castView(view, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    viewRlLoading = view;
    // DebouncingOnClickListener ignores a click that arrives before its enabled flag, shared by
    // all such listeners, is reset by a post to the main thread, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick(p0);
      }
    });
    // Display-only views are bound without listeners.
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rlHeaderContainer, "field 'rlHeaderContainer'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.petName = Utils.findRequiredViewAsType(source, R.id.edit_event_pet_name, "field 'petName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    // Each text field below must be a TextInputEditText; any other widget type at that id fails
    // the cast.
    view = Utils.findRequiredView(source, R.id.etEventName, "field 'etEventName' and method 'onEventNameClick'");
    target.etEventName = Utils.castView(view, R.id.etEventName, "field 'etEventName'", TextInputEditText.class);
    viewEtEventName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etEventType, "field 'etEventType' and method 'onEventTypeClick'");
    target.etEventType = Utils.castView(view, R.id.etEventType, "field 'etEventType'", TextInputEditText.class);
    viewEtEventType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etLastTake, "field 'etLastTake' and method 'onLastTakeClick'");
    target.etLastTake = Utils.castView(view, R.id.etLastTake, "field 'etLastTake'", TextInputEditText.class);
    viewEtLastTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etNextTake, "field 'etNextTake' and method 'onNextTakeClick'");
    target.etNextTake = Utils.castView(view, R.id.etNextTake, "field 'etNextTake'", TextInputEditText.class);
    viewEtNextTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etEndTake, "field 'etEndTake' and method 'onEndTakeClick'");
    target.etEndTake = Utils.castView(view, R.id.etEndTake, "field 'etEndTake'", TextInputEditText.class);
    viewEtEndTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etPeriod, "field 'etPeriod' and method 'onPeriodClick'");
    target.etPeriod = Utils.castView(view, R.id.etPeriod, "field 'etPeriod'", TextInputEditText.class);
    viewEtPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etNotifications, "field 'etNotifications' and method 'onNotificationsClick'");
    target.etNotifications = Utils.castView(view, R.id.etNotifications, "field 'etNotifications'", TextInputEditText.class);
    viewEtNotifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick(p0);
      }
    });
    // etInfo gets a field but no handler, so this binding adds no click behaviour to it.
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", TextInputEditText.class);
    // vCircular is kept as a plain View, so any widget type under that id is accepted.
    target.vCircular = Utils.findRequiredView(source, R.id.vCircular, "field 'vCircular'");
    view = Utils.findRequiredView(source, R.id.etEventDate, "field 'etEventDate' and method 'onEventDateClick'");
    target.etEventDate = Utils.castView(view, R.id.etEventDate, "field 'etEventDate'", TextInputEditText.class);
    viewEtEventDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventDateClick();
      }
    });
    // Both the date field and its TextInputLayout call onEventDateClick, which takes no view
    // argument, so the handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.letEventDate, "field 'letEventDate' and method 'onEventDateClick'");
    target.letEventDate = Utils.castView(view, R.id.letEventDate, "field 'letEventDate'", TextInputLayout.class);
    viewLetEventDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventDateClick();
      }
    });
    // From here the TextInputLayout wrappers reuse the handlers of their inner fields, so a tap on
    // the wrapper or on the field inside it runs the same method.
    view = Utils.findRequiredView(source, R.id.letNextTake, "field 'letNextTake' and method 'onNextTakeClick'");
    target.letNextTake = Utils.castView(view, R.id.letNextTake, "field 'letNextTake'", TextInputLayout.class);
    viewLetNextTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.letNotifications, "field 'letNotifications' and method 'onNotificationsClick'");
    target.letNotifications = Utils.castView(view, R.id.letNotifications, "field 'letNotifications'", TextInputLayout.class);
    viewLetNotifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.letLastTake, "field 'letLastTake' and method 'onLastTakeClick'");
    target.letLastTake = Utils.castView(view, R.id.letLastTake, "field 'letLastTake'", TextInputLayout.class);
    viewLetLastTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.letEndTake, "field 'letEndTake' and method 'onEndTakeClick'");
    target.letEndTake = Utils.castView(view, R.id.letEndTake, "field 'letEndTake'", TextInputLayout.class);
    viewLetEndTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTakeClick(p0);
      }
    });
    target.imageTreatmentType = Utils.findRequiredViewAsType(source, R.id.image_treatment_type, "field 'imageTreatmentType'", ImageView.class);
    // letEventType and letPeriod are looked up only for their clicks; the activity gets no field
    // for them, and the description names the method alone.
    view = Utils.findRequiredView(source, R.id.letEventType, "method 'onEventTypeClick'");
    viewLetEventType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventTypeClick(p0);
      }
    });
    // letPeriod shares onPeriodClick with etPeriod, bound above.
    view = Utils.findRequiredView(source, R.id.letPeriod, "method 'onPeriodClick'");
    viewLetPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodClick(p0);
      }
    });
    // Save and back are likewise click-only bindings.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    // ivBack and btnSave are required too, so a layout without either one fails binding.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // The eight dividers go into the list in this fixed order: index 0 is divider_name, 2 is
    // divider_period, 7 is divider_info; all eight must exist for binding to succeed.
    target.mDividers = Utils.listOf(
        Utils.findRequiredView(source, R.id.divider_name, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_event_type, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_period, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_last_take, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_next_take, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_end_take, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_notifications, "field 'mDividers'"),
        Utils.findRequiredView(source, R.id.divider_info, "field 'mDividers'"));
  }

  /**
   * Clears the target's view references first, then detaches each stored listener, and finally
   * drops target; afterwards the activity's bound fields are null and taps on the former views no
   * longer reach its handlers.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null last, a repeated unbind fails here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds the views, and any of its code that
    // reads them after unbind sees null.
    target.rlLoading = null;
    target.rlHeaderContainer = null;
    target.tvName = null;
    target.petName = null;
    target.ivAvatar = null;
    target.etEventName = null;
    target.etEventType = null;
    target.etLastTake = null;
    target.etNextTake = null;
    target.etEndTake = null;
    target.etPeriod = null;
    target.etNotifications = null;
    target.etInfo = null;
    target.vCircular = null;
    target.etEventDate = null;
    target.letEventDate = null;
    target.letNextTake = null;
    target.letNotifications = null;
    target.letLastTake = null;
    target.letEndTake = null;
    target.imageTreatmentType = null;
    target.mDividers = null;

    // Listeners are removed before the view references are dropped; without this, a tap on a
    // still-attached view would call handlers on an activity whose fields are now null.
    viewRlLoading.setOnClickListener(null);
    viewRlLoading = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewEtEventName.setOnClickListener(null);
    viewEtEventName = null;
    viewEtEventType.setOnClickListener(null);
    viewEtEventType = null;
    viewEtLastTake.setOnClickListener(null);
    viewEtLastTake = null;
    viewEtNextTake.setOnClickListener(null);
    viewEtNextTake = null;
    viewEtEndTake.setOnClickListener(null);
    viewEtEndTake = null;
    viewEtPeriod.setOnClickListener(null);
    viewEtPeriod = null;
    viewEtNotifications.setOnClickListener(null);
    viewEtNotifications = null;
    viewEtEventDate.setOnClickListener(null);
    viewEtEventDate = null;
    viewLetEventDate.setOnClickListener(null);
    viewLetEventDate = null;
    viewLetNextTake.setOnClickListener(null);
    viewLetNextTake = null;
    viewLetNotifications.setOnClickListener(null);
    viewLetNotifications = null;
    viewLetLastTake.setOnClickListener(null);
    viewLetLastTake = null;
    viewLetEndTake.setOnClickListener(null);
    viewLetEndTake = null;
    viewLetEventType.setOnClickListener(null);
    viewLetEventType = null;
    viewLetPeriod.setOnClickListener(null);
    viewLetPeriod = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
