/*
 * Copies the history container and the no-records placeholder from the inflated layout into the
 * fragment's fields, throwing if either id is missing or has the wrong view type, and clears those
 * fields on unbind.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.jalverel.vetapp.R;

public class WeightListFragment_ViewBinding<T extends WeightListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WeightListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lLweightHistory = Utils.findRequiredViewAsType(source, R.id.row_weight_history2, "field 'lLweightHistory'", LinearLayout.class);
    target.noRecordsPlaceHolder = Utils.findRequiredViewAsType(source, R.id.no_records_placeholder, "field 'noRecordsPlaceHolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lLweightHistory = null;
    target.noRecordsPlaceHolder = null;

    this.target = null;
  }
}
