/*
 * Shows each PreloadedEvent title as a row and reports the tapped entry to SelectPreloadedEvents
 * through selectedSubTreatment. The list is held by reference rather than copied, so the activity
 * changes it in place and calls notifyDataSetChanged to refresh the rows.
 */
package pt.jalverel.vetapp.view.timeline;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;

public class PreloadedEventsAdapter extends RecyclerView.Adapter<PreloadedEventsAdapter.PreLoadedEventViewHolder> {


    /**
     * The constructor replaces this initial empty list with the caller's list, so the two share
     * one instance.
     */
    List<PreloadedEvent> preLoadedEventsList = new ArrayList<>();
    SelectPreloadedEvents act;

    public PreloadedEventsAdapter(List<PreloadedEvent> preLoadedEventsList, SelectPreloadedEvents act) {
        this.preLoadedEventsList = preLoadedEventsList;
        this.act =  act;
    }

    @Override
    public PreLoadedEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows reuse the row_share_request layout and are inflated with the application context
        // rather than the activity context.
        return new PreLoadedEventViewHolder(LayoutInflater.from(act.getApplicationContext()).inflate(R.layout.row_share_request, parent, false));
    }

    @Override
    public void onBindViewHolder(PreLoadedEventViewHolder holder, final int position) {

        holder.title.setText(preLoadedEventsList.get(position).getTitle());

        // The listener looks up the entry at the position given at bind time, reading the shared
        // list when the row is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.selectedSubTreatment(preLoadedEventsList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return preLoadedEventsList.size();
    }


    class PreLoadedEventViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public PreLoadedEventViewHolder(View itemView) {
            super(itemView);
            // The row title lives in the view with id countryTitle inside row_share_request.
            title = (TextView) itemView.findViewById(R.id.countryTitle);

        }
    }
}
