/*
 * Shows a pet's weight dashboard: the latest recorded weight, a target weight, a gauge view built
 * from both, body-condition silhouettes for species ids 1 and 2, and a chart and list tab pair.
 * Pet data is read from the default Realm by the activity's pet id at each use rather than cached.
 * Saving weights, targets and body scores goes through a WeightDashPresenter that is given this
 * fragment as its view. onCreateView must run first: it binds views, opens the Realm, attaches the
 * presenter and builds the gauge. onResume then sizes the gauge, creates the loading dialog and
 * fills the silhouette strip. Whenever the current or target weight changes, the gauge view is
 * thrown away and rebuilt, and the tab fragments are recreated.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import pt.jalverel.vetapp.models.adapters.PetSiluetsAdapter;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.WeightDashPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;

import rx.Subscription;

public class WeightDashRefactor extends Fragment implements WeightDashView {


    /**
     * Hosting activity, assigned in onCreateView; almost every method reads the pet id, context or
     * pet info through it, so none of them may run before that assignment.
     */
    PetDashboardActivity act;

    /**
     * Gauge drawn inside llWeightMeter; it is never updated in place but replaced by a new
     * instance whenever the current weight or baseline changes.
     */
    EditorView editorView;

    /**
     * Shared by the add-weight and target-weight dialogs; whichever was opened last is the one
     * their button handlers dismiss.
     */
    AlertDialog alertDialog;
    WeightDashPresenter presenter;
    RecyclerView.LayoutManager mLayoutManager;
    PetSiluetsAdapter petSiluetsAdapter;
    LayoutInflater inflater;

    @BindView(R.id.weight_scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.rl_placeholder_no_records)
    RelativeLayout rlNoRecords;

    @BindView(R.id.rv_weight_sizes)
    RecyclerView rvPetSizes;

    @BindView(R.id.target_weight_container)
    RelativeLayout targetWeightContainer;

    @BindView(R.id.target_weight_value)
    TextView tvTargetWeight;

    @BindView(R.id.target_weight_unit)
    TextView tvTargetWeightUnit;

    @BindView(R.id.tv_last_weight)
    TextView tvCurrentWeight;

    @BindView(R.id.body_condition_lbl)
    TextView tvBodyCondition;

    @BindView(R.id.iv_info_body_condition)
    ImageView ivBodyCondition;

    @BindView(R.id.tv_current_unit)
    TextView tvCurrentUnit;

    @BindView(R.id.tabs)
    TabLayout tabs;

   @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.rl_info_siluet)
    RelativeLayout rlInfoSiluet;

    @BindView(R.id.text_info_siluet)
    TextView tvInfoSiluet;

    TabsAdapter tabsAdapter;
    WeightGraphFragment graphFragment;
    WeightListFragment listFragment;

    @BindView(R.id.ll_draw)
    RelativeLayout llWeightMeter;

    DisplayMetrics outMetrics;

    /**
     * Opened in onCreateView and closed in onDestroy; every query in this fragment except the
     * analytics and request-hash lookups goes through this instance.
     */
    Realm realm;

    /**
     * Latest weight as text: set from the newest weight event in setCurrentWeight, then
     * overwritten keystroke by keystroke in the add-weight dialog, so getParameters sends whatever
     * the user typed, comma included.
     */
    String weightValue;
    /**
     * Default unit until updateCurrentWeight replaces it with the unit of the newest weight event.
     */
    String unit = "Kg";

    /**
     * Date sent with a new weight: "yyyy-MM-dd" from the dialog or picker followed by a space and
     * the locale-formatted current time.
     */
    String dateWeight;
    String previousEndTake;
    Subscription mSub;

    /**
     * Numeric copy of the stored weight baseline; 0.0 means no target, which makes
     * clickTargetWeight leave the field empty and hide the clear button.
     */
    Double targetWeight = 0.0;

    /**
     * Body score of the selected silhouette, 1-based; null until PetInfo has a score or the user
     * picks one, and passed to the adapter and to the save request as is.
     */
    Integer bodyCondition;

    int petID;

    /**
     * Created in onResume, so showLoading and hideLoading depend on the fragment having resumed at
     * least once.
     */
    ProgressDialog loading;


    @BindView(R.id.loading_history)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must happen before any @BindView field is touched below.
        View rootView = inflater.inflate(R.layout.activity_edit_wheight_refactor, container, false);
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;

        act = (PetDashboardActivity) getActivity();


        presenter = new WeightDashPresenter();
        presenter.attachView(this);

        // This instance must stay open for the fragment's lifetime because the other methods query
        // it without reopening it.
        realm = Realm.getDefaultInstance();

        // The silhouettes scroll horizontally; the same layout manager is also handed to
        // PetSiluetsAdapter in onResume.
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rvPetSizes.setLayoutManager(mLayoutManager);

        graphFragment = new WeightGraphFragment();
        listFragment = new WeightListFragment();

        tabsAdapter = new TabsAdapter(getChildFragmentManager());
        tabsAdapter.addFragment(graphFragment, getString(R.string.WEIGHT_CHART_BTN));
        tabsAdapter.addFragment(listFragment, getString(R.string.WEIGHT_TABLE_BTN));
        viewPager.setAdapter(tabsAdapter);
        tabs.setupWithViewPager(viewPager);

        // Seeds bodyCondition from the stored score so onResume can pass it to the adapter and
        // onStart can scroll to it.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getBodyScore() != null) {
            bodyCondition = realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getBodyScore();
        }


        //Fetch Events
        presenter.fetchPetEvents();
        //And Set the weight

        updateCurrentWeight();


        // Built after updateCurrentWeight so weightValue already holds the newest weight;
        // setCurrentWeight skipped its own rebuild above because editorView was still null.
        editorView = new EditorView(act.getContext(), act, weightValue, realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline());

        // A null or empty baseline shows the add label instead of a number; the unit label is only
        // filled when a number is shown.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline() != null) {
            if (!realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline().equals("")) {
                tvTargetWeight.setText(realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline());
                tvTargetWeightUnit.setText(unit);
            } else {
                tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
            }
        } else tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));


        llWeightMeter.addView(editorView);

        // Species ids above 2 get no body-condition silhouettes, label or info icon; ids 1 and 2
        // are the two that showSiluetInfo has texts for.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getSpecie().getId() > 2) {
            rvPetSizes.setVisibility(View.GONE);
            tvBodyCondition.setVisibility(View.GONE);
            ivBodyCondition.setVisibility(View.GONE);

        } else {
            rvPetSizes.setVisibility(View.VISIBLE);
            tvBodyCondition.setVisibility(View.VISIBLE);
            ivBodyCondition.setVisibility(View.VISIBLE);
        }



        return rootView;
    }

    /**
     * Formats the current time with the default locale's time style; the exact text depends on the
     * device locale, and it is appended after the date in dateWeight.
     */
    public static String getCurrentTime() {
        DateFormat df = DateFormat.getTimeInstance();
        Calendar cal = Calendar.getInstance();
        return df.format(cal.getTime());
    }

    /**
     * Replaces both tab fragments and the adapter with fresh ones, which is how the chart and list
     * pick up new data; it runs on start, after events are fetched and after a non-zero target is
     * saved.
     */
    @Override
    public void initView() {
        Log.i("Atualizou os fragmentos", "-----------------------------------------------------");
        graphFragment = new WeightGraphFragment();
        listFragment = new WeightListFragment();

        tabsAdapter = new TabsAdapter(getChildFragmentManager());
        tabsAdapter.addFragment(graphFragment, getString(R.string.WEIGHT_CHART_BTN));
        tabsAdapter.addFragment(listFragment, getString(R.string.WEIGHT_TABLE_BTN));
        viewPager.setAdapter(tabsAdapter);
        tabs.setupWithViewPager(viewPager);

    }

    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    /**
     * A failure to show the dialog is printed and swallowed so that it cannot end the presenter's
     * flow.
     */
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

    /**
     * @return the hosting activity's context
     */
    @Override
    public Context getContext() {
        return act.getContext();
    }

    /**
     * Sends an analytics event with the readable names of the pet's breed, species and gender,
     * looked up by id in a separate Realm instance that is closed in the finally block before the
     * event is tagged.
     */
    @Override
    public void localyticsWeight() {
        int petBreed = act.getPetInfo().getBreed().getId();
        int petSpecie = act.getPetInfo().getSpecie().getId();
        int petGender = act.getPetInfo().getGender().getId();

        Map<String, String> eventArguments = new HashMap<>();
        Realm analyticsRealm = Realm.getDefaultInstance();
        try {
            eventArguments.put("breed", analyticsRealm.where(Breed.class).equalTo("id", petBreed).findFirst().getDefaultName());
            eventArguments.put("specie", analyticsRealm.where(Specie.class).equalTo("id", petSpecie).findFirst().getDefaultName());
            eventArguments.put("genre", analyticsRealm.where(Gender.class).equalTo("id", petGender).findFirst().getDefaultName());
        } finally {
            analyticsRealm.close();
        }
        eventArguments.put("name of event", "Weight");
        Localytics.tagEvent("Add Weight", eventArguments);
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
     * API body
     *
     * @return an object containing the API body for this specific request
     */
    @Override
    public pt.jalverel.vetapp.models.SaveBodyScoreRequest getParametersBodyCondition() {
        pt.jalverel.vetapp.models.SaveBodyScoreRequest saveBodyScoreRequest = new pt.jalverel.vetapp.models.SaveBodyScoreRequest(
                realm.where(RealmUser.class).findFirst().getHash(),
                PetableActivity.getCurrentLanguage(),
                act.getPetId(),
                bodyCondition
        );
        return saveBodyScoreRequest;
    }


    @Override
    public pt.jalverel.vetapp.models.SaveTargetWeightRequest getParametersTargetWeight(double targetWeight) {
        pt.jalverel.vetapp.models.SaveTargetWeightRequest saveTargetWeightRequest = new pt.jalverel.vetapp.models.SaveTargetWeightRequest(
                realm.where(RealmUser.class).findFirst().getHash(),
                PetableActivity.getCurrentLanguage(),
                act.getPetId(),
                targetWeight
        );
        return saveTargetWeightRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is created on the first resume and reused. showLoading and hideLoading
        // assume this has already run.
        if (loading == null) loading = new ProgressDialog(act.getContext());
        loading.setMessage(getString(R.string.GENERAL_LOADING));

        // Reads the screen size in pixels; the gauge takes half the screen width and a quarter of
        // it in height, e.g. a 1080 px wide screen gives a 540 by 270 px gauge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvPetSizes.getLayoutParams();

        Display display = act.getWindowManager().getDefaultDisplay();
        outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth = outMetrics.widthPixels / density;

        llWeightMeter.getLayoutParams().width = outMetrics.widthPixels / 2;
        llWeightMeter.getLayoutParams().height = outMetrics.widthPixels / 4;
        
        // Has to follow the width change above, because the loop compares against the meter's new
        // width.
        updateTargetWeightTextSize();

        // A new adapter is created on every resume with the current screen width and body score,
        // so a score picked before a pause is kept.
        petSiluetsAdapter = new PetSiluetsAdapter(1, act, this, outMetrics.widthPixels, mLayoutManager,bodyCondition);
        rvPetSizes.setAdapter(petSiluetsAdapter);

        // Syncs the numeric target with the stored baseline before updateTargetWeight compares the
        // two, so an unchanged baseline does not rebuild the gauge.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline() != null) {
            if (!realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline().equals(""))
                targetWeight = Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline());
        }

        updateTargetWeight(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline());

        // When the screen was opened from the plus button, the add-weight dialog opens directly on
        // resume.
        if (act.isFromPlusButton()) {
            openAddDialog();
        }
    }

    // Shrinks the target weight text until it fits in half of the meter's width
    private void updateTargetWeightTextSize() {
        float sizeWeight = tvTargetWeight.getTextSize();
        tvTargetWeight.measure(0, 0);
        while (tvTargetWeight.getMeasuredWidth() > llWeightMeter.getLayoutParams().width/2){
            sizeWeight --;
            tvTargetWeight.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeWeight);
            tvTargetWeight.measure(0, 0);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the tabs on each start so data changed while stopped is shown.
        initView();

        // Scores are 1-based and list positions 0-based, so score 3 scrolls to position 2.
        if (bodyCondition != null)
            rvPetSizes.scrollToPosition(bodyCondition - 1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreateView; nothing here may query realm after this point.
        rvPetSizes.removeAllViews();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void updateCurrentWeight() {
        // Only weight events for this pet count; when there are none the no-records placeholder is
        // shown and the current weight, unit and target are left as they are.
        if (realm.where(TimelineEvent.class).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).equalTo("pet.pkAnimal", act.getPetId()).findAll().size() > 0) {
            // Sorting by date descending and taking the first gives the most recent weight record.
            TimelineEvent timelineEvent = realm.where(TimelineEvent.class).equalTo("treatmentTypeId", TimelineEvent.TYPE_WEIGHT).equalTo("pet.pkAnimal", act.getPetId()).findAllSorted("date", Sort.DESCENDING).first();

            // The baseline is shown only when it is non-null, non-empty and neither "0" nor "0,0";
            // for example "12.5" sets targetWeight to 12.5 and shows "12.5".
            if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline() != null
                    && !realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline().equals("")
                    && !realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline().equals("0")
                    && !realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline().equals("0,0")) {
                targetWeight = Double.parseDouble(realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getWeightBaseline());
                tvTargetWeight.setText(String.valueOf(targetWeight));
            }
            // The unit of the newest event becomes the unit for the target label as well.
            unit = timelineEvent.getUnit();
            setCurrentWeight(timelineEvent.getValue(), timelineEvent.getUnit());
        }

        else{
            rlNoRecords.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void updateAfterFetchingEvents() {
        // Exceptions from rebuilding the tabs are printed and swallowed.
        try {
            initView();
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Updates the label first, then the gauge, then storage; "", "0" and "0.0" all show the add
     * label with an empty unit.
     */
    @Override
    public void updateTargetWeight(String targetWeight) {

        if (targetWeight != null) {
            if (!targetWeight.equals("") && !targetWeight.equals("0.0") && !targetWeight.equals("0")) {
                tvTargetWeight.setText(targetWeight);
                tvTargetWeightUnit.setText(unit);
            } else {
                tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
                tvTargetWeightUnit.setText("");
            }

        } else {
            tvTargetWeight.setText(getString(R.string.WEIGHT_BTN_ADD));
            tvTargetWeightUnit.setText("");
        }


        if (targetWeight != null) {
            if (!targetWeight.equals("")) {
                // Compared before this.targetWeight is overwritten below; for example with 0.0
                // stored and "12.5" passed in, the gauge is rebuilt, while "0" passed in leaves it
                // alone because 0.0 equals 0.
                if (this.targetWeight != Double.parseDouble(targetWeight)) {
                    float start = editorView.getI();
                    llWeightMeter.removeView(editorView);
                    editorView = new EditorView(getContext(), act, this.weightValue, targetWeight, start);
                    // Index 0 puts the new gauge first among the meter's children, where the old
                    // one was removed from.
                    llWeightMeter.addView(editorView, 0);
                    editorView.setTargetWeight(targetWeight);
                }
            }

            // The baseline string is written as given, including "" or "0", so the next reads in
            // onResume and updateCurrentWeight see the same value.
            realm.beginTransaction();
            realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().setWeightBaseline(targetWeight);
            realm.commitTransaction();

            // Only a real target updates the numeric field and rebuilds the tabs; a cleared one
            // resets the field to 0.0 without touching the tabs.
            if (!targetWeight.equals("") && !targetWeight.equals("0.0") && !targetWeight.equals("0")) {
                this.targetWeight = Double.parseDouble(targetWeight);
                initView();
            } else {
                this.targetWeight = 0.0;
            }
        }

        // The label text may have changed length, so it is refitted to the meter.
        updateTargetWeightTextSize();



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }




    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getPetID() {
        return act.getPetId();
    }

    @Override
    public void addWeightRow(TimelineEvent timelineEvent) {

    }


    /**
     * A non-empty value hides the placeholder and becomes weightValue; an empty one shows the
     * placeholder; null shows the no-records text without touching the placeholder or weightValue.
     */
    @Override
    public void setCurrentWeight(String value, String unit) {

        if(value != null){
            if(!value.equals("")){
                rlNoRecords.setVisibility(View.GONE);
                tvCurrentUnit.setText(unit);
                tvCurrentWeight.setText(value);
                weightValue = value;
            }

            else
                rlNoRecords.setVisibility(View.VISIBLE);
        }

          else tvCurrentWeight.setText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));

        // Skipped during onCreateView, where the gauge does not yet exist; afterwards the gauge is
        // replaced so it reflects the new weight and the stored baseline.
        if (editorView != null) {
            float start = editorView.getI();
            llWeightMeter.removeView(editorView);
            editorView = new EditorView(getContext(), act, this.weightValue, realm.where(PetInfo.class).equalTo("pkAnimal", getPetID()).findFirst().getWeightBaseline(), start);
            llWeightMeter.addView(editorView, 0);
        }
    }

    /**
     * API body
     *
     * @return an object containing the API body for this specific request
     */
    @Override
    public TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest foodSaveEditRequest) {
        foodSaveEditRequest.setPetID(act.getPetId());
        foodSaveEditRequest.setOptTreatmentID(TimelineEvent.TYPE_WEIGHT);
        foodSaveEditRequest.setValue(weightValue);
        foodSaveEditRequest.setDate(dateWeight);
        // The user hash is read through a short-lived Realm instance closed in the finally block,
        // independent of the fragment's own instance.
        Realm userRealm = Realm.getDefaultInstance();
        try {
            foodSaveEditRequest.setHash(userRealm.where(RealmUser.class).findFirst().getHash());
        } finally {
            userRealm.close();
        }
        foodSaveEditRequest.setLanguage(PetableActivity.getCurrentLanguage());
        return foodSaveEditRequest;
    }


    /**
     * Scrolls the silhouette strip to a 0-based position.
     */
    public void scrollToItem(int position) {
        rvPetSizes.scrollToPosition(position);
    }

    /**
     * Stores the score first so later requests and the scroll in onStart use it, then hands the
     * chosen silhouette to the presenter.
     */
    public void saveBodyCondition(PetSiluets size) {

        bodyCondition = size.getScore();

        //Save and Upload Body Condition
        presenter.newBodyCOndition(size);

    }

    /**
     * Hiding the panel first makes isShown false below, so each call fades the panel in again from
     * transparent over 300 ms.
     */
    public void showSiluetInfo(PetSiluets size) {
        rlInfoSiluet.setVisibility(View.GONE);

        //Set the information based on size
        if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getSpecie().getId() == 1) { //DOG
            // Scores outside 1 to 5, or a species other than 1 or 2, leave the previous text in
            // place.
            if (size.getScore() == 1)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_1_DOG));
            else if (size.getScore() == 2)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_2_DOG));
            else if (size.getScore() == 3)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_3_DOG));
            else if (size.getScore() == 4)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_4_DOG));
            else if (size.getScore() == 5)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_5_DOG));
        } else if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getSpecie().getId() == 2) { //CAT
            if (size.getScore() == 1)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_1_CAT));
            else if (size.getScore() == 2)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_2_CAT));
            else if (size.getScore() == 3)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_3_CAT));
            else if (size.getScore() == 4)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_4_CAT));
            else if (size.getScore() == 5)
                tvInfoSiluet.setText(getString(R.string.WEIGHT_BCS_5_CAT));
        }

        if (!rlInfoSiluet.isShown()) {
            rlInfoSiluet.setVisibility(View.VISIBLE);

            rlInfoSiluet.setAlpha(0.f);
            // Start the animation
            rlInfoSiluet
                    .animate()
                    .alpha(1.f)
                    .setDuration(300);
        }


        // Tapping the panel hides it until the next silhouette is chosen.
        rlInfoSiluet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInfoSiluet.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Bound to both add-weight buttons; without a network connection only a toast is shown and no
     * dialog is built.
     */
    @OnClick({R.id.fabPlusNewWeightInitialView, R.id.fab_new_weight_main})
    public void newWeight() {

        if (PetableApplication.get(act.getContext()).isNetworkConnected()) {
            alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant)).create();
            LayoutInflater inflater = act.getLayoutInflater();
            View inflatedView = inflater.inflate(R.layout.dialog_add_weight, null);
            alertDialog.setView(inflatedView);

            final TextInputEditText etWeightValue = (TextInputEditText) inflatedView.findViewById(R.id.input_weight);
            final TextInputEditText etDate = (TextInputEditText) inflatedView.findViewById(R.id.input_date);
            Button btnAdd = (Button) inflatedView.findViewById(R.id.btn_add_weight);
            Button btnCancel = (Button) inflatedView.findViewById(R.id.btn_cancel);

            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // The date field defaults to today, e.g. "2024-03-07"; dateWeight then gets the
            // current time appended, but the field keeps only the date.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt = DateTime.now();
            dateWeight = fmt.print(dt);
            etDate.setText(dateWeight);

            dateWeight = dateWeight + " " + getCurrentTime();

            etWeightValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Allows at most three digits, optionally followed by a dot or comma and up to
                    // two digits, so "12.345" is cut back to "12.34".
                    String filter = s.toString();
                    int len = filter.length();
                    if (len > 0) {
                        if (!Pattern.matches("^\\d{0,3}([\\.\\,]\\d{0,2}?)?$", filter)) {
                            // Removing a character fires this watcher again, so the text keeps
                            // losing its last character until it matches, e.g. "1234.5" ends as
                            // "123".
                            s.delete(len - 1, len);
                        }
                    }
                    // Each edit is copied into weightValue, which is what getParameters sends.
                    weightValue = s.toString();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both checks run independently so that both toasts appear when both fields
                    // are empty; saving happens only when neither is empty.
                    if (etWeightValue.getText().toString().trim().equals("")) {
                        Toast.makeText(act, getString(R.string.WEIGHT_ERR_NO_WEIGHT), Toast.LENGTH_LONG).show();
                    }
                    if (etDate.getText().toString().trim().equals("")) {
                        Toast.makeText(act, getString(R.string.WEIGHT_ERR_NO_DATE), Toast.LENGTH_LONG).show();
                    }
                    if (!etDate.getText().toString().trim().equals("") && !etWeightValue.getText().toString().trim().equals("")) {
                        presenter.saveWeight();
                        alertDialog.dismiss();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


            // The date field is not focusable, so a tap opens the date picker instead of the
            // keyboard.
            etDate.setFocusable(false);
            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    args.putString("lastInput", previousEndTake);
                    DatePickerFragment timePickerFragment = new DatePickerFragment();
                    timePickerFragment.setArguments(args);
                    timePickerFragment.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
                        @Override
                        public void onDateSet(String dateFormattedServer) {
                            Bundle args = new Bundle();
                            args.putString("lastInput", previousEndTake);
                            // The picked date replaces the default and gets the current time
                            // appended, just like the default date.
                            dateWeight = dateFormattedServer;
                            etDate.setText(dateWeight);

                            dateWeight = dateWeight + " " + getCurrentTime();
                        }
                    });
                    timePickerFragment.show(act.getSupportFragmentManager(), "date");
                }
            });


            alertDialog.show();
        } else {
            Toast.makeText(act.getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Without a network connection only a toast is shown; otherwise the dialog is prefilled with
     * the current target when one is set.
     */
    @OnClick(R.id.target_weight_container)
    public void clickTargetWeight(View view) {

        if (PetableApplication.get(act.getContext()).isNetworkConnected()) {

            alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant)).create();
            LayoutInflater inflater = act.getLayoutInflater();
            View inflatedView = inflater.inflate(R.layout.dialog_add_target_weight, null);
            alertDialog.setView(inflatedView);

            final TextInputEditText etWeightValue = (TextInputEditText) inflatedView.findViewById(R.id.input_weight);
            Button btnAdd = (Button) inflatedView.findViewById(R.id.btn_add_weight);
            final Button btnCancel = (Button) inflatedView.findViewById(R.id.btn_cancel);
            Button btnClear = (Button) inflatedView.findViewById(R.id.btn_clear_weight);

            TextView tvSuggestedInfo = (TextView) inflatedView.findViewById(R.id.tv_target_suggested_info);

            // Only species ids 1 and 2 get an explanation: a reset text with the clear button when
            // the target is not a suggested one and is set, a no-score text when nothing is set,
            // and a suggested-weight text otherwise.
            if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getSpecie().getId() < 3) {
                if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getTargetSuggested() == 0 && targetWeight != 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    tvSuggestedInfo.setText(getString(R.string.WEIGHT_RESET_WEIGHT_EXPLANATION));
                } else if (realm.where(PetInfo.class).equalTo("pkAnimal", act.getPetId()).findFirst().getTargetSuggested() == 0 && targetWeight == 0) {
                    tvSuggestedInfo.setText(getString(R.string.WEIGHT_TARGET_WEIGHT_NO_BCS));
                } else {
                    tvSuggestedInfo.setText(getString(R.string.WEIGHT_SUGGESTED_WEIGHT_EXPLANATION));
                }
            }

            // The double's string form is used, so a target of 12.0 appears as "12.0", which still
            // passes the input filter.
            if (targetWeight != 0)
                etWeightValue.setText("" + targetWeight);


            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


            etWeightValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same filter as the add-weight dialog: up to three digits and up to two
                    // decimals after a dot or comma.
                    String filter = s.toString();
                    int len = filter.length();
                    if (len > 0) {
                        if (!Pattern.matches("^\\d{0,3}([\\.\\,]\\d{0,2}?)?$", filter)) {
                            s.delete(len - 1, len);
                        }
                    }
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (etWeightValue.getText().toString().trim().equals("")) {
                        Toast.makeText(act, getString(R.string.WEIGHT_ERR_NO_WEIGHT), Toast.LENGTH_LONG).show();
                    } else {
                        // The input filter accepts a comma as decimal separator
                        double value;
                        try {
                            // Input such as "," or "." passes the filter but cannot be parsed, so
                            // it gets the missing-weight toast and the dialog stays open.
                            value = Double.parseDouble(etWeightValue.getText().toString().replace(',', '.'));
                        } catch (NumberFormatException e) {
                            Toast.makeText(act, getString(R.string.WEIGHT_ERR_NO_WEIGHT), Toast.LENGTH_LONG).show();
                            return;
                        }
                        presenter.addTargetWeight(value);
                        alertDialog.dismiss();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing sends 0.0, which updateTargetWeight treats as no target.
                    presenter.addTargetWeight(0.0);
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            Toast.makeText(act.getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.iv_info_body_condition)
    public void showInfoBodycondition() {

        // Uses its own local dialog, so it does not replace the alertDialog field used by the
        // weight dialogs.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.CardView_Dark)).create();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_info_siluet));
        }

        alertDialog.setTitle(getString(R.string.WEIGHT_BCS_MODAL_TITLE));
        // getText keeps any styling in the string resource, which getString would drop.
        alertDialog.setMessage(getText(R.string.WEIGHT_BCS_MODAL_TXT));
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    /**
     * Returns the unit of the newest weight event, or "Kg" when there is none.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Opens the same dialog as the add-weight buttons; onResume calls it when the screen was
     * opened from the plus button.
     */
    public void openAddDialog() {
        newWeight();
    }

}
