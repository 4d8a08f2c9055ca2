/*
 * Runs a tabbed, multi-step flow that builds one food-bag entry. The steps are picking pets, a
 * food type, a brand and food, and a size. The activity holds the shared selection that each step
 * fragment reads and writes through its getters and setters. The reset methods clear a later
 * choice together with its label in the step that shows it. The presenter is attached on create
 * and asked for the food types, which come back through showTypeFoodList into the type step.
 * Choices survive recreation as ids and strings in the saved bundle and are looked up again in the
 * Realm opened in onCreate and closed in onDestroy.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.models.FoodBrand;
import pt.jalverel.vetapp.models.FoodSize;
import pt.jalverel.vetapp.models.TypeFood;
import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class AddBagActivity extends PetableActivity implements AddBagView {

    /**
     * Kept beside selectedPetsID: the pet step adds to both lists together and removes from both
     * by the same index.
     */
    List<PetInfo> selectedPets = new ArrayList<>();
    ArrayList<Integer> selectedPetsID = new ArrayList<>();
    /**
     * Id of the chosen food type; 0 means none chosen, which the brand and food step checks before
     * opening the food picker.
     */
    int selectedTypeOfFood;
    /**
     * Null while brandName is set means the brand was typed in rather than picked from a stored
     * record.
     */
    FoodBrand selectedFoodBrand;
    Food selectedFood;
    FoodSize selectedFoodSize;
    int petID;
    boolean fromPetBagsList;
    /**
     * Empty string means no brand was chosen yet; foodName and size use the same convention.
     */
    String brandName = "";
    String foodName = "";
    String size = "";

    AddBagPresenter presenter;
    @BindView(R.id.add_bag_tablelayout)
    TabLayout tabLayout;
    @BindView(R.id.add_bag_viewpager)
    ViewPager viewPager;
    TabsAdapter adapter;
    AddBagFragment1 fragChoosePets;
    AddBagFragment2 fragChooseTypeFood;
    AddBagFragment3 fragChooseFood;
    AddBagFragment4 fragChooseFoodSize;
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bag);
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();

        if (getIntent().getExtras() != null){
            // A missing "petID" extra reads as 0, meaning no pet was chosen before the screen
            // opened.
            petID = getIntent().getExtras().getInt("petID", 0);
            fromPetBagsList = getIntent().getExtras().getBoolean("fromPetBagList", false);
        }

        if (petID != 0){
            // A pet passed in is selected from the start in both lists; the pet step later shows
            // it checked and locks its row.
            selectedPets.add(realm.where(PetInfo.class)
                    .equalTo("pkAnimal", petID).findFirst());
            selectedPetsID.add(petID);
        }
        fragChoosePets = new AddBagFragment1();
        fragChooseTypeFood = new AddBagFragment2();
        fragChooseFood = new AddBagFragment3();
        fragChooseFoodSize = new AddBagFragment4();
        // A recreated screen holds the steps that the fragment manager restored, and the pager
        // shows those, so the fields point at them.
        if (savedInstanceState != null) {
            for (Fragment step : getSupportFragmentManager().getFragments()) {
                if (step instanceof AddBagFragment1) fragChoosePets = (AddBagFragment1) step;
                if (step instanceof AddBagFragment2) fragChooseTypeFood = (AddBagFragment2) step;
                if (step instanceof AddBagFragment3) fragChooseFood = (AddBagFragment3) step;
                if (step instanceof AddBagFragment4) fragChooseFoodSize = (AddBagFragment4) step;
            }
        }

        adapter = new TabsAdapter(getSupportFragmentManager());
        // The pet step is added only when more than one pet is stored; otherwise the type step
        // becomes tab 0.
        if (realm.where(PetInfo.class).findAll().size() > 1)
            adapter.addFragment(fragChoosePets, "");
        adapter.addFragment(fragChooseTypeFood, "");
        adapter.addFragment(fragChooseFood, "");
        adapter.addFragment(fragChooseFoodSize, "");

        // A limit of 4 keeps every page's fragment alive, so the reset methods can reach views in
        // steps that are not on screen.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // Tab 0 starts with the "on" icon and the rest with "off"; the listener below swaps the
        // icons as the selection moves.
        tabLayout.getTabAt(0).setIcon(R.drawable.tab_dark_on);
        for (int i = 1; i< tabLayout.getTabCount(); i++)  {
            tabLayout.getTabAt(i).setIcon(R.drawable.tab_dark_off);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_dark_on);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(R.drawable.tab_dark_off);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        presenter = new AddBagPresenter();
        presenter.attachView(this);
        // The reply arrives in showTypeFoodList, which hands the list to the type step.
        presenter.getTypesOfFood();
        if (savedInstanceState != null) {
            // The food id is saved only when a food record was picked, so 0 or absent means none.
            if (savedInstanceState.getInt("foodID", 0) != 0)
                selectedFood = realm.where(Food.class)
                        .equalTo("id", savedInstanceState.getInt("foodID")).findFirst();
            selectedPetsID = new ArrayList<>();
            selectedPetsID.addAll(savedInstanceState.getIntegerArrayList("list"));
            selectedTypeOfFood = savedInstanceState.getInt("typeFood", 0);
            // Keys absent from the bundle read as 0, so an unpicked size or brand finds no record
            // and stays null.
            selectedFoodSize = realm.where(FoodSize.class)
                    .equalTo("id", savedInstanceState.getInt("sizeID")).findFirst();
            selectedFoodBrand = realm.where(FoodBrand.class)
                    .equalTo("id", savedInstanceState.getInt("brandID")).findFirst();
            brandName = savedInstanceState.getString("brandName");
            foodName = savedInstanceState.getString("foodName");
            size = savedInstanceState.getString("size");
            Log.i("listapets", selectedPetsID.toString());
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("listapets", selectedPetsID.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached before Realm closes, so presenter callbacks no longer reach this
        // activity once it is destroyed.
        presenter.detachView();
        realm.close();
    }
    public int getPetID() {
        return petID;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getLanguage() {
        return getCurrentLanguage();
    }

    @Override
    public void showTypeFoodList(List<TypeFood> typeFoodList) {
        fragChooseTypeFood.showTypeFoodList(typeFoodList);
    }

    public void setTypeOfFood(TypeFood typeOfFood) {
        // Only the id is kept, matching how the type is saved and checked elsewhere.
        this.selectedTypeOfFood = typeOfFood.getId();
    }

    public void setFoodBrand(FoodBrand foodBrand) {
        this.selectedFoodBrand = foodBrand;
    }

    public int getSelectedTypeOfFood() {
        return selectedTypeOfFood;
    }

    public FoodBrand getSelectedFoodBrand() {
        return selectedFoodBrand;
    }

    public void setPetID(int petID) {
        this.petID = petID;
    }

    public void setFood(Food food) {
        this.selectedFood = food;
    }

    public Food getSelectedFood() {
        return selectedFood;
    }

    public List<PetInfo> getSelectedPets() {
        return selectedPets;
    }

    public void setSelectedPets(List<PetInfo> selectedPets) {
        this.selectedPets = selectedPets;
        Log.i("", selectedPets.toString());
    }

    public List<Integer> getSelectedPetsID() {
        return selectedPetsID;
    }

    public void setSelectedPetsID(ArrayList<Integer> selectedPetsID) {
        this.selectedPetsID = selectedPetsID;
        Log.i("LISTADEPETS", selectedPetsID.toString());
    }

    public FoodSize getSelectedFoodSize() {
        return selectedFoodSize;
    }

    public void setSelectedFoodSize(FoodSize selectedFoodSize) {
        this.selectedFoodSize = selectedFoodSize;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (selectedFood != null)
            outState.putInt("foodID", selectedFood.getId());
        outState.putIntegerArrayList("list", selectedPetsID);
        outState.putInt("typeFood", selectedTypeOfFood);
        if (selectedFoodBrand != null)
            outState.putInt("brandID", selectedFoodBrand.getId());
        if (this.getSelectedFoodSize() != null)
            outState.putInt("sizeID", selectedFoodSize.getId());
        outState.putString("brandName", brandName);
        outState.putString("foodName", foodName);
        outState.putString("size", size);

        super.onSaveInstanceState(outState);
    }

    public void addPetInfo(PetInfo petInfo) {
        selectedPets.add(petInfo);
    }
    /**
     * Adds the id only if it is not already present, found by a linear scan; with [3, 7], adding 7
     * leaves the list unchanged and adding 9 gives [3, 7, 9].
     */
    public void addPetID(int petId) {
        boolean is = false;
        for(int petID : selectedPetsID){
            if (petID == petId){
                is = true;
            }
        }
        if (!is)
            selectedPetsID.add(petId);
    }

    public void removePetInfo(int i) {
        selectedPets.remove(i);
    }

    /**
     * Given an int, ArrayList.remove removes by position, not by value.
     */
    public void removePetID(int i) {
        selectedPetsID.remove(i);
    }

    public boolean isFromPetBagsList() {
        return fromPetBagsList;
    }

    /**
     * Clears the chosen food and puts the placeholder back on the food label in the brand and food
     * step.
     */
    public void resetFood() {
        foodName = "";
        selectedFood = null;
        fragChooseFood.clearFoodName();
    }

    /**
     * Clears the brand, typed or picked, and puts the placeholder back on its label; the type step
     * calls this together with resetFood when the type changes.
     */
    public void resetBrand() {
        brandName = "";
        selectedFoodBrand = null;
        fragChooseFood.clearBrandName();
    }

    /**
     * Clears the size and its label; a new brand or food choice calls this so a size picked for
     * the earlier food is dropped.
     */
    public void resetSize() {
        size = "";
        selectedFoodSize = null;
        fragChooseFoodSize.clearSize();
    }
}
