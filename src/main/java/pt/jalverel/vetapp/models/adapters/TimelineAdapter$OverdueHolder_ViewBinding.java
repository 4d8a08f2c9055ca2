/*
 * Binds a TimelineAdapter.OverdueHolder to its row: six view fields are filled from the row's
 * view, and the container, clear and done areas each get a debouncing listener calling
 * onContainerClick, onClearClick or onDoneClick on the holder. unbind() reverses the setup once
 * and then nulls the target.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Looks up the timeline's OverdueHolder views in row_timeline_overdue and wires its container,
 * clear and done clicks. A missing id or a view of the wrong type throws, naming the field.
 */
public class TimelineAdapter$OverdueHolder_ViewBinding<T extends TimelineAdapter.OverdueHolder> implements Unbinder {
  protected T target;

  /**
   * These three references let unbind() remove the listeners after the holder's own fields have
   * been nulled.
   */
  private View viewRlContainer;

  private View viewRlClear;

  private View viewRlDone;

  @UiThread
  public TimelineAdapter$OverdueHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable area; each listener captures target, not view, so
    // reassigning view does not change where an earlier listener calls.
    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'onContainerClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    viewRlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClear, "field 'rlClear' and method 'onClearClick'");
    target.rlClear = Utils.castView(view, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    viewRlClear = view;
    // Debouncing drops a repeat click in the same frame, so a double tap calls onClearClick once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDone, "field 'rlDone' and method 'onDoneClick'");
    target.rlDone = Utils.castView(view, R.id.rlDone, "field 'rlDone'", RelativeLayout.class);
    viewRlDone = view;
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
    // this.target is nulled last, so a second unbind() stops here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.rlContainer = null;
    target.rlClear = null;
    target.rlDone = null;

    // Removing the listeners stops later taps from reaching a holder whose fields are already
    // null.
    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;
    viewRlClear.setOnClickListener(null);
    viewRlClear = null;
    viewRlDone.setOnClickListener(null);
    viewRlDone = null;

    this.target = null;
  }
}
