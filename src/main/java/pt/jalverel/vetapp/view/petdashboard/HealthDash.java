/*
 * Lists health conditions as switches and saves a pet's conditions when a switch is toggled.
 * onCreateView binds the container, takes the host PetDashboardActivity and attaches a
 * HealthConditionPresenter. onResume clears the list and calls getPetLovs, and addConditions adds
 * one row for each condition it receives. The id field holds the last toggled condition id, which
 * localyticsHealthConditions later reads. Toggling needs a connection; offline, the switch is
 * turned back.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HealthDash extends Fragment implements HealthDashView {
    /**
     * Container that holds one row per condition.
     */
    @BindView(R.id.Ll_conditions)
    public LinearLayout LlConditions;


    LayoutInflater inflater;
    View v;
    /**
     * Id of the last condition the user toggled.
     */
    int id;
    HealthConditionPresenter presenter;
    PetDashboardActivity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_dash, container, false);
        this.inflater = inflater;
        act = (PetDashboardActivity) getActivity();
        // Binding comes before the presenter is attached, so LlConditions exists by the time rows
        // are added.
        ButterKnife.bind(this, view);
        presenter = new HealthConditionPresenter();
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps rows from stacking up on every resume.
        cleanCurrent();
        presenter.getPetLovs();
    }

    private void cleanCurrent() {
        LlConditions.removeAllViews();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Builds one condition row and tags its switch with the condition id. The pet's stored
     * conditions come from the PetInfo whose pkAnimal equals the current pet id. The switch starts
     * checked, with the description visible, when that list contains the id. For example, stored
     * ids [2, 7] and condition 7 give a checked row. The initial check is set before the listener
     * is attached, so it saves nothing.
     */
    @Override
    public void addConditions(Conditions object) {
        v = inflater.inflate(R.layout.row_health_conditions, null);
        ((TextView) v.findViewById(R.id.health_conditions_name)).setText(object.getTitle());
        ((TextView) v.findViewById(R.id.description)).setText(object.getDescription());
        final View vDescription = v.findViewById(R.id.description);
        v.findViewById(R.id.health_conditions_switch).setTag(object.getId());
        Realm realm = Realm.getDefaultInstance();
        RealmList<HealthCondition> list = realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getConditions();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == object.getId()) {
                ((SwitchCompat) v.findViewById(R.id.health_conditions_switch)).setChecked(true);
                vDescription.setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.description)).setText(object.getDescription());
            }
        }
        // Realm is closed once the stored list has been read, before the listener is attached.
        realm.close();
        ((SwitchCompat) v.findViewById(R.id.health_conditions_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PetableApplication.get(act.getContext()).isNetworkConnected()) {
                    // The condition id comes from the switch's tag and stays in id for the
                    // analytics call.
                    id = (int) compoundButton.getTag();
                    if (((SwitchCompat) compoundButton.findViewById(R.id.health_conditions_switch)).isChecked()) {
                        // A check saves the condition with flag 1 and an uncheck saves it with
                        // flag 0. Each save reloads the pet info and shows or hides the
                        // description.
                        presenter.saveCondition(id, act.getPetId(), 1);
                        presenter.loadPetInfo(act.getPetId());
                        vDescription.setVisibility(View.VISIBLE);
                    } else {
                        if (!((SwitchCompat) compoundButton.findViewById(R.id.health_conditions_switch)).isChecked()) {
                            presenter.saveCondition(id, act.getPetId(), 0);
                            presenter.loadPetInfo(act.getPetId());
                            vDescription.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Toast.makeText(act.getContext(), HealthDash.this.getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
                    // Detach the listener while reverting, so the revert does not fire this callback again
                    compoundButton.setOnCheckedChangeListener(null);
                    // The switch is set to the opposite of its new state, so an offline check
                    // becomes unchecked again.
                    if (((SwitchCompat) compoundButton.findViewById(R.id.health_conditions_switch)).isChecked()) {
                        ((SwitchCompat) compoundButton.findViewById(R.id.health_conditions_switch)).setChecked(false);

                    } else {
                        ((SwitchCompat) compoundButton.findViewById(R.id.health_conditions_switch)).setChecked(true);

                    }
                    // Inside the anonymous class, this is the listener itself, so the same
                    // listener is attached again.
                    compoundButton.setOnCheckedChangeListener(this);
                }
            }
        });
        LlConditions.addView(v);
    }

    /**
     * Sends an "Add Health Condition" event. It names the condition from the last toggled id and
     * the pet's breed, specie and gender from their default names in Realm. It also adds the
     * birthdate as "age", "toggle" set to "on" and the current date.
     */
    @Override
    public void localyticsHealthConditions() {
        int petBreed = act.getPetInfo().getBreed().getId();
        int petSpecie = act.getPetInfo().getSpecie().getId();
        int petGender = act.getPetInfo().getGender().getId();

        Map<String, String> attributesHealthConditions = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        attributesHealthConditions.put("condition", realm.where(Conditions.class).equalTo("id", id).findFirst().getDefaultName());
        attributesHealthConditions.put("breed", realm.where(Breed.class).equalTo("id", petBreed).findFirst().getDefaultName());
        attributesHealthConditions.put("specie", realm.where(Specie.class).equalTo("id", petSpecie).findFirst().getDefaultName());
        attributesHealthConditions.put("genre", realm.where(Gender.class).equalTo("id", petGender).findFirst().getDefaultName());
        realm.close();
        attributesHealthConditions.put("age", act.getPetInfo().getBirthdate());
        attributesHealthConditions.put("toggle", "on");
        attributesHealthConditions.put("date", PetableActivity.getCurrentDate().toString());

        Localytics.tagEvent("Add Health Condition", attributesHealthConditions);
    }
}
