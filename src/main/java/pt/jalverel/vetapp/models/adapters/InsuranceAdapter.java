/*
 * Shows a pet's insurance records in a RecyclerView, with sticky headers that group rows by
 * insurance type. The caller passes the list and the InsuranceActivity host once. Each row shows
 * the plan and number, and tapping it opens EditInsuranceActivity for that record. Header titles
 * come from Realm: the adapter looks up the InsuranceType whose id equals the row's type ID, so a
 * title appears only when that type is stored locally.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.InsuranceType;
import pt.jalverel.vetapp.view.petdashboard.EditInsuranceActivity;
import pt.jalverel.vetapp.view.petdashboard.InsuranceActivity;

public class InsuranceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<InsuranceAdapter.HeaderHolder> {

    /**
     * The constructor replaces this initializer with the caller's own list object, not a copy, so
     * the caller's later changes to that list show in this adapter.
     */
    List<Insurance> insuranceList = new ArrayList<>();
    InsuranceActivity act;

    public InsuranceAdapter(List<Insurance> insuranceList,InsuranceActivity act) {
        this.insuranceList = insuranceList;
        this.act = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insurance_list_row, parent, false);
        return new InsuranceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds InsuranceViewHolder; the
        // adapter has a single view type.
        BindInsurance((InsuranceViewHolder) holder,position);
    }

    private void BindInsurance(InsuranceViewHolder holder, final int position) {
        holder.insurancePlan.setText(insuranceList.get(position).getPlan());
        holder.insuranceNumber.setText(insuranceList.get(position).getNumber());

        // Each bind sets a new listener, so a recycled row opens the record it was bound to last;
        // the position is fixed at bind time.
        holder.rlInsuranceRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record ID goes under the key "InsuranceID" and the owning pet's ID under
                // "petID".
                act.startActivity(new Intent(act, EditInsuranceActivity.class).putExtra("InsuranceID", insuranceList.get(position).getId()).putExtra("petID", insuranceList.get(position).getPetID()));
                // Called right after startActivity so that the slide animation applies to this
                // transition.
                act.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }


    @Override
    public int getItemCount() {
        return insuranceList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same insurance type ID share a header: types 1, 1, 2 in that order give
        // two headers, one over the first two rows.
        return insuranceList.get(position).getTypeID();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = act.getLayoutInflater().inflate(R.layout.header_shares, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {

        // A null entry gets no title.
        if (insuranceList.get(position) != null) {
            try {
                int id = insuranceList.get(position).getTypeID();
                // A default Realm is opened for each header bind. It is closed in the finally
                // block even if the lookup throws, and the title is read before the close.
                Realm realm = Realm.getDefaultInstance();
                try {
                    InsuranceType type = realm.where(InsuranceType.class).equalTo("id",id).findFirst();
                    // If no InsuranceType has this id, findFirst returns null and the resulting
                    // exception is caught below, so no new title is set.
                    viewholder.title.setText(type.getTitle());
                } finally {
                    realm.close();
                }
            } catch (Exception e) {
                // Any failure is only logged; the header keeps whatever text it had.
                e.printStackTrace();
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.header_title);
        }
    }

    /**
     * Caches the row's views once per inflated row; arrow is looked up but not changed by this
     * adapter.
     */
    class InsuranceViewHolder extends RecyclerView.ViewHolder {
        TextView insurancePlan, insuranceNumber;
        ImageView arrow;
        RelativeLayout rlInsuranceRow;

        InsuranceViewHolder(View itemView) {
            super(itemView);
            insurancePlan = (TextView) itemView.findViewById(R.id.insurance_plan);
            insuranceNumber = (TextView) itemView.findViewById(R.id.insurance_number);
            arrow = (ImageView) itemView.findViewById(R.id.insurance_arrow);
            rlInsuranceRow = (RelativeLayout)itemView.findViewById(R.id.rl_insurance_row);
        }
    }
}
