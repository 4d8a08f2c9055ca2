/*
 * Binds a TimelineAdapter.TimelineViewHolder: five view fields are filled from the row's view, and
 * the options icon and the container get debouncing listeners that call onMoreOptionsClick and
 * onContainerClick, dropping a repeat click in the same frame. unbind() reverses this once,
 * nulling the target last.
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
 * Looks up the general treatment row's views in row_timeline_item and wires the container and
 * options clicks. A missing id or a view of the wrong type throws, naming the field.
 */
public class TimelineAdapter$TimelineViewHolder_ViewBinding<T extends TimelineAdapter.TimelineViewHolder> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can still reach both clickable views after clearing the holder's fields.
   */
  private View viewIvMoreOptions;

  private View viewRlContainer;

  @UiThread
  public TimelineAdapter$TimelineViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // Looked up untyped first so the same view serves the listener and viewIvMoreOptions, then
    // cast to ImageView for the holder.
    view = Utils.findRequiredView(source, R.id.ivMoreOptions, "field 'ivMoreOptions' and method 'onMoreOptionsClick'");
    target.ivMoreOptions = Utils.castView(view, R.id.ivMoreOptions, "field 'ivMoreOptions'", ImageView.class);
    viewIvMoreOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptionsClick(p0);
      }
    });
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
    // If ivAvatar is missing, this lookup throws after both listeners are already attached to the
    // row.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, since the target is cleared only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.ivMoreOptions = null;
    target.tvName = null;
    target.rlContainer = null;
    target.ivAvatar = null;

    viewIvMoreOptions.setOnClickListener(null);
    viewIvMoreOptions = null;
    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;

    this.target = null;
  }
}
