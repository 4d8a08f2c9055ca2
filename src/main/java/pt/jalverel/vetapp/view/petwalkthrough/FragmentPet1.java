/*
 * First page of the add-pet walkthrough, holding the pet name, birthday and age fields and passing
 * input to the hosting AddPetActivity. onCreateView inflates the layout, registers this fragment
 * with the activity through setfragment1 and looks up the three fields. onStart then attaches the
 * listeners, so it depends on those fields already being found. The name is pushed to the activity
 * on every keystroke, while birthday and age are never typed: the activity's dialogs fill them
 * through setBirthdayText and setAgeText.
 */
package pt.jalverel.vetapp.view.petwalkthrough;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import pt.jalverel.vetapp.R;

public class FragmentPet1 extends Fragment {

    TextWatcher listener;

    private AddPetActivity petActivity;
    private EditText mPetName;
    private EditText mPetBirthday ;
    private EditText mPetAge;
    View view;
    private Context context;

    public FragmentPet1(){

    }
    public void setPetActivity(AddPetActivity petActivity){
        this.petActivity = petActivity;
    }

    public EditText getmPetName() {
        return mPetName;
    }

    public void setmPetName(EditText mPetName) {
        this.mPetName = mPetName;
    }

    public EditText getmPetBirthday() {
        return mPetBirthday;
    }

    public void setmPetBirthday(EditText mPetBirthday) {
        this.mPetBirthday = mPetBirthday;
    }

    public EditText getmPetAge() {
        return mPetAge;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setmPetAge(EditText mPetAge) {
        this.mPetAge = mPetAge;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pet_1,
                container, false);
        view = rootView;
        // The host must be an AddPetActivity, since the cast throws otherwise; this also replaces
        // any instance passed earlier to setPetActivity.
        petActivity = (AddPetActivity) getActivity();
        petActivity.setfragment1(this);

        mPetName = (EditText) rootView.findViewById(R.id.pet_name);

        mPetBirthday = (EditText) rootView.findViewById(R.id.pet_birthdate);

        mPetAge = (EditText) rootView.findViewById(R.id.pet_age);

        return rootView;
    }

    public void setBirthdayText(String birthdayText){
        mPetBirthday.setText(birthdayText);
    }

    public void setAgeText(String ageText){
        mPetAge.setText(ageText);
    }

    @Override
    public void onStart() {

        super.onStart();
        mPetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text rather than only the changed part, so the
                // activity's name always equals the field content, including an empty string after
                // the field is cleared.
                petActivity.setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Not focusable, so a tap runs the click listener and opens the age dialog instead of the
        // keyboard; the result comes back through setAgeText.
        mPetAge.setFocusable(false);
        mPetAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPetName.clearFocus();
                // Hides a keyboard that may still be open from the name field, using the window
                // token of the activity's add_pet_layout, so it does not cover the dialog.
                petActivity.imm.hideSoftInputFromWindow(petActivity.findViewById(R.id.add_pet_layout).getWindowToken(),0);
                petActivity.AgeDialog();
            }
        });

        // Same approach as the age field: no focus or keyboard, and the date picker result arrives
        // through setBirthdayText.
        mPetBirthday.setFocusable(false);
        mPetBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPetName.clearFocus();
                petActivity.imm.hideSoftInputFromWindow(petActivity.findViewById(R.id.add_pet_layout).getWindowToken(),0);
                petActivity.showDatePickDialog();
        }
        });

    }
}
