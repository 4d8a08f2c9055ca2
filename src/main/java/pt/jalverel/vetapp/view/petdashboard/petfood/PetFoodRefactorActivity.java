/*
 * Screen for a pet's food bags. A header shows the current bag's name, date and image, and a
 * ViewPager holds one FoodListFragment tab. On every onStart, PetFoodRefactorPresenter loads the
 * bag list. It sends the first bag to setCurrentFood and the whole list to setFoodList, and an
 * empty list replaces this screen with PetFoodActivity. FoodListFragment calls getBags after a
 * deletion to reload through the same presenter call.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.models.FoodEvent;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class PetFoodRefactorActivity extends PetableActivity implements PetFoodRefactorView {

    FoodListFragment foodListFragment;
    PetFoodRefactorPresenter presenter;

    TabsAdapter adapter;

    int petID;

    ProgressDialog progressDialog;

    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.iv_food_img)
    ImageView ivFood;
    @BindView(R.id.iv_food_img_placeholder)
    ImageView ivFoodPlaceHolder;
    @BindView(R.id.tv_date_bag)
    TextView tvDateBag;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.toolbar) Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_food_refactor);
        ButterKnife.bind(this);
        // The intent must carry extras with petID, because getExtras is dereferenced directly.
        petID = getIntent().getExtras().getInt("petID");
        presenter = new PetFoodRefactorPresenter();
        // The view is attached before onStart runs, because the presenter gets its API service
        // from this context during attachView.
        presenter.attachView(this);
        foodListFragment = new FoodListFragment();
        adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(foodListFragment, "List");
        viewPager.setAdapter(adapter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            Realm realm = Realm.getDefaultInstance();
            // The title is the name of the PetInfo whose pkAnimal equals petID, and it is set only
            // when an action bar exists.
            PetInfo petInfo = realm.where(pt.jalverel.vetapp.models.petinfo.PetInfo.class).equalTo("pkAnimal", petID).findFirst();
            getSupportActionBar().setTitle(petInfo.getName());
            realm.close();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads on every start, so returning from AddBagActivity shows the newly added
        // bag.
        presenter.getBagListByPet();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.button_add_bag)
    public void addBagOfFood() {
        // fromPetBagList is passed as true along with the pet id.
        startActivity(new Intent(this, AddBagActivity.class).putExtra("petID", petID).putExtra("fromPetBagList", true));
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void setCurrentFood(FoodEvent foodEvent) {
        tvFoodName.setText(foodEvent.getProductName());
        tvDateBag.setText(foodEvent.getDate());
        try {
            // The placeholder stays visible until the product image loads. The empty onError keeps
            // the placeholder if the load fails, and the try block catches exceptions thrown while
            // building the request.
            Picasso.with(this).load(foodEvent.getProduct().getImage()).into(ivFood, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    ivFood.setVisibility(View.VISIBLE);
                    ivFoodPlaceHolder.setVisibility(View.GONE);
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPetID() {
        return petID;
    }

    @Override
    public void setFoodList(ArrayList<FoodEvent> foodEvent) {
        // A non-empty list goes to the fragment. An empty list opens PetFoodActivity and finishes
        // this screen, so Back does not return to an empty list.
        if (foodEvent.size() > 0) {
            foodListFragment.setFoodList(foodEvent);
        } else {
            startActivity(new Intent(this, PetFoodActivity.class).putExtra("petID", getPetID()));
            finish();
        }
    }

    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog and stores it, and hideProgressDialog dismisses only the
        // stored one, so every hide must follow a show.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.GENERAL_LOADING));
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Public entry point that FoodListFragment uses to reload the list after a bag is deleted.
     */
    public void getBags(){
        presenter.getBagListByPet();
    }
}
