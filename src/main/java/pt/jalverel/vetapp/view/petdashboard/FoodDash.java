/*
 * Shows one pet's food history and a form for logging a new food entry, with the pet's photo on
 * top. onCreateView binds views, takes the host PetDashboardActivity and a new FoodDashPresenter,
 * and subscribes to RxBus so a FoodDeleteDash event reloads the history through initView. onResume
 * rebuilds the rows from finished food events stored in Realm. saveFoodEvent checks the connection
 * and the form before calling presenter.saveFood, and getParameters turns the form into a save
 * request. The date picker callback stores the chosen date in dateFood, and getParameters reads it
 * from there.
 */
package pt.jalverel.vetapp.view.petdashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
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
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.FoodDashPresenter;
import pt.jalverel.vetapp.presenter.timelineevents.FoodDeleteDash;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.EventPopupMenu;
import pt.jalverel.vetapp.utils.rxbus.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public class FoodDash extends Fragment implements FoodDashView {
    @BindView(R.id.tv_type_food)
    TextView tvCurrentFood;
    @BindView(R.id.input_foodname)
    TextInputEditText etFoodName;
    @BindView(R.id.input_weight)
    TextInputEditText etWeight;
    @BindView(R.id.pet_image_edit)
    ImageView image;

    int unit = 1;

    @BindView(R.id.row_food_history2)
    LinearLayout lLfoodHistory;
    @BindView(R.id.input_date)
    TextInputEditText etDate;
    @BindView(R.id.loading_history)
    ProgressBar progressBar;

    LayoutInflater inflater;
    ProgressDialog loading;
    Subscription mSub;
    Picasso petPicasso;
    /**
     * Date string from the picker callback, read by getParameters; clearText empties the date
     * field but leaves this value as it was.
     */
    String dateFood;
    /**
     * Passed to the date picker under the "lastInput" argument.
     */
    String previousEndTake;
    /**
     * Trimmed food name, recorded each time getParameters builds a request.
     */
    String foodName;
    /**
     * Most recently inflated history row.
     */
    View v;
    int petID;

    FoodDashPresenter presenter;

    PetDashboardActivity act;

    @OnClick(R.id.add_ped_food)
    public void saveFoodEvent(View v) {
        // The connection is checked first, so offline no validation messages appear and nothing is
        // sent.
        if (!PetableApplication.get(act.getContext()).isNetworkConnected()) {
            Toast.makeText(act.getContext(), FoodDash.this.getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
        } else {
            // Fields are checked in order name, weight, date, and only the first empty one is
            // reported; values are trimmed, so a name of "   " shows FOOD_ERR_NO_NAME.
            if (etFoodName.getText().toString().trim().equals("")) {
                Toast.makeText(act.getContext(), getString(R.string.FOOD_ERR_NO_NAME), Toast.LENGTH_SHORT).show();
            } else if (etWeight.getText().toString().trim().equals("")) {
                Toast.makeText(act.getContext(), getString(R.string.FOOD_ERR_NO_WEIGHT), Toast.LENGTH_SHORT).show();
            } else if (etDate.getText().toString().trim().equals("")) {
                Toast.makeText(act.getContext(), getString(R.string.FOOD_ERR_NO_DATE), Toast.LENGTH_SHORT).show();
            } else {
                presenter.saveFood();
            }

        }
    }

    /**
     * Opens a DatePickerFragment; when the user picks a date, the callback keeps the returned
     * string in dateFood and also shows it in the date field.
     */
    @OnClick(R.id.input_date)
    public void setDate(View v) {
        final org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        Bundle b = new Bundle();
        b.putString("lastInput", previousEndTake);
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setArguments(b);

        newFragment.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                dateFood = date;
                Bundle args = new Bundle();
                args.putString("lastInput", previousEndTake);
                etDate.setText(dateFood);
            }
        });
        // Shown on the activity's fragment manager with the tag "date".
        newFragment.show(act.getSupportFragmentManager(), "date");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_log_food, container, false);
        // Binding must come before anything touches the annotated views.
        ButterKnife.bind(this, view);
        this.inflater = inflater;
        // The host must be a PetDashboardActivity, or the cast throws; every later callback
        // reaches pet data through act.
        act = (PetDashboardActivity) getActivity();
        presenter = new FoodDashPresenter();
        // Errors on the bus stream are only printed; among the events, only FoodDeleteDash
        // triggers a reload, and all other types are ignored.
        mSub = RxBus.instanceOf().toObserverable().doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof FoodDeleteDash) {
                    initView();
                }
            }
        });
        return view;
    }

    /**
     * Clears the rows before fetching, so a reload replaces the list instead of appending to it.
     */
    @Override
    public void initView() {
        presenter.attachView(this);
        lLfoodHistory.removeAllViews();
        presenter.fetchPetEvents();
    }

    /**
     * Loads the pet photo only when pet info and its image are both present. The Picasso instance
     * is built once per view and uses an OkHttpDownloader with an Integer.MAX_VALUE disk cache
     * size. If the network load fails, onError repeats it with NetworkPolicy.OFFLINE so a cached
     * copy can still be shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (act.getPetInfo() != null) {
            if (act.getPetInfo().getImage() != null) {
                if (petPicasso == null) {
                    petPicasso = new Picasso.Builder(act).downloader(new OkHttpDownloader(act, Integer.MAX_VALUE)).build();
                }
                // Final local so the anonymous callback can reuse the same instance.
                final Picasso picasso = petPicasso;
                picasso.load(act.getPetInfo().getImage()).placeholder(R.drawable.placeholder_pets).fit().centerCrop().into(image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        picasso.load(act.getPetInfo().getImage()).placeholder(R.drawable.placeholder_pets).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop().into(image);
                    }
                });
            }
        }
    }

    @Override
    public void setCurrentFood(String value) {
        tvCurrentFood.setText(value);
    }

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

    @Override
    public Context getActContext() {
        return act.getContext();
    }

    /**
     * Relies on the dialog that onResume creates.
     */
    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    /**
     * Any exception from show, including a dialog not yet created by onResume, is printed and
     * swallowed.
     */
    @Override
    public void showLoading() {
        try {
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only the three text fields; dateFood keeps the last picked date.
     */
    @Override
    public void clearText() {
        etFoodName.setText("");
        etWeight.setText("");
        etDate.setText("");
    }

    /**
     * Sends an "Add Food" analytics event. The breed, specie and gender ids are looked up in Realm
     * to get their default names, and the instance is closed in finally. If getCurrentDate returns
     * null, toString throws, the exception is caught and the event goes out without a "date"
     * attribute.
     */
    @Override
    public void localyticsFood() {
        int petBreed = act.getPetInfo().getBreed().getId();
        int petSpecie = act.getPetInfo().getSpecie().getId();
        int petGender = act.getPetInfo().getGender().getId();

        Map<String, String> attributesFood = new HashMap<>();

        Realm realm = Realm.getDefaultInstance();
        try {
            attributesFood.put("breed", realm.where(Breed.class).equalTo("id", petBreed).findFirst().getDefaultName());
            attributesFood.put("specie", realm.where(Specie.class).equalTo("id", petSpecie).findFirst().getDefaultName());
            attributesFood.put("genre", realm.where(Gender.class).equalTo("id", petGender).findFirst().getDefaultName());
        } finally {
            realm.close();
        }
        attributesFood.put("name of event", "Food");
        try {
            attributesFood.put("date", PetableActivity.getCurrentDate().toString());
        } catch (NullPointerException npexception) {
            npexception.printStackTrace();
        }
        Localytics.tagEvent("Add Food", attributesFood);
    }

    /**
     * Rebuilds the history straight from Realm. The loading dialog is created only on the first
     * resume. Every TimelineEvent with status TYPE_DONE is read, and only those with a non-null
     * treatment type equal to TYPE_FOOD for the current pet are kept. Each kept event becomes a
     * row, and the first sets the current food label. For example, done events [weight, food
     * "Kibble" for pet 5, food "Wet" for pet 5] with pet 5 give two rows and the label "Kibble".
     * If any step throws, initView reloads through the presenter instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        lLfoodHistory.removeAllViews();
        try {

            if (loading == null) loading = new ProgressDialog(act.getContext());
            loading.setMessage(getString(R.string.GENERAL_LOADING));

            int flagFirstRow = 0;
            ArrayList<TimelineEvent> arrayListTimeline = new ArrayList<>();
            arrayListTimeline.addAll(Realm.getDefaultInstance().where(TimelineEvent.class).equalTo("timelineStatus", TimelineEvent.TYPE_DONE).findAll());
            for (int i = 0; i < arrayListTimeline.size(); i++) {
                // The null test on the treatment type comes first, so getId is never called on a
                // missing type.
                if (arrayListTimeline.get(i).getTreatment_type() != null && arrayListTimeline.get(i).getTreatment_type().getId() == TimelineEvent.TYPE_FOOD && arrayListTimeline.get(i).getPet().getPkAnimal() == act.getPetId()) {
                    addFoodRow(arrayListTimeline.get(i));
                    if (flagFirstRow == 0) {
                        setCurrentFood(arrayListTimeline.get(i).getName());
                        flagFirstRow++;
                    }
                }
            }
            // flagFirstRow is still zero only when no row matched, so the no-records text replaces
            // the label.
            if (flagFirstRow == 0) {
                tvCurrentFood.setText(getString(R.string.WEIGHT_TXT_NO_RECORDS_YET));
            }

        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Unsubscribing stops bus events from calling initView on views that no longer exist. The
     * Picasso instance is shut down and nulled, so the next onStart builds a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSub != null) {
            mSub.unsubscribe();
        }
        if (petPicasso != null) {
            petPicasso.shutdown();
            petPicasso = null;
        }
    }

    @Override
    public int getPetID() {
        return act.getPetId();
    }

    /**
     * Adds one history row. The row's tag is the event id, and the options icon's tag is the whole
     * event. The date shows the first 10 characters, so a yyyy-MM-dd value followed by a time
     * keeps only the date part. The quantity shows the value, a space and the event's own unit
     * string, for example "2 kg".
     */
    @Override
    public void addFoodRow(final TimelineEvent timelineEvent) {

        v = inflater.inflate(R.layout.row_pet_food, null);
        String unit = timelineEvent.getUnit();
        ((TextView) v.findViewById(R.id.tv_food_name)).setText(timelineEvent.getName());
        v.setTag(timelineEvent.getId());
        ((TextView) v.findViewById(R.id.tv_date_history)).setText(timelineEvent.getDate().substring(0, 10));
        ((TextView) v.findViewById(R.id.tv_quant_bag)).setText(timelineEvent.getValue() + " " + unit);
        v.findViewById(R.id.ivMoreOptions).setTag(timelineEvent);
        v.findViewById(R.id.ivMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the event from the clicked view's tag and hands it to EventPopupMenu.
                TimelineEvent timelineEvent = (TimelineEvent) view.getTag();
                new EventPopupMenu(act, view, timelineEvent);
            }
        });

        lLfoodHistory.addView(v);

    }

    /**
     * Fills the given request: trimmed name and weight from the form, the pet id, the TYPE_FOOD
     * treatment id, dateFood, the hash of the first RealmUser and the current language. It records
     * the name in foodName and returns the same object.
     */
    @Override
    public TimelineEvent.FoodSaveEditRequest getParameters(TimelineEvent.FoodSaveEditRequest object) {
        object.setName(etFoodName.getText().toString().trim());
        object.setPetID(act.getPetId());
        object.setOptTreatmentID(TimelineEvent.TYPE_FOOD);
        object.setValue(etWeight.getText().toString().trim());
        object.setDate(dateFood);
        Realm realm = Realm.getDefaultInstance();
        try {
            // Realm is closed in finally even when the user lookup throws.
            object.setHash(realm.where(RealmUser.class).findFirst().getHash());
        } finally {
            realm.close();
        }
        object.setLanguage(PetableActivity.getCurrentLanguage());
        foodName = etFoodName.getText().toString().trim();
        return object;
    }
}
