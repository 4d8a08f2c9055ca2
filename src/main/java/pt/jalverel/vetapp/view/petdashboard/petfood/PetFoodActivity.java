package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

/**
 * Food screen of a pet that has no food bags yet: a message and a button that starts adding the
 * first bag.
 */
public class PetFoodActivity extends PetableActivity {

    int petID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_food);
        // Needs a "petID" int extra. getInt gives 0 when the key is absent.
        petID = getIntent().getExtras().getInt("petID");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title is the name of the PetInfo whose pkAnimal equals petID, when there is one.
            Realm realm = Realm.getDefaultInstance();
            PetInfo petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();
            if (petInfo != null) {
                getSupportActionBar().setTitle(petInfo.getName());
            }
            realm.close();
        }

        // The bag wizard opens with this pet already chosen. Once the bag is saved it opens the
        // pet's bag list itself, so this screen closes and does not stay behind it.
        Button addBag = (Button) findViewById(R.id.button_add_bag);
        addBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PetFoodActivity.this, AddBagActivity.class).putExtra("petID", petID));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
