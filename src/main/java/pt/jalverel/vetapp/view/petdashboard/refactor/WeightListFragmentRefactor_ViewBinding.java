/*
 * Binds the weight list and the empty-list placeholder of WeightListFragmentRefactor from a source
 * view hierarchy, and clears both fields again in unbind. The fragment's fields therefore point at
 * views only between construction of this binding and the unbind call.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class WeightListFragmentRefactor_ViewBinding<T extends WeightListFragmentRefactor> implements Unbinder {
  protected T target;

  @UiThread
  public WeightListFragmentRefactor_ViewBinding(T target, View source) {
    this.target = target;

    target.lLweightHistory = Utils.findRequiredViewAsType(source, R.id.row_weight_history2, "field 'lLweightHistory'", LinearLayout.class);
    target.noRecordsPlaceHolder = Utils.findRequiredViewAsType(source, R.id.no_records_placeholder, "field 'noRecordsPlaceHolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lLweightHistory = null;
    target.noRecordsPlaceHolder = null;

    this.target = null;
  }
}
