/*
 * Binds the overdue row's child views to an OverdueHolder and routes taps on the container, done
 * and clear areas to that holder's handlers. The constructor looks up each id in the inflated row
 * and stores the view in the holder's field. Any missing id or wrong view type makes ButterKnife's
 * Utils throw. unbind reverses that work: it clears the holder fields, removes the three click
 * listeners and drops the target, so it can run only once per binding.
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

public class ClinicalEventsAdapter$OverdueHolder_ViewBinding<T extends ClinicalEventsAdapter.OverdueHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the container row.
   */
  private View view2131821390;

  /**
   * Kept only so unbind can remove the listener set on the done area.
   */
  private View view2131820936;

  /**
   * Kept only so unbind can remove the listener set on the clear area.
   */
  private View view2131820934;

  @UiThread
  public ClinicalEventsAdapter$OverdueHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'onContainerClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    view2131821390 = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlDone, "field 'rlDone' and method 'onDoneClick'");
    target.rlDone = Utils.castView(view, R.id.rlDone, "field 'rlDone'", RelativeLayout.class);
    view2131820936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClear, "field 'rlClear' and method 'onClearClick'");
    target.rlClear = Utils.castView(view, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    view2131820934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvName = null;
    target.rlContainer = null;
    target.ivAvatar = null;
    target.rlDone = null;
    target.rlClear = null;
    target.ivIcon = null;

    // Removing each listener frees the anonymous listener that holds the target.
    view2131821390.setOnClickListener(null);
    view2131821390 = null;
    view2131820936.setOnClickListener(null);
    view2131820936 = null;
    view2131820934.setOnClickListener(null);
    view2131820934 = null;

    this.target = null;
  }
}
