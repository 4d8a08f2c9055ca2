/*
 * Lists health conditions for one pet, with one switch per condition. onCreate loads the pet from
 * Realm using petID and attaches the presenter. Each onResume clears the list and asks the
 * presenter for the lists it offers, and addConditions builds one row per condition. A switch
 * starts checked when the pet's stored conditions include that id. Toggling it saves 1 or 0
 * through the presenter and reloads the pet, or reverts the switch when there is no network. The
 * id of the last toggled condition is kept in a field for analytics.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.localytics.android.Localytics;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Conditions;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.HealthCondition;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.HealthConditionPresenter;
import pt.jalverel.vetapp.view.petdashboard.HealthDashView;
import pt.jalverel.vetapp.view.petdashboard.PetDashboardActivity;

public class HealthDashRefactor extends PetableActivity implements HealthDashView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.Ll_conditions)
    public LinearLayout LlConditions;

    HealthConditionPresenter presenter;

    PetDashboardActivity act;

    int petID;
    PetInfo petInfo;

    Realm realm;

    /**
     * The condition id from the last toggled switch. It is set in the listener and read by
     * localyticsHealthConditions.
     */
    int id;

    LayoutInflater inflater;

    View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_dash_refactor);

        inflater = inflater;

        // The intent must carry extras. A missing "petID" key gives -1, which is then used as the
        // Realm key.
        petID = getIntent().getExtras().getInt("petID", -1);
        realm = Realm.getDefaultInstance();
        petInfo = realm
                .where(PetInfo.class)
                .equalTo("pkAnimal", petID)
                .findFirst();

        // Binding happens here, before the toolbar is used.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(petInfo.getName());

        this.presenter = new HealthConditionPresenter();

        // Attached only once, here; onResume relies on it.
        presenter.attachView(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing before the fetch keeps rows from being added twice.
        cleanCurrent();
        presenter.getPetLovs();
    }

    private void cleanCurrent() {
        LlConditions.removeAllViews();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addConditions(Conditions conditions) {
        v = getLayoutInflater().inflate(R.layout.row_health_conditions, null);
        ((TextView) v.findViewById(R.id.health_conditions_name)).setText(conditions.getTitle());
        ((TextView) v.findViewById(R.id.description)).setText(conditions.getDescription());

        final View vDescription = v.findViewById(R.id.description);
        // The switch carries the condition id. The listener reads it back with an (int) cast.
        v.findViewById(R.id.health_conditions_switch).setTag(conditions.getId());
        // The pet is queried again for each row, so the check state comes from the conditions
        // stored now, not from the copy loaded in onCreate.
        PetInfo petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();
        RealmList<HealthCondition> healthConditions = petInfo.getConditions();

        // The switch is checked here, before its listener is attached, so the starting state
        // doesn't trigger a save. Any matching stored condition checks it and shows the
        // description.
        for (int k = 0; k < healthConditions.size(); k++) {
            if (healthConditions.get(k).getId() == conditions.getId()) {

                ((SwitchCompat) v.findViewById(R.id.health_conditions_switch)).setChecked(true);
                vDescription.setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.description)).setText(conditions.getDescription());
            }


        }

        ((SwitchCompat) v.findViewById(R.id.health_conditions_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (PetableApplication.get(getContext()).isNetworkConnected()) {
                    // Stored in the field so the analytics method can find the condition.
                    id = (int) view.getTag();
                    if (((SwitchCompat) view.findViewById(R.id.health_conditions_switch)).isChecked()) {
                        // 1 marks the condition as present and 0 as absent. After each save the
                        // pet info is reloaded.
                        presenter.saveCondition(id, petID, 1);

                        presenter.loadPetInfo(petID);

                        vDescription.setVisibility(View.VISIBLE);
                    } else {
                        if (!((SwitchCompat) view.findViewById(R.id.health_conditions_switch)).isChecked()) {
                            presenter.saveCondition(id, petID, 0);
                            presenter.loadPetInfo(petID);

                            vDescription.setVisibility(View.GONE);

                        }
                    }
                } else {
                    // Offline, nothing is saved and the switch is returned to its state before the
                    // tap.
                    Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
                    // revert the switch without triggering this listener again
                    view.setOnCheckedChangeListener(null);
                    // For example, the user turns a switch on, so it is now checked and is set
                    // back to unchecked.
                    if (((SwitchCompat) view.findViewById(R.id.health_conditions_switch)).isChecked()) {
                        ((SwitchCompat) view.findViewById(R.id.health_conditions_switch)).setChecked(false);
                    } else {
                        ((SwitchCompat) view.findViewById(R.id.health_conditions_switch)).setChecked(true);
                    }
                    // Reattaches this same listener so later taps are handled again.
                    view.setOnCheckedChangeListener(this);

                }


            }

        });
        LlConditions.addView(v);
    }


    /**
     * Tags "Add Health Condition" with several attributes. The condition's name comes from the
     * last toggled id. Breed, species and gender are found in Realm by the pet's ids. It also
     * sends the pet's birthdate as "age", a fixed "on" toggle and the current date.
     */
    @Override
    public void localyticsHealthConditions(){
        int petBreedID = petInfo.getBreed().getId();
        int petSpecieID = petInfo.getSpecie().getId();
        int petGenderID = petInfo.getGender().getId();
        Map<String, String> attributesWeb = new HashMap<>();

        Conditions conditions = realm.where(Conditions.class).equalTo("id",id).findFirst();
        attributesWeb.put("condition", conditions.getDefaultName());

        Breed breed = realm.where(Breed.class).equalTo("id",petBreedID).findFirst();
        attributesWeb.put("breed", breed.getDefaultName());

        Specie specie = realm.where(Specie.class).equalTo("id",petSpecieID).findFirst();
        attributesWeb.put("specie", specie.getDefaultName());

        Gender gender = realm.where(Gender.class).equalTo("id",petGenderID).findFirst();
        attributesWeb.put("genre", gender.getDefaultName());

        attributesWeb.put("age", petInfo.getBirthdate());

        attributesWeb.put("toggle",  "on");

        attributesWeb.put("date", getCurrentDate().toString());

        Localytics.tagEvent("Add Health Condition", attributesWeb);
    }


}
