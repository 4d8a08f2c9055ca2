/*
 * Binds a TimelineAdapter.PhotosViewHolder: the constructor assigns ivCover, tvName and
 * rlContainer from the row's view and sends container taps, debounced so a repeat in the same
 * frame is dropped, to the holder's onContainerClick. unbind() must be the last call; it clears
 * the three fields and the listener, then the target, so any later call throws.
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
 * Looks up the photo row's views in row_timeline_photo and wires the container click. A missing
 * id or a view of the wrong type throws, naming the field.
 */
public class TimelineAdapter$PhotosViewHolder_ViewBinding<T extends TimelineAdapter.PhotosViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.rlContainer, which unbind() nulls before it detaches the listener.
   */
  private View viewRlContainer;

  @UiThread
  public TimelineAdapter$PhotosViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The message names both the field and the method, since this one id feeds both.
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'onContainerClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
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

    target.ivCover = null;
    target.tvName = null;
    target.rlContainer = null;

    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;

    this.target = null;
  }
}
