/*
 * Third walkthrough page, collecting the pet's gender and spayed state and passing both to the
 * hosting AddPetActivity. Tapping the gender field loads the gender list from the activity's
 * presenter, caches the titles once and shows a selection dialog. The chosen row's title is
 * matched back to a Gender to find its id. The switch reports 1 or 0 as the spayed value on each
 * click, and onStart registers the fragment with the activity via setFragment3.
 */
package pt.jalverel.vetapp.view.petwalkthrough;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.petinfo.Gender;

public class FragmentPet3 extends Fragment {

    private List<Gender> listGender = new ArrayList<>();
    private List<String> listStringGender = new ArrayList<>();
    private AddPetActivity petActivity;
    private EditText gender;
    private SwitchCompat switch1;

    public FragmentPet3(){

    }
    public void setPetActivity(AddPetActivity petActivity){
        this.petActivity = petActivity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pet_3, container, false);

        petActivity = (AddPetActivity) getActivity();

        gender = (EditText) rootView.findViewById(R.id.gender);
        gender.setFocusable(false);
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listGender = petActivity.getPresenter().getListGender();
                // The title list is filled only while it is empty, so repeated taps do not
                // duplicate the dialog rows.
                if(listStringGender.isEmpty()){
                    for(Gender g: listGender){
                        listStringGender.add(g.getTitle());
                    }
                }
                genderDialog();
            }
        });

        switch1  = (SwitchCompat) rootView.findViewById(R.id.switch1);
        switch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click listener runs after the switch has already toggled, so a checked state
                // means 1 and an unchecked state means 0.
                if(switch1.isChecked()){
                    petActivity.setSpayed(1);
                }else{
                    petActivity.setSpayed(0);
                }
            }
        });


        return rootView;
    }

    public void genderDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant);

        AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
        // Not cancelable, so the dialog closes only when a gender is chosen.
        alert.setCancelable(false);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.species_row, listStringGender);

        alert.setTitle(R.string.ADDPET_DIALOG_SELECT_GENDER_TITLE);

        alert.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The id stays 0 if no gender title matches the tapped row; with duplicate titles
                // the last match wins.
                int chosenGenderId = 0;
                for (int i=0; i<listGender.size(); i++) {
                    if (listGender.get(i).getTitle().equals(adapter.getItem(which))) {
                        chosenGenderId = listGender.get(i).getId();
                        gender.setText(adapter.getItem(which));
                    }
                }

                petActivity.setGender(chosenGenderId);

            }
        });

        alert.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the host again and registers this instance, so the activity holds the fragment
        // that is currently shown.
        petActivity = (AddPetActivity) getActivity();
        petActivity.setFragment3(this);

    }
}
