/*
 * Confirmation screen shown after a clinic is chosen. It displays the clinic name and image
 * received as extras, and its next button routes onward based on a stored flag.
 */
package pt.jalverel.vetapp.view.wtclinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.utils.FromClinicFlag;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;

public class AddClinicEndActivity extends AppCompatActivity {

    private TextView clinicName;
    private ImageView image;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clinic_end);

        image = findViewById(R.id.image_end_addclinic);

        nextButton = findViewById(R.id.button_end_addclinic_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm myRealmInstance;
                // Opens its own Realm instance for this click and closes it before finishing.
                myRealmInstance = Realm.getDefaultInstance();
                FromClinicFlag fromClinicFlag = myRealmInstance.where(FromClinicFlag.class).findFirst();
                // If a FromClinicFlag record is set, it is cleared in a transaction and the app
                // returns to MenuBarActivity on tab 3. Otherwise the app opens the dashboard of
                // the first stored pet, and both paths clear the task stack.
                if (fromClinicFlag != null && fromClinicFlag.isFromClinic()) {
                    myRealmInstance.beginTransaction();
                    fromClinicFlag.setFromClinic(false);
                    myRealmInstance.commitTransaction();
                    startActivity(new Intent(AddClinicEndActivity.this, MenuBarActivity.class).putExtra("tab", 3).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }else {
                    startActivity(new Intent(AddClinicEndActivity.this, PetDashboardRefactor.class).putExtra("petID", myRealmInstance.where(RealmPet.class).findFirst().getPetID()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                myRealmInstance.close();
                finish();
            }
        });

        clinicName = findViewById(R.id.clinic_name);
        clinicName.setText(getIntent().getStringExtra("clinicName"));

        // Uses the same slash test as the detail screen: such a value loads with rounded corners
        // (radius 10, no margin), and anything else shows the default clinic drawable over a
        // gradient background.
        if (getIntent().getStringExtra("imageUrl") != null && getIntent().getStringExtra("imageUrl").contains("/")) {
            Picasso.with(this).load(getIntent().getStringExtra("imageUrl")).transform(new RoundedCornersTransformation(10, 0)).fit().into(image);
        } else {
            image.setImageResource(R.drawable.gradient_two);
            Picasso.with(this).load(R.drawable.clinic).fit().centerInside().into(image);

        }

    }

    @Override
    public void onBackPressed() {
        return;
    }

}
