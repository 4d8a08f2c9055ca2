/*
 * Binds TimelineFragment's fields to views in its inflated layout, using ButterKnife. The
 * constructor looks up each id in the source view and assigns it to the fragment's field, and
 * unbind sets them all back to null. A binding instance can be unbound only once.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class TimelineFragment_ViewBinding<T extends TimelineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TimelineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups fail if the id is absent from the layout, or, for the typed ones, if
    // the view has the wrong class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.vEmptyStateOverdue = Utils.findRequiredView(source, R.id.rlEmptyStateOverdue, "field 'vEmptyStateOverdue'");
    target.vEmptyStateUpcoming = Utils.findRequiredView(source, R.id.rlEmptyStateUpcoming, "field 'vEmptyStateUpcoming'");
    target.vEmptyStateDone = Utils.findRequiredView(source, R.id.rlEmptyStateDone, "field 'vEmptyStateDone'");
    target.vEmptyPet = Utils.findRequiredView(source, R.id.rlEmptyPet, "field 'vEmptyPet'");
    target.mUIBlocker = Utils.findRequiredView(source, R.id.ui_blocker, "field 'mUIBlocker'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.mRefresh = null;
    target.vEmptyStateOverdue = null;
    target.vEmptyStateUpcoming = null;
    target.vEmptyStateDone = null;
    target.vEmptyPet = null;
    target.mUIBlocker = null;

    // Dropping the target releases the fragment and marks this binding as used.
    this.target = null;
  }
}
