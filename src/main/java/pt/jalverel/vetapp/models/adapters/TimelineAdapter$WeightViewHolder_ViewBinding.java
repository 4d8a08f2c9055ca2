/*
 * Binds a TimelineAdapter.WeightViewHolder: five view fields come from the row's view, and taps on
 * the container and the options icon reach onContainerClick and onMoreOptionsClick through
 * debouncing listeners. unbind() works once: it nulls the holder's fields, detaches both listeners
 * and then drops the target.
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
 * Looks up the weight row's views in row_timeline_weight and wires the container and options
 * clicks. A missing id or a view of the wrong type throws, naming the field.
 */
public class TimelineAdapter$WeightViewHolder_ViewBinding<T extends TimelineAdapter.WeightViewHolder> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here for unbind(), which nulls the holder's copies before
   * detaching listeners.
   */
  private View viewRlContainer;

  private View viewIvMoreOptions;

  @UiThread
  public TimelineAdapter$WeightViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'onContainerClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    viewRlContainer = view;
    // A repeat click in the same frame is dropped by the debouncing listener, so a fast double tap
    // calls onContainerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoreOptions, "field 'ivMoreOptions' and method 'onMoreOptionsClick'");
    target.ivMoreOptions = Utils.castView(view, R.id.ivMoreOptions, "field 'ivMoreOptions'", ImageView.class);
    viewIvMoreOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptionsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a repeated unbind() throws IllegalStateException here instead of
    // failing on a null listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivAvatar = null;
    target.ivIcon = null;
    target.rlContainer = null;
    target.ivMoreOptions = null;

    // After this no tap can reach the holder, whose view fields are already null.
    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;
    viewIvMoreOptions.setOnClickListener(null);
    viewIvMoreOptions = null;

    this.target = null;
  }
}
