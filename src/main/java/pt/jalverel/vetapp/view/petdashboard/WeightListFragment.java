/*
 * Lists a pet's weight records newest first, one row per record showing date, value and unit, with
 * a more-options icon that opens an EventPopupMenu for that record. updateList, first run from
 * onCreateView after binding, clears the container, queries the records through a Realm kept open
 * while the view exists, toggles the empty placeholder, then adds each row through addWeightRow
 * using the inflater saved in onCreateView.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.utils.EventPopupMenu;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeightListFragment extends Fragment {

    PetDashboardActivity act;

    @BindView(R.id.no_records_placeholder)
    TextView noRecordsPlaceHolder;

    @BindView(R.id.row_weight_history2)
    LinearLayout lLweightHistory;

    /**
     * Saved in onCreateView; addWeightRow depends on it, so rows can only be added after the view
     * is created.
     */
    LayoutInflater inflater;

    /**
     * Backs the rows' events while the view exists; closed in onDestroyView.
     */
    private Realm realm;

    public WeightListFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight_list, container, false);
        this.inflater = inflater;
        ButterKnife.bind(this, view);
        act = (PetDashboardActivity)getActivity();
        updateList();
        return view;
    }

    public void addWeightRow(TimelineEvent timelineEvent) {
        View v = inflater.inflate(R.layout.row_weight_dash, null);

        // Row text is the first 10 characters of the stored date and the value followed by the
        // event's unit; a date shorter than 10 characters throws, which updateList catches,
        // skipping the remaining rows.
        String unit = timelineEvent.getUnit();

        ((TextView) v.findViewById(R.id.tv_date)).setText(timelineEvent.getDate().substring(0, 10));
        // The row's tag is the event id; the options icon's tag is the event itself, which the
        // click handler reads back.
        v.setTag(Integer.valueOf(timelineEvent.getId()));
        ((TextView) v.findViewById(R.id.tv_weight)).setText(timelineEvent.getValue() + " " + unit);
        v.findViewById(R.id.ivMoreOptions).setTag(timelineEvent);
        v.findViewById(R.id.ivMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimelineEvent event = (TimelineEvent) view.getTag();
                // Constructing the menu is all the handler does; no reference to it is kept here.
                EventPopupMenu popupMenu = new EventPopupMenu(act,view,event);
            }
        });
        lLweightHistory.addView(v);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    public void updateList() {
        try {
            // Removing old rows first lets updateList run again without duplicating entries.
            lLweightHistory.removeAllViews();
            ArrayList<TimelineEvent> events = new ArrayList<TimelineEvent>();
            // Opened once and reused across calls, since rows keep events read from this Realm.
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            events.addAll(realm.where(TimelineEvent.class)
                    .equalTo("pet.pkAnimal", Integer.valueOf(act.getPetId()))
                    .equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT)
                    .findAll().sort("date", Sort.DESCENDING));

            // The placeholder shows only when the pet has no weight records.
            if (events.size() == 0) {
                noRecordsPlaceHolder.setVisibility(View.VISIBLE);
            } else {
                noRecordsPlaceHolder.setVisibility(View.GONE);
            }

            for (int i = 0; i < events.size(); ++i) {
                addWeightRow(events.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
