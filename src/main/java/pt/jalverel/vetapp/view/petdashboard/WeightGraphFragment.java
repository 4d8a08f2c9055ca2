/*
 * Draws a pet's most recent weight records as a line chart, with an optional target weight shown
 * as a dashed limit line. Each time the fragment starts, updateLineChart opens a Realm, reads the
 * pet's weight events in ascending date order and the pet's weight baseline, builds the chart data
 * sets and axis styling, then closes the Realm. The pet id comes from the hosting
 * PetDashboardActivity captured in onCreateView, and the unit in the target label comes from the
 * parent fragment, which must be a WeightDashRefactor.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.graphics.Color;
import android.os.Build;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class WeightGraphFragment extends Fragment {

    /**
     * Set in onCreateView; every query in updateLineChart reads the pet id from it, so the chart
     * can only be built after the view exists.
     */
    PetDashboardActivity act;
    @BindView(R.id.weight_line_chart)
    LineChart lineChart;

    /**
     * Number of points to plot: the pet's weight record count, capped at 10.
     */
    int nEntries;

    List<TimelineEvent> weightEvents = new ArrayList<TimelineEvent>();

    @BindView(R.id.rl_placeholder_graph)
    RelativeLayout rlGraphPlaceholder;

    /**
     * set1 holds the weight curve; setBaseLine is a flat series at the target weight, built only
     * when a usable baseline exists; data wraps whichever of them are plotted.
     */
    LineDataSet set1;
    LineDataSet setBaseLine;
    LineData data;

    public WeightGraphFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight_graph, container, false);
        ButterKnife.bind(this, view);
        // Any host other than PetDashboardActivity makes this cast throw ClassCastException.
        act = (PetDashboardActivity)getActivity();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the chart each time the fragment becomes visible, so records added elsewhere
        // appear on return.
        updateLineChart();
    }

    public void updateLineChart() {
        Realm realm = Realm.getDefaultInstance();
        // Only tests the baseline for null; later checks also reject an empty string and a value
        // that parses to 0. findFirst is dereferenced directly, so a PetInfo record for this pet
        // id must exist.
        boolean hasBaseline = realm.where(PetInfo.class).equalTo("pkAnimal", Integer.valueOf(act.getPetId())).findFirst().getWeightBaseline() != null;
        // Ascending date order puts the newest record last, which the subList below relies on.
        weightEvents.addAll(realm.where(TimelineEvent.class)
                .equalTo("pet.pkAnimal", Integer.valueOf(act.getPetId()))
                .equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT)
                .findAll()
                .sort("date", Sort.ASCENDING));

        // Example: 13 weight records give nEntries 10, 4 records give 4, none gives 0.
        if (realm.where(TimelineEvent.class)
                .equalTo("pet.pkAnimal", Integer.valueOf(act.getPetId()))
                .equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT)
                .findAll().size() > 10) {
            nEntries = 10;
        } else {
            nEntries = realm.where(TimelineEvent.class)
                    .equalTo("pet.pkAnimal", Integer.valueOf(act.getPetId()))
                    .equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT)
                    .findAll().size();
        }

        // Only the most recent entries (at most 10) are plotted
        List<TimelineEvent> finalList = weightEvents.subList(weightEvents.size() - nEntries, weightEvents.size());

        // Entry x values are positions 0 to nEntries-1, not dates; with 13 records, x 0 is the
        // fourth-oldest record and x 9 the newest.
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> baseLineValue = new ArrayList<>();
        int i;
        // With no records both lists stay empty and the styling block below is skipped.
        if (nEntries != 0) {
            for (i = 0; i < nEntries; ++i) {
                // One baseline point per weight point makes the baseline series span the same x
                // range; an empty baseline falls back to 20 here, but that series is only charted
                // when the stricter check further down passes.
                if (hasBaseline && !realm
                        .where(PetInfo.class)
                        .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                        .findFirst().getWeightBaseline().equals("")){
                    baseLineValue.add(new Entry(i, Float.valueOf(realm
                            .where(PetInfo.class)
                            .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                            .findFirst().getWeightBaseline())));
                }else{
                    baseLineValue.add(new Entry(i, Float.valueOf("20")));
                }
            }
            for (i = 0; i < nEntries; i++) {
                // Weight values are stored as strings; each must parse as a number or
                // Double.valueOf throws NumberFormatException.
                double val = Double.valueOf(finalList.get(i).getValue());
                values.add(new Entry(i, (float) val));
            }
        }

        if (!finalList.isEmpty()) {
            set1 = new LineDataSet(values, getString(R.string.WEIGHT_CHART_WEIGHT_LBL));

            set1.setDrawIcons(false);

            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setColor(ContextCompat.getColor(act, R.color.weight));
            set1.setCircleColor(Color.BLACK);
            set1.setDrawCircleHole(true);
            set1.setCircleColorHole(ContextCompat.getColor(act, R.color.weight));
            set1.setCircleHoleRadius(5f);
            set1.setLineWidth(3f);
            set1.setCircleRadius(6f);
            set1.setValueTextSize(9f);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(false);
            // The gradient fill is applied only on API 18 or newer; older devices draw the line
            // unfilled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_weight_graph));
                set1.setDrawFilled(true);
            }
            set1.disableDashedLine();
            set1.disableDashedHighlightLine();

            // A baseline counts only when it is non-null, non-empty and parses to a nonzero
            // number, so "0" or "" gives no target series and no limit line. The same test guards
            // adding the series and the limit line, so setBaseLine is built whenever it is used.
            if (hasBaseline && !realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                    .findFirst().getWeightBaseline().equals("")
                    && Double.parseDouble(realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                    .findFirst().getWeightBaseline()) != 0) {
                // Label is the target-weight text, the raw baseline string and the parent
                // fragment's unit; no circles, no values and zero width leave the series little
                // visible drawing of its own.
                setBaseLine = new LineDataSet(baseLineValue,
                        getString(R.string.WEIGHT_TARGET_WEIGHT)
                                + " - " +
                                realm
                                        .where(PetInfo.class)
                                        .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                                        .findFirst().getWeightBaseline()
                                + " " + ((WeightDashRefactor) getParentFragment()).getUnit());
                setBaseLine.setDrawCircles(false);
                setBaseLine.setLineWidth(0f);
                setBaseLine.setColor(Color.BLACK);
                setBaseLine.setDrawValues(false);
                setBaseLine.setDrawHorizontalHighlightIndicator(false);
                setBaseLine.setDrawVerticalHighlightIndicator(false);
                setBaseLine.setMode(LineDataSet.Mode.STEPPED);
            }

            // All axes, axis labels and grid lines are hidden, leaving the curve, fill, circles,
            // value texts and limit line.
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
            // An empty Description replaces the chart's default description text.
            Description desc = new Description();
            desc.setText("");
            lineChart.setDescription(desc);

            ArrayList<ILineDataSet> list = new ArrayList<>();
            list.add(set1);
            if (hasBaseline && !realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                    .findFirst().getWeightBaseline().equals("")
                    && Double.parseDouble(realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                    .findFirst().getWeightBaseline()) != 0) {
                list.add(setBaseLine);
            }

            Log.i("Data List ", list.toString());
            data = new LineData(list);
            lineChart.setData(data);
            // Clearing old limit lines first keeps repeated calls from stacking duplicate target
            // lines.
            lineChart.getAxisLeft().removeAllLimitLines();

            if (hasBaseline && !realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                    .findFirst().getWeightBaseline().equals("")
                    && Double.parseDouble(realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                    .findFirst().getWeightBaseline()) != 0) {
                // Placed at the parsed baseline on the left axis and labelled with the raw
                // baseline string.
                LimitLine ll = new LimitLine(Float.valueOf(realm
                        .where(PetInfo.class)
                        .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                        .findFirst().getWeightBaseline()), realm
                        .where(PetInfo.class)
                        .equalTo("pkAnimal", Integer.valueOf(act.getPetId()))
                        .findFirst().getWeightBaseline());

                ll.setLineWidth(2f);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLineColor(Color.BLACK);
                lineChart.getAxisLeft().addLimitLine(ll);
            }

            lineChart.setNoDataText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));


            // Fewer than two records cannot form a line segment, so the placeholder overlay is
            // shown; two or more hide it.
            if (realm.where(TimelineEvent.class)
                    .equalTo("pet.pkAnimal", Integer.valueOf(act.getPetId()))
                    .equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT)
                    .findAll().size() < 2) {
                rlGraphPlaceholder.setVisibility(View.VISIBLE);
            } else {
                rlGraphPlaceholder.setVisibility(View.GONE);
            }
        }
        realm.close();
    }



}
