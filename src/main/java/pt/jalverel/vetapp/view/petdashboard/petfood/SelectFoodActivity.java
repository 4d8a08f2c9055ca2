/*
 * Lets the user pick a food product for a brand, type and pet, with the server list filtered live
 * by a search box. The choice is returned through setResult: either the product's foodID, or
 * foodID 0 with the typed text as foodName. foodList holds the full fetched list. dinamicFoodList
 * is the filtered list shared with FoodAdapter, so each filter step clears and refills it in place
 * and then notifies the adapter. Realm and the fetch subscription live from onStart to onStop, and
 * every start fetches again.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.FoodListRequest;
import pt.jalverel.vetapp.models.FoodListResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectFoodActivity extends PetableActivity {

    PetableService api;
    Realm realm;
    FoodAdapter adapter;
    /**
     * Full product list from the last response; filtering reads from it and never changes it.
     */
    List<Food> foodList = new ArrayList<>();
    /**
     * Filtered list, the same object the adapter displays.
     */
    List<Food> dinamicFoodList = new ArrayList<>();
    int petID;
    String query;
    int typeFoodID;
    int brandID;
    /**
     * Kept so that onStop can cancel a fetch still in progress.
     */
    Subscription foodSubscription;

    @BindView(R.id.recycler_view_food)
    RecyclerView rvFoods;
    @BindView(R.id.food_search_box)
    EditText etFoodSearch;
    @BindView(R.id.custom_food_option)
    RelativeLayout rlFoodCustomOption;
    @BindView(R.id.foodTitle)
    TextView tvFoodCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_food);
        ButterKnife.bind(this);
        api = PetableApplication.get(this).getPetableService();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvFoods.setLayoutManager(layoutManager);

        // The adapter receives dinamicFoodList itself, so that list must be changed in place and
        // never reassigned.
        adapter = new FoodAdapter(dinamicFoodList, this);

        // Nested scrolling is disabled so the list scrolls with its enclosing layout.
        rvFoods.setNestedScrollingEnabled(false);
        rvFoods.setAdapter(adapter);


        etFoodSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                query = etFoodSearch.getText().toString();

                // Empty text restores the full list and hides the custom-entry option.
                if (query.isEmpty()) {
                    dinamicFoodList.clear();
                    dinamicFoodList.addAll(foodList);
                    adapter.notifyDataSetChanged();
                    rlFoodCustomOption.setVisibility(View.GONE);

                } else {
                    rlFoodCustomOption.setVisibility(View.VISIBLE);
                    tvFoodCustom.setText("\"" + query + "\"");


                    List<Food> tempList1 = new ArrayList<>();
                    for (Food p : foodList) {
                        // The match is a case-insensitive substring test: the query chi matches
                        // the title Chicken.
                        if (p.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            tempList1.add(p);
                        }
                    }

                    dinamicFoodList.clear();
                    dinamicFoodList.addAll(tempList1);
                    adapter.notifyDataSetChanged();

                    // The listener is reset on each keystroke. It reads the query field when
                    // clicked, so it returns the latest text.
                    rlFoodCustomOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sendBreedBack = new Intent();
                            // foodID 0 marks a custom entry whose only data is foodName.
                            sendBreedBack.putExtra("foodID", 0);
                            sendBreedBack.putExtra("foodName", query);
                            setResult(Activity.RESULT_OK, sendBreedBack);
                            hideKeyboard(etFoodSearch);
                            finish();
                        }
                    });
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new Realm instance is opened on each start, to match the close in onStop.
        realm = Realm.getDefaultInstance();
        if (api == null) {
            api = PetableApplication.get(this).getPetableService();
        }
        // Bundle.getInt returns 0 for a missing key, so an absent brandID or typeID is sent as 0.
        petID = getIntent().getExtras().getInt("petID");
        brandID = getIntent().getExtras().getInt("brandID");
        typeFoodID = getIntent().getExtras().getInt("typeID");
        getBrands();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops onNext from reaching showFoodList after the activity has stopped.
        if (foodSubscription != null) foodSubscription.unsubscribe();
        if (realm != null) {
            realm.close();
            // realm is set to null so that a second onStop does not close it again.
            realm = null;
        }
    }


    private void getBrands() {
        // The request needs realm from onStart and the first stored user's hash.
        FoodListRequest request = new FoodListRequest(getCurrentLanguage(), realm.where(RealmUser.class).findFirst().getHash(),
                brandID, petID, typeFoodID);
        Observable<FoodListResponse> observable = api.getFoodList(request);
        foodSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FoodListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FoodListResponse r) {
                        // The list is shown before it is saved. The save uses its own Realm
                        // instance, which the finally block always closes.
                        showFoodList(r.getProducts());
                        Realm writeRealm = Realm.getDefaultInstance();
                        try {
                            writeRealm.beginTransaction();
                            writeRealm.insertOrUpdate(r.getProducts());
                            writeRealm.commitTransaction();
                        } finally {
                            writeRealm.close();
                        }

                    }
                });
    }

    private void showFoodList(List<Food> products) {
        // Both lists are replaced; text already in the search box is reapplied as the filter.
        foodList.clear();
        foodList.addAll(products);

        dinamicFoodList.clear();
        // The same lowercase substring rule as the text watcher, so a reply that arrives after
        // typing starts is already filtered.
        String currentQuery = etFoodSearch.getText().toString().toLowerCase();
        for (Food p : products) {
            if (currentQuery.isEmpty() || p.getTitle().toLowerCase().contains(currentQuery)) {
                dinamicFoodList.add(p);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the chosen product's id without a foodName, which distinguishes it from the custom
     * option.
     */
    public void selectedFood(Food food) {
        Intent sendBreedBack = new Intent();
        sendBreedBack.putExtra("foodID", food.getId());
        setResult(Activity.RESULT_OK, sendBreedBack);
        hideKeyboard(etFoodSearch);
        finish();
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the given view's window token before the activity
        // finishes.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
