/*
 * Shows a pet's weight history and lets the user add a new weight with a date and a kilogram or
 * pound unit. onCreateView binds the views, attaches a WeightDashPresenter and subscribes to
 * RxBus, so a posted WeightDeleteDash clears the list and refetches through initView. onResume
 * instead rebuilds the list from TimelineEvent rows already stored in Realm, and falls back to
 * initView on any exception. The add button checks the form and hands off to the presenter, while
 * getParameters turns the shared unit and dateWeight fields into a request. onCreateView must run
 * before onResume and addWeightRow, because it sets act, presenter and inflater.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.localytics.android.Localytics;
import com.squareup.picasso.Callback;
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
import pt.jalverel.vetapp.models.SaveBodyScoreRequest;
import pt.jalverel.vetapp.models.SaveTargetWeightRequest;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.WeightDashPresenter;
import pt.jalverel.vetapp.presenter.timelineevents.WeightDeleteDash;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.EventPopupMenu;
import pt.jalverel.vetapp.utils.rxbus.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public class WeightDash extends Fragment implements WeightDashView {

    @BindView(R.id.input_date) TextInputEditText etDate;
    @BindView(R.id.kg) TextView tvKg;
    @BindView(R.id.lbs) TextView tvLbs;
    @BindView(R.id.pet_image_edit) ImageView image;
    /**
     * Built anew in each onCreateView and shut down in onDestroyView, so it lives only as long as
     * the fragment's views.
     */
    Picasso picasso;

    /**
     * 1 means kilograms and 2 means pounds; it is copied into the save request, and rows and the
     * current weight read 1 as Kg and any other number as Lbs.
     */
    int unit = 1;
    int petID;

    @BindView(R.id.loading_history)
    ProgressBar progressBar;

    WeightDashPresenter presenter;
    PetDashboardActivity act;
    /**
     * Bus subscription opened in onCreateView; it must be unsubscribed in onDestroyView, or bus
     * events would still reach initView after the views are gone.
     */
    Subscription mSub;

    /**
     * Checks run in this order: network, then weight, then date, and only the first failing one
     * shows a toast. Trimming means text made only of spaces counts as empty. The weight text is
     * not parsed here.
     */
    @OnClick(R.id.add_pet_weight)
    public void saveWeightEvent(View v) {
        if (!PetableApplication.get(act.getContext()).isNetworkConnected())
            Toast.makeText(act.getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
        else if(etWeight.getText().toString().trim().equals("")) {
            Toast.makeText(act.getContext(), getString(R.string.WEIGHT_ERR_NO_WEIGHT), Toast.LENGTH_SHORT).show();
        }else if(etDate.getText().toString().trim().equals("")) {
            Toast.makeText(act.getContext(), getString(R.string.WEIGHT_ERR_NO_DATE), Toast.LENGTH_SHORT).show();
        }else {
            presenter.saveWeight();
        }
    }

    @OnClick(R.id.kg)
    public void setUnitAsKg(View v) {
        unit = 1;
        // The active unit is shown in white and the other one in the dimmed colour, so the two
        // labels work as a toggle.
        tvKg.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        tvLbs.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_desactivated));
    }

    @OnClick(R.id.lbs)
    public void setUnitAsLbs(View v) {
        unit = 2;
        tvKg.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_desactivated));
        tvLbs.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
    }

    /**
     * Opens a date picker, and the picked date string is kept in dateWeight and also shown in the
     * date field. The save check reads the field's text, but the request sends dateWeight.
     */
    @OnClick(R.id.input_date)
    public void setDate(View v) {
        org.joda.time.format.DateTimeFormatter fmtOutput = DateTimeFormat.forPattern("yyyy-MM-dd");

        Bundle args = new Bundle();

        args.putString("lastInput", previousEndTake);

        DatePickerFragment picker = new DatePickerFragment();
        picker.setArguments(args);
        picker.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                WeightDash.this.dateWeight = date;

                Bundle args = new Bundle();
                args.putString("lastInput", previousEndTake);

                etDate.setText(dateWeight);
            }
        });

        // Shown on the host activity's fragment manager under the tag "date".
        picker.show(act.getSupportFragmentManager(), "date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_edit_wheight, container, false);
        ButterKnife.bind(this, view);
        // Kept so that addWeightRow can inflate history rows later.
        this.inflater = inflater;
        // The fragment can only be hosted by PetDashboardActivity; any other host makes this cast
        // throw.
        act = (PetDashboardActivity) getActivity();
        presenter = new WeightDashPresenter();
        presenter.attachView(this);
        // The OkHttp downloader gets a disk-cache limit of Integer.MAX_VALUE bytes, so cached pet
        // images stay available for the offline retry in onStart.
        picasso = new Picasso.Builder(act)
                .downloader(new OkHttpDownloader(act, Integer.MAX_VALUE))
                .build();

        mSub = RxBus.instanceOf().toObserverable().doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Objects of any other type on the bus are ignored; only a WeightDeleteDash makes
                // the history reload.
                if (o instanceof WeightDeleteDash) {
                    initView();
                }
            }
        });
        return view;
    }

    @Override
    public void initView() {
        // The list is emptied before the fetch, so that rows added after it do not pile up on the
        // old ones.
        lLweightHistory.removeAllViews();
        presenter.fetchPetEvents();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when the pet has an image URI; otherwise the image view keeps whatever the
        // layout gives it.
        if(act.getPetInfo() != null && act.getPetInfo().getImage() != null) {
            picasso.load(Uri.parse(act.getPetInfo().getImage())).placeholder(R.drawable.placeholder_pets).fit().centerCrop().into(image, new Callback() {
                @Override
                public void onSuccess() {}

                @Override
                public void onError() {
                    // Retry from the offline cache
                    picasso.load(Uri.parse(act.getPetInfo().getImage())).placeholder(R.drawable.placeholder_pets).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop().into(image);
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        // Needs the dialog that onResume creates. Unlike showLoading, it does not catch
        // exceptions.
        loading.dismiss();
    }

    @Override
    public void showLoading() {
        // Any exception from showing the dialog is printed and not passed on, so a failed show
        // does not stop the caller.
        try {
            loading.show();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clearText() {
        // dateWeight keeps its last value, but the save check reads this field, so the user must
        // pick a date again before the next save.
        etDate.setText("");
        etWeight.setText("");
    }

    @Override
    public void localyticsWeight() {

        // Turns the pet's breed, species and gender ids into their default names through Realm
        // lookups, then sends them with an "Add Weight" event to Localytics. Each id needs a
        // matching Realm row, because findFirst returns null otherwise and getDefaultName would
        // then throw.
        int petBreed = act.getPetInfo().getBreed().getId();
        int petSpecie = act.getPetInfo().getSpecie().getId();;
        int petGender =  act.getPetInfo().getGender().getId();
        Map<String, String> analytics = new HashMap<>();
        Realm realm2 = Realm.getDefaultInstance();
        Breed realmChanged = realm2.where(Breed.class).equalTo("id", petBreed).findFirst();
        analytics.put("breed" , realmChanged.getDefaultName());

        Specie realmChanged2 = realm2.where(Specie.class).equalTo("id", petSpecie).findFirst();
        analytics.put("specie" , realmChanged2.getDefaultName());

        Gender realmChanged3 = realm2.where(Gender.class).equalTo("id", petGender).findFirst();
        analytics.put("genre" , realmChanged3.getDefaultName());
        // Closed only after all three names have been read out as strings.
        realm2.close();

        analytics.put("name of event", "Weight");

        Localytics.tagEvent("Add Weight",analytics);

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
        return null;
    }

    @Override
    public SaveTargetWeightRequest getParametersTargetWeight(double targeWeight) {
        return null;
    }

    @Override
    public void updateTargetWeight(String weightBaseline) {

    }

    @Override
    public void updateCurrentWeight() {

    }

    @Override
    public void updateAfterFetchingEvents() {

    }

    String weightValue;
    /**
     * Set only by the date picker callback and sent as the request date in getParameters.
     */
    String dateWeight;
    @Override
    public void onResume() {
        super.onResume();
        try {
            lLweightHistory.removeAllViews();
            if (loading == null) loading = new ProgressDialog(act.getContext());
            loading.setMessage(getString(R.string.GENERAL_LOADING));

            int flagFirstRow = 0;
            ArrayList<TimelineEvent> events = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();
            // copyFromRealm detaches the events, so they can still be read after realm.close
            // below.
            events.addAll(realm.copyFromRealm(realm.where(TimelineEvent.class).equalTo("timelineStatus", TimelineEvent.TYPE_DONE).findAll()));

            // Weight events (treatment type 53) of this pet; the first one is the current weight
            for (int i = 0; i < events.size(); i++) {
                // The null check skips events with no treatment type. An event with no pet makes
                // getPet throw, and the catch block then falls back to initView.
                if (events.get(i).getTreatment_type() != null && events.get(i).getTreatment_type().getId() == TimelineEvent.TYPE_WEIGHT && events.get(i).getPet().getPkAnimal() == act.getPetId()) {

                    addWeightRow(events.get(i));
                    // Query results are not sorted here, so the current weight comes from the
                    // first match in the order Realm returns. Every match still gets a history
                    // row.
                    if(flagFirstRow == 0) {
                        setCurrentWeight(events.get(i).getValue(), events.get(i).getUnit());
                        flagFirstRow++;
                    }

                }
            }

            if(flagFirstRow == 0) {
                tvCurrentWeight.setText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));
            }
            realm.close();

        } catch (Exception e) {
            e.printStackTrace();
            // If reading the cache fails, the list is reloaded through the presenter instead.
            initView();
        }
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
    public void onDestroyView() {
        super.onDestroyView();
        mSub.unsubscribe();
        picasso.shutdown();
    }

    LayoutInflater inflater;

    @Override
    public int getPetID() {
        // Read from the host activity on each call, not from the petID field.
        return act.getPetId();
    }

    String previousEndTake;



    @Override
    public void addWeightRow(final TimelineEvent timelineEvent) {
        // Each call adds one row at the bottom, so rows appear in the order of the calls.
        View v = inflater.inflate(R.layout.row_weight_dash, null);
        String unit;
        // A unit of "1" shows Kg and any other number shows Lbs; text that is not a number makes
        // parseInt throw.
        if (Integer.parseInt(timelineEvent.getUnit()) == 1)
            unit = "Kg";
        else
            unit = "Lbs";
        ((TextView) v.findViewById(R.id.tv_date)).setText(timelineEvent.getDate().substring(0, 10));
        v.setTag(Integer.valueOf(timelineEvent.getId()));
        ((TextView) v.findViewById(R.id.tv_weight)).setText(timelineEvent.getValue() + " " + unit);
        // The event is stored on the options icon, so the shared click listener can read it back
        // from the clicked view and open its popup menu.
        v.findViewById(R.id.ivMoreOptions).setTag(timelineEvent);
        v.findViewById(R.id.ivMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimelineEvent timelineEvent = (TimelineEvent) v.getTag();
                new EventPopupMenu(act, v, timelineEvent);
            }
        });
        lLweightHistory.addView(v);
    }

    @BindView(R.id.tv_last_weight)
    TextView tvCurrentWeight;

    @Override
    public void setCurrentWeight(String value, String unit) {
        String appendUnit;
        if(unit.equals(""))
            appendUnit = "";
        else if(Integer.parseInt(unit) == 1)
            appendUnit = " Kg";
        else
            appendUnit = " Lbs";
        String valueUnit = value + appendUnit;
        tvCurrentWeight.setText(valueUnit);
    }

    @Override
    public TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest request) {
        request.setPetID(act.getPetId());
        request.setOptTreatmentID(TimelineEvent.TYPE_WEIGHT);
        request.setUnit(unit);
        request.setValue(etWeight.getText().toString().trim());
        request.setDate(dateWeight);
        Realm realm = Realm.getDefaultInstance();
        request.setHash(realm.where(RealmUser.class).findFirst().getHash());
        realm.close();
        request.setLanguage(PetableActivity.getCurrentLanguage());
        return request;
    }

    @BindView(R.id.input_weight) TextInputEditText etWeight;

    @BindView(R.id.row_weight_history2)
    LinearLayout lLweightHistory;

    /**
     * Created on the first onResume, not in onCreateView.
     */
    ProgressDialog loading;

}
