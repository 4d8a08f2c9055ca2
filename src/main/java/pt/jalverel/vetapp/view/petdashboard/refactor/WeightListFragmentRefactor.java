package pt.jalverel.vetapp.view.petdashboard.refactor;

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
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.utils.EventPopupMenu;

/**
 * This view handles the creation and assembly of the weight history rows
 */

public class WeightListFragmentRefactor extends Fragment{

    @BindView(R.id.row_weight_history2) LinearLayout lLweightHistory;
    @BindView(R.id.no_records_placeholder) TextView noRecordsPlaceHolder;
    WeightActivity act;
    LayoutInflater inflater;
    Realm realm;
    public WeightListFragmentRefactor() {
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weight_list, container, false);
        // The inflater is kept because addWeightRow inflates each row long after onCreateView has
        // returned.
        this.inflater = inflater;
        ButterKnife.bind(this,rootView);
        // The host must be a WeightActivity, or this cast throws. act is set before updateList()
        // because the query below reads act.getPetID().
        act = (WeightActivity) getActivity();
        updateList();

        return rootView;
    }

    //Function that adds a row to an existing linear layout
    public void addWeightRow(final TimelineEvent row){
        //inflates the row and add the specific information
        View v = inflater.inflate(R.layout.row_weight_dash,null);
        String units = row.getUnit();
        TextView date = (TextView) v.findViewById(R.id.tv_date);
        // Keeps only the first 10 characters of the stored date. A shorter string throws here, and
        // updateList's catch leaves the list holding only the rows added so far.
        date.setText(row.getDate().substring(0,10));

        //Sets the id of the row as the tag
        v.setTag(row.getId());
        TextView info = (TextView) v.findViewById(R.id.tv_weight);
        info.setText(row.getValue()+ " "+units);

        //sets the weight row on click event
        v.findViewById(R.id.ivMoreOptions).setTag(row);
        v.findViewById(R.id.ivMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TimelineEvent lsEvento = (TimelineEvent) view.getTag();
                EventPopupMenu popup = new EventPopupMenu(act, view, lsEvento);
            }
        });
        lLweightHistory.addView(v);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(realm != null && !realm.isClosed()){
            realm.close();
        }
        realm = null;
    }

    //clears the existing list assuming there is a weight history
    //gets a list of all the weights from the database
    public void updateList(){
        try{
            // Old rows are removed first, so calling updateList again rebuilds the list instead of
            // appending duplicates.
            lLweightHistory.removeAllViews();
            //gets a list of time line events matching this criteria and orders them by date
            List<TimelineEvent> weightRowsList = new ArrayList<TimelineEvent>();
            // Only this pet's events with treatmentTypeId 53 are listed, newest date first.
            if(realm == null || realm.isClosed()){
                realm = Realm.getDefaultInstance();
            }
            weightRowsList.addAll(realm
                    .where(TimelineEvent.class)
                    .equalTo("pet.pkAnimal", act.getPetID())
                    .equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT)
                    .findAll()
                    .sort("date", Sort.DESCENDING)
            );

            //if there are no weights display the "no weight" info row
            if(weightRowsList.size()==0){
                noRecordsPlaceHolder.setVisibility(View.VISIBLE);
            }else{
                noRecordsPlaceHolder.setVisibility(View.GONE);
            }

            //populate
            for(int i = 0; i < weightRowsList.size();i++){
                addWeightRow(weightRowsList.get(i));
            }
        } catch (Exception e) {
            // Any failure is only printed. The placeholder and rows stay in whatever state they
            // had reached.
            e.printStackTrace();
        }
    }
}
