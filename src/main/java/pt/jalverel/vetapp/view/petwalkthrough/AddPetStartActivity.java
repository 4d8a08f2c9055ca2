package pt.jalverel.vetapp.view.petwalkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.view.MenuBarActivity;

/**
 * Simple activity inserted between all the pets added when adding a new pet (useful in the case of trying to add
 * a pet right after adding one, so in this activity the user can still choose to skip the pet creation)
 *
 */
public class AddPetStartActivity extends AppCompatActivity {

    private Button skipButton;
    private Button startAddPet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pet_start);

        skipButton = (Button) findViewById(R.id.skip_button_start_addpet);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons finish this activity, so it never stays on the back stack.
                startActivity(new Intent(AddPetStartActivity.this, MenuBarActivity.class));
                finish();
            }
        });

        startAddPet = (Button) findViewById(R.id.button_start_add_pet);
        startAddPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddPetStartActivity.this, AddPetActivity.class));
                finish();
            }
        });
    }

    /**
     * Back is swallowed, so the user can leave only through the skip or add-pet button.
     */
    @Override
    public void onBackPressed() {
        //do nothing to disable back button
    }
}
