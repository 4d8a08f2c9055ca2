/*
 * Lists pets, each with a checkbox, and reports every tapped pet through an RxJava PublishSubject
 * that callers subscribe to with getObservablePet. A row tap checks the pet, adds it to
 * checkedPets and shows the uiBlocker overlay on bound rows whose species id differs. This keeps
 * the visible selection to one species. holders pairs each bound view holder with the pet it
 * currently shows, so the blocking loop can reach rows already on screen. On a rebind, both the
 * checkbox and the overlay are rebuilt from checkedPets.
 */
package pt.jalverel.vetapp.models.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FoodBagPetsAdapter extends RecyclerView.Adapter<FoodBagPetsAdapter.PetViewHolder> {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the taps made after it
     * subscribes.
     */
    private final PublishSubject<PetInfo> onClickSubjectReturnPet = PublishSubject.create();
    /**
     * One entry is kept per bound view holder. The species-blocking loop walks all of them.
     */
    List<PetViewHolderObject> holders = new ArrayList<>();
    /**
     * Selections survive view recycling because they live here and not in the views. No code here
     * removes an entry.
     */
    private final List<PetInfo> checkedPets = new ArrayList<>();
    private List<PetInfo> petList;

    public FoodBagPetsAdapter(List<PetInfo> petList) {
        this.petList = petList;
    }

    @Override
    public PetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pets_list_checkbox_row, parent, false);

        return new PetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PetViewHolder holder, final int position) {

        final PetInfo pet = petList.get(position);
        holder.petName.setText(pet.getName());
        final Context context = holder.petImage.getContext().getApplicationContext();

        // A recycled holder may still have an entry for its old pet, so that entry is removed
        // first. Walking backwards keeps remove(i) from shifting entries not yet checked.
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (holders.get(i).getHolder() == holder) {
                holders.remove(i);
            }
        }
        holders.add(new PetViewHolderObject(holder, pet));

        // A recycled checkbox keeps its old state, so it is reset from the selection. Matching
        // uses PetInfo.equals.
        holder.checkBox.setChecked(checkedPets.contains(pet));
        // The overlay starts hidden and is shown if any checked pet has a different species id.
        // For example, checked species 1 and bound species 2 shows the overlay.
        holder.uiBlocker.setVisibility(View.GONE);
        for (PetInfo checked : checkedPets) {
            if (checked.getSpecie().getId() != pet.getSpecie().getId()) {
                holder.uiBlocker.setVisibility(View.VISIBLE);
            }
        }

        // The application context keeps the image request from holding on to the activity.
        PetableApplication.get(context)
                .getPicasso()
                .load(pet.getImage())
                .placeholder(R.drawable.placeholder_pets)
                .fit().centerInside()
                .into(holder.petImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        //Retry from the offline cache if loading failed
                        PetableApplication.get(holder.petImage.getContext().getApplicationContext())
                                .getPicasso()
                                .load(pet.getImage())
                                .placeholder(R.drawable.placeholder_pets)
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .fit().centerInside()
                                .into(holder.petImage);
                    }
                });

        // Tapping anywhere in the row emits the pet without changing the selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSubjectReturnPet.onNext(pet);
            }
        });


        holder.rlPetRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is found inside the tapped rlPetRow and is set checked before the
                // pet is recorded.
                AppCompatCheckBox cb = (AppCompatCheckBox) v.findViewById(R.id.pet_checkbox);
                cb.setChecked(true);
                if (!checkedPets.contains(pet)) {
                    checkedPets.add(pet);
                }

                if(holder.checkBox.isChecked()){
                    //Block rows of pets from other species
                    for(PetViewHolderObject ph : holders){
                        // Compares species ids with the pet at the position captured when this row
                        // was bound. Rows of the same species stay open. Only a new bind hides a
                        // blocker again.
                        if(ph.getPetInfo().getSpecie().getId() != petList.get(position).getSpecie().getId()){
                            ph.getHolder().uiBlocker.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The pet is emitted after the blocking pass, so subscribers see the overlays
                // already updated.
                onClickSubjectReturnPet.onNext(pet);
            }
        });

        // The clinic line appears only when the pet has a clinic, and a recycled row hides it
        // otherwise.
        if (pet.getClinic() != null) {
            holder.petClinic.setText(pet.getClinic().getName());
            holder.petClinic.setVisibility(View.VISIBLE);
        } else {
            holder.petClinic.setVisibility(View.GONE);
        }
    }

    private void applyClickEvent(final PetViewHolder holder, final PetInfo pet) {
        holder.rlPetRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.performClick();
            }
        });
    }

    public Observable<PetInfo> getObservablePet() {
        // asObservable hides the subject, so callers can subscribe but cannot push pets into it.
        return onClickSubjectReturnPet.asObservable();
    }

    @Override
    public int getItemCount() {
        return petList.size();
    }

    /**
     * Records which pet a holder showed when it was last bound.
     */
    private class PetViewHolderObject {

        PetViewHolder holder;
        PetInfo petInfo;

        public PetViewHolderObject(PetViewHolder holder, PetInfo petInfo) {
            this.holder = holder;
            this.petInfo = petInfo;
        }

        public PetViewHolder getHolder() {
            return holder;
        }

        public PetInfo getPetInfo() {
            return petInfo;
        }
    }

    public class PetViewHolder extends RecyclerView.ViewHolder {

        public ImageView petImage;
        public TextView petName;
        public AppCompatCheckBox checkBox;
        public TextView petClinic;
        public RelativeLayout rlPetRow;
        public View uiBlocker;

        public PetViewHolder(View v) {
            super(v);
            petImage = (ImageView) v.findViewById(R.id.row_clinic_image);
            petName = (TextView) v.findViewById(R.id.row_pet_name);
            checkBox = (AppCompatCheckBox) v.findViewById(R.id.pet_checkbox);
            petClinic = (TextView) v.findViewById(R.id.row_pet_clinic_title);
            rlPetRow = (RelativeLayout) v.findViewById(R.id.rl_pet_row);
            // An overlay that is shown on rows of pets whose species differs from a checked pet.
            uiBlocker = v.findViewById(R.id.ui_blocker);
        }

    }


}
