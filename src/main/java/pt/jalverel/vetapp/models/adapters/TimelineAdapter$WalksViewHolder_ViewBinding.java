/*
 * Binds a TimelineAdapter.WalksViewHolder: tvName is filled from the row's view, and rlContainer
 * gets a debouncing listener that calls onContainerClick; unbind() clears tvName and the listener
 * once, then the target.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Looks up the walk row's name in row_timeline_walks and wires the container click, which is
 * bound to a method only.
 */
public class TimelineAdapter$WalksViewHolder_ViewBinding<T extends TimelineAdapter.WalksViewHolder> implements Unbinder {
  protected T target;

  /**
   * The only reference to the container, since the holder has no field for it; unbind() needs it
   * to detach the listener.
   */
  private View viewRlContainer;

  @UiThread
  public TimelineAdapter$WalksViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The message names only the method, as no holder field receives this view.
    view = Utils.findRequiredView(source, R.id.rlContainer, "method 'onContainerClick'");
    viewRlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;

    this.target = null;
  }
}
