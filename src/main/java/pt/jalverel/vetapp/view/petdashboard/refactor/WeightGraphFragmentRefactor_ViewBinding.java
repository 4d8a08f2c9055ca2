/*
 * Binds the weight graph fragment's line chart and placeholder layout by id onto a
 * WeightGraphFragmentRefactor. On unbind it nulls both fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import pt.jalverel.vetapp.R;

public class WeightGraphFragmentRefactor_ViewBinding<T extends WeightGraphFragmentRefactor> implements Unbinder {
	protected T target;

	@UiThread
	public WeightGraphFragmentRefactor_ViewBinding(T target, View source) {
		this.target = target;

		// Both lookups are required and typed, so a missing id or the wrong view class fails at
		// binding time.
		target.lineChart = Utils.findRequiredViewAsType(source, R.id.weight_line_chart, "field 'lineChart'", LineChart.class);
		target.rlGraphPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder_graph, "field 'rlGraphPlaceholder'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.lineChart = null;
		target.rlGraphPlaceholder = null;

		this.target = null;
	}
}
