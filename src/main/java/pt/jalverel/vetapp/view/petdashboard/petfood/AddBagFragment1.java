/*
 * Shows one checkbox row per stored pet and keeps those rows in line with the activity's selected
 * pets and ids. onCreateView rebuilds every row from Realm. onStart checks the rows whose ids the
 * activity holds and locks the row of a pet that was passed in. Clicking a row toggles it and adds
 * or removes the pet in the activity. Once a pet is selected, rows of other species are hidden,
 * and they show again when nothing is selected.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class AddBagFragment1 extends Fragment {
    @BindView(R.id.llpets)
    LinearLayout llPets;
    AddBagActivity act;
    /**
     * Count of checked rows; when a click brings it to 0, the species filter is lifted and the
     * activity's petID is cleared.
     */
    int numberOfSelected;
    List<PetInfo> petsList = new ArrayList<>();
    /**
     * Pairs each pet with its row so onStart and the click handler can find a pet's checkbox.
     */
    List<PetAndView> rowList = new ArrayList<>();
    LayoutInflater inflater;
    List<PetInfo> selectedPets = new ArrayList<>();
    ArrayList<Integer> selectedPetsID = new ArrayList<>();
    public AddBagFragment1() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bag_1, container, false);
        ButterKnife.bind(this, view);

        this.inflater = inflater;

        // Emptied first because the view can be created again for the same instance, and rows
        // would otherwise be added twice.
        petsList.clear();
        rowList.clear();
        llPets.removeAllViews();
        act = (AddBagActivity) getActivity();

        if(Realm.getDefaultInstance().where(PetInfo.class).findAll().size() > 0) {
            petsList.addAll(Realm.getDefaultInstance().where(PetInfo.class).findAll());
            rowList.clear();
            for (PetInfo p : petsList) {
                addPetRow(p);
            }
        }

        return view;


    }
    @Override
    public void onStart() {
        super.onStart();
        act = (AddBagActivity) getActivity();
        // Recounted from scratch against the activity's ids each time the step starts.
        numberOfSelected = 0;
        if (act.selectedPetsID.size() > 0){
            for (PetAndView pav : rowList){
                for (int i = 0; i < act.getSelectedPetsID().size(); i++) {
                    if (pav.getPetInfo().getPetId() == act.getSelectedPetsID().get(i)) {
                        ((AppCompatCheckBox) pav.getRow().findViewById(R.id.pet_checkbox)).setChecked(true);
                        numberOfSelected++;
                    }
                    // The pet passed into the screen gets an unclickable row and a disabled
                    // checkbox, so it cannot be unselected.
                    if (pav.getPetInfo().getPetId() == act.getPetID()) {
                        ((RelativeLayout) pav.getRow().findViewById(R.id.rl_pet_row)).setClickable(false);
                        ((AppCompatCheckBox) pav.getRow().findViewById(R.id.pet_checkbox)).setEnabled(false);
                    }
                }
            }
            // hide pets of a different species than the first selected one
            for (PetAndView pav : rowList){
                // Compares each row's species with the species of the first selected pet and hides
                // the rows that differ.
                if (Realm.getDefaultInstance().where(PetInfo.class)
                        .equalTo("pkAnimal", act.getSelectedPetsID().get(0)).findFirst()
                        .getSpecie().getId() != pav.getPetInfo().getSpecie().getId()){
                    pav.getRow().findViewById(R.id.ui_blocker).setVisibility(View.VISIBLE);
                    pav.getRow().setVisibility(View.GONE);

                }
            }
        }
    }

    public void addPetRow(PetInfo p) {
        // Inflated with no parent, then appended to llPets at the end of this method.
        final View v = inflater.inflate(R.layout.pets_list_checkbox_row, null);
        Picasso.with(getContext())
                .load(p.getImage())
                .fit()
                .placeholder(R.drawable.placeholder_pets)
                .into(((ImageView)v.findViewById(R.id.row_clinic_image)));
        // The row is tagged with its pet's id.
        v.setTag(p.getPetId());
        ((TextView)v.findViewById(R.id.row_pet_name)).setText(p.getName());
        final PetInfo petInfo = p;
        ((RelativeLayout)v.findViewById(R.id.rl_pet_row)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is the clicked view, so the checkbox is looked up under that view.
                if (((AppCompatCheckBox) v.findViewById(R.id.pet_checkbox)).isChecked()) {
                    ((AppCompatCheckBox) v.findViewById(R.id.pet_checkbox)).setChecked(false);
                    numberOfSelected--;
                    // Removes the pet from both activity lists at the index where its id sits.
                    for (int i = 0; i < act.getSelectedPetsID().size(); i++) {
                        if (act.getSelectedPetsID().get(i) == petInfo.getPetId()) {
                            act.removePetInfo(i);
                            act.removePetID(i);
                        }
                    }
                }else{
                    ((AppCompatCheckBox) v.findViewById(R.id.pet_checkbox)).setChecked(true);
                    numberOfSelected++;
                    act.addPetInfo(petInfo);
                    act.addPetID(petInfo.getPetId());
                }

                // After any toggle, rows whose species differs from the clicked pet are hidden;
                // with a dog checked, cat rows go.
                for (PetAndView pav : rowList){
                    if (petInfo.getSpecie().getId()  != pav.getPetInfo().getSpecie().getId()){
                        pav.getRow().findViewById(R.id.ui_blocker).setVisibility(View.VISIBLE);
                        pav.getRow().setVisibility(View.GONE);

                    }
                }
                // Unchecking the last pet clears the activity's petID and shows every row again,
                // so a pet of any species can be chosen next.
                if (numberOfSelected == 0){
                    act.setPetID(0);
                    for (PetAndView pav : rowList){
                        pav.getRow().findViewById(R.id.ui_blocker).setVisibility(View.GONE);
                        pav.getRow().setVisibility(View.VISIBLE);

                    }
                }
                Log.i("SelectedPETS1", act.getSelectedPetsID().toString());
            }
        });
        llPets.addView(v);
        rowList.add(new PetAndView(p, v));
    }
    /**
     * Plain holder linking a pet record to its inflated row view.
     */
    private class PetAndView {
        private PetInfo petInfo;
        private View row;

        public PetAndView(PetInfo petInfo, View row) {
            this.petInfo = petInfo;
            this.row = row;
        }

        public PetInfo getPetInfo() {
            return petInfo;
        }

        public View getRow() {
            return row;
        }
    }
}
