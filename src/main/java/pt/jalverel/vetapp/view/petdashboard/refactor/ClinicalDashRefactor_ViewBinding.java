package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

/**
 * Binds the clinical events screen's views. The progress bar is not bound: the activity looks it
 * up itself. unbind clears the fields again.
 */
public class ClinicalDashRefactor_ViewBinding<T extends ClinicalDashRefactor> implements Unbinder {
  protected T target;

  @UiThread
  public ClinicalDashRefactor_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'mEmptyMessage'", TextView.class);
    // vEmptyState is a plain View, so any view type is accepted.
    target.vEmptyState = Utils.findRequiredView(source, R.id.rlEmptyStateOverdue, "field 'vEmptyState'");
    target.eventStateSelector = Utils.findRequiredViewAsType(source, R.id.spinner_event_type_selector, "field 'eventStateSelector'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.mEmptyMessage = null;
    target.vEmptyState = null;
    target.eventStateSelector = null;
    target.toolbar = null;

    this.target = null;
  }
}
