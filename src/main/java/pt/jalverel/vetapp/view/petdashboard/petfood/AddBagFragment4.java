/*
 * Runs the last step of adding a food bag: picking a bag size, a date and the weight-unit label,
 * then sending the save request. Most choices come from the hosting AddBagActivity, which collects
 * pets, type, brand and food across the earlier steps. This fragment reads those values and writes
 * the chosen size back to it. A Realm instance is opened in onCreateView and closed in
 * onDestroyView, and every query in the click handlers depends on falling between those two calls.
 * A successful save tags one analytics event per pet, raises a refresh flag in shared preferences
 * and leaves the flow.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.FoodSaveRequest;
import pt.jalverel.vetapp.models.FoodSaveResponse;
import pt.jalverel.vetapp.models.FoodSize;
import pt.jalverel.vetapp.models.PetForFood;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBagFragment4 extends Fragment {

    @BindView(R.id.tv_size)
    public TextView tvSize;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.weight_unit)
    public TextView tvUnit;
    @BindView(R.id.food_welcome_text) TextView tvWelcomeText;

    /**
     * Size picked from the stored list. It is null when the user typed a custom size or picked
     * nothing, and its ID is only sent when set.
     */
    FoodSize selectedFoodSize;
    AddBagActivity act;
    Realm realm;
    PetableService api;
    /**
     * Weight unit ID read from the settings row and matched against the WeightUnits table to label
     * the field.
     */
    int unit;
    ProgressDialog progressDialog;
    /**
     * The stored form is the date as yyyy-MM-dd, a space, then the locale time from
     * getCurrentTime. Only the date part is shown in tvDate.
     */
    String foodDate;

    SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bag_4, container, false);

        ButterKnife.bind(this, view);
        act = (AddBagActivity) getActivity();
        realm = Realm.getDefaultInstance();
        // Requires a SettingsPetable row, since findFirst returns null on an empty table.
        unit = realm.where(SettingsPetable.class).findFirst().getWeightUnit();
        // Every unit whose ID matches sets the label, so the last match wins. With no match the
        // label keeps its layout text.
        for (WeightUnits units : realm.where(WeightUnits.class).findAll()) {
            if (units.getId() == unit) {
                tvUnit.setText(units.getTitle());
            }
        }

        float density = getResources().getDisplayMetrics().density;
        // Only a density of exactly 1.5 shrinks the welcome text to 16sp. Every other density
        // keeps the size from the layout.
        if (density == 1.5) {
            tvWelcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }


        // Mode 0 is Context.MODE_PRIVATE. The save callback writes the refresh flag into this
        // file.
        sharedPreferences = act.getSharedPreferences("TimelineRefresh", 0);
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dt = DateTime.now();

        foodDate = fmt.print(dt);
        tvDate.setText(foodDate);
        // The time is appended after the date is shown, so the label and the value sent to the
        // server differ.
        foodDate = foodDate + " " + getCurrentTime();

        api = PetableApplication.get(act.getContext()).getPetableService();


        return view;

    }

    @Override
    public void onStart(){
        super.onStart();
        // Restores a size already chosen and held by the activity, for example when this page
        // starts again after leaving it.
        if (act.getSelectedFoodSize() != null){
            selectedFoodSize = act.getSelectedFoodSize();
            tvSize.setText("" + selectedFoodSize.getSize());
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // The Realm closes with the view, so the dialog and save callbacks must not run queries
        // after this point.
        realm.close();
    }


    @OnClick({R.id.ll_size, R.id.rl_custom_size})
    public void chooseSize(){
        // A size list is only offered once a food name exists. An empty name shows an error
        // instead of the dialog.
        if (!act.getFoodName().equals("")){
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant)).create();

            // Get the layout inflater
            LayoutInflater inflater = act.getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View dialogView = inflater.inflate(R.layout.dialog_food_size, null);
            alertDialog.setView(dialogView);

            final EditText etFoodSize = (EditText) dialogView.findViewById(R.id.et_food_size);
            final ListView lvFoodSize = (ListView) dialogView.findViewById(R.id.lv_food_size);
            final Button btnCustomSize = (Button) dialogView.findViewById(R.id.button_done);

            etFoodSize.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Done shows while the field holds any text and hides once it is empty.
                    if (s.length() > 0){
                        btnCustomSize.setVisibility(View.VISIBLE);
                    }else {
                        btnCustomSize.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The adapter is built over this list, and the list is filled below before setAdapter,
            // so the rows appear when the dialog shows.
            final List<String> stringList = new ArrayList<>();
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.species_row, stringList);

            // With no selected product the list stays empty, and only a typed custom size can be
            // entered.
            if (!(act.getSelectedFood() == null)){
                if (!(realm.where(FoodSize.class).equalTo("productID", act.getSelectedFood().getId()).findFirst() == null)){
                    // The rows are added in the order of the productID query. The click handler
                    // re-runs the same query and indexes it by position, so row i maps back to the
                    // i-th FoodSize.
                    for (int i = 0; i < realm.where(FoodSize.class).equalTo("productID", act.getSelectedFood().getId()).findAll().size(); i++){
                        stringList.add(realm.where(FoodSize.class).equalTo("productID", act.getSelectedFood().getId()).findAll().get(i).getSize() + "");
                    }
                }
            }

            final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // act.getSelectedFood() is non-null here, because rows only exist when a
                    // product was selected.
                    selectedFoodSize = realm.where(FoodSize.class).equalTo("productID", act.getSelectedFood().getId()).findAll().get(position);
                    AddBagFragment4.this.tvSize.setText(selectedFoodSize.getSize()+ "");

                    // Both the object and its text go to the activity, and saveFood later reads
                    // the text through act.getSize().
                    act.setSelectedFoodSize(selectedFoodSize);
                    act.setSize(selectedFoodSize.getSize() + "");
                    alertDialog.dismiss();
                }
            };


            btnCustomSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only shows while the field has text, so the stored size is
                    // non-empty. Clearing selectedFoodSize means no sizeID is sent for a custom
                    // size.
                    act.setSize(etFoodSize.getText().toString());
                    tvSize.setText(etFoodSize.getText().toString());
                    selectedFoodSize = null;
                    act.setSelectedFoodSize(null);
                    hideKeyboard(etFoodSize);
                    alertDialog.dismiss();
                }
            });

            lvFoodSize.setAdapter(arrayAdapter);
            lvFoodSize.setOnItemClickListener(itemClickListener);
            alertDialog.show();
        }else{
            Toast.makeText(getContext(), getString(R.string.FOOD_ERR_NO_NAME), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick({R.id.ll_date})
    public void chooseDate(){
        // The current value, date plus time, is handed to the picker as its starting input.
        String lastInput = foodDate;
        Bundle args = new Bundle();
        args.putString("lastInput", lastInput);
        DatePickerFragment mDatePickerFragment = new DatePickerFragment();
        mDatePickerFragment.setArguments(args);
        mDatePickerFragment.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                tvDate.setText(date);
                // A picked date gets the current time appended, in the same form that onCreateView
                // builds.
                foodDate = date + " " + getCurrentTime();
            }
        });
        mDatePickerFragment.show(act.getSupportFragmentManager(), "date");
    }

    @OnClick({R.id.food_btn_finish_bag})
    public void saveFood(){
        FoodSaveRequest foodSaveRequest = new FoodSaveRequest();
        if (act.getSelectedPetsID().size() > 0){
            List<PetForFood> petForFoodList = new ArrayList<>();
            for (int selectedPet : act.getSelectedPetsID()){
                PetForFood petForFood = new PetForFood(selectedPet);
                petForFoodList.add(petForFood);
            }
            foodSaveRequest.setPets(petForFoodList);
            // A type of 0 means no food type was chosen.
            if (act.getSelectedTypeOfFood() != 0){
                foodSaveRequest.setTypeID(act.getSelectedTypeOfFood());
                if (act.getSelectedFoodBrand() != null){
                    foodSaveRequest.setBrandID(act.getSelectedFoodBrand().getId());
                }
                if (!act.getBrandName().equals("")){
                    foodSaveRequest.setBrandName(act.getBrandName());
                    if (act.getSelectedFood() != null){
                        foodSaveRequest.setProductID(act.getSelectedFood().realmGet$id());
                    }
                    if (!act.getFoodName().equals("")){
                        foodSaveRequest.setProductName(act.getFoodName());
                        if (selectedFoodSize != null){
                            foodSaveRequest.setSizeID(selectedFoodSize.getId());
                        }
                        if (!act.getSize().equals("")){
                            foodSaveRequest.setSize(act.getSize());
                            foodSaveRequest.setDate(foodDate);
                            // Requires a stored RealmUser, because its hash is read without a null
                            // check.
                            foodSaveRequest.setHash(realm.where(RealmUser.class).findFirst().getHash());
                            foodSaveRequest.setLanguage(act.getLanguage());

                            // The dialog is dismissed in either onCompleted or onError, whichever
                            // ends the stream.
                            progressDialog = ProgressDialog.show(getContext(), "", "");
                            final Observable<FoodSaveResponse> responseObservable = api.saveFood(foodSaveRequest);
                            // The request runs on an IO thread, and the callbacks come back on the
                            // main thread so they can touch views and Toasts.
                            responseObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<FoodSaveResponse>() {
                                        @Override
                                        public void onCompleted() {
                                            SharedPreferences.Editor sp = sharedPreferences.edit();
                                            sp.putInt("refresh", 1);
                                            // apply writes the preference to disk asynchronously
                                            // and does not block the main thread.
                                            sp.apply();
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(FoodSaveResponse foodSaveResponse) {
                                            // An analytics failure is caught so that navigation
                                            // below still happens.
                                            try {
                                                foodLocalitycs();
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            // Returns to the bag list when the flow started there.
                                            // Otherwise it opens the pet food screen for the first
                                            // selected pet, and that list is non-empty because of
                                            // the check at the top.
                                            if (act.isFromPetBagsList()){
                                                act.onBackPressed();
                                            }else {
                                                startActivity(new Intent(getActivity(), PetFoodRefactorActivity.class).putExtra("petID", act.getSelectedPetsID().get(0)));
                                                act.finish();
                                            }
                                        }
                                    });
                        }else{
                            Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_SIZE), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_FOOD), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_BRAND), Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(getContext(), getString(R.string.ADDBAG_ERR_NO_TYPE), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getContext(), R.string.ADDBAG_ERR_NO_PETS_SELECTED, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tags one "Add Food" event per selected pet, with the default names of its breed, species and
     * gender. Each pet needs a PetInfo row and matching Breed, Specie and Gender rows, or a
     * NullPointerException escapes to the catch in onNext. When that happens, the pets after the
     * failing one get no event.
     */
    private void foodLocalitycs ()
    {
        for (int i = 0; i < act.getSelectedPetsID().size(); i++)
        {
            PetInfo petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", act.getSelectedPetsID().get(i)).findFirst();
            int petBreed = petInfo.getBreed().getId();
            int petSpecie = petInfo.getSpecie().getId();
            int petGender = petInfo.getGender().getId();

            Map<String, String> events = new HashMap<String, String>();
            events.put("breed", realm.where(Breed.class).equalTo("id", petBreed).findFirst().getDefaultName());
            events.put("specie", realm.where(Specie.class).equalTo("id", petSpecie).findFirst().getDefaultName());
            events.put("genre", realm.where(Gender.class).equalTo("id", petGender).findFirst().getDefaultName());
            events.put("name of event", "Food");

            try
            {
                // A null current date only drops the date key; the event is still tagged.
                events.put("date", PetableActivity.getCurrentDate().toString());
            } catch (NullPointerException np)
            {
                np.printStackTrace();
            }
            Localytics.tagEvent("Add Food", events);
        }
    }

    /**
     * Uses the default locale's time format, so the exact text appended to foodDate varies with
     * the device locale.
     */
    public static String getCurrentTime(){
        DateFormat dateFormat = DateFormat.getTimeInstance();
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Resets only this fragment's size and label. The size and FoodSize stored on the activity are
     * left unchanged.
     */
    public void clearSize(){
        selectedFoodSize = null;
        tvSize.setText(getString(R.string.ADDBAG_LBL_PICK_SIZE));
    }

    /**
     * Hiding needs the window token of the view that holds focus, here the custom size field.
     */
    public void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
