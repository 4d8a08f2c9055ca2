/*
 * Copies the chart and placeholder views from the inflated layout into the fragment's fields,
 * throwing if either id is missing or has the wrong view type, and clears those fields again on
 * unbind.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import pt.jalverel.vetapp.R;

public class WeightGraphFragment_ViewBinding<T extends WeightGraphFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WeightGraphFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.weight_line_chart, "field 'lineChart'", LineChart.class);
    target.rlGraphPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder_graph, "field 'rlGraphPlaceholder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineChart = null;
    target.rlGraphPlaceholder = null;

    this.target = null;
  }
}
