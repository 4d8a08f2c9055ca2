/*
 * Shows a pet's food bags as rows inflated into a LinearLayout. Each row's label joins the product
 * name, the bag size and the title of the user's weight unit, which is read from Realm settings. A
 * row's options menu deletes that bag through the API, removes the matching timeline events from
 * Realm, and then asks PetFoodRefactorActivity to reload the list. onCreateView has to run before
 * setFoodList, which needs llFoodList, inflater and unitTitle, and onStart has to run before a
 * deletion, which uses api. The Realm opened in onCreateView is shared by the unit lookup and
 * deleteBag.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.DeleteBagResponse;
import pt.jalverel.vetapp.models.FoodEvent;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodListFragment extends Fragment {

    PetableService api;
    List<FoodEvent> foodList = new ArrayList<>();
    Realm realm;
    /**
     * Weight unit id taken from SettingsPetable; it selects unitTitle below.
     */
    int unit;
    String unitTitle;
    PetFoodRefactorActivity act;
    /**
     * Holds the last inflated row while rows are built; addFoodRow overwrites it for each bag.
     */
    View v;
    LayoutInflater inflater;

    @BindView(R.id.ll_food_list)
    LinearLayout llFoodList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        ButterKnife.bind(this, view);
        act = (PetFoodRefactorActivity) getActivity();
        realm = Realm.getDefaultInstance();
        this.v = view;
        this.inflater = inflater;
        // findFirst takes the first SettingsPetable row, so the stored settings must exist before
        // this screen opens.
        SettingsPetable settingsPetable = realm.where(SettingsPetable.class).findFirst();
        this.unit = settingsPetable.getWeightUnit();
        // The title of the last WeightUnits whose id equals unit is kept. If no id matches,
        // unitTitle stays null and the row label shows the text null.
        for (WeightUnits weightUnits : realm.where(WeightUnits.class).findAll()) {
            if (weightUnits.getId() == unit) {
                unitTitle = weightUnits.getTitle();
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm instance opened in onCreateView, pairing the two view lifecycle calls.
        realm.close();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service is fetched only once and kept for the fragment's lifetime.
        if (api == null) {
            api = PetableApplication.get(getActivity()).getPetableService();
        }

    }

    /**
     * All rows are removed before the new list is added, so calling this again after a reload
     * replaces the rows instead of appending duplicates.
     */
    public void setFoodList(ArrayList<FoodEvent> foodList) {
        this.foodList = foodList;
        llFoodList.removeAllViews();
        for (final FoodEvent foodEvent : foodList) {
            addFoodRow(foodEvent);
        }
    }

    private void addFoodRow(final FoodEvent foodEvent) {


        // The row is inflated without a parent and attached at the end of this method once its
        // texts and listener are set.
        v = inflater.inflate(R.layout.row_pet_food_bag, null);


        String unitID = "" + foodEvent.getUnitID();
        String unitFood = "";
        // A non-null sizes object takes priority over the event's own size value for the number
        // shown after the product name.
        if (foodEvent.getSizes() != null) {
            unitFood = "" + foodEvent.getSizes().getSize();
        } else {
            unitFood = "" + foodEvent.getSize();
        }

        ((TextView) v.findViewById(R.id.tv_food_name)).setText(foodEvent.getProductName() + " " + unitFood + " " + unitTitle);
        // The bag's event id is stored as the row's tag.
        v.setTag(foodEvent.getId());

        ((TextView) v.findViewById(R.id.tv_date_history)).setText(foodEvent.getDate().substring(0, 10));

        ((TextView) v.findViewById(R.id.tv_food_type)).setText(foodEvent.getType().getTitle() + " " + foodEvent.getStatus().getTitle());

        ((ImageView) v.findViewById(R.id.ivMoreOptions)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener v is the tapped options icon, so findViewById finds the
                // icon itself and the popup is anchored to it.
                PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(act, R.style.AppThemeVariant), (ImageView) v.findViewById(R.id.ivMoreOptions));
                popupMenu.inflate(R.menu.menu_row_event);
                // Removing the edit entry leaves only the other items of menu_row_event in the
                // popup.
                popupMenu.getMenu().removeItem(R.id.menu_row_edit);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any remaining menu item triggers the deletion, because the item is not
                        // checked.
                        deleteBag(foodEvent);
                        return false;
                    }
                });

            }
        });

        llFoodList.addView(v);
    }

    /**
     * The request is sent with the first stored user's hash, the current language and the bag's
     * event id.
     */
    private void deleteBag(final FoodEvent foodEvent) {
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        Observable<DeleteBagResponse> observable = api.deleteBag(realmUser.getHash(), PetableActivity.getCurrentLanguage(),
                foodEvent.getId());

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteBagResponse>() {
                    @Override
                    public void onCompleted() {
                        // The list is reloaded only when the call completes. onError is empty, so
                        // a failed delete leaves the rows as they are.
                        act.getBags();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeleteBagResponse r) {

                        try {
                            List<FoodEvent> deletedBags = new ArrayList<FoodEvent>();
                            deletedBags.addAll(r.getBags());
                            // Each returned bag's eventID is looked up as a TimelineEvent id. Only
                            // existing events are deleted, and each deletion runs in its own
                            // transaction.
                            for (FoodEvent fe : deletedBags) {
                                if (realm.where(TimelineEvent.class).equalTo("id", fe.getEventID()).findFirst() != null) {
                                    realm.beginTransaction();
                                    realm.where(TimelineEvent.class).equalTo("id", fe.getEventID()).findFirst().deleteFromRealm();
                                    realm.commitTransaction();
                                }
                            }

                        } catch (Exception e) {
                            // Exceptions are printed and swallowed here, so onCompleted still runs
                            // and the list still reloads.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
