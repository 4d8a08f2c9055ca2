package pt.jalverel.vetapp.models;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pt.jalverel.vetapp.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Health plan treatments of one page, each with a checkbox. Every row starts checked. Each change
 * of a row, by a tap or by selectAll, publishes that plan's id through getObservableTreatments().
 */
public class HPTreatmentEventsAdapter extends RecyclerView.Adapter<HPTreatmentEventsAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox checkBox;
        public TextView title;
        public TextView period;

        public ViewHolder(View view) {
            super(view);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.hp_row_checkbox);
            title = (TextView) view.findViewById(R.id.hp_row_title);
            period = (TextView) view.findViewById(R.id.hp_row_period);
        }
    }

    private ArrayList<PetHealthPlan> healthPlans;

    /**
     * Checked state by position, kept here because rows are recycled.
     */
    private boolean[] checked;

    /**
     * PublishSubject only delivers toggles made after a subscriber has subscribed.
     */
    private final PublishSubject<Integer> onToggleSubject = PublishSubject.create();

    public HPTreatmentEventsAdapter(ArrayList<PetHealthPlan> healthPlans) {
        this.healthPlans = healthPlans;
        this.checked = new boolean[healthPlans.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = true;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_hp_treatment, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PetHealthPlan plan = healthPlans.get(position);
        holder.title.setText(plan.getDescription());
        if (plan.getTreatmentPeriodicity() != null) {
            holder.period.setText(plan.getTreatmentPeriodicity().getTitle());
        } else {
            holder.period.setText("");
        }
        // setChecked does not fire the click listener, so binding publishes nothing.
        holder.checkBox.setChecked(checked[position]);

        // The checkbox has already flipped itself when this runs; the row's position is read at
        // tap time, so a recycled row reports the plan it now shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                checked[pos] = holder.checkBox.isChecked();
                onToggleSubject.onNext(healthPlans.get(pos).getId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.performClick();
            }
        });
    }

    /**
     * Checks or unchecks every row, publishing the id of each row whose state changes.
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < checked.length; i++) {
            if (checked[i] != select) {
                checked[i] = select;
                onToggleSubject.onNext(healthPlans.get(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    public Observable<Integer> getObservableTreatments() {
        return onToggleSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        return healthPlans.size();
    }
}
