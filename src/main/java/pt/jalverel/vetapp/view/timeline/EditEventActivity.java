/*
 * Drives a form screen for creating a new pet timeline event, or for editing one passed in through
 * the intent, and keeps every picked value in fields that a presenter later reads back through the
 * view interface. onCreate must set the layout, open Realm and bind views before initView runs.
 * initView either fills the form from the event and hides fields according to its timeline status,
 * or sets create-mode defaults; the Realm instance stays open until onDestroy. Click handlers open
 * chained date and time pickers, list pickers and a pet picker, and keep the strings lastTake,
 * nextTake, endTake and eventDate, plus the selected type, period, reminder and pet ids, in step
 * with the visible text. On save the date order is checked, a progress dialog is shown and the
 * presenter is asked to save, and finish later dismisses that dialog and leaves the screen.
 */
package pt.jalverel.vetapp.view.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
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

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Period;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.Reminder;
import pt.jalverel.vetapp.models.ReminderValues;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.timelineevents.EditEventPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.HealthplansPrompt;
import pt.jalverel.vetapp.utils.ListPickerFragment;
import pt.jalverel.vetapp.utils.PetPickerFragment;
import pt.jalverel.vetapp.utils.TimePickerFragment;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.EventCreatedEvent;

public class EditEventActivity extends AppCompatActivity implements EditEventView {

    /**
     * Intent extra key for a parcelable TimelineEvent. When it is present, the screen edits that
     * event; when it is absent, mEvent stays null and the screen creates a new one.
     */
    public static final String EXTRA_EVENT = "extra:event";

    /**
     * ButterKnife setter that paints each view's background from a hex color string. The string is
     * given without the leading '#', which is added here before Color.parseColor. A malformed
     * string makes parseColor throw IllegalArgumentException.
     */
    static final ButterKnife.Setter<View, String> COLOR = new ButterKnife.Setter<View, String>() {
        @Override
        public void set(@NonNull View view, String value, int index) {
            view.setBackgroundColor(Color.parseColor("#" + value));
        }
    };

    /**
     * The order of these ids fixes the indices used elsewhere: 3 is the last-take divider, 5 the
     * end-take divider, 6 notifications and 7 info. Reordering this list changes which dividers
     * initView and onPeriodClick hide or show.
     */
    @BindViews({R.id.divider_name, R.id.divider_event_type, R.id.divider_period, R.id.divider_last_take, R.id.divider_next_take, R.id.divider_end_take, R.id.divider_notifications, R.id.divider_info})
    List<View> mDividers;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.rlHeaderContainer)
    RelativeLayout rlHeaderContainer;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edit_event_pet_name)
    TextView petName;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.etEventName)
    TextInputEditText etEventName;
    @BindView(R.id.etEventType)
    TextInputEditText etEventType;
    @BindView(R.id.etLastTake)
    TextInputEditText etLastTake;
    @BindView(R.id.etNextTake)
    TextInputEditText etNextTake;
    @BindView(R.id.etEndTake)
    TextInputEditText etEndTake;
    @BindView(R.id.etPeriod)
    TextInputEditText etPeriod;
    @BindView(R.id.etNotifications)
    TextInputEditText etNotifications;
    @BindView(R.id.etInfo)
    TextInputEditText etInfo;
    @BindView(R.id.vCircular)
    View vCircular;
    @BindView(R.id.etEventDate)
    TextInputEditText etEventDate;
    @BindView(R.id.letEventDate)
    TextInputLayout letEventDate;
    @BindView(R.id.letNextTake)
    TextInputLayout letNextTake;
    @BindView(R.id.letNotifications)
    TextInputLayout letNotifications;
    @BindView(R.id.letLastTake)
    TextInputLayout letLastTake;
    @BindView(R.id.letEndTake)
    TextInputLayout letEndTake;

    /**
     * Created and attached in onCreate before initView, because initView already calls
     * checkHealthPlans and fetchPeriods on it.
     */
    EditEventPresenter mPresenter;
    /**
     * Opened in onCreate and closed in onDestroy. Every getRealm query in this class depends on it
     * still being open.
     */
    Realm realm;
    TimelineEvent mEvent;
    /**
     * Queried once in initView. It is reused for header color lookups and for building the type
     * picker list.
     */
    RealmResults<TreatmentType> realmTreatmentTypes;
    /**
     * Hex color string of the selected treatment type, without '#'. It is read later by the layout
     * listener in initView, which is why it is kept in a field.
     */
    String color;
    /**
     * Assigned only in onSaveClick. hideLoading, replicateDialog and finish all dismiss it, so
     * they rely on a save having started first.
     */
    ProgressDialog progressDialog;
    /**
     * Id of the chosen treatment type; 0 means none is chosen yet. onEventNameClick and
     * onPeriodClick check it with > 0.
     */
    int selectedEventType;
    /**
     * Id of the chosen Period row; 0 means none is chosen, and validateForm rejects that case.
     */
    int selectedFrequency;
    /**
     * Minutes between takes for the chosen period, added with plusMinutes when a next take is
     * derived. A value of 0 or less makes onLastTakeClick refuse to open its picker.
     */
    int selectedFrequencyTimeInterval;
    /**
     * The take dates are strings in the yyyy-MM-dd HH:mm:ss pattern once both date and time are
     * picked. They may briefly hold only the date part between the two picker dialogs.
     */
    String lastTake;
    String nextTake;
    String eventDate;
    /**
     * Reminder lead time in minutes; null means no reminder. The notification picker maps its -1
     * key to null.
     */
    Integer selectedReminderInterval;
    String endTake;
    /**
     * Answer from replicateDialog: 1 for yes and 0 for no. It stays null when the dialog was never
     * shown, and getParameterSingleEvent passes it on as is.
     */
    Integer replicate = null;
    /**
     * Pet id sent in requests; -1 means no pet is chosen, and validateForm rejects that case.
     */
    int selectedPetId = -1;
    /**
     * Pet preselected through the "petIdFromDash" extra; -1 when the extra is absent.
     */
    int idAuxSelectedPet = -1;

    @BindView(R.id.image_treatment_type)
    ImageView imageTreatmentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.activity_edit_event);

        mPresenter = new EditEventPresenter();
        mPresenter.attachView(this);
        realm = Realm.getDefaultInstance();

        // Binding must come before initView, which reads and changes the bound views straight
        // away.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            // If the extras carry no event, mEvent stays null and initView takes the create-mode
            // branch.
            mEvent = getIntent().getExtras().getParcelable(EXTRA_EVENT);
            idAuxSelectedPet = getIntent().getExtras().getInt("petIdFromDash", -1);
        }

        initView();
    }

    @Override
    public void initView() {
        // Shows the placeholder first, so the avatar is never empty while no pet image is known.
        Picasso.with(getContext()).load(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(ivAvatar);

        // A pet handed over from the dashboard is looked up by pkAnimal. Its name, image and
        // health plan check are applied, and the avatar is made unclickable so the pet cannot be
        // changed.
        if (idAuxSelectedPet != -1) {
            Log.i("Editevent", "ggg" + idAuxSelectedPet);
            PetInfo pet = getRealm().where(PetInfo.class).equalTo("pkAnimal", idAuxSelectedPet).findFirst();
            selectedPetId = pet.getPetId();
            petName.setText(pet.getName());
            mPresenter.checkHealthPlans(pet.getPetId());
            Picasso.with(this).load(pet.getImage()).transform(new CropCircleTransformation()).into(ivAvatar);
            ivAvatar.setClickable(false);
        }

        // Mirrors every change of the name field into the header title as the user types.
        etEventName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvName.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        realmTreatmentTypes = getRealm().where(TreatmentType.class).findAll();
        // Edit mode. The avatar is locked, so an existing event cannot be moved to another pet.
        if (mEvent != null) {
            ivAvatar.setClickable(false);

            // Done events keep their type and period and lose the last, next and end take and
            // notification rows. The info and event date rows stay visible.
            if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_DONE) {
                etEventType.setFocusable(false);
                etPeriod.setFocusable(false);
                etLastTake.setVisibility(View.GONE);
                etEndTake.setVisibility(View.GONE);
                etLastTake.setVisibility(View.GONE);

                etInfo.setVisibility(View.VISIBLE);
                etNextTake.setVisibility(View.GONE);
                letNextTake.setVisibility(View.GONE);
                etNotifications.setVisibility(View.GONE);

                mDividers.get(3).setVisibility(View.GONE);
                mDividers.get(5).setVisibility(View.GONE);
                mDividers.get(6).setVisibility(View.GONE);
                mDividers.get(7).setVisibility(View.VISIBLE);

                etEventDate.setVisibility(View.VISIBLE);
                letEventDate.setVisibility(View.VISIBLE);

            } else if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_OVERDUE) {
                etEventType.setFocusable(false);
                etPeriod.setFocusable(false);
                etLastTake.setVisibility(View.GONE);
                etEndTake.setVisibility(View.GONE);
                etLastTake.setVisibility(View.GONE);

                etInfo.setVisibility(View.GONE);
                etNextTake.setVisibility(View.GONE);
                letNextTake.setVisibility(View.GONE);
                etNotifications.setVisibility(View.GONE);

                mDividers.get(3).setVisibility(View.GONE);
                mDividers.get(5).setVisibility(View.GONE);
                mDividers.get(6).setVisibility(View.GONE);
                mDividers.get(7).setVisibility(View.GONE);

                etEventDate.setVisibility(View.VISIBLE);
                letEventDate.setVisibility(View.VISIBLE);
            } else if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
                etEventType.setFocusable(false);

                etLastTake.setVisibility(View.GONE);
                etInfo.setVisibility(View.VISIBLE);
                etNextTake.setVisibility(View.GONE);
                letNextTake.setVisibility(View.GONE);
                mDividers.get(3).setVisibility(View.GONE);
                mDividers.get(7).setVisibility(View.VISIBLE);

                etEventDate.setVisibility(View.VISIBLE);
                letEventDate.setVisibility(View.VISIBLE);
            }

            petName.setText(mEvent.getPet().getName());
            tvName.setText(mEvent.getName());
            etEventName.setText(mEvent.getName());
            if (mEvent.getPet().getImage() != null)
                Picasso.with(this).load(mEvent.getPet().getImage()).transform(new CropCircleTransformation()).into(ivAvatar);
            else
                Picasso.with(this).load(R.drawable.placeholder_pets).transform(new CropCircleTransformation()).into(ivAvatar);
            // The event's treatment type id decides which periods belong to it, and later also the
            // header color and image.
            selectedEventType = mEvent.getTreatment_type().getId();
            // Scans that type's periods for the one whose id matches the event's treatment period,
            // and copies its title, id and interval. If none matches, selectedFrequency and
            // selectedFrequencyTimeInterval keep their previous values, 0 on first load.
            RealmResults<Period> resultsPeriod = getRealm().where(Period.class).equalTo("fk_opt_animal_treatment", selectedEventType).findAll().sort("timeInterval");
            for (int i = 0; i < resultsPeriod.size(); i++) {
                if (resultsPeriod.get(i).getId() == mEvent.getTreatment().getPeriod()) {
                    etPeriod.setText(resultsPeriod.get(i).getTitle());
                    selectedFrequency = mEvent.getTreatment().getPeriod();
                    selectedFrequencyTimeInterval = resultsPeriod.get(i).getTimeInterval();
                }
            }

            // Records whether the chosen period id exists in Realm at all, so the lookups below
            // only call getTimeInterval on a found row.
            boolean periodInRealm;
            if (getRealm().where(Period.class).equalTo("id", selectedFrequency).findFirst() == null) {
                periodInRealm = false;
            } else {
                periodInRealm = true;
            }

            // A period that is missing or has a zero interval does not repeat, so the end-date row
            // and its divider are hidden.
            if (!periodInRealm || (getRealm().where(Period.class).equalTo("id", selectedFrequency).findFirst().getTimeInterval() == 0)) {
                mDividers.get(5).setVisibility(View.GONE);
                etEndTake.setVisibility(View.GONE);
            }
            etEventDate.setText(mEvent.getDate());
            // Looks up the type's color in the cached results; the header itself is painted only
            // after layout.
            color = realmTreatmentTypes.where().equalTo("id", selectedEventType).findFirst().getColor();
            setHeaderImage(mEvent.getTreatment_type());

            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // setHeaderColor sizes its circular reveal from vCircular's width and height, which
            // stay 0 until the first layout pass. The listener removes itself, so the header is
            // colored exactly once.
            viewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                @TargetApi(21)
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    setHeaderColor(color);
                }
            });

            etEventType.setText(mEvent.getTreatment_type().getTitle());
            etInfo.setText(mEvent.getComments());
            // The event's dates are copied into both the fields and the strings, so saving works
            // even when no picker is opened.
            etLastTake.setText(mEvent.getTreatment().getDate_previous());
            lastTake = mEvent.getTreatment().getDate_previous();
            etNextTake.setText(mEvent.getTreatment().getDate_next());
            nextTake = mEvent.getTreatment().getDate_next();

            // The end date is loaded only for a repeating period, matching the row that was hidden
            // above for non-repeating ones.
            if (periodInRealm && getRealm().where(Period.class).equalTo("id", selectedFrequency).findFirst().getTimeInterval() != 0) {
                etEndTake.setText(mEvent.getTreatment().getDate_end());
                endTake = mEvent.getTreatment().getDate_end();
            }

            // Only the first reminder is shown. Its minutes are shown in the largest whole unit,
            // with integer division: 45 gives 45 minutes, 120 gives 2 hours, 90 gives 1 hour, 2880
            // gives 2 days, 10080 gives 1 week and 20160 gives 14 days.
            if (mEvent.getTreatment() != null) {
                if (mEvent.getTreatment().getReminders() != null && mEvent.getTreatment().getReminders().size() != 0) {
                    selectedReminderInterval = mEvent.getTreatment().getReminders().get(0).getTime_interval();
                    int minutes = mEvent.getTreatment().getReminders().get(0).getTime_interval();
                    if (minutes == 0) {
                        etNotifications.setText(getResources().getString(R.string.EVENTS_TXT_REMINDER_AT_EVENT_TIME));
                    } else if (minutes < 60) {
                        etNotifications.setText(minutes + " " + getResources().getString(R.string.EVENTS_TXT_X_MINUTES_BEFORE));
                    } else if (minutes >= 60 && minutes < 1440) {
                        if (minutes == 60) {
                            etNotifications.setText((minutes / 60) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_HOUR_BEFORE));
                        } else {
                            etNotifications.setText((minutes / 60) + " " + getResources().getString(R.string.EVENTS_TXT_X_HOURS_BEFORE));
                        }
                    } else if (minutes >= 1440 && minutes < 10080) {
                        if (minutes == 1440) {
                            etNotifications.setText((minutes / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_DAY_BEFORE));
                        } else {
                            etNotifications.setText((minutes / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_X_DAYS_BEFORE));
                        }
                    } else {
                        if (minutes == 10080) {
                            etNotifications.setText((minutes / 10080) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_WEEK_BEFORE));
                        } else {
                            // Lead times above one week that are not exactly 10080 are shown in
                            // days; for example 20160 / 1440 = 14.
                            etNotifications.setText((minutes / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_X_DAYS_BEFORE));
                        }
                    }
                } else {
                    etNotifications.setText(getResources().getString(R.string.EVENTS_OPTION_NO_REMINDERS));
                }
            } else {
                etNotifications.setText(getResources().getString(R.string.EVENTS_OPTION_NO_REMINDERS));
            }

            // The pet id comes from the event's pet pkAnimal. fetchPeriods then asks the presenter
            // to load periods for selectedEventType, which is already set above.
            selectedPetId = mEvent.getPet().getPkAnimal();
            mPresenter.fetchPeriods();
        } else {
            if (selectedPetId == -1) {
                // With no preselected pet, a simulated avatar click runs onAvatarClick and opens
                // the pet picker as the screen appears.
                ivAvatar.performClick();
            }
            // New events default to a 15-minute reminder. This is the same value and label the
            // notification picker offers for that option.
            selectedReminderInterval = 15;
            etNotifications.setText(selectedReminderInterval + " " + getResources().getString(R.string.EVENTS_TXT_X_MINUTES_BEFORE));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; no getRealm query may run after this.
        realm.close();
    }

    public Realm getRealm() {
        return realm;
    }

    @Override
    public TimelineEvent.SerieSaveEditRequest getParameters() {

        TimelineEvent.SerieSaveEditRequest request = new TimelineEvent.SerieSaveEditRequest();
        request.setHash(getRealm().where(RealmUser.class).findFirst().getHash());
        request.setLanguage(PetableActivity.getCurrentLanguage());

        request.setEventName(etEventName.getText().toString() + "");

        request.setEventType(selectedEventType);

        // A date is sent only when it is longer than 13 characters. A full yyyy-MM-dd HH:mm:ss
        // value has 19, while a date-only yyyy-MM-dd value has 10 and is left out.
        if (lastTake != null && lastTake.length() > 13)
            request.setLastTake(lastTake);
        if (nextTake != null && nextTake.length() > 13)
            request.setNextTake(nextTake);
        if (endTake != null && endTake.length() > 13)
            request.setEndDate(endTake);
        request.setComments(etInfo.getText().toString());
        request.setFrequency(selectedFrequency);
        request.setPetID(selectedPetId);
        if (eventDate != null && eventDate.length() > 13)
            request.setDate(eventDate);
        Log.i("Reminder time null?", "" + selectedReminderInterval);
        // A non-null lead time becomes a single new Reminder; a null one sends no reminder list.
        if (selectedReminderInterval != null) {
            ArrayList<Reminder> list = new ArrayList<>();
            Reminder r = new Reminder();
            r.setTime_interval(selectedReminderInterval);
            list.add(r);
            request.setReminders(list);
        }
        return request;
    }

    @Override
    public boolean validateForm() {
        boolean approved = false;

        if (etEventName.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.EVENTS_ERR_NO_EVENT_TITLE), Toast.LENGTH_SHORT).show();
            hideLoading();
        } else if (etEventType.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.EVENTS_ERR_NO_EVENT_TYPE), Toast.LENGTH_SHORT).show();
            hideLoading();
        } else if (selectedFrequency == 0) {
            Toast.makeText(this, getResources().getString(R.string.EVENTS_ERR_NO_REPETITION), Toast.LENGTH_SHORT).show();
            hideLoading();
        } else if ("".equals(etNextTake.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.EVENTS_ERR_NO_NEXT_DATE), Toast.LENGTH_SHORT).show();
            hideLoading();
        } else if (selectedPetId == -1) {
            Toast.makeText(this, getResources().getString((R.string.GENERAL_ERR_PET)), Toast.LENGTH_SHORT).show();
            hideLoading();
        } else {
            approved = true;
        }

        return approved;
    }

    /**
     * An empty handler still makes the loading overlay clickable, so taps on it are used up and do
     * not reach the form behind.
     */
    @OnClick(R.id.rlLoading)
    public void onLoadingClick(View v) {

    }

    @OnClick({R.id.etEventDate, R.id.letEventDate})
    public void onEventDateClick() {
        // With no date picked yet, the value shown in the field becomes the starting input for the
        // picker.
        if (eventDate == null || eventDate.length() < 1) {
            eventDate = etEventDate.getText().toString();
        }
        final String previousDate = eventDate;

        final Bundle bundle = new Bundle();
        bundle.putString("lastInput", previousDate);
        // Done events pass the current date as the picker's second bound and others as its first
        // bound; onEndTakeClick uses the first slot for the next take as the earliest date. In
        // both cases the time picker opens from the date callback, and its result is appended to
        // eventDate after a space.
        if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_DONE) {
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setArguments(bundle);
            dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
                @Override
                public void onDateSet(String date) {
                    // eventDate holds only the date until a time is chosen. If the time dialog is
                    // dismissed, getParameters skips it because it is 13 characters or shorter.
                    eventDate = date;
                    Bundle bundle = new Bundle();
                    bundle.putString("lastInput", previousDate);
                    TimePickerFragment dialog = new TimePickerFragment();
                    dialog.setArguments(bundle);
                    dialog.setParams(new TimePickerFragment.TimeCallback() {
                        @Override
                        public void onTimeSet(String date) {
                            eventDate += " " + date;
                            etEventDate.setText(eventDate);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "time");
                }
            });
            dialog.show(getSupportFragmentManager(), "date");
        } else {
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setArguments(bundle);
            dialog.setParams(new Date(), null, new DatePickerFragment.DateCallback() {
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
                            eventDate += " " + date;
                            etEventDate.setText(eventDate);
                            etEventDate.setTextColor(getResources().getColor(R.color.black));
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "time");
                }
            });
            dialog.show(getSupportFragmentManager(), "date");
        }
    }

    @OnClick({R.id.etEventType, R.id.letEventType})
    public void onEventTypeClick(final View v) {

        // Existing events may change type only when getTimelineStatus returns 0. For all other
        // statuses a "not editable" toast is shown instead.
        if (mEvent!=null && mEvent.getTimelineStatus() != 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.GENERAL_NOT_EDITABLE_FIELD), Toast.LENGTH_SHORT).show();
        } else {

            // The picker lists only treatment types with ids up to 49, keyed by id and sorted by
            // id as SparseArray keeps its keys.
            SparseArray<String> treatmentTypes = new SparseArray<>();
            for (int i = 0; i < realmTreatmentTypes.size(); i++) {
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
                    mPresenter.fetchPeriods();
                    String color = realmTreatmentTypes.where().equalTo("id", key).findFirst().getColor();
                    setHeaderColor(color);
                    setHeaderImage(realmTreatmentTypes.where().equalTo("id", key).findFirst());
                }
            }, treatmentTypes);
            dialog.show(getSupportFragmentManager(), "list");
        }
    }

    /**
     * Once a type is chosen, the name can be picked from that type's preloaded events.
     */
    @OnClick(R.id.etEventName)
    public void onEventNameClick(View v) {
        // Preloaded names depend on the type, so nothing opens until a type is chosen. Request
        // code 1 is matched in onActivityResult.
        if (selectedEventType > 0)
            startActivityForResult(new Intent(this, SelectPreloadedEvents.class).putExtra("treatmentID", selectedEventType), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 1 fills the name, which also updates the header
        // through the text watcher.
        if (requestCode == 1 && resultCode == RESULT_OK)
            etEventName.setText(data.getStringExtra("title"));
    }

    @OnClick(R.id.ivAvatar)
    public void onAvatarClick(View v) {
        ArrayList<Pet> pets = new ArrayList<>();

        RealmResults<Pet> results = getRealm().where(Pet.class).findAllSorted("name");
        pets.addAll(results);

        PetPickerFragment dialog = new PetPickerFragment();
        dialog.setParams(this, pets, new PetPickerFragment.PetCallback() {
            @Override
            public void onPetSet(Pet pet) {
                selectedPetId = pet.getPkAnimal();
                petName.setText(pet.getName());
                mPresenter.checkHealthPlans(pet.getPkAnimal());
                // Pets without an image leave whatever avatar was last loaded.
                if (pet.getImage() != null)
                    Picasso.with(EditEventActivity.this).load(pet.getImage()).transform(new CropCircleTransformation()).into(ivAvatar);
            }
        });

        dialog.show(getSupportFragmentManager(), "pets");
    }

    @OnClick({R.id.etLastTake, R.id.letLastTake})
    public void onLastTakeClick(final View v) {
        // Without a repeating period there is no interval to derive the next take from, so the
        // picker is not opened.
        if (selectedFrequencyTimeInterval <= 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.EVENTS_ERR_REPETITION_BEFORE_DATES), Toast.LENGTH_LONG).show();
        } else {
            final String oldLastTake = lastTake;
            final Bundle bundle = new Bundle();
            bundle.putString("lastInput", oldLastTake);
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setArguments(bundle);
            // The current date is the second bound, the same slot onEventDateClick uses for done
            // events. lastTake is replaced with the picked date as soon as it is chosen, before
            // the time is known.
            dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
                @Override
                public void onDateSet(String date) {
                    lastTake = date;
                    Bundle bundle = new Bundle();
                    bundle.putString("lastInput", oldLastTake);
                    TimePickerFragment dialog = new TimePickerFragment();
                    dialog.setArguments(bundle);
                    dialog.setParams(new TimePickerFragment.TimeCallback() {
                        @Override
                        public void onTimeSet(String date) {

                            // The time is appended only to a value of at most 10 characters, that
                            // is a bare date, so a value that already has a time is not extended
                            // twice.
                            if (lastTake.length() < 11) {
                                lastTake += " " + date;
                            }
                            etLastTake.setText(lastTake);
                            org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                            DateTime dateTimeLastTake = fmt.parseDateTime(lastTake);

                            // Step forward by the period until the next take lies in the future
                            boolean flagDate = false;
                            while (flagDate == false) {
                                dateTimeLastTake = dateTimeLastTake.plusMinutes(selectedFrequencyTimeInterval);
                                if (dateTimeLastTake.isAfterNow()) {
                                    flagDate = true;
                                }
                            }
                            nextTake = fmt.print(dateTimeLastTake);
                            etNextTake.setText(nextTake);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "time");
                }
            });
            dialog.show(getSupportFragmentManager(), "date");
        }
    }

    @OnClick({R.id.etNextTake, R.id.letNextTake})
    public void onNextTakeClick(View v) {
        // The next take's earliest date is today. Changing it does not recompute the last or end
        // take.
        final String previousNextTake = nextTake;
        final Bundle bundle = new Bundle();
        bundle.putString("lastInput", previousNextTake);
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setArguments(bundle);
        dialog.setParams(new Date(), null, new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                nextTake = date;
                Bundle bundle = new Bundle();
                bundle.putString("lastInput", previousNextTake);
                TimePickerFragment dialog = new TimePickerFragment();
                dialog.setArguments(bundle);
                dialog.setParams(new TimePickerFragment.TimeCallback() {
                    @Override
                    public void onTimeSet(String date) {

                        // As in onLastTakeClick, the time is appended only to a date-only value of
                        // 10 characters or fewer.
                        if (nextTake.length() < 11) {
                            nextTake += " " + date;
                        }
                        etNextTake.setText(nextTake);
                        etNextTake.setTextColor(getResources().getColor(R.color.black));
                    }
                });
                dialog.show(getSupportFragmentManager(), "time");
            }
        });
        dialog.show(getSupportFragmentManager(), "date");
    }

    @OnClick({R.id.etEndTake, R.id.letEndTake})
    public void onEndTakeClick(View v) {
        // The end date's lower bound comes from the next take, so the next take must be chosen
        // first.
        if (etNextTake.getText().toString().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.EVENTS_ERR_NEXT_TAKE_AFTER_ENDTAKE), Toast.LENGTH_LONG).show();
        } else {
            org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            // nextTake must hold both date and time here; parseDateTime throws
            // IllegalArgumentException on a value that does not match the full pattern.
            DateTime nextTakeDatetime = fmt.parseDateTime(nextTake);
            final String previousEndTake = endTake;
            final Bundle bundle = new Bundle();
            bundle.putString("lastInput", previousEndTake);
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setArguments(bundle);
            dialog.setParams(nextTakeDatetime.toDate(), null, new DatePickerFragment.DateCallback() {
                @Override
                public void onDateSet(String date) {
                    endTake = date;
                    Bundle bundle = new Bundle();
                    bundle.putString("lastInput", previousEndTake);
                    TimePickerFragment dialog = new TimePickerFragment();
                    dialog.setArguments(bundle);
                    dialog.setParams(new TimePickerFragment.TimeCallback() {
                        @Override
                        public void onTimeSet(String date) {

                            if (endTake.length() < 11) {
                                endTake += " " + date;
                            }

                            etEndTake.setText(endTake);
                            etEndTake.setTextColor(getResources().getColor(R.color.black));
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "time");
                }
            });
            dialog.show(getSupportFragmentManager(), "date");
        }
    }

    @OnClick({R.id.etPeriod, R.id.letPeriod})
    public void onPeriodClick(View v) {

        // New events and upcoming events may change period; every other existing event gets a "not
        // editable" toast.
        if (mEvent!=null && mEvent.getTimelineStatus() != TimelineEvent.TYPE_UPCOMING) {
            Toast.makeText(getContext(), getString(R.string.GENERAL_NOT_EDITABLE_FIELD), Toast.LENGTH_SHORT).show();
        } else if (selectedEventType > 0) {

            SparseArray<String> periodTimes = new SparseArray<>();

            // Only the periods of the selected type are offered, ordered by timeInterval.
            RealmResults<Period> results = getRealm().where(Period.class).equalTo("fk_opt_animal_treatment", selectedEventType).findAll().sort("timeInterval");

            for (int i = 0; i < results.size(); i++) {
                periodTimes.put(results.get(i).getId(), results.get(i).getTitle());
            }

            for (int i = 0; i < periodTimes.size(); i++) {
                Log.i("PERIOD", " " + periodTimes.get(periodTimes.keyAt(i)));
                Log.i("Period2", " " + periodTimes.keyAt(i));
            }

            ListPickerFragment dialog = new ListPickerFragment();

            // SparseArray keeps its keys in ascending id order, so the interval-sorted list is
            // handed to the picker separately through setOrder.
            ArrayList<Period> sortedPeriods = new ArrayList<>();
            sortedPeriods.addAll(results);
            dialog.setOrder(sortedPeriods);
            dialog.setParams(getString(R.string.EVENTS_HINT_REPETITION), new ListPickerFragment.OptionCallback() {
                @Override
                public void onOptionSet(int key, String value) {
                    etPeriod.setText(value);
                    selectedFrequency = key;
                    Log.i("KEY: ", " " + key);
                    // The picked id is looked up again to get its interval, which later next-take
                    // derivations use.
                    Period period = getRealm().where(Period.class).equalTo("id", key).findFirst();
                    selectedFrequencyTimeInterval = period.getTimeInterval();
                    Log.i("timeinterval", selectedFrequencyTimeInterval + "<");
                    etPeriod.setTextColor(getResources().getColor(R.color.black));

                    // In create mode a period with a zero interval does not repeat. Its end date
                    // is cleared and the last and end take rows are hidden, so neither can be set
                    // or sent.
                    if (period.getTimeInterval() == 0 && mEvent == null) {
                        endTake = null;
                        etLastTake.setVisibility(View.GONE);
                        etEndTake.setVisibility(View.GONE);
                        letEndTake.setVisibility(View.GONE);
                        letLastTake.setVisibility(View.GONE);
                        mDividers.get(3).setVisibility(View.GONE);
                        mDividers.get(5).setVisibility(View.GONE);
                    } else if (mEvent == null) {
                        if (!etLastTake.getText().toString().equals("")) {
                            org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                            DateTime dateTimeLastTake = fmt.parseDateTime(lastTake);

                            boolean flagDate = false;
                            while (flagDate == false) {
                                dateTimeLastTake = dateTimeLastTake.plusMinutes(selectedFrequencyTimeInterval);
                                if (dateTimeLastTake.isAfterNow()) {
                                    flagDate = true;
                                }
                            }
                            nextTake = fmt.print(dateTimeLastTake);
                            etNextTake.setText(nextTake);
                        }
                        etLastTake.setVisibility(View.VISIBLE);
                        etEndTake.setVisibility(View.VISIBLE);
                        letLastTake.setVisibility(View.VISIBLE);
                        letEndTake.setVisibility(View.VISIBLE);
                        mDividers.get(3).setVisibility(View.VISIBLE);
                        mDividers.get(5).setVisibility(View.VISIBLE);
                    }
                }
            }, periodTimes);

            dialog.show(getSupportFragmentManager(), "list");
        } else {
            // With no type chosen yet, the type picker opens instead, since periods depend on the
            // type.
            onEventTypeClick(null);
        }
    }

    @OnClick({R.id.etNotifications, R.id.letNotifications})
    public void onNotificationsClick(View v) {
        // Keys are lead times in minutes, and the labels use the same unit scheme as initView. The
        // key -1 stands for no reminder and is mapped to null when chosen.
        SparseArray<String> reminderSparseArray = new SparseArray<>();
        reminderSparseArray.put(-1, getResources().getString(R.string.EVENTS_OPTION_NO_REMINDERS));
        reminderSparseArray.put(0, getResources().getString(R.string.EVENTS_TXT_REMINDER_AT_EVENT_TIME));
        reminderSparseArray.put(ReminderValues.FIVE_MIN_REMINDER, (ReminderValues.FIVE_MIN_REMINDER) + " " + getResources().getString(R.string.EVENTS_TXT_X_MINUTES_BEFORE));
        reminderSparseArray.put(ReminderValues.FIFTEEN_MIN_REMINDER, (ReminderValues.FIFTEEN_MIN_REMINDER) + " " + getResources().getString(R.string.EVENTS_TXT_X_MINUTES_BEFORE));
        reminderSparseArray.put(ReminderValues.THIRTY_MIN_REMINDER, (ReminderValues.THIRTY_MIN_REMINDER) + " " + getResources().getString(R.string.EVENTS_TXT_X_MINUTES_BEFORE));
        reminderSparseArray.put(ReminderValues.ONE_HOUR_REMINDER, ((ReminderValues.ONE_HOUR_REMINDER / 60) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_HOUR_BEFORE)));
        reminderSparseArray.put(ReminderValues.TWO_HOURS_REMINDER, ((ReminderValues.TWO_HOURS_REMINDER / 60) + " " + getResources().getString(R.string.EVENTS_TXT_X_HOURS_BEFORE)));
        reminderSparseArray.put(ReminderValues.ONE_DAY_REMINDER, ((ReminderValues.ONE_DAY_REMINDER / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_DAY_BEFORE)));
        reminderSparseArray.put(ReminderValues.TWO_DAYS_REMINDER, (ReminderValues.TWO_DAYS_REMINDER / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_X_DAYS_BEFORE));
        reminderSparseArray.put(ReminderValues.ONE_WEEK_REMINDER, ((ReminderValues.ONE_WEEK_REMINDER / 10080) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_WEEK_BEFORE)));


        ListPickerFragment dialog = new ListPickerFragment();
        dialog.setParams(getString(R.string.EVENTS_HINT_EVENT_TYPE), new ListPickerFragment.OptionCallback() {
            @Override
            public void onOptionSet(int key, String value) {
                etNotifications.setText(value);
                if (key == -1)
                    selectedReminderInterval = null;
                else
                    selectedReminderInterval = key;
            }
        }, reminderSparseArray);
        dialog.show(getSupportFragmentManager(), "list");
    }

    @Override
    public Period.PeriodRequest getPeriodRequestParameters() {
        Period.PeriodRequest request = new Period.PeriodRequest();
        request.setHash(getRealm().where(RealmUser.class).findFirst().getHash());
        request.setLanguage(PetableActivity.getCurrentLanguage());
        request.setTreatmentID(selectedEventType);
        return request;
    }

    @Override
    public void finish(TimelineEvent event) {
        // Closes the progress dialog that onSaveClick opened before the save started.
        progressDialog.dismiss();

        // Sends EventCreatedEvent on RxBus unless the intent set fromEventActivity. Exceptions
        // from sending are printed and swallowed, so the screen still closes.
        if(!fromEventActivity()) {
            try {
                RxBus.instanceOf().send(new EventCreatedEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onBackPressed();
    }

    @Override
    public TimelineEvent.EventSaveEditRequest getParameterSingleEvent() {
        TimelineEvent.EventSaveEditRequest request = new TimelineEvent.EventSaveEditRequest();
        if (mEvent != null) {
            if (mEvent.getTimelineStatus() != TimelineEvent.TYPE_OVERDUE) {
                request.setHash(getRealm().where(RealmUser.class).findFirst().getHash());
                request.setLanguage(PetableActivity.getCurrentLanguage());
                request.setEventName(etEventName.getText().toString() + "");
                request.setDate(eventDate);
                request.setPetID(selectedPetId);
                request.setEventID(mEvent.getId());
                request.setOptTreatmentID(selectedEventType);
                request.setComments(etInfo.getText().toString());
                // Only upcoming events send their animal treatment id, frequency and end date.
                // Done events send nulls for all three.
                if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
                    request.setAnimalTreatmentId(String.valueOf(mEvent.getTreatment().getPk_animal_treatment()));
                    request.setFrequency(String.valueOf(selectedFrequency));
                    request.setEnd_date(endTake);
                } else {
                    request.setAnimalTreatmentId(null);
                    request.setFrequency(null);
                    request.setEnd_date(null);
                }
                // The replicateDialog answer is sent; it is still null when that dialog was not
                // shown.
                request.setReplicate(replicate);

                if (mEvent.getTreatment() != null && selectedReminderInterval != null) {
                    // When the event already has reminders, the first one is reused with the new
                    // lead time. Otherwise a new reminder is made only for a non-zero lead time,
                    // so 0 with no existing reminder sends none.
                    if (!mEvent.getTreatment().getReminders().isEmpty()) {
                        ArrayList<Reminder> list = new ArrayList<>();
                        Reminder r = mEvent.getTreatment().getReminders().get(0);
                        r.setTime_interval(selectedReminderInterval);
                        list.add(r);
                        request.setReminders(list);
                    } else {
                        if (selectedReminderInterval != null && selectedReminderInterval != 0) {
                            ArrayList<Reminder> list = new ArrayList<>();
                            Reminder r = new Reminder();
                            r.setTime_interval(selectedReminderInterval);
                            list.add(r);
                            request.setReminders(list);
                        }
                    }

                }
            }

        }
        return request;
    }

    /**
     * Asks whether the edit should also apply to future occurrences. Yes sets replicate to 1 and
     * No to 0, then both save one event; Cancel only closes the dialog and saves nothing.
     */
    public void replicateDialog() {
        ContextThemeWrapper wrappedContext = new ContextThemeWrapper(EditEventActivity.this, R.style.AppThemeVariant);
        AlertDialog.Builder alert = new AlertDialog.Builder(wrappedContext);
        alert.setCancelable(true);
        alert.setMessage(R.string.EVENTS_BTN_SAVE_EVENT_AND_FUTURE)
                .setPositiveButton(R.string.GENERAL_YES_TEXT, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        replicate = 1;
                        mPresenter.saveSingleEvent();
                    }
                })
                .setNeutralButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.GENERAL_NO_TXT, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        replicate = 0;
                        mPresenter.saveSingleEvent();
                    }
                })

                .show();

        // AlertDialog.show does not block, so the progress dialog from onSaveClick is dismissed at
        // once while the question stays open.
        progressDialog.dismiss();
    }

    /**
     * True for any non-null, non-empty string. It guards each parse in onSaveClick.
     */
    private boolean dateStringIsInitialized(String dateString) {
        if(dateString != null && dateString.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.btnSave)
    public void onSaveClick(View v) {

        // Without a network connection, nothing is checked or saved and only a toast is shown.
        if (!PetableApplication.get(this).isNetworkConnected()) {
            Toast.makeText(EditEventActivity.this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
        } else {
            org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTimeEndTake = null;
            DateTime dateTimeNextTake = null;
            DateTime dateTimeLastTake = null;

            // Only set dates are parsed. If one fails to parse, the ones after it stay null, and
            // the values are logged so the ordering checks below skip what is missing.
            try {
                if(dateStringIsInitialized(endTake)) {
                    dateTimeEndTake = fmt.parseDateTime(endTake);
                }
                if(dateStringIsInitialized(nextTake)) {
                    dateTimeNextTake = fmt.parseDateTime(nextTake);
                }
                if(dateStringIsInitialized(lastTake)) {
                    dateTimeLastTake = fmt.parseDateTime(lastTake);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(dateStringIsInitialized(endTake)) {
                    Log.d("end", endTake);
                }
                if(dateStringIsInitialized(nextTake)) {
                    Log.d("next", nextTake);
                }
                if(dateStringIsInitialized(lastTake)) {
                    Log.d("last", lastTake);
                }
            }

            // The end date must not fall before the next take. This check is skipped for done
            // events and for periods with a zero interval, and the Period lookup runs only after
            // the date conditions have passed.
            if (dateTimeEndTake != null && dateTimeNextTake != null && dateTimeEndTake.isBefore(dateTimeNextTake) && (mEvent == null || mEvent.getTimelineStatus() != TimelineEvent.TYPE_DONE) && (getRealm().where(Period.class).equalTo("id", selectedFrequency).findFirst().getTimeInterval() != 0)) {
                Toast.makeText(EditEventActivity.this, R.string.EVENTS_ERR_ENDDATE_AFTER_NEXT_TAKE, Toast.LENGTH_SHORT).show();
            } else if (dateTimeLastTake != null && dateTimeNextTake != null && dateTimeNextTake.isBefore(dateTimeLastTake)) {
                Toast.makeText(EditEventActivity.this, R.string.EVENTS_ERR_NEXT_TAKE_BEFORE_LAST_TAKE, Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.GENERAL_LOADING), true);
                // Upcoming events first ask about future occurrences. Other existing events call
                // saveSingleEvent and then saveEvent, and new events call only saveEvent.
                if (mEvent != null && mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
                    replicateDialog();
                } else {
                    if (mEvent != null) {
                        mPresenter.saveSingleEvent();
                    }
                    mPresenter.saveEvent();
                }
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void showLoading() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Dismisses progressDialog too, so it expects onSaveClick to have created it.
        progressDialog.dismiss();
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The dividers take the flat color. On API 21 and later, a circular reveal grows from the
     * center of vCircular to half its width after 100 ms, over 125 ms. It starts with a horizontal
     * gradient from the color to white and ends with a diagonal gradient from the color to a
     * lighter shade, on both vCircular and the header. Older versions get a flat header color.
     */
    public void setHeaderColor(final String color) {
        ButterKnife.apply(mDividers, COLOR, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator = ViewAnimationUtils.createCircularReveal(vCircular, vCircular.getWidth() / 2, vCircular.getHeight() / 2, 0f, vCircular.getWidth() / 2);
            animator.setStartDelay(100);
            animator.setDuration(125);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                            new int[]{
                                    Color.parseColor("#" + color),
                                    Color.WHITE
                            });
                    vCircular.setBackground(gd);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The color must be at least six hex digits, read as RRGGBB. For 6496C8:
                    // r=100, g=150 and b=200, which lightenColor turns into 130, 195 and 255.
                    int r = Integer.valueOf(color.substring(0, 2), 16);
                    int g = Integer.valueOf(color.substring(2, 4), 16);
                    int b = Integer.valueOf(color.substring(4, 6), 16);

                    r = lightenColor(r, 0.3);
                    g = lightenColor(g, 0.3);
                    b = lightenColor(b, 0.3);

                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[]{
                                    Color.parseColor("#" + color),
                                    Color.rgb(r, g, b)
                            });

                    vCircular.setBackground(gd);
                    rlHeaderContainer.setBackground(gd);
                }
            });
            animator.start();
        } else {
            rlHeaderContainer.setBackgroundColor(Color.parseColor("#" + color));
        }

    }

    private int lightenColor(int color, double fraction) {
        // Adds the given fraction of the channel and caps the result at 255. With 0.3, 100 becomes
        // 130 and 200 becomes 260, capped to 255.
        return (int) Math.min(color + (color * fraction), 255);
    }

    public void setHeaderImage(TreatmentType treatmentType){

        int drawableInt = 0;

        // Ids 1 to 7 each have their own drawable. Any other id leaves drawableInt at 0, so the
        // image is left unchanged.
        if(treatmentType.getId() == 2)
            drawableInt = R.drawable.deworming;
        if(treatmentType.getId() == 1)
            drawableInt = R.drawable.vaccination;
        if(treatmentType.getId() == 3)
            drawableInt = R.drawable.flea_tick;
        if(treatmentType.getId() == 6)
            drawableInt = R.drawable.appointments;
        if(treatmentType.getId() == 5)
            drawableInt = R.drawable.treatments;
        if(treatmentType.getId() == 4)
            drawableInt = R.drawable.exams;
        if(treatmentType.getId() == 7)
            drawableInt = R.drawable.surgeries;


        if(drawableInt != 0)
            Picasso.with(getContext()).load(drawableInt).placeholder(R.drawable.transparent_placeholder).into(imageTreatmentType);

    }

    @Override
    public int getSelectedFrequency() {
        return selectedFrequency;
    }

    @Override
    public void localyticsEditEvent(String name) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("Event Type", name);
        Localytics.tagEvent("Edit Event", attributes);
    }

    @Override
    public void localyticsSaveEvent(String name) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("Event Type", name);
        // Uses its own Realm instance, closed in finally even when a lookup throws. The PetInfo
        // row for selectedPetId is queried once for each attribute.
        Realm eventRealm = Realm.getDefaultInstance();
        try {
            attributes.put("Breed", eventRealm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getBreed().getDefaultName());
            attributes.put("Specie", eventRealm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getSpecie().getDefaultName());
            attributes.put("Gender", eventRealm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getGender().getDefaultName());
            attributes.put("Age", eventRealm.where(PetInfo.class).equalTo("pkAnimal", selectedPetId).findFirst().getAge());
        } finally {
            eventRealm.close();
        }
        attributes.put("Screen", "Event Detail");
        // The Healthplan attribute is always "No" on this path.
        attributes.put("Healthplan", "No");
        Localytics.tagEvent("Add Event", attributes);
    }

    @Override
    public void showHPDialog() {
        // Uses the platform android.app FragmentManager, not the support manager that the pickers
        // use. The chosen pet id is passed under "petID".
        FragmentManager fm = getFragmentManager();
        String hpTag = "HealthplansPetDash";
        HealthplansPrompt hpPrompt = new HealthplansPrompt();
        Bundle maPet = new Bundle();
        maPet.putInt("petID", selectedPetId);
        hpPrompt.setArguments(maPet);
        hpPrompt.show(fm, hpTag);
    }

    @Override
    public int getEventStatus() {
        // New events report 0, the same status that onEventTypeClick treats as editable.
        return mEvent != null ? mEvent.getTimelineStatus() : 0;
    }

    @Override
    public boolean fromEventActivity() {
        // False when the intent has no extras or no such flag. This keeps finish broadcasting the
        // creation event.
        return getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("fromEventActivity", false) : false;
    }
}
