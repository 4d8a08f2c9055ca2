/*
 * Lists the invites made while sharing a pet, under one sticky "shared with" header inside
 * SharePetActivity. Each row names the receiving user, or the invited email when no user is
 * attached, and shows the invite's status. The row's more-options icon passes the invite to the
 * activity's moreOptionsInvite. It does so only when PetableApplication reports a network
 * connection; otherwise it shows a short toast.
 */
package pt.jalverel.vetapp.models.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.petdashboard.SharePetActivity;

public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<InviteAdapter.HeaderHolder> {

    /**
     * Replaced in the constructor by the caller's list, which the adapter holds directly.
     */
    List<Invites> invitesList = new ArrayList<>();
    SharePetActivity act = new SharePetActivity();


    public InviteAdapter(List<Invites> invitesList, SharePetActivity act) {
        this.invitesList = invitesList;
        this.act = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_list_row, parent, false);
        return new InviteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates InviteViewHolder.
        BindInvite((InviteViewHolder) holder, position);
    }

    private void BindInvite(InviteViewHolder holder, final int position) {

        // An invite sent to someone without a matching user has no receiver, so the email it was
        // sent to is shown instead.
        if (invitesList.get(position).getUserReceiver() != null) {
            holder.receiverName.setText(invitesList.get(position).getUserReceiver().getName());
        }else{
            holder.receiverName.setText(invitesList.get(position).getEmail());
        }

        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not at bind time, so a row bound while
                // offline still works once the network returns.
                if(!PetableApplication.get(act).isNetworkConnected()){
                    Toast.makeText(act, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                } else {
                    act.moreOptionsInvite(invitesList.get(position));
                }
            }
        });


        // Status 0 shows pending, 1 accepted and 2 refused. Any other value sets no text, so a
        // recycled row keeps its earlier label.
        if(invitesList.get(position).getStatus() == 0){
            holder.inviteState.setText(act.getString(R.string.SHAREPET_LBL_PENDING));
        } else if (invitesList.get(position).getStatus() == 1) {
            holder.inviteState.setText(act.getString(R.string.SHAREPET_LBL_ACCEPTED));
        } else if (invitesList.get(position).getStatus() == 2){
            holder.inviteState.setText(act.getString(R.string.SHAREPET_LBL_REFUSED));
        }

    }

    @Override
    public int getItemCount() {
        return invitesList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Every row returns the same ID, so exactly one header sits above the whole list.
        return 1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = act.getLayoutInflater().inflate(R.layout.header_shares, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The title is fixed, so the position is not used.
        viewholder.title.setText(act.getString(R.string.SHAREPET_LBL_SHARED_WITH));
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, which returns 0 for every row, matching the single holder type
        // cast in onBindViewHolder.
        return super.getItemViewType(position);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View view) {
            super(view);
            // Tags the header view with 1 when the holder is created.
            view.setTag(1);
            title = (TextView) view.findViewById(R.id.header_title);
        }
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView receiverName, inviteState;
        ImageView moreOptions;
        RelativeLayout rl;

        InviteViewHolder(View itemView) {
            super(itemView);
            receiverName = (TextView) itemView.findViewById(R.id.receiver_user_name);
            inviteState = (TextView) itemView.findViewById(R.id.invite_state);
            moreOptions = (ImageView) itemView.findViewById(R.id.moreOptions);
            rl = (RelativeLayout)itemView.findViewById(R.id.row);
        }
    }
}
