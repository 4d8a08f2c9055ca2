/*
 * Second walkthrough page, where the user picks a species from a dialog and a breed through the
 * hosting AddPetActivity, with the chosen ids passed to that activity. Tapping the species field
 * fetches the species and breed lists from the activity's presenter and caches the species titles
 * for SpeciesDialog. Once a species is picked, the breed field is enabled only if that species has
 * at least two breeds; otherwise breed id 1 is set on the activity. onStart registers this
 * fragment with the activity via setFragment2.
 */
package pt.jalverel.vetapp.view.petwalkthrough;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Specie;

public class FragmentPet2 extends Fragment {

    private AddPetActivity petActivity;
    List<Specie> listSpecie = new ArrayList<>();
    List<Breed> listBreed = new ArrayList<>();
    List<String> listSpecieTitle = new ArrayList<>();
    private EditText specie;
    private EditText breed;

    public FragmentPet2(){

    }
    public void setPetActivity(AddPetActivity petActivity){
        this.petActivity = petActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the view for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pet_2,
                container, false);
        petActivity = (AddPetActivity) getActivity();

        specie = (EditText) rootView.findViewById(R.id.specie);
        specie.setFocusable(false);

        breed = (EditText) rootView.findViewById(R.id.breed);
        breed.setFocusable(false);
        // The breed choice itself is handled by the activity; this fragment only shows the chosen
        // name through setBreedInput.
        breed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                petActivity.getBreedResult();
            }
        });

        specie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSpecie = petActivity.getPresenter().getListSpecies();
                listBreed = petActivity.getPresenter().getListBreed();

                // Titles are built only while the list is empty, so repeated taps do not add
                // duplicate rows; they keep the order of the presenter's species list.
                if(listSpecieTitle.isEmpty()){
                    for (int i = 0; i < listSpecie.size(); i++) {
                        listSpecieTitle.add(petActivity.getPresenter().getListSpecies().get(i).getTitle());
                    }
                }
                SpeciesDialog();
            }
        });

        return rootView;
    }



    public void SpeciesDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant);

        AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
        // Not cancelable, so the dialog closes only when a species row is tapped.
        alert.setCancelable(false);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.species_row, listSpecieTitle);

        alert.setTitle(R.string.ADDPET_DIALOG_SELECT_SPECIES_TITLE);

        alert.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The match is by title: if several species share the tapped title, the id of the
                // last one wins; if none match, 0 goes to setSpecie and the field text is left
                // unchanged.
                int idChosenSpecie = 0;
                for (Specie specieIndex : listSpecie) {
                    if (specieIndex.getTitle().equals(adapter.getItem(which))) {
                        idChosenSpecie = specieIndex.getId();
                        specie.setText(adapter.getItem(which));
                    }
                }

                petActivity.setSpecie(idChosenSpecie);
                //defines the behaviour of the breed if the user chooses a species
                int countOfBreedsInSelectedSpecie = 0;
                // Counts breeds whose foreign key equals the chosen id and stops at two, because
                // only "at most one" versus "more than one" matters. Example: breed keys 3, 5, 3
                // with chosen id 3 reach a count of 2 at the third breed, so selection is enabled.
                for (Breed breed : listBreed) {
                    if (breed.getSpecieForeignKey() == idChosenSpecie) {
                        countOfBreedsInSelectedSpecie++;
                    }
                    if (countOfBreedsInSelectedSpecie >= 2) {      // as soon as there are more than 1 breed of this species, stop counting
                        break;
                    }
                }                                                 // because there is only one possible breed in this specie
                if (countOfBreedsInSelectedSpecie <= 1) {          // the breed can be set automatically and the user cannot choose breed
                    setEnabledBreedSelection(false);
                } else {
                    setEnabledBreedSelection(true);        // else the user can choose the breed
                }
            }
        });

        alert.show();
    }


    /**
     * Switches the breed field between selectable and fixed. Both branches clear the text, so a
     * breed chosen for a previous species is dropped. Only the enabled branch resets the
     * background, and only the disabled branch sets a breed id and a grey hint colour.
     */
    public void setEnabledBreedSelection(boolean state) {
        breed.setEnabled(state);
        breed.setClickable(state);
        if (state) {
            breed.setText("");
            breed.setHint(getString(R.string.ADDPET_HINT_PET_BREED));
            breed.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.add_pet_edit_text_background));
        } else {
            petActivity.setBreed(1); // Unspecifiable breed id
            breed.setText("");
            breed.setHint(getString(R.string.ADDPET_HINT_BREED_UNSPECIFIABLE));
            breed.setHintTextColor(ContextCompat.getColor(getContext(), R.color.input_field_color_hint));
        }
    }

    public void setBreedInput(String chosenBreed){
        breed.setText(chosenBreed);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fetches the host again and registers this instance, so the activity holds the fragment
        // that is currently shown.
        petActivity = (AddPetActivity) getActivity();
        petActivity.setFragment2(this);

    }
}
