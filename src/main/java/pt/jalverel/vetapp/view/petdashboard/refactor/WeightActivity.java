/*
 * Shows one pet's weight dashboard: the newest recorded weight, a target weight, a weight meter
 * drawn by EditorView, a horizontal row of body-condition silhouettes, and tabs with a chart and a
 * table of past weights. Pet data, weight timeline events and the user hash come from a Realm
 * instance opened in onCreate and closed in onDestroy. User actions open dialogs that hand the
 * entered values to WeightDashPresenter. The WeightDashView methods implemented here refresh the
 * screen and build request objects. Fields such as weightValue, dateWeight, targetWeight, unit and
 * bodyCondition carry values between dialogs, these methods and the meter.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.localytics.android.Localytics;

import io.realm.Realm;
import io.realm.Sort;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.TabsAdapter;
import pt.jalverel.vetapp.models.PetSiluets;
import pt.jalverel.vetapp.models.SaveBodyScoreRequest;
import pt.jalverel.vetapp.models.SaveTargetWeightRequest;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.adapters.PetSiluetsAdapterRefactor;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.WeightDashPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.view.petdashboard.EditorView;
import pt.jalverel.vetapp.view.petdashboard.PetDashboardActivity;
import pt.jalverel.vetapp.view.petdashboard.WeightDashView;

import rx.Subscription;

public class WeightActivity extends PetableActivity implements WeightDashView {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tv_last_weight)
    TextView tvCurrentWeight;
    @BindView(R.id.tv_current_unit)
    TextView tvCurrentUnit;
    @BindView(R.id.target_weight_value)
    TextView tvTargetWeight;
    @BindView(R.id.target_weight_unit)
    TextView tvTargetWeightUnit;
    @BindView(R.id.rl_info_siluet)
    RelativeLayout rlInfoSiluet;
    @BindView(R.id.text_info_siluet)
    TextView tvInfoSiluet;
    @BindView(R.id.body_condition_lbl)
    TextView tvBodyCondition;
    @BindView(R.id.ll_draw)
    RelativeLayout llWeightMeter;
    @BindView(R.id.rv_weight_sizes)
    RecyclerView rvPetSizes;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading_history)
    ProgressBar progressBar;
    @BindView(R.id.target_weight_container)
    RelativeLayout targetWeightContainer;
    @BindView(R.id.weight_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.rl_placeholder_no_records)
    RelativeLayout rlNoRecords;
    @BindView(R.id.iv_info_body_condition)
    ImageView ivBodyCondition;

    LayoutInflater inflater;

    DisplayMetrics outMetrics;


    TabsAdapter tabsAdapter;
    /**
     * Weight meter view, rebuilt each time the current or target weight changes. Each rebuild
     * passes the old instance's getI() value so the new meter starts from the same segment.
     */
    EditorView editorView;

    /**
     * Holds whichever add-weight or target-weight dialog was opened last, so the listeners inside
     * that dialog can dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Pet key read from the "petId" intent extra; it is -1 when the extra is absent. Every Realm
     * lookup of the pet filters on it.
     */
    int petID;

    /**
     * Opened in onCreate and closed in onDestroy. PetInfo objects read through it, such as
     * petInfo, are only usable while it is open.
     */
    Realm realm;


    ProgressDialog loading;


    /**
     * Numeric target weight, where 0.0 means none is set. It is compared with new baselines in
     * updateTargetWeight and pre-fills the target dialog.
     */
    Double targetWeight = 0.0;


    PetInfo petInfo;


    RecyclerView.LayoutManager mLayoutManager;


    /**
     * Current weight as text. setCurrentWeight sets it, the add-weight dialog overwrites it on
     * every keystroke, and getParameters sends it as the value to save.
     */
    String weightValue;
    /**
     * Date sent by getParameters: the picked or current day in yyyy-MM-dd form, followed by a
     * space and getCurrentTime().
     */
    String dateWeight;
    String previousEndTake;
    /**
     * Body-condition score, 1-based to match the silhouette positions. It stays null until the pet
     * has a stored score or saveBodyCondition runs.
     */
    Integer bodyCondition;


    WeightDashPresenter presenter;

    WeightGraphFragmentRefactor graphFragment;
    WeightListFragmentRefactor listFragment;

    PetDashboardActivity act;
    Subscription mSub;
    PetSiluetsAdapterRefactor petSiluetsAdapter;

    public WeightActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wheight_refactor);
        //Injeção de dependências
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Line kept as written; the method does not use the field afterwards.
        inflater = inflater;
        petID = getIntent().getIntExtra("petId", -1);
        presenter = new WeightDashPresenter();
        presenter.attachView(this);


        realm = Realm.getDefaultInstance();
        // The title and the later body-score and species checks all call methods on this result,
        // so the pet must already exist in Realm under petID.
        petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();

        getSupportActionBar().setTitle(petInfo.getName());

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPetSizes.setLayoutManager(mLayoutManager);


        // The chart fragment is created only on API 18 (JELLY_BEAN_MR2) or later. On older devices
        // the table is the only tab, at index 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            graphFragment = new WeightGraphFragmentRefactor();
        }


        listFragment = new WeightListFragmentRefactor();

        tabsAdapter = new TabsAdapter(getSupportFragmentManager());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tabsAdapter.addFragment(graphFragment, getString(R.string.WEIGHT_CHART_BTN));
        }

        tabsAdapter.addFragment(listFragment, getString(R.string.WEIGHT_TABLE_BTN));

        viewPager.setAdapter(tabsAdapter);

        tabs.setupWithViewPager(viewPager);


        // Loads the stored score before onResume builds the silhouette adapter and onStart scrolls
        // to it.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getBodyScore() != null) {
            bodyCondition = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getBodyScore();
        }


        // updateCurrentWeight must run before EditorView is created. At this point editorView is
        // still null, so setCurrentWeight skips its rebuild and only fills weightValue, which the
        // constructor below then receives.
        presenter.fetchPetEvents();
        updateCurrentWeight();
        editorView = new EditorView(this, this, weightValue, realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline());
        if (realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline() != null) {
            if (!realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline().equals("")) {
                tvTargetWeight.setText(realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline());
                // Because updateCurrentWeight has just run, unit holds the unit of the newest
                // weight event, or "Kg" when there is none.
                tvTargetWeightUnit.setText(unit);
            } else {
                tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
            }
        } else {
            tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
        }
        llWeightMeter.addView(editorView);

        // Species ids above 2 hide the silhouette list and the body-condition label and icon. Ids
        // 1 and 2 show them.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getSpecie().getId() > 2) {
            rvPetSizes.setVisibility(View.GONE);
            tvBodyCondition.setVisibility(View.GONE);
            ivBodyCondition.setVisibility(View.GONE);
        } else {
            rvPetSizes.setVisibility(View.VISIBLE);
            tvBodyCondition.setVisibility(View.VISIBLE);
            ivBodyCondition.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats the current time with the default-locale time format. Callers append the result to a
     * yyyy-MM-dd date to build dateWeight.
     */
    public static String getCurrentTime() {
        DateFormat dateFormat = DateFormat.getTimeInstance();
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }


    /**
     * Builds new fragments and a new TabsAdapter instead of reusing the old ones, so the chart and
     * table tabs reload their data. onStart, updateAfterFetchingEvents and updateTargetWeight all
     * call it.
     */
    @Override
    public void initView() {
        Log.i("Atualizou os fragmentos", "-----------------------------------------------------");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            graphFragment = new WeightGraphFragmentRefactor();
        }


        listFragment = new WeightListFragmentRefactor();

        tabsAdapter = new TabsAdapter(getSupportFragmentManager());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tabsAdapter.addFragment(graphFragment, getString(R.string.WEIGHT_CHART_BTN));
        }

        tabsAdapter.addFragment(listFragment, getString(R.string.WEIGHT_TABLE_BTN));

        viewPager.setAdapter(tabsAdapter);

        tabs.setupWithViewPager(viewPager);

    }


    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void showLoading() {
        try {
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearText() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void localyticsWeight() {

        // Looks up the default names of the pet's breed, species and gender by id and tags an "Add
        // Weight" event in Localytics with them as attributes.
        final int petBreed = petInfo.getBreed().getId();
        final int petSpecie = petInfo.getSpecie().getId();
        final int petGender = petInfo.getGender().getId();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("breed", realm.where(Breed.class).equalTo("id", petBreed).findFirst().getDefaultName());
        attributes.put("specie", realm.where(Specie.class).equalTo("id", petSpecie).findFirst().getDefaultName());
        attributes.put("genre", realm.where(Gender.class).equalTo("id", petGender).findFirst().getDefaultName());
        attributes.put("name of event", "Weight");
        Localytics.tagEvent("Add Weight", attributes);

    }

    @Override
    public void showLoadingHistory() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingHistory() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public SaveBodyScoreRequest getParametersBodyCondition() {
        // The request carries the hash of the first stored RealmUser, the current language, the
        // pet key and the score last saved through saveBodyCondition.
        return new SaveBodyScoreRequest(realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage(), petID, bodyCondition);
    }

    @Override
    public SaveTargetWeightRequest getParametersTargetWeight(double targetWeight) {
        return new SaveTargetWeightRequest(realm.where(RealmUser.class).findFirst().getHash(), getCurrentLanguage(), petID, targetWeight);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog is created on the first resume and reused, so showLoading and
        // hideLoading depend on onResume having run once.
        if (loading == null) loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.GENERAL_LOADING));

        // Of the values computed here, the screen size is what sizes the meter and the silhouette
        // adapter.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvPetSizes.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float heightDp = outMetrics.heightPixels / density;
        float dpWidth = outMetrics.widthPixels / density;

        // The meter is half the screen width wide and a quarter of it tall. For example, a 1080 px
        // wide screen gives a 540 × 270 px meter.
        llWeightMeter.getLayoutParams().width=(outMetrics.widthPixels/2);
        Log.i("activity","width: "+dpWidth);

        llWeightMeter.getLayoutParams().height=(outMetrics.widthPixels/4);

        // Runs after the meter width is set, because the shrink loop compares against that width.
        updateTargetWeightTextSize();
        // The adapter receives the screen width and the layout manager, plus the stored score so
        // it can mark the current silhouette.
        petSiluetsAdapter = new PetSiluetsAdapterRefactor(1, this, this, outMetrics.widthPixels, mLayoutManager, this.bodyCondition);

        rvPetSizes.setAdapter(petSiluetsAdapter);

        // targetWeight is loaded from the same baseline that is passed below. updateTargetWeight
        // therefore finds the two equal and does not rebuild the meter on a normal resume.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline() != null) {
            if (!realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline().equals("")) {
                targetWeight = Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline());
            }
        }
        Log.i("REALM TARGET WEIGHT", String.valueOf(realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline()));
        updateTargetWeight(realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline());
    }

    /**
     * Shrinks the target-weight text one pixel at a time until its natural width fits in half the
     * meter width. With a 540 px meter, the text is reduced until it is at most 270 px wide.
     */
    private void updateTargetWeightTextSize() {

        float currentSize = tvTargetWeight.getTextSize();
        // measure(0, 0) uses unspecified specs, so getMeasuredWidth returns the text's
        // unconstrained width for the current size.
        tvTargetWeight.measure(0, 0);         //must call measure!
        while (tvTargetWeight.getMeasuredWidth() > ((llWeightMeter.getLayoutParams().width/2))) {
            currentSize--;
            tvTargetWeight.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
            tvTargetWeight.measure(0, 0);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
        if (bodyCondition != null) {
            // Scores are 1-based and adapter positions 0-based, so score 3 scrolls to position 2.
            rvPetSizes.scrollToPosition(bodyCondition - 1);
        }

        // A true "PLUSBTN" extra opens the add-weight dialog as soon as the screen starts.
        if (getIntent().getExtras().getBoolean("PLUSBTN", false)) {
            newWeight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing Realm here ends access to petInfo and every other object read through this
        // instance.
        rvPetSizes.removeAllViews();
        realm.close();
    }

    @Override
    public void updateCurrentWeight() {

        // Uses only weight events for this pet. The newest one by date supplies the unit and the
        // current weight. With no events, the "no records" placeholder is shown.
        if (realm.where(TimelineEvent.class).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).equalTo("pet.pkAnimal", petID).findAll().size() > 0) {
            TimelineEvent event = realm.where(TimelineEvent.class).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).equalTo("pet.pkAnimal", petID).findAllSorted("date", Sort.DESCENDING).first();

            // The stored baseline replaces the target only when it is not empty, "0" or "0,0". For
            // example, "12.5" becomes 12.5 and is shown as "12.5".
            if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline() != null && !realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline().equals("") && !realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline().equals("0") && !realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline().equals("0,0")) {
                targetWeight = Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getWeightBaseline());
                tvTargetWeight.setText(String.valueOf(targetWeight));
            }

            this.unit = event.getUnit();
            setCurrentWeight(event.getValue(), event.getUnit());
        } else {
            rlNoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAfterFetchingEvents() {
        try {
            // Any exception from rebuilding the tabs is printed and swallowed, so a failed refresh
            // does not end the callback.
            this.initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unit for the current and target weight. It starts as "Kg" and is replaced by the newest
     * weight event's unit in updateCurrentWeight.
     */
    String unit = "Kg";


    @Override
    public void updateTargetWeight(String weightBaseline) {

        // An empty, "0" or "0.0" baseline, like null, shows the add-target label with no unit.
        if (weightBaseline != null) {
            if (!weightBaseline.equals("") && !weightBaseline.equals("0.0") && !weightBaseline.equals("0")) {
                tvTargetWeight.setText(weightBaseline);
                tvTargetWeightUnit.setText(unit);
            } else {
                tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
                tvTargetWeightUnit.setText("");
            }
        } else {
            tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
            tvTargetWeightUnit.setText("");
        }
        if (weightBaseline != null) {
            // The comparison is numeric, because targetWeight is unboxed. With a target of 12.0,
            // the baseline "12" keeps the meter, while "12.5" rebuilds it with the new target and
            // the same segment.
            if (!weightBaseline.equals("") && targetWeight != Double.parseDouble(weightBaseline)) {
                Log.i("Taret Weight", targetWeight + " - " + weightBaseline);
                float lastSegment = editorView.getI();
                llWeightMeter.removeView(editorView);
                Log.i("Target Weight:" + targetWeight, "CurrentWeight" + weightValue);
                editorView = new EditorView(getContext(), this, weightValue, weightBaseline, lastSegment);
                llWeightMeter.addView(editorView, 0);
                editorView.setTargetWeight(weightBaseline);
            }
            // Any non-null baseline is written to the pet in Realm, including empty and zero, so a
            // cleared target is stored too.
            realm.beginTransaction();
            realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().setWeightBaseline(weightBaseline);
            realm.commitTransaction();
            // A real target updates targetWeight and reloads the tabs. Empty or zero values reset
            // targetWeight to 0.0 so the target dialog treats it as unset.
            if (!weightBaseline.equals("") && !weightBaseline.equals("0.0") && !weightBaseline.equals("0")) {
                targetWeight = Double.parseDouble(weightBaseline);
                this.initView();
            } else {
                targetWeight = 0.0;
            }
        }
        // Re-fits the label, because its text may now be a number or the add-target label.
        updateTargetWeightTextSize();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public int getPetID() {
        return petID;
    }

    @Override
    public void addWeightRow(TimelineEvent timelineEvent) {

    }

    @Override
    public void setCurrentWeight(String value, String unit) {
        Log.i("VALUE", String.valueOf(value));
        // null shows the no-records text. An empty string shows the placeholder. Any other value
        // hides the placeholder and becomes weightValue, which feeds the rebuilt meter below.
        if (value != null) {
            if (!value.equals("")) {
                rlNoRecords.setVisibility(View.GONE);
                tvCurrentUnit.setText(unit);
                tvCurrentWeight.setText(value);
                this.weightValue = value;
            } else {
                rlNoRecords.setVisibility(View.VISIBLE);
            }
        } else {
            tvCurrentWeight.setText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));
        }

        // editorView is null during onCreate's first updateCurrentWeight. Later calls replace the
        // meter, keeping its segment from getI() and reading the target from Realm.
        if (editorView != null) {

            float lastSegment = editorView.getI();
            llWeightMeter.removeView(editorView);
            editorView = new EditorView(getContext(), this, this.weightValue, realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline(), lastSegment);
            // Index 0 makes the meter the layout's first child, drawn beneath its other children.
            llWeightMeter.addView(editorView, 0);
        }
    }

    @Override
    public TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest request) {
        // Fills the request from the values the add-weight dialog left in weightValue and
        // dateWeight, with the weight event type.
        request.setPetID(petID);
        request.setOptTreatmentID(TimelineEvent.TYPE_WEIGHT);
        request.setValue(weightValue);
        request.setDate(dateWeight);
        // A separate default Realm instance is opened to read the user hash and is closed right
        // after.
        Realm defaultRealm = Realm.getDefaultInstance();
        request.setHash(defaultRealm.where(RealmUser.class).findFirst().getHash());
        defaultRealm.close();
        request.setLanguage(getCurrentLanguage());
        return request;
    }


    public void scrollToItem(int position) {
        rvPetSizes.scrollToPosition(position);
    }

    public void saveBodyCondition(PetSiluets bodyCondition) {
        // The score is stored before it goes to the presenter, so getParametersBodyCondition then
        // builds its request with the new score.
        this.bodyCondition = bodyCondition.getScore();
        this.presenter.newBodyCOndition(bodyCondition);
    }

    public void showSiluetInfo(PetSiluets petSiluets) {
        // Hiding the panel first makes isShown() false below, so every call fades the panel in
        // again over 300 ms.
        rlInfoSiluet.setVisibility(View.GONE);
        // Species id 1 uses the _DOG texts and id 2 the _CAT texts. A score outside 1 to 5, or
        // another species, leaves the previous text in place.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getSpecie().getId() == 1) {
            if (petSiluets.getScore() == 1) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_1_DOG));
            } else if (petSiluets.getScore() == 2) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_2_DOG));
            } else if (petSiluets.getScore() == 3) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_3_DOG));
            } else if (petSiluets.getScore() == 4) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_4_DOG));
            } else if (petSiluets.getScore() == 5) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_5_DOG));
            }
        } else if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getSpecie().getId() == 2) {
            if (petSiluets.getScore() == 1) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_1_CAT));
            } else if (petSiluets.getScore() == 2) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_2_CAT));
            } else if (petSiluets.getScore() == 3) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_3_CAT));
            } else if (petSiluets.getScore() == 4) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_4_CAT));
            }  else if (petSiluets.getScore() == 5) {
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_5_CAT));
            }
        }

        if(!rlInfoSiluet.isShown()){
            rlInfoSiluet.setVisibility(View.VISIBLE);
            rlInfoSiluet.setAlpha(0);
            rlInfoSiluet.animate().alpha(1).setDuration(300);
        }
        // Tapping the panel hides it again.
        rlInfoSiluet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInfoSiluet.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.btn_add, R.id.clear_btn})
    public void newWeight() {

        // Without a network connection, only a toast is shown.
        if (PetableApplication.get(this).isNetworkConnected()) {
            alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.AppThemeVariant)).create();
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_weight, null);
            alertDialog.setView(dialogView);
            // The text watcher writes weightValue on every edit. This snapshot is restored on
            // cancel or back, so the screen keeps the weight it showed.
            final String shownWeightValue = weightValue;
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    weightValue = shownWeightValue;
                }
            });
            final TextInputEditText etWeightValue = (TextInputEditText) dialogView.findViewById(R.id.input_weight);
            final TextInputEditText etDate = (TextInputEditText) dialogView.findViewById(R.id.input_date);
            final Button btnAdd = (Button) dialogView.findViewById(R.id.btn_add_weight);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            final TextView tvUnit = (TextView) dialogView.findViewById(R.id.tv_unit);
            tvUnit.setText(unit);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }


            // The field shows only today's day, while dateWeight also carries the local time. For
            // example, the day's string gets " " plus getCurrentTime() appended.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt = DateTime.now();
            dateWeight = fmt.print(dt);
            etDate.setText(dateWeight);
            dateWeight += " " + getCurrentTime();

            etWeightValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    int length = str.length();
                    if (length > 0) {
                        // Allows up to three integer digits and an optional "." or "," with up to
                        // two decimals. A keystroke that breaks the pattern is removed: "12.345"
                        // becomes "12.34".
                        String c = "^\\d{0,3}([\\.\\,]\\d{0,2}?)?$";
                        boolean reg = Pattern.matches(c, str);
                        if (!reg) {
                            s.delete(length - 1, length);
                        }
                    }
                    weightValue = s.toString();
                }
            });


            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each missing field shows its own toast, so both can appear together. The
                    // weight is saved only when both fields are filled.
                    if (etWeightValue.getText().toString().trim().equals("")) {
                        Toast.makeText(getContext(), getString(R.string.WEIGHT_ERR_NO_WEIGHT), Toast.LENGTH_LONG).show();
                    }
                    if (etDate.getText().toString().trim().equals("")) {
                        Toast.makeText(getContext(), getString(R.string.WEIGHT_ERR_NO_DATE), Toast.LENGTH_LONG).show();
                    }
                    if (!etDate.getText().toString().trim().equals("") && !etWeightValue.getText().toString().trim().equals("")) {
                        // weightValue and dateWeight already hold the entered values at this
                        // point, and getParameters reads them from there.
                        presenter.saveWeight();
                        alertDialog.dismiss();
                    }
                }
            });

            // Cancel Button
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    weightValue = shownWeightValue;
                    alertDialog.dismiss();
                }
            });

            // With focus turned off, a tap opens the date picker instead of the keyboard.
            etDate.setFocusable(false);
            etDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lastInput", previousEndTake);
                    final DatePickerFragment dialog = new DatePickerFragment();
                    dialog.setArguments(bundle);

                    dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
                        @Override
                        public void onDateSet(String date) {
                            Bundle bundle = new Bundle();
                            bundle.putString("lastInput", previousEndTake);

                            // The picked date replaces the day part, and the current time is
                            // appended again, as for the default date.
                            dateWeight = date;
                            etDate.setText(dateWeight);
                            dateWeight += " " + getCurrentTime();

                        }
                    });
                    dialog.show(getSupportFragmentManager(), "date");
                }
            });
            alertDialog.show();
        } else {
            Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_LONG).show();
        }


    }

    @OnClick(R.id.btn_bcs)
    public void clickTargetWeight(View view) {
        if (PetableApplication.get(getContext()).isNetworkConnected()) {
            alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.AppThemeVariant)).create();
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_target_weight, null);
            alertDialog.setView(dialogView);
            final TextInputEditText etWeightValue = (TextInputEditText) dialogView.findViewById(R.id.input_weight);
            final Button btnAdd = (Button) dialogView.findViewById(R.id.btn_add_weight);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            final Button btnClear = (Button) dialogView.findViewById(R.id.btn_clear_weight);
            final TextView tvSuggestedInfo = (TextView) dialogView.findViewById(R.id.tv_target_suggested_info);
            final TextView tvUnit = (TextView) dialogView.findViewById(R.id.tv_unit);
            tvUnit.setText(unit);
            // Only species ids below 3 get the explanatory text. A pet with no suggested target
            // shows the reset explanation and the clear button when a target exists, or the
            // no-body-score text when none does. Other pets get the suggested-weight explanation.
            if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getSpecie().getId() < 3) {
                if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getTargetSuggested() == 0 && targetWeight != 0.0) {
                    btnClear.setVisibility(View.VISIBLE);
                    tvSuggestedInfo.setText(getString(R.string.WEIGHT_RESET_WEIGHT_EXPLANATION));
                } else if (realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst().getTargetSuggested() == 0 && targetWeight == 0.0) {
                    tvSuggestedInfo.setText(getString(R.string.WEIGHT_TARGET_WEIGHT_NO_BCS));
                } else {
                    tvSuggestedInfo.setText(getString(R.string.WEIGHT_SUGGESTED_WEIGHT_EXPLANATION));
                }
            }
            // Pre-fills the current target; 0.0 leaves the field empty.
            if (targetWeight != 0.0) {
                etWeightValue.setText(targetWeight + "");
            }
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }


            etWeightValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    int length = str.length();
                    if (length > 0) {
                        // Same three-digit, two-decimal filter as the add-weight dialog. It does
                        // not copy the text into weightValue.
                        String c = "^\\d{0,3}([\\.\\,]\\d{0,2}?)?$";
                        boolean reg = Pattern.matches(c, str);
                        if (!reg) {
                            s.delete(length - 1, length);
                        }
                    }
                }
            });


            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The filter accepts a lone "." or ",", so that case is rejected here along
                    // with empty input.
                    if (etWeightValue.getText().toString().trim().equals("") || etWeightValue.getText().toString().trim().matches("[.,]")) {
                        Toast.makeText(getContext(), getString(R.string.WEIGHT_ERR_NO_WEIGHT), Toast.LENGTH_LONG).show();
                    } else {
                        // the input filter accepts a comma as decimal separator
                        presenter.addTargetWeight(Double.parseDouble(etWeightValue.getText().toString().replace(",", ".")));
                        alertDialog.dismiss();
                    }
                }
            });

            // Cancel Button
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            btnClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends 0.0 as the target. updateTargetWeight shows 0-valued baselines as
                    // unset.
                    presenter.addTargetWeight(0.0);
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.iv_info_body_condition)
    public void showInfoBodycondition() {
        // This local dialog shadows the alertDialog field, so the add and target dialogs' field is
        // left untouched.
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getContext(), R.style.CardView_Dark)).create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_info_siluet));
        }
        alertDialog.setTitle(getString(R.string.WEIGHT_BCS_MODAL_TITLE));
        alertDialog.setMessage(getText(R.string.WEIGHT_BCS_MODAL_TXT));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Public entry for opening the add-weight dialog from outside this activity.
     */
    public void openAddDialog() {
        newWeight();
    }
}
