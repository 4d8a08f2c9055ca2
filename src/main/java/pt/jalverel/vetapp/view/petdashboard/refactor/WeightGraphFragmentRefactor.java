/*
 * Draws a pet's weight history as a line chart inside WeightActivity. onCreateView binds the chart
 * and placeholder and takes the host activity, which supplies the pet id, unit and colors. onStart
 * then runs updateLineChart, which reads the pet's weight events and its PetInfo baseline from the
 * default Realm and plots the newest records in date order. When a nonzero baseline is stored, it
 * also adds a target series and a dashed limit line. A placeholder is shown while the pet has
 * fewer than two weight records.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class WeightGraphFragmentRefactor extends Fragment {

	@BindView(R.id.weight_line_chart)
	LineChart lineChart;
	/**
	 * Chart state built by updateLineChart: set1 holds the weight points, setBaseLine the target
	 * series, and data the combined sets handed to the chart.
	 */
	LineDataSet set1;
	LineDataSet setBaseLine;
	LineData data;
	@BindView(R.id.rl_placeholder_graph)
	RelativeLayout rlGraphPlaceholder;
	/**
	 * How many of the most recent weight records are plotted, from 0 to 10.
	 */
	int nEntries;
	/**
	 * The host activity, cast in onCreateView; updateLineChart reads the pet id, the unit and
	 * colors through it.
	 */
	WeightActivity act;

	/**
	 * updateLineChart appends to this list without clearing it, so it grows on each onStart; the
	 * plot uses only its last nEntries elements, which are always the newest records.
	 */
	List<TimelineEvent> weightEvents = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weight_graph, container, false);
		ButterKnife.bind(this, view);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		act = (WeightActivity) getActivity();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, so returning to the screen rebuilds the chart from the current Realm
		// data.
		updateLineChart();
	}

	public void updateLineChart() {
		// Opened here and closed at the end of this method; all queries below read through this
		// instance.
		Realm realm = Realm.getDefaultInstance();
		// Weight events for this pet sorted by date ascending, so the newest records are at the
		// end of the list.
		weightEvents.addAll(realm.where(TimelineEvent.class).equalTo("pet.pkAnimal", act.getPetID()).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).findAll().sort("date", Sort.ASCENDING));
		// at most the last 10 weight records are plotted
		if (realm.where(TimelineEvent.class).equalTo("pet.pkAnimal", act.getPetID()).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).findAll().size() > 10) {
			this.nEntries = 10;
		} else
			this.nEntries = realm.where(TimelineEvent.class).equalTo("pet.pkAnimal", act.getPetID()).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).findAll().size();

		// Takes the newest nEntries records: with 14 records nEntries is 10 and the slice covers
		// indices 4 to 13; with 3 records it covers 0 to 2, and with none it is empty.
		List<TimelineEvent> finalList = weightEvents.subList(weightEvents.size() - nEntries, weightEvents.size());
		ArrayList<Entry> values = new ArrayList<>();
		ArrayList<Entry> baseLineValue = new ArrayList<>();

		// x values are plot positions 0 to nEntries-1, not dates, so points are evenly spaced
		// whatever the gaps between record dates.
		if (nEntries != 0) {
			for (int i = 0; i < nEntries; i++) {
				// The baseline series gets one point per plotted x, all at the same y. A null or empty
				// baseline falls back to 20. A non-numeric baseline makes Float.valueOf throw.
				if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline() != null && !realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline().equals(""))
					baseLineValue.add(new Entry(i, Float.valueOf(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline())));
				else
					baseLineValue.add(new Entry(i, Float.valueOf("20")));
			}

			for (int i = 0; i < nEntries; i++) {
				// Point i is the i-th oldest of the plotted records, with its value narrowed to
				// float for the chart entry.
				double val = Double.valueOf(finalList.get(i).getValue());
				values.add(new Entry(i, (float) val));
			}
		}

		// With no weight records nothing below runs, so the chart, its limit lines and the
		// placeholder keep whatever state they already had.
		if (!finalList.isEmpty()) {
			set1 = new LineDataSet(values, getString(R.string.WEIGHT_CHART_WEIGHT_LBL));
			set1.setDrawIcons(false);
			set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //change type of line
			set1.setColor(ContextCompat.getColor(act, R.color.weight)); //line color
			set1.setCircleColor(Color.BLACK);
			set1.setDrawCircleHole(true);
			set1.setCircleColorHole(ContextCompat.getColor(act, R.color.weight));
			set1.setCircleHoleRadius(5f);
			set1.setLineWidth(3f);
			set1.setCircleRadius(6f);
			set1.setValueTextSize(9f);
			set1.setDrawHorizontalHighlightIndicator(false);
			set1.setDrawVerticalHighlightIndicator(false);
			set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_weight_graph));
			set1.setDrawFilled(true);
			set1.disableDashedLine();
			set1.disableDashedHighlightLine();

			// The same check (null, empty or zero baseline means no target) guards the
			// baseline series, its addition to the data, and the limit line. Change all three
			// together.
			if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline() == null || realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline().equals("") || Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline()) == 0.0)
				;
			else {
				// The label joins the target-weight string, the stored baseline text and the
				// activity's unit; a baseline of "12.5" with unit "kg" ends the label with " -
				// 12.5 kg".
				setBaseLine = new LineDataSet(baseLineValue, getString(R.string.WEIGHT_TARGET_WEIGHT) + " - " + realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline() + " " + act.getUnit());
				setBaseLine.setDrawCircles(false);
				setBaseLine.setLineWidth(0);
				setBaseLine.setColor(Color.BLACK);
				setBaseLine.setDrawValues(false);
				setBaseLine.setDrawHorizontalHighlightIndicator(false);
				setBaseLine.setDrawVerticalHighlightIndicator(false);
				// A constant-y series with no circles, values or highlight indicators; the dashed
				// target line on screen comes from the limit line added below.
				setBaseLine.setMode(LineDataSet.Mode.STEPPED);
			}

			// Labels, axis lines and grid lines are hidden on both y axes and the x axis is
			// disabled, leaving only the series and the limit line drawn.
			lineChart.setDrawGridBackground(false);
			lineChart.getAxisRight().setDrawTopYLabelEntry(false);
			lineChart.getAxisRight().setDrawLabels(false);
			lineChart.getAxisRight().setDrawGridLines(false);
			lineChart.getAxisRight().setDrawAxisLine(false);

			lineChart.getAxisLeft().setDrawTopYLabelEntry(false);
			lineChart.getAxisLeft().setDrawAxisLine(false);
			lineChart.getAxisLeft().setDrawLabels(false);
			lineChart.getAxisLeft().setDrawGridLines(false);

			lineChart.getXAxis().setEnabled(false);
			lineChart.getXAxis().setDrawGridLines(false);
			lineChart.getXAxis().setDrawLabels(false);

			lineChart.setNoDataText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));
			lineChart.setDoubleTapToZoomEnabled(false);
			lineChart.setContentDescription("");
			Description desc = new Description();
			desc.setText("");
			lineChart.setDescription(desc);

			// The weight series always comes first; the baseline series is added only under the
			// same baseline check as above.
			ArrayList<ILineDataSet> dataList = new ArrayList<>();
			dataList.add(set1);
			if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline() == null || realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline().equals("") || Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline()) == 0.0)
				;
			else
				dataList.add(setBaseLine);

			Log.i("Data List ", dataList.toString());
			data = new LineData(dataList);

			lineChart.setData(data);

			// Existing limit lines are removed first; otherwise each rebuild on onStart would add
			// another line to the axis.
			lineChart.getAxisLeft().removeAllLimitLines();
			if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline() == null || realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline().equals("") || Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline()) == 0.0)
				;//do nothing
			else {
				// The limit line sits at the baseline value on the left axis and is labelled with
				// the raw baseline text; enableDashedLine(10f, 10f, 0f) gives 10-unit dashes and
				// gaps with no phase offset.
				LimitLine ll = new LimitLine(Float.valueOf(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline()), realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetID()).findFirst().getWeightBaseline());
				ll.setLineWidth(2f);
				ll.enableDashedLine(10f, 10f, 0f);
				ll.setLineColor(Color.BLACK);
				lineChart.getAxisLeft().addLimitLine(ll);
			}

			lineChart.setNoDataText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));

			// Counts every stored weight record, not only the plotted ones; with exactly one
			// record the chart shows a single point and the placeholder is shown, and from two
			// records on it is hidden.
			if (realm.where(TimelineEvent.class).equalTo("pet.pkAnimal", act.getPetID()).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).findAll().size() < 2)
				rlGraphPlaceholder.setVisibility(View.VISIBLE);
			else
				rlGraphPlaceholder.setVisibility(View.GONE);
		}
		// Releases this Realm instance; none of the Realm objects read above are used later in
		// this call.
		realm.close();
	}
}
