/*
 * Screen for adding a medical record to a pet's timeline. The user picks a pet (or has one fixed
 * by the petIdFromDash extra), a treatment type, a date then a time, a name and optional info. The
 * pickers write into eventDate, selectedPetId and selectedEventType, which are kept across
 * recreation through the saved-state bundle. Choosing a type recolours the header and dividers and
 * sets its icon. Save checks the network and required fields, then calls MedicalRecordPresenter;
 * getParameters builds the request, and showLoading, hideLoading, finish and localyticsRecord are
 * the view callbacks it declares.
 */
package pt.jalverel.vetapp.view.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.localytics.android.Localytics;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.SaveMedicalRecordRequest;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.timelineevents.MedicalRecord;
import pt.jalverel.vetapp.presenter.timelineevents.MedicalRecordPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.ListPickerFragment;
import pt.jalverel.vetapp.utils.PetPickerFragment;
import pt.jalverel.vetapp.utils.TimePickerFragment;
import pt.jalverel.vetapp.utils.rxbus.RxBus;

public class MedicalRecordActivity extends AppCompatActivity implements MedicalRecordView {

    /**
     * Date string from DatePickerFragment with the time from TimePickerFragment appended; null
     * until picked, and restored after recreation.
     */
    private String eventDate;


    @BindView(R.id.etDate)
    TextInputEditText etEventDate;

    @BindView(R.id.etEventName)
    TextInputEditText etEventName;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R.id.edit_event_pet_name)
    TextView petName;

    @BindView(R.id.image_treatment_type)
    ImageView imageTreatmentType;

    /**
     * pkAnimal of the chosen pet; 0 means none is chosen yet, which onCreate uses to decide
     * whether to open the pet picker.
     */
    private int selectedPetId;

    @BindView(R.id.etEventType)
    TextInputEditText etEventType;


    @BindView(R.id.etInfo)
    TextInputEditText etInfo;

    /**
     * Id of the chosen TreatmentType, taken from the list picker key; 0 until a type is chosen.
     */
    private int selectedEventType;

    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.bSave)
    TextView saveButton;

    @BindView(R.id.rlHeaderContainer)
    RelativeLayout rlHeaderContainer;

    @BindView(R.id.letDate)
    TextInputLayout letEventDate;

    /**
     * Recoloured together by setHeaderColor through the COLOR setter.
     */
    @BindViews({R.id.divider_name, R.id.divider_event_type, R.id.divider_next_take, R.id.divider_info})
    List<View> mDividers;

    @BindView(R.id.vCircular)
    View vCircular;

    MedicalRecordPresenter mPresenter;

    /**
     * Live results kept open together with treatmentRealm after the type picker opens, because its
     * callback queries them again after onEventTypeClick returns; closing that Realm would
     * invalidate them. They are released on the next type click or in onDestroy.
     */
    RealmResults<TreatmentType> realmTreatmentTypes;
    Realm treatmentRealm;
    /**
     * Pet id passed from the dashboard in the petIdFromDash extra, -1 when absent; when set, the
     * avatar is made unclickable so the pet cannot be changed.
     */
    int idAuxSelectedPet = -1;

    /**
     * Setter for ButterKnife.apply: value is a hex colour without the leading '#', so "FF0000"
     * becomes #FF0000; the index argument is ignored.
     */
    static final ButterKnife.Setter<View, String> COLOR = new ButterKnife.Setter<View, String>() {

        @Override
        public void set(@NonNull View view, String value, int index) {
            Log.d("setTreatColr", value);
            int color = Color.parseColor("#" + value);
            view.setBackgroundColor(color);
        }
    };

    @Override
    @Nullable
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record);

        mPresenter = new MedicalRecordPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        // Restore the picker choices after recreation; the keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            selectedEventType = savedInstanceState.getInt("eventTypeID");
            selectedPetId = savedInstanceState.getInt("petID");
            eventDate = savedInstanceState.getString("eventDate");
        }


        if (getIntent().getExtras() != null) {
            idAuxSelectedPet = getIntent().getExtras().getInt("petIdFromDash", -1);
        }
        // No pet yet: without a dashboard pet, open the picker. performClick reaches choosePet
        // only because ButterKnife.bind has already attached the click listener to ivAvatar.
        if (selectedPetId == 0) {
            if (idAuxSelectedPet == -1) {
                ivAvatar.performClick();
            } else {
                Log.i("Editevent", "ggg" + idAuxSelectedPet);
                // Dashboard pet: load it from Realm to show its name and image, then lock the
                // avatar. Values are read before realm.close because managed Realm objects cannot
                // be used after their Realm is closed.
                Realm realm = Realm.getDefaultInstance();
                Pet pet = realm.where(Pet.class).equalTo("pkAnimal", idAuxSelectedPet).findFirst();
                selectedPetId = pet.getPkAnimal();
                petName.setText(pet.getName());

                Picasso.with(this).load(pet.getImage()).placeholder(R.drawable.dog).transform(new CropCircleTransformation()).into(ivAvatar);
                realm.close();
                ivAvatar.setClickable(false);
            }
        } else {
            // Pet restored from saved state: redisplay its name and avatar, and lock the avatar
            // again only if the pet came from the dashboard.
            Realm realm = Realm.getDefaultInstance();
            Pet pet = realm.where(Pet.class).equalTo("pkAnimal", selectedPetId).findFirst();
            petName.setText(pet.getName());
            Picasso.with(this).load(pet.getImage()).placeholder(R.drawable.dog).transform(new CropCircleTransformation()).into(ivAvatar);
            realm.close();
            if (idAuxSelectedPet != -1) {
                ivAvatar.setClickable(false);
            }
        }


        // Mirrors the typed event name into the header title on every change.
        etEventName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvName.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here are the ones onCreate reads back when savedInstanceState is not null.
        outState.putInt("petID", selectedPetId);
        outState.putInt("eventTypeID", selectedEventType);
        outState.putString("eventDate", eventDate);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the Realm held open for realmTreatmentTypes.
        if (treatmentRealm != null) {
            treatmentRealm.close();
            treatmentRealm = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.ivAvatar)
    public void choosePet() {

        // Pets are copied out of Realm, sorted by name, before the Realm is closed, so the picker
        // can keep using them afterwards.
        ArrayList<Pet> pets = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Pet> results = realm.where(Pet.class).findAllSorted("name");
        pets.addAll(realm.copyFromRealm(results));
        realm.close();

        PetPickerFragment dialog = new PetPickerFragment();
        dialog.setParams(this, pets, new PetPickerFragment.PetCallback() {
            @Override
            public void onPetSet(Pet pet) {
                selectedPetId = pet.getPkAnimal();
                petName.setText(pet.getName());
                // Pets without an image get the placeholder_pets drawable instead.
                if (pet.getImage() != null) {

                    Picasso.with(MedicalRecordActivity.this).load(pet.getImage()).transform(new CropCircleTransformation()).into(ivAvatar);
                } else {
                    Picasso.with(MedicalRecordActivity.this).load(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(ivAvatar);

                }
            }
        });
        dialog.show(getSupportFragmentManager(), "pets");

    }

    @OnClick(R.id.etDate)
    public void eventDate(View v) {
        // Date picker first; its callback then opens the time picker. Both receive the value held
        // before this click as lastInput.
        final String previousDate = eventDate;
        Bundle bundle = new Bundle();
        bundle.putString("lastInput", previousDate);
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setArguments(bundle);
        dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                eventDate = date;

                Bundle bundle = new Bundle();
                bundle.putString("lastInput", previousDate);
                TimePickerFragment dialog = new TimePickerFragment();
                dialog.setArguments(bundle);
                dialog.setParams(new TimePickerFragment.TimeCallback() {
                    @Override
                    public void onTimeSet(String date) {
                        // The time is appended only while eventDate is shorter than 11 characters;
                        // a longer date string is shown unchanged.
                        if (eventDate.length() < 11) {
                            eventDate += " " + date;
                        }
                        etEventDate.setText(eventDate);
                    }
                });
                dialog.show(getSupportFragmentManager(), "time");

            }
        });
        dialog.show(getSupportFragmentManager(), "date");
    }


    @OnClick({R.id.etEventType, R.id.letEventType})
    public void onEventTypeClick(View v) {
        // Opens a fresh Realm on every click, closing the previous one, and keeps it open because
        // the callback queries realmTreatmentTypes after this method returns.
        SparseArray<String> treatmentTypes = new SparseArray<>();
        Realm realm = Realm.getDefaultInstance();
        if (treatmentRealm != null) {
            treatmentRealm.close();
        }
        treatmentRealm = realm;
        realmTreatmentTypes = realm.where(TreatmentType.class).findAll();

        for (int i = 0; i < realmTreatmentTypes.size(); i++) {
            // Only types with id at most 49 are offered; the SparseArray keys are the type ids,
            // which come back as key in onOptionSet.
            if (realmTreatmentTypes.get(i).getId() <= 49) {
                treatmentTypes.put(realmTreatmentTypes.get(i).getId(), realmTreatmentTypes.get(i).getTitle());
            }

        }

        ListPickerFragment dialog = new ListPickerFragment();
        dialog.setParams(getString(R.string.EVENTS_HINT_EVENT_TYPE), new ListPickerFragment.OptionCallback() {
            @Override
            public void onOptionSet(int key, String value) {
                etEventType.setText(value);
                selectedEventType = key;
                etEventType.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                // key is one of the listed ids, so this lookup finds the same TreatmentType that
                // supplied the chosen title.
                String color = realmTreatmentTypes.where().equalTo("id", key).findFirst().getColor();
                setHeaderColor(color);

                setHeaderImage(realmTreatmentTypes.where().equalTo("id", key).findFirst());


            }
        }, treatmentTypes);

        dialog.show(getSupportFragmentManager(), "list");

    }

    /**
     * color must be six hex digits RRGGBB without '#'; parseColor and the substring calls below
     * rely on that.
     */
    public void setHeaderColor(final String color) {

        ButterKnife.apply(mDividers, COLOR, color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the center for the clipping circle
            int cx = vCircular.getWidth() / 2;
            int cy = vCircular.getHeight() / 2;

            // Get the final radius for the clipping circle
            int finalRadius = vCircular.getWidth() / 2;

            // Create the animator for this view (the start radius is zero)
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(vCircular, cx, cy, 0, finalRadius);

            // Start the animation after a short delay
            anim.setStartDelay(100);
            anim.setDuration(125);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // At reveal start the circle shows a gradient from the chosen colour to white.
                    GradientDrawable gd = new GradientDrawable(
                            GradientDrawable.Orientation.RIGHT_LEFT,
                            new int[]{Color.parseColor("#" + color), 0xFFFFFFFF});
                    vCircular.setBackground(gd);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.i("color: ", color);
                    // At the end, both the circle and the header get a gradient from the colour to
                    // a 30% lighter shade. Example "336699": r 0x33=51 becomes 66, g 0x66=102
                    // becomes 132, b 0x99=153 becomes 198.
                    int r = Integer.valueOf(color.substring(0, 2), 16);
                    int g = Integer.valueOf(color.substring(2, 4), 16);
                    int b = Integer.valueOf(color.substring(4, 6), 16);
                    r = lightenColor(r, 0.3);
                    g = lightenColor(g, 0.3);
                    b = lightenColor(b, 0.3);

                    GradientDrawable gd = new GradientDrawable(
                            GradientDrawable.Orientation.BR_TL,
                            new int[]{Color.parseColor("#" + color), Color.rgb(r, g, b)});
                    vCircular.setBackground(gd);
                    rlHeaderContainer.setBackground(gd);
                }
            });

            anim.start();
        } else {
            // Before Lollipop there is no circular reveal, so the header just gets the flat
            // colour.
            rlHeaderContainer.setBackgroundColor(Color.parseColor("#" + color));
        }
    }

    /**
     * Scales a 0 to 255 channel up by fraction, capped at 255 and truncated: 200 with 0.3 gives
     * 260, capped to 255; 100 gives 130.
     */
    private int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }

    public void setHeaderImage(TreatmentType treatmentType) {
        // Ids 1 to 7 map to icons; any other id leaves drawableInt at 0, so the current image is
        // left unchanged.
        int drawableInt = 0;
        if (treatmentType.getId() == 2) {
            drawableInt = R.drawable.deworming;
        }
        if (treatmentType.getId() == 1) {
            drawableInt = R.drawable.vaccination;
        }
        if (treatmentType.getId() == 3) {
            drawableInt = R.drawable.flea_tick;
        }
        if (treatmentType.getId() == 6) {
            drawableInt = R.drawable.appointments;
        }
        if (treatmentType.getId() == 5) {
            drawableInt = R.drawable.treatments;
        }
        if (treatmentType.getId() == 4) {
            drawableInt = R.drawable.exams;
        }
        if (treatmentType.getId() == 7) {
            drawableInt = R.drawable.surgeries;
        }

        if (drawableInt != 0) {

            Picasso.with(getContext()).load(drawableInt).placeholder(R.drawable.transparent_placeholder).into(imageTreatmentType);

        }
    }


    @OnClick(R.id.bBack)
    void backCkick() {
        onBackPressed();
    }

    @OnClick(R.id.bSave)
    public void saveEvent(View v) {

        // Checks run in order and stop at the first failure, each with its own toast: network,
        // then name, type and date. Only when all pass is the presenter asked to save.
        if (!PetableApplication.get(getContext()).isNetworkConnected())
            Toast.makeText(getContext(), getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_LONG).show();
        else if (etEventName.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.EVENTS_ERR_NO_EVENT_TITLE), Toast.LENGTH_LONG).show();
        } else if (etEventType.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.EVENTS_ERR_NO_EVENT_TYPE), Toast.LENGTH_LONG).show();
        } else if (etEventDate.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), getString(R.string.EVENTS_ERR_NO_DATES), Toast.LENGTH_LONG).show();
        } else {
            mPresenter.saveEvent();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SaveMedicalRecordRequest getParameters() {
        // Date, type and pet come from the fields the pickers set, not from the text fields; only
        // the name and info are read from the inputs.
        SaveMedicalRecordRequest request = new SaveMedicalRecordRequest();

        request.setDate(eventDate);
        request.setEventType(selectedEventType);
        request.setPetID(selectedPetId);

        Realm realm = Realm.getDefaultInstance();
        // The request hash is taken from the first stored RealmUser.
        RealmUser user = realm.where(RealmUser.class).findFirst();
        request.setHash(user.getHash());
        realm.close();
        request.setEventName(etEventName.getText().toString().trim());
        request.setLanguage(PetableActivity.getCurrentLanguage());
        // Info is set only when non-blank; otherwise it stays unset on the request.
        if (!etInfo.getText().toString().trim().equals("")) {
            request.setInfo(etInfo.getText().toString().trim());
        }

        return request;
    }

    @Override
    public void finish(TimelineEvent event) {
        try {
            // Notifies RxBus subscribers that a medical record was added; any failure is printed
            // and ignored, so the screen still closes.
            RxBus.instanceOf().send(new MedicalRecord());
        } catch (Exception e) {
            e.printStackTrace();
        }

        onBackPressed();
    }

    @Override
    public void showLoading() {
        rlLoading.setVisibility(View.VISIBLE);
        // Save is disabled while the loading overlay shows, so the request cannot be sent twice.
        saveButton.setClickable(false);
    }

    @Override
    public void hideLoading() {
        rlLoading.setVisibility(View.GONE);

        saveButton.setClickable(true);

    }


    @Override
    public void localyticsRecord(String name) {
        // Tags the Localytics event with the type name plus the breed, species and gender of the
        // selected pet's PetInfo, each looked up separately in the same Realm before it is closed.
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Event Type", name);
        Realm realm = Realm.getDefaultInstance();
        attributes.put("Breed", realm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getBreed().getDefaultName());
        attributes.put("Specie", realm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getSpecie().getDefaultName());
        attributes.put("Gender", realm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getGender().getDefaultName());
        realm.close();
        Localytics.tagEvent("Add Medical Record", attributes);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Home acts as back; the item is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public int getSelectedType() {
        return selectedEventType;
    }

}
