/*
 * Binds the standard timeline row's child views to a TimelineViewHolder and sends taps on the
 * container and the more-options icon to that holder's handlers. The constructor runs on the UI
 * thread against the inflated row, and ButterKnife's Utils throws if a required id is missing or
 * has the wrong type. unbind clears the five holder fields, removes both listeners and then the
 * target, so a second call throws.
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

public class ClinicalEventsAdapter$TimelineViewHolder_ViewBinding<T extends ClinicalEventsAdapter.TimelineViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the container's click listener.
   */
  private View view2131821390;

  /**
   * Kept so unbind can remove the more-options icon's click listener.
   */
  private View view2131821211;

  @UiThread
  public ClinicalEventsAdapter$TimelineViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'onContainerClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    view2131821390 = view;
    // The debouncing listener drops rapid repeat taps before calling onContainerClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivMoreOptions, "field 'ivMoreOptions' and method 'onMoreOptionsClick'");
    target.ivMoreOptions = Utils.castView(view, R.id.ivMoreOptions, "field 'ivMoreOptions'", ImageView.class);
    view2131821211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptionsClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rlContainer = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.ivMoreOptions = null;
    target.ivIcon = null;

    // Removes the listeners so the views no longer reference the holder through the anonymous
    // classes.
    view2131821390.setOnClickListener(null);
    view2131821390 = null;
    view2131821211.setOnClickListener(null);
    view2131821211 = null;

    this.target = null;
  }
}
