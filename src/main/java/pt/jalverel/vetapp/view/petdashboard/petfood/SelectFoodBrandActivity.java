/*
 * Lets the user pick a food brand from a server list, narrow that list by typing, or send back the
 * typed text as a custom brand. onStart fetches brands on an IO thread using the stored user's
 * hash and the current language, shows them on the main thread and saves them to Realm; onStop
 * unsubscribes. brandsList holds the full fetched list, and dinamicBrandList, which the adapter
 * was built with, holds the filtered part. Both are emptied and refilled in place rather than
 * reassigned. The choice returns through setResult as a brandID extra, with brandName added only
 * for custom text.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.content.Context;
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
import pt.jalverel.vetapp.models.BrandsOfFoodResponse;
import pt.jalverel.vetapp.models.FoodBrand;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.adapters.BrandFoodAdapter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectFoodBrandActivity extends PetableActivity {

    @BindView(R.id.recycler_view_brand) RecyclerView rvBrands;
    @BindView(R.id.brand_search_box) EditText etBrandSearch;
    @BindView(R.id.custom_brand_option) RelativeLayout rlCustomBrandOption;
    @BindView(R.id.brandTitle) TextView tvCustomBrand;

    String query;
    List<FoodBrand> brandsList = new ArrayList<>();
    /**
     * The adapter holds this same object, so it must only be cleared and refilled; a new list here
     * would leave the adapter showing old data.
     */
    List<FoodBrand> dinamicBrandList = new ArrayList<>();
    BrandFoodAdapter adapter;

    PetableService api;
    Subscription brandsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_food_brand);
        ButterKnife.bind(this);

        api = PetableApplication.get(this).getPetableService();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvBrands.setLayoutManager(layoutManager);
        adapter = new BrandFoodAdapter(dinamicBrandList,this);
        rvBrands.setAdapter(adapter);

        rvBrands.setNestedScrollingEnabled(false);

        etBrandSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole box rather than charSequence. query also holds the text the
                // custom option sends back when clicked.
                query = etBrandSearch.getText().toString();
                // Empty text restores the full list and hides the custom option.
                if (query.isEmpty()) {
                    dinamicBrandList.clear();
                    dinamicBrandList.addAll(brandsList);
                    adapter.notifyDataSetChanged();
                    rlCustomBrandOption.setVisibility(View.GONE);
                } else {
                    rlCustomBrandOption.setVisibility(View.VISIBLE);
                    tvCustomBrand.setText("\""+query+"\"");
                    List<FoodBrand> tempList = new ArrayList<>();
                    for (FoodBrand foodBrand: brandsList) {
                        // Case-insensitive substring match: typing "mix" keeps a brand titled
                        // "Premium Mix".
                        if (foodBrand.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            tempList.add(foodBrand);
                        }
                    }
                    // Matches are collected first and then swapped into the shared list, so the
                    // adapter's list object stays the same.
                    dinamicBrandList.clear();
                    dinamicBrandList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rlCustomBrandOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendBreedBack = new Intent();
                // Custom text goes back with brandID 0 and the typed query as brandName.
                // selectedBrand instead sends the brand's own id and no name.
                sendBreedBack.putExtra("brandID", 0);
                sendBreedBack.putExtra("brandName", query);
                setResult(RESULT_OK, sendBreedBack);
                hideKeyboard(etBrandSearch);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (api == null) api = PetableApplication.get(this).getPetableService();
        // Runs on every start, so coming back to the screen fetches the brands again.
        getBrands();
    }

    @Override
    protected void onStop() {
        // After unsubscribing, a pending response no longer reaches onNext, so no view or Realm
        // updates happen once the activity is stopped.
        if (brandsSubscription != null) brandsSubscription.unsubscribe();
        super.onStop();
    }

    private void getBrands() {
        Observable<BrandsOfFoodResponse> observable;
        // This Realm instance is used only to read the first stored user's hash, and it is closed
        // before the request is subscribed.
        Realm userRealm = Realm.getDefaultInstance();
        RealmUser realmUser = userRealm.where(RealmUser.class).findFirst();
        observable = api.getBrandsOfFood(realmUser.getHash(),getCurrentLanguage());
        userRealm.close();
        brandsSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BrandsOfFoodResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BrandsOfFoodResponse response) {
                        // The list is shown first. The same brands are then written to Realm in
                        // one transaction on the main thread.
                        showBrandList(response.getBrands());
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.insertOrUpdate(response.getBrands());
                        realm.commitTransaction();
                        realm.close();
                    }
                });

    }

    private void showBrandList(List<FoodBrand> brands) {
        // Both lists are replaced; text already in the search box is reapplied as the filter.
        brandsList.clear();
        brandsList.addAll(brands);
        dinamicBrandList.clear();
        String currentQuery = etBrandSearch.getText().toString().toLowerCase();
        for (FoodBrand foodBrand: brands) {
            // Reapplies the text already typed in the box. With an empty query every brand is
            // kept.
            if (currentQuery.isEmpty() || foodBrand.getTitle().toLowerCase().contains(currentQuery)) {
                dinamicBrandList.add(foodBrand);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void selectedBrand(FoodBrand foodBrand) {
        Intent sendBreedBack = new Intent();
        // Only the id is returned here. Keyboard hiding comes before finish.
        sendBreedBack.putExtra("brandID", foodBrand.getId());
        setResult(RESULT_OK, sendBreedBack);
        hideKeyboard(etBrandSearch);
        finish();
    }

    public void hideKeyboard(View v) {
        // Hides the soft keyboard using the window token of the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
