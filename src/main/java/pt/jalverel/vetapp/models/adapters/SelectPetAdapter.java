/*
 * Lists pets by name with a circular avatar and reports the tapped pet to an OnPetClickListener.
 * Each bind stores the Pet as the container's tag. The holder's click handler, wired through
 * ButterKnife, reads that tag back, so the reported pet is the one most recently bound to that
 * row.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;

public class SelectPetAdapter extends RecyclerView.Adapter<SelectPetAdapter.SelectPetViewHolder> {

    /**
     * Kept as the list passed to the constructor; getItemCount and bind read it directly.
     */
    ArrayList<Pet> mItems;
    Context ctx;

    OnPetClickListener mClickListener;

    public SelectPetAdapter(Context c,ArrayList<Pet> items, OnPetClickListener listener) {
        mItems = items;
        ctx = c;
        mClickListener = listener;
    }

    @Override
    public SelectPetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pet_select, parent, false);
        return new SelectPetViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SelectPetViewHolder holder, int position) {
        Pet p = mItems.get(position);
        holder.tvName.setText(p.getName());
        // Both branches set the same tag and crop the avatar to a circle. Only the source differs:
        // the pet's image when present, otherwise a placeholder drawable.
        if (p.getImage() != null){
            Picasso.with(ctx).load(p.getImage()).transform(new CropCircleTransformation()).into(holder.ivAvatar);
            holder.rlContainer.setTag(p);
        }else{
            Picasso.with(ctx).load(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(holder.ivAvatar);
            holder.rlContainer.setTag(p);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class SelectPetViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;

        @BindView(R.id.rlContainer)
        RelativeLayout rlContainer;

        SelectPetViewHolder(View v){
            super(v);
            // Binding happens in the constructor so the fields are set before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.rlContainer)
        public void onContainerClick(View v){
            // The cast depends on bind having set a Pet as the tag of rlContainer.
            mClickListener.onPetClick((Pet)v.getTag());
        }
    }

    /**
     * The hosting screen supplies this callback at construction; it receives the Pet bound to the
     * tapped row.
     */
    public interface OnPetClickListener {
        void onPetClick(Pet pet);
    }
}
