/*
 * Lists the share requests a user has received, shown in PetListFragment. Each row shows the pet's
 * photo and name, and whether the sender is sharing the pet or giving it. The accept and cancel
 * icons pass the invite to the fragment's acceptedInvite or cancelInvite, but only while the
 * device has a network connection. Views are filled by ButterKnife on the holder, and images load
 * through Picasso using the context saved when rows are created.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.PetListPresenter;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.view.petdashboard.PetListFragment;

public class InviteReceivedAdapter extends RecyclerView.Adapter<InviteReceivedAdapter.InviteViewHolder> {


    List<Invites> invitesList = new ArrayList<>();
    PetListPresenter presenter;
    PetListFragment act;
    /**
     * Set in onCreateViewHolder, which RecyclerView always runs before the first bind, so it is
     * ready when Picasso needs it.
     */
    Context parentContext;

    public InviteReceivedAdapter(List<Invites> invitesList, PetListPresenter presenter, PetListFragment act) {
        this.invitesList = invitesList;
        this.presenter = presenter;
        this.act = act;
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_share_request, parent, false);
        parentContext = parent.getContext();
        return new InviteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InviteViewHolder holder, final int position) {
        try {
            // With no image, any pending load is cancelled and the placeholder is shown.
            if (invitesList.get(position).getPet().getImage() != null) {
                // The placeholder shows until the photo arrives, and the photo is then cropped to
                // a circle.
                Picasso.with(parentContext).load(invitesList.get(position).getPet().getImage()).placeholder(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(holder.petImage);
            } else {
                Picasso.with(parentContext).cancelRequest(holder.petImage);
                holder.petImage.setImageResource(R.drawable.placeholder_pets);
            }

            holder.petName.setText(invitesList.get(position).getPet().getName());
            // Type 1 reads as the sender sharing the pet and type 2 as giving it. Other types set
            // no text, so a recycled row keeps its old line.
            if (invitesList.get(position).getTypeID() == 1) {
                holder.shareGiveText.setText(invitesList.get(position).getUser().getName() + " " + act.getString(R.string.PETLIST_LBL_SHARE));
            } else if (invitesList.get(position).getTypeID() == 2) {
                holder.shareGiveText.setText(invitesList.get(position).getUser().getName() + " " + act.getString(R.string.PETLIST_LBL_GIVE));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The listeners are set outside the try block, so a row with incomplete data can still be
        // accepted or cancelled.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's context is read at tap time for both the connectivity check and
                // the toast.
                if(!PetableApplication.get(act.getContext()).isNetworkConnected()){
                    Toast.makeText(act.getContext(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                } else {
                    act.acceptedInvite(invitesList.get(position));
                }
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PetableApplication.get(act.getContext()).isNetworkConnected()){
                    Toast.makeText(act.getContext(), R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                } else {
                    act.cancelInvite(invitesList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return invitesList.size();
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.accept_button)
        ImageView acceptButton;
        @BindView(R.id.cancel_button)
        ImageView cancelButton;
        @BindView(R.id.pet_image)
        ImageView petImage;
        @BindView(R.id.text_share_give)
        TextView shareGiveText;
        @BindView(R.id.pet_name)
        TextView petName;

        public InviteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
