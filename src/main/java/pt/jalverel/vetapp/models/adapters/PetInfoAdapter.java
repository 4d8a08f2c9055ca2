/*
 * Shows the user's pets with a photo, a name and, when one is set, a clinic name. It reports taps
 * through an RxJava subject rather than a listener interface. A tap on a row or on its arrow
 * button emits that row's PetInfo, and callers receive it through getObservablePet. Only taps made
 * after a caller subscribes reach it. Photos load through the application's shared Picasso
 * instance, and a failed load is tried once more from the cache only.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;

import java.util.List;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PetInfoAdapter extends RecyclerView.Adapter<PetInfoAdapter.PetViewHolder> {

    private List<PetInfo> petList;
    /**
     * A PublishSubject replays nothing, so a late subscriber misses earlier taps. The field is
     * final, so every call to getObservablePet wraps the same stream.
     */
    private final PublishSubject<PetInfo> onClickSubjectReturnPet = PublishSubject.create();

    public PetInfoAdapter(List<PetInfo> petList) {
        this.petList = petList;
    }

    @Override
    public PetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pets_list_row, parent, false);

        return new PetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PetViewHolder holder, int position) {
        // Captured as final so that the image callback and click listeners act on this pet even
        // after the holder is rebound.
        final PetInfo pet = petList.get(position);

        holder.petName.setText(pet.getName());


        Context mContext = holder.petImage.getContext().getApplicationContext();
        // fit waits until the view has a size, and centerInside then scales the whole photo to fit
        // inside those bounds without cropping.
        PetableApplication.get(mContext).getPicasso()
                .load(pet.getImage())
                .placeholder(R.drawable.placeholder_pets)
                .fit()
                .centerInside()
                .into(holder.petImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Context mContext = holder.petImage.getContext().getApplicationContext();

                        PetableApplication.get(mContext).getPicasso()
                                .load(pet.getImage())
                                .placeholder(R.drawable.placeholder_pets)
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .fit()
                                .centerInside()
                                .into(holder.petImage);
                    }
                });


        // The whole row and the arrow button emit the same pet, so either tap has the same effect
        // for subscribers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSubjectReturnPet.onNext(pet);
            }
        });

        holder.arrowBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubjectReturnPet.onNext(pet);
            }
        });

        // Visibility is set in both branches because a recycled row may still hide or show a
        // clinic from its previous pet.
        if (pet.getClinic() != null) {
            holder.petClinic.setText(pet.getClinic().getName());
            holder.petClinic.setVisibility(View.VISIBLE);
        } else {
            holder.petClinic.setVisibility(View.GONE);
        }
    }

    public Observable<PetInfo> getObservablePet() {
        // asObservable hides the subject, so callers can only listen and cannot emit pets
        // themselves.
        return onClickSubjectReturnPet.asObservable();
    }

    @Override
    public int getItemCount() {
        return petList.size();
    }

    public class PetViewHolder extends RecyclerView.ViewHolder {
        public ImageView petImage;
        public TextView petName;
        public ImageButton arrowBlue;
        public TextView petClinic;

        public PetViewHolder(View view) {
            super(view);
            // The photo view's ID is row_clinic_image in this layout.
            petImage = (ImageView) view.findViewById(R.id.row_clinic_image);
            petName = (TextView) view.findViewById(R.id.row_pet_name);
            arrowBlue = (ImageButton) view.findViewById(R.id.btn_arrowblue);
            petClinic = (TextView) view.findViewById(R.id.row_pet_clinic_title);
        }
    }
}
