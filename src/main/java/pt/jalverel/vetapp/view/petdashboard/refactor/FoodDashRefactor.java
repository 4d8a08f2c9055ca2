/*
 * Shows and records a pet's food history. onCreate reads the pet from Realm using the intent's
 * petID, sets up the toolbar and subscribes to the RxBus. onResume rebuilds the history rows from
 * finished food timeline events and sets the current-food label from the first match. The add
 * button checks the form and then calls the presenter, which reads the input back through
 * getParameters. When a FoodDeleteDash event arrives on the bus, initView clears the list and has
 * the presenter fetch it again; onDestroy undoes the subscription, the Picasso instance and the
 * Realm.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.localytics.android.Localytics;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.FoodDashPresenter;
import pt.jalverel.vetapp.presenter.timelineevents.FoodDeleteDash;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.EventPopupMenu;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.view.petdashboard.FoodDashView;

import rx.Subscription;
import rx.functions.Action1;

public class FoodDashRefactor extends PetableActivity implements FoodDashView {


    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.row_food_history2)
    LinearLayout lLfoodHistory;

    @BindView(R.id.pet_image_edit)
    ImageView image;

    @BindView(R.id.input_date)
    TextInputEditText etDate;

    @BindView(R.id.input_weight)
    TextInputEditText etWeight;

    @BindView(R.id.tv_type_food)
    TextView tvCurrentFood;

    @BindView(R.id.input_foodname)
    TextInputEditText etFoodName;

    @BindView(R.id.loading_history)
    ProgressBar progressBar;

    FoodDashPresenter presenter;

    int unit = 1;
    PetInfo petInfo;
    /**
     * Read from the intent extras; it stays 0 when there are no extras or no "petID" key.
     */
    int petID;
    Subscription mSub;

    Realm realm;

    Picasso picasso;

    ProgressDialog loading;

    LayoutInflater inflater;

    /**
     * Set only by the date picker callback. getParameters sends this value, not the text in
     * etDate.
     */
    String dateFood;

    View v;

    String previousEndTake;

    /**
     * Opens a DatePickerFragment and passes previousEndTake as "lastInput". The picked string is
     * stored in dateFood and also shown in etDate, which is the field saveFoodEvent checks.
     */
    @OnClick(R.id.input_date)
    public void setDate(View v) {
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

        Bundle bundle = new Bundle();
        bundle.putString("lastInput", previousEndTake);

        DatePickerFragment pickFragment = new DatePickerFragment();
        pickFragment.setArguments(bundle);

        pickFragment.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String result) {
                dateFood = result;
                Bundle bundle = new Bundle();
                bundle.putString("lastInput", previousEndTake);
                etDate.setText(dateFood);
            }
        });

        pickFragment.show(getSupportFragmentManager(), "date");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_food_refactor);
        ButterKnife.bind(this);
        inflater = inflater;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        presenter = new FoodDashPresenter();

        realm = Realm.getDefaultInstance();

        // Without extras petInfo stays null, so onStart skips the image and the title is not set.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            petID = bundle.getInt("petID");
            petInfo = realm
                    .where(PetInfo.class)
                    .equalTo("pkAnimal", petID)
                    .findFirst();
            getSupportActionBar().setTitle(petInfo.getName());
        }

        // reload the history when a food event is deleted
        mSub = RxBus.instanceOf()
                .toObserverable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only FoodDeleteDash events trigger a reload; any other object posted on
                        // the shared bus is ignored.
                        if (o instanceof FoodDeleteDash) {

                            initView();

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unsubscribe before closing Realm, so a late bus event can't run initView after the
        // activity is torn down.
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
        if (picasso != null) {
            // picasso exists only if onStart found a pet image, so the shutdown is guarded.
            picasso.shutdown();
        }
        // Closes the instance opened in onCreate; petInfo and other objects read from it can't be
        // used afterwards.
        realm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home press is handled by onBackPressed and is still passed to super.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches the view, removes the existing rows and asks the presenter to fetch again, so the
     * fetched rows don't pile onto old ones. Called from the bus subscription and from the
     * fallback in onResume.
     */
    @Override
    public void initView() {
        presenter.attachView(this);
        lLfoodHistory.removeAllViews();

        presenter.fetchPetEvents();

    }

    @Override
    public void onStart() {
        super.onStart();

        if (petInfo != null) {
            if (petInfo.getImage() != null) {

                // A Picasso is built on the first start with an OkHttp disk cache of
                // Integer.MAX_VALUE bytes. This keeps downloaded images for the offline retry
                // below.
                if (picasso == null) {
                    picasso = new Picasso.Builder(this)
                            .downloader(new OkHttpDownloader(this, Integer.MAX_VALUE))
                            .build();
                }

                picasso
                        .load(petInfo.getImage())
                        .placeholder(R.drawable.placeholder_pets)
                        .fit()
                        .centerCrop()
                        .into(image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // The second attempt uses NetworkPolicy.OFFLINE, so it loads only
                                // from the disk cache set up above.
                                picasso.load(petInfo.getImage())
                                        .placeholder(R.drawable.placeholder_pets)
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .fit()
                                        .centerCrop()
                                        .into(image);
                            }
                        });
            }
        }
    }

    @OnClick(R.id.add_ped_food)
    public void saveFoodEvent(View v) {
        // The checks run in order: network, name, weight, date. The first one that fails shows its
        // toast and the save doesn't happen. Because of trim, input of only spaces counts as
        // empty.
        if (!PetableApplication.get(getContext()).isNetworkConnected()) {
            Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
        }else if (etFoodName.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.FOOD_ERR_NO_NAME), Toast.LENGTH_SHORT).show();
        } else if (etWeight.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.FOOD_ERR_NO_WEIGHT), Toast.LENGTH_SHORT).show();
        } else if (etDate.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.FOOD_ERR_NO_DATE), Toast.LENGTH_SHORT).show();
        } else {
            // The presenter collects its values by calling getParameters on this view.
            presenter.saveFood();
        }

    }

    @Override
    public void setCurrentFood(String value) {
        tvCurrentFood.setText(value);
    }

    @Override
    public void hideLoading() {
        // Uses the dialog that onResume creates.
        loading.dismiss();
    }

    @Override
    public void showLoading() {
        // Any exception from show is printed and swallowed, so a failed dialog doesn't stop the
        // save flow.
        try {
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearText() {
        etFoodName.setText("");
        etWeight.setText("");
        etDate.setText("");
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This screen does nothing more after a save.
     */
    @Override
    public void afterSave() {
    }

    @Override
    public void showLoadingHistory() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingHistory() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the same object as getContext: the activity itself.
     */
    @Override
    public Context getActContext() {
        return this.getContext();
    }

    /**
     * Looks up the breed, species and gender in Realm by the ids stored on petInfo. It tags "Add
     * Food" with their default names, a fixed event name and the current date.
     */
    @Override
    public void localyticsFood(){
        int petBreedID = petInfo.getBreed().getId();
        int petSpecieID = petInfo.getSpecie().getId();
        int petGenderID = petInfo.getGender().getId();
        Map<String, String> attributesWeb = new HashMap<>();
        Breed breed = realm.where(Breed.class).equalTo("id",petBreedID).findFirst();

        attributesWeb.put("breed", breed.getDefaultName());

        Specie specie = realm.where(Specie.class).equalTo("id",petSpecieID).findFirst();
        attributesWeb.put("specie", specie.getDefaultName());

        Gender gender = realm.where(Gender.class).equalTo("id",petGenderID).findFirst();
        attributesWeb.put("genre", gender.getDefaultName());

        attributesWeb.put("name of event",  "Food");

        // If getCurrentDate returns null, toString throws. The exception is printed, the "date"
        // key is left out and the event is still tagged.
        try{
            attributesWeb.put("date", PetableActivity.getCurrentDate().toString());
        }catch(NullPointerException e){
            e.printStackTrace();

        }

        Localytics.tagEvent("Add Food", attributesWeb);
    }
    /**
     * Rebuilds the history straight from Realm. It takes every TYPE_DONE event and keeps those
     * whose treatment type is TYPE_FOOD and whose pet is petID, adding a row for each. If anything
     * throws, the stack trace is printed and initView reloads through the presenter instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // Rows are removed first, so returning to the screen doesn't duplicate the list.
        lLfoodHistory.removeAllViews();
        try {
            // The dialog is created on the first resume and reused, so showLoading and hideLoading
            // act on the one shown.
            if (loading == null) loading = new ProgressDialog(this);
            loading.setMessage(getString(R.string.GENERAL_LOADING));
            boolean flagFirstRow = false;
            // The results are copied into an ArrayList; the loop indexes that copy.
            ArrayList<TimelineEvent> tlEvents = new ArrayList<>();
            tlEvents.addAll(
                    realm.where(TimelineEvent.class).
                            equalTo("timelineStatus", TimelineEvent.TYPE_DONE)
                            .findAll()
            );
            for (int i = 0; i < tlEvents.size(); i++) {
                // Events with no treatment type are skipped before getId is called on it.
                if (tlEvents.get(i).getTreatment_type() != null) {

                    if (tlEvents.get(i).getTreatment_type().getId() == TimelineEvent.TYPE_FOOD) {
                        if (tlEvents.get(i).getPet().getPkAnimal() == petID) {
                            //add row

                            addFoodRow(tlEvents.get(i));

                            // Only the first matching event in query order sets the label. For
                            // example, three matches give three rows, and the label shows the name
                            // of the first one.
                            if (!flagFirstRow) {
                                setCurrentFood(tlEvents.get(i).getName());
                                flagFirstRow = true;
                            }
                        }
                    }
                }

            }
            // When no event matched, the label shows the "no records yet" text.
            if (!flagFirstRow) {
                tvCurrentFood.setText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));
            }
        } catch (Exception e) {
            e.printStackTrace();
            initView();
        }

    }


    @Override
    public int getPetID() {
        return petID;
    }

    @Override
    public void addFoodRow(final TimelineEvent timelineEvent) {

        // Each row is inflated without a parent and then appended to lLfoodHistory. The shared
        // field v is overwritten on every call.
        v = getLayoutInflater().inflate(R.layout.row_pet_food, null);
        String unitString = null;

        // The unit is appended to the value, so value "2" with unit "kg" shows "2 kg".
        unitString = timelineEvent.getUnit();
        ((TextView) v.findViewById(R.id.tv_food_name)).setText(timelineEvent.getName());
        // The row is tagged with the event id, while the options icon below is tagged with the
        // whole event.
        v.setTag(timelineEvent.getId());
        ((TextView) v.findViewById(R.id.tv_date_history)).setText(timelineEvent.getDate().substring(0, 10));
        ((TextView) v.findViewById(R.id.tv_quant_bag)).setText(timelineEvent.getValue() + " " + unitString);

        v.findViewById(R.id.ivMoreOptions).setTag(timelineEvent);


        v.findViewById(R.id.ivMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onclickview) {
                // Builds the options popup anchored at the tapped icon for this row's event.
                new EventPopupMenu(FoodDashRefactor.this, onclickview, timelineEvent);
            }
                               }
        );
        lLfoodHistory.addView(v);
    }

    /**
     * Fills the request passed in from the form and returns the same object. Name and weight are
     * trimmed, the date comes from dateFood and the type is always TYPE_FOOD. The hash is read
     * from the first stored RealmUser, so a user record must exist.
     */
    @Override
    public TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest request) {
        request.setName(etFoodName.getText().toString().trim());
        request.setPetID(petID);
        request.setOptTreatmentID(TimelineEvent.TYPE_FOOD);
        request.setValue(etWeight.getText().toString().trim());
        request.setDate(dateFood);
        request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        request.setLanguage(getCurrentLanguage());
        // Keeps the trimmed name that was just sent.
        foodName = etFoodName.getText().toString().trim();
        return request;
    }

    String foodName;
}
