/*
 * Lets the user choose a brand and then a food, each in a picker activity started for a result. A
 * result with a nonzero id is looked up in Realm and stored in the activity as a record and a
 * name. A result with id 0 carries a typed name, which is stored with a null record. A new brand
 * clears the food and size, and a new food clears the size. Realm is opened on the first result
 * and closed in onDestroy.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.FoodBrand;

public class AddBagFragment3 extends Fragment {

    /**
     * Request codes that tell the brand and food results apart in onActivityResult.
     */
    static int BRAND_RESULT = 111;
    static int FOOD_RESULT = 122;
    @BindView(R.id.brand_name)
    TextView brandName;
    @BindView(R.id.food_name)
    TextView foodName;
    @BindView(R.id.food_welcome_text)
    TextView tvWelcomeText;

    /**
     * Id of the brand last picked from a record; 0 after a typed brand or after clearBrandName.
     */
    int brandID;
    int typeID;
    int petID;
    AddBagActivity act;
    private Realm realm;
    public AddBagFragment3() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bag_3, container, false);
        ButterKnife.bind(this, view);

        act = (AddBagActivity) getActivity();

        if (getResources().getDisplayMetrics().density == 1.5){
            tvWelcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the activity link if onCreateView has not set it.
        if (act==null)
            act = (AddBagActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }


    @OnClick(R.id.brand_panel)
    public void goToSelectBrand(){
        startActivityForResult(new Intent(getActivity(), SelectFoodBrandActivity.class), BRAND_RESULT);
    }

    @OnClick(R.id.food_panel)
    public void goToSelectNameFood(){
        // The checks run in order (pets, then type, then brand), and the first one that fails
        // shows its message and stops.
        if (act.getSelectedPetsID().isEmpty()){
            Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_PETS_SELECTED), Toast.LENGTH_LONG).show();
            return;
        }
        if (act.getSelectedTypeOfFood() == 0){
            Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_TYPE), Toast.LENGTH_LONG).show();
            return;
        }
        // Checked by name rather than record, so a typed brand lets the food picker open.
        if (act.getBrandName().equals("")){
            Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_BRAND), Toast.LENGTH_LONG).show();
            return;
        }

        // The brand id goes with the request only when the brand is a stored record; otherwise the
        // picker gets only the pet and type ids.
        if (act.getSelectedFoodBrand() != null){
            startActivityForResult(new Intent(getActivity(), SelectFoodActivity.class)
                    .putExtra("petID", act.getPetID())
                    .putExtra("brandID", act.getSelectedFoodBrand().getId())
                    .putExtra("typeID", act.getSelectedTypeOfFood()), FOOD_RESULT);
        } else
            startActivityForResult(new Intent(getActivity(), SelectFoodActivity.class)
                    .putExtra("petID", act.getPetID())
                    .putExtra("typeID", act.getSelectedTypeOfFood()), FOOD_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, whatever its code.
        if (data != null) {
            if (realm == null)
                realm = Realm.getDefaultInstance();
            if (requestCode == BRAND_RESULT && resultCode == Activity.RESULT_OK) {
                // A nonzero id means a stored brand was picked: the record, its title and the id
                // are kept, and the label shows the title.
                if (data.getExtras().getInt("brandID") != 0) {
                    act.setFoodBrand(realm.where(FoodBrand.class).equalTo("id", data.getExtras().getInt("brandID")).findFirst());
                    act.setBrandName(realm.where(FoodBrand.class).equalTo("id", data.getExtras().getInt("brandID")).findFirst().getTitle());
                    brandID = data.getExtras().getInt("brandID");
                    brandName.setText(realm.where(FoodBrand.class).equalTo("id", data.getExtras().getInt("brandID")).findFirst().getTitle());
                } else {
                    // An id of 0 means a typed brand: only the name is kept and the brand record
                    // is set to null.
                    brandName.setText(data.getExtras().getString("brandName"));
                    act.setBrandName(data.getExtras().getString("brandName"));
                    act.setFoodBrand(null);
                }
                // A new brand invalidates the food and size chosen for the old one.
                act.resetFood();
                act.resetSize();
                hideKeyboard(getView());
            }
            if (requestCode == FOOD_RESULT && resultCode == Activity.RESULT_OK) {
                // Same split as for the brand: a nonzero id maps to a food record, and 0 means a
                // typed food name.
                if (data.getExtras().getInt("foodID") != 0) {
                    foodName.setText(realm.where(Food.class).equalTo("id", data.getExtras().getInt("foodID")).findFirst().getTitle());
                    act.setFood(realm.where(Food.class).equalTo("id", data.getExtras().getInt("foodID")).findFirst());
                    act.setFoodName(realm.where(Food.class).equalTo("id", data.getExtras().getInt("foodID")).findFirst().getTitle());
                } else {
                    foodName.setText(data.getExtras().getString("foodName"));
                    act.setFoodName(data.getExtras().getString("foodName"));
                    act.setFood(null);
                }
                // A new food invalidates the size only; the brand stays.
                act.resetSize();
                hideKeyboard(getView());
            }
        }
    }
    public void clearFoodName(){
        // Puts the placeholder back on the food label; the activity calls this from resetFood.
        foodName.setText(getString(R.string.ADDBAG_LBL_PICK_BAG));
    }
    public void clearBrandName(){
        brandName.setText(getString(R.string.ADDBAG_LBL_PICK_BRAND));
        brandID = 0;
    }

    /**
     * Hides the soft keyboard using the window token of the given view, here the fragment's root
     * view.
     */
    public void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
