package pt.jalverel.vetapp.view.wtclinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.FromClinicFlag;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;

/**
 * First-time introduction to adding a clinic, shown when the user has none yet. The user can go
 * on to pick a clinic or skip. AddClinicSecondTime is the screen for later times.
 */
public class AddClinicStartActivity extends PetableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clinic_start);

        Button addClinicButton = (Button) findViewById(R.id.add_clinic_button);
        addClinicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClinic();
            }
        });

        Button skipButton = (Button) findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skip();
            }
        });
    }

    /**
     * Opens the clinic list for the first stored pet. Countries 2, 3 and 4 pick a district first;
     * SelectStateActivity passes these extras on.
     */
    private void addClinic() {
        Realm realm = Realm.getDefaultInstance();
        Intent intent = new Intent(AddClinicStartActivity.this, AddClinicActivity.class);
        int idCountry = realm.where(RealmUser.class).findFirst().getCountry();
        if (idCountry == 2 || idCountry == 3 || idCountry == 4) {
            intent = new Intent(AddClinicStartActivity.this, SelectStateActivity.class);
        }
        intent.putExtra("backpress", true);
        intent.putExtra("petID", realm.where(RealmPet.class).findFirst().getPetID());
        startActivity(intent);
        realm.close();
    }

    /**
     * Leaves without a clinic: back to the clinic tab when the flow started there (clearing the
     * flag), otherwise to the first stored pet's dashboard.
     */
    private void skip() {
        Realm realm = Realm.getDefaultInstance();
        FromClinicFlag fromClinicFlag = realm.where(FromClinicFlag.class).findFirst();
        if (fromClinicFlag != null && fromClinicFlag.isFromClinic()) {
            realm.beginTransaction();
            fromClinicFlag.setFromClinic(false);
            realm.commitTransaction();
            startActivity(new Intent(AddClinicStartActivity.this, MenuBarActivity.class).putExtra("tab", 3).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            startActivity(new Intent(AddClinicStartActivity.this, PetDashboardRefactor.class).putExtra("petID", realm.where(RealmPet.class).findFirst().getPetID()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        realm.close();
        finish();
    }
}
