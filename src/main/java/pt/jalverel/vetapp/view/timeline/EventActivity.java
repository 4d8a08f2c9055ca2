/*
 * Shows one pet's timeline event in detail: pet avatars, name, date, reminder, end date, period,
 * comments, a status label with action buttons, and links to the treatment's previous and next
 * events. onCreate reads the event from the intent extras, binds views, builds the neighbour rows
 * with setEventsLayout and, unless the caller set the fetch flag, fills the screen with initView.
 * onResume then runs initView2, which reloads the event from the local Realm by id and refreshes
 * most fields. The activity acts as the TimelineEventView for EventPresenter, which handles
 * delete, overdue confirmation and the done date. mEvent, the picasso instance and doneDate are
 * shared across these calls.
 */
package pt.jalverel.vetapp.view.timeline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import pt.jalverel.vetapp.models.Reminder;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.timelineevents.EventPresenter;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.TimePickerFragment;

public class EventActivity extends PetableActivity implements TimelineEventView {

    /**
     * Intent extra key under which callers put the event as a Parcelable; initView reads it again,
     * so it must stay in the extras.
     */
    public static final String EXTRA_TIMELINE_EVENT = "extra:event";
    /**
     * Boolean extra key; when it is absent, getBoolean yields false, so the screen is filled right
     * away in onCreate.
     */
    public static final String EXTRA_TIMELINE_NEEDS_FETCH = "extra:needs:fetching";
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivAvatar2)
    ImageView ivAvatar2;
    @BindView(R.id.tvStatusLabel)
    TextView tvStatusLabel;
    @BindView(R.id.tv_event_name)
    TextInputEditText tvEventName;
    @BindView(R.id.tvDismiss)
    TextView tvDismiss;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.rlDone)
    RelativeLayout rlDone;
    @BindView(R.id.rlClear)
    RelativeLayout rlClear;
    @BindView(R.id.pet_name_event_activity)
    TextView petName;
    @BindView(R.id.etDate)
    TextInputEditText etDate;
    @BindView(R.id.etEventType)
    TextInputEditText etEventType;
    @BindView(R.id.letInfo)
    View letInfo;
    @BindView(R.id.etInfo)
    TextInputEditText etInfo;
    @BindView(R.id.etNotifications)
    TextInputEditText etNotifications;

    @BindView(R.id.letPeriod)
    View letPeriod;
    @BindView(R.id.letNotifications)
    View letNotifications;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.treatment_icon)
    ImageView treatmentIcon;

    @BindView(R.id.textview_next)
    TextView textNext;
    @BindView(R.id.textview_previous)
    TextView textPrevious;
    @BindView(R.id.container_previous_event)
    public LinearLayout linearLayoutPrevious;
    @BindView(R.id.rl_previous_next)
    RelativeLayout rlPreviousNext;
    @BindView(R.id.container_next_event)
    public LinearLayout linearLayoutNext;

    EventPresenter mPresenter;
    ProgressDialog loadingDialog;
    /**
     * The event on screen. It is set from the intent in onCreate and initView, by setEvent, by
     * confirmDatePicker and by the stored Realm copy in initView2; most methods dereference it
     * directly, so it must be set before they run.
     */
    TimelineEvent mEvent;
    /**
     * Gradient for the collapsing toolbar, built in initView from the treatment colour and a
     * lighter shade of it.
     */
    GradientDrawable gd;
    @BindView(R.id.etPeriod)
    TextInputEditText etPeriod;
    @BindView(R.id.letEndDate)
    TextInputLayout letEndDate;
    @BindView(R.id.etEndDate)
    TextInputEditText etEndDate;
    /**
     * Copied from the intent in onCreate; when true, onCreate skips initView and hideLoadingView.
     */
    boolean needsFetching = false;
    /**
     * Read from the "isNext" extra, which addEventToView sets to true when the user taps the
     * next-event row.
     */
    boolean flagNext;
    /**
     * Own Picasso instance, rebuilt on every initView2 call and shut down in onDestroy.
     */
    Picasso picasso;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        // Indeterminate dialog that showLoadingView shows together with the rlLoading overlay.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.GENERAL_LOADING));
        loadingDialog.setIndeterminate(true);

        // OkHttpDownloader with Integer.MAX_VALUE as its disk cache size in bytes, so earlier
        // downloads stay cached for the OFFLINE retries in the image error callbacks.
        picasso = new Picasso.Builder(this)
                .downloader(new OkHttpDownloader(this, Integer.MAX_VALUE))
                .build();

        // Views must be bound before setEventsLayout, the offset listener and initView touch the
        // @BindView fields.
        ButterKnife.bind(this);
        mPresenter = new EventPresenter();
        // The presenter is attached before any menu or click can call into it.
        mPresenter.attachView(this);

        if (getIntent().getExtras() != null) {
            mEvent = getIntent().getExtras().getParcelable(EXTRA_TIMELINE_EVENT);
            needsFetching = getIntent().getExtras().getBoolean(EXTRA_TIMELINE_NEEDS_FETCH);
            // A missing "isNext" extra reads as false.
            flagNext = getIntent().getExtras().getBoolean("isNext");
            if (mEvent == null) {
                //TODO: resolve this case
            }
        }

        // Needs mEvent from the intent, since it reads its treatment key and date to find
        // neighbouring events.
        setEventsLayout();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float scrollRange = (float) appBarLayout.getTotalScrollRange();
                // Fully collapsed sets alpha to 0 directly; a scroll range of 0 also lands here
                // (offset 0 equals range 0), so the division below never divides by zero.
                if (Math.abs(verticalOffset) == scrollRange) {
                    ivAvatar.setAlpha(0.0F);
                    ivAvatar2.setAlpha(0.0F);
                    treatmentIcon.setAlpha(0.0F);
                } else {
                    // Fade the header images as the app bar collapses
                    float percent = (scrollRange - Math.abs(verticalOffset)) / scrollRange;
                    // Example: with a range of 300 and an offset of -150, percent is (300 - 150) /
                    // 300 = 0.5, so all three images are half transparent.
                    ivAvatar.setAlpha(percent);
                    ivAvatar2.setAlpha(percent);
                    treatmentIcon.setAlpha(percent);
                }
            }
        });

        // With the fetch flag set, nothing is filled here and the loading view is left as is;
        // onResume still runs initView2.
        if (!needsFetching) {
            initView();
            hideLoadingView();
        }
    }

    @Override
    public void setEvent(TimelineEvent event) {
        mEvent = event;
    }

    @Override
    public void initView() {

        if (getIntent().getExtras() != null) {
            mEvent = getIntent().getExtras().getParcelable(EXTRA_TIMELINE_EVENT);
        }

        if (mEvent != null) {
            tvEventName.setText(mEvent.getName());
        }

        // A normal load runs first; on error, the same URL is loaded again with
        // NetworkPolicy.OFFLINE so a disk-cached copy can still show. Without an image URL, the
        // placeholder is drawn cropped to a circle.
        if (mEvent.getPet().getImage() != null)
            picasso.load(mEvent.getPet().getImage())
                    .placeholder(R.drawable.placeholder_pets)
                    .fit()
                    .transform(new CropCircleTransformation())
                    .into(ivAvatar, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            picasso.load(mEvent.getPet().getImage())
                                    .placeholder(R.drawable.placeholder_pets)
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .fit()
                                    .transform(new CropCircleTransformation())
                                    .into(ivAvatar);
                        }
                    });
        else
            picasso.load(R.drawable.placeholder_pets)
                    .fit()
                    .transform(new CropCircleTransformation())
                    .into(ivAvatar);

        // The second avatar uses the same load-then-offline-retry scheme as the first.
        if (mEvent.getPet().getImage() != null)
            picasso.load(mEvent.getPet().getImage())
                    .placeholder(R.drawable.placeholder_pets)
                    .fit()
                    .transform(new CropCircleTransformation())
                    .into(ivAvatar2, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            picasso.load(mEvent.getPet().getImage())
                                    .placeholder(R.drawable.placeholder_pets)
                                    .fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .transform(new CropCircleTransformation())
                                    .into(ivAvatar2);
                        }
                    });
        else
            picasso.load(R.drawable.placeholder_pets)
                    .transform(new CropCircleTransformation())
                    .fit()
                    .into(ivAvatar2);

        toolbar.setTitle(mEvent.getPet().getName());
        petName.setText(mEvent.getPet().getName());
        setHeaderImage(mEvent.getTreatment_type());

        // The colour is a hex string without '#', read as RRGGBB, so it needs at least six
        // characters. Example: "336699" parses to 51, 102, 153, which lightenColor raises by 40
        // percent to 71, 142, 214. The gradient runs from the original colour at the bottom right
        // to that lighter one at the top left.
        int eventColor = Color.parseColor("#" + mEvent.getTreatment_type().getColor());
        String color = mEvent.getTreatment_type().getColor();
        int c1 = Integer.valueOf(color.substring(0, 2), 16);
        int c2 = Integer.valueOf(color.substring(2, 4), 16);
        int c3 = Integer.valueOf(color.substring(4, 6), 16);

        c1 = lightenColor(c1, 0.4);
        c2 = lightenColor(c2, 0.4);
        c3 = lightenColor(c3, 0.4);

        gd = new GradientDrawable(
                GradientDrawable.Orientation.BR_TL,
                new int[]{Color.parseColor("#" + color), Color.rgb(c1, c2, c3)});

        collapsingToolbarLayout.setBackground(gd);

        // A null or empty title is shown as a single space.
        etEventType.setText((mEvent.getTreatment_type().getTitle() != null) && !"".equals(mEvent.getTreatment_type().getTitle()) ? mEvent.getTreatment_type().getTitle() : " ");
        etDate.setText(mEvent.getDate());
        // A null or empty date is shown as a single space.
        etDate.setText((mEvent.getDate() != null) && !"".equals(mEvent.getDate()) ? mEvent.getDate() : " ");

        if (mEvent.getTreatment() != null) {
            // Only the first reminder is shown, and only for upcoming events; any other status, or
            // no reminders, shows the no-reminders text. Without a treatment, the field keeps its
            // previous text.
            if (mEvent.getTreatment().getReminders().size() > 0 && mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
                // Minutes choose the unit by integer division: 45 shows 45 minutes, 90 shows 1
                // hour, 2880 shows 2 days. Zero is the at-event-time reminder, values above 10080
                // show days, and negative values land in the minutes branch.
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
                } else if (minutes == 10080) {
                    etNotifications.setText(minutes / 10080 + "");
                } else {
                    etNotifications.setText((minutes / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_X_DAYS_BEFORE));
                }
            } else {
                etNotifications.setText(getResources().getString(R.string.EVENTS_OPTION_NO_REMINDERS));
            }
        }

        // Upcoming events show the treatment's end date as stored; other statuses hide only the
        // field, not its TextInputLayout.
        if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
            etEndDate.setText(mEvent.getTreatment().getDate_end());
        } else
            etEndDate.setVisibility(View.GONE);

        if (mEvent.getTimelineStatus() != TimelineEvent.TYPE_OVERDUE) {
            Realm realm = Realm.getDefaultInstance();
            // Period options for this treatment type are sorted by timeInterval, and the one whose
            // id equals the treatment's period fills the field; with no match, the field keeps its
            // text. A period with timeInterval 0 hides both the end-date field and its layout.
            RealmResults<Period> resultsPeriod = realm.where(Period.class).equalTo("fk_opt_animal_treatment", mEvent.getTreatment_type().getId()).findAll().sort("timeInterval");
            for (int i = 0; i < resultsPeriod.size(); i++) {
                if (resultsPeriod.get(i).getId() == mEvent.getTreatment().getPeriod()) {
                    etPeriod.setText(resultsPeriod.get(i).getTitle());
                    if (resultsPeriod.get(i).getTimeInterval() == 0) {
                        etEndDate.setVisibility(View.GONE);
                        letEndDate.setVisibility(View.GONE);
                    }
                }
            }
        } else
            etPeriod.setVisibility(View.GONE);

        if (mEvent.getComments() != null && !mEvent.getComments().equals(""))
            etInfo.setText(mEvent.getComments());
        else
            etInfo.setVisibility(View.GONE);

        // Overdue shows both clear and done, upcoming shows only done, and any other status keeps
        // the buttons' layout visibility; each case sets its own label text and colour.
        if (mEvent.isOverdue()) {

            rlClear.setVisibility(View.VISIBLE);
            rlDone.setVisibility(View.VISIBLE);

            // The done button is filled with the event colour and the dismiss text reuses it.
            tvDismiss.setTextColor(eventColor);
            rlDone.setBackgroundColor(eventColor);
            tvStatusLabel.setText(getString(R.string.GENERAL_EVENT_TYPE_OVERDUE));
            tvStatusLabel.setTextColor(getResources().getColor(R.color.event_overdue));
        } else if (mEvent.isUpcoming()) {
            rlDone.setVisibility(View.VISIBLE);
            rlDone.setBackgroundColor(eventColor);
            tvStatusLabel.setText(getString(R.string.GENERAL_EVENT_TYPE_UPCOMING));
            tvStatusLabel.setTextColor(getResources().getColor(R.color.event_upcoming));

        } else {
            // Neither overdue nor upcoming counts as done, labelled in the treatment colour.
            tvStatusLabel.setText(getString(R.string.GENERAL_EVENT_TYPE_DONE));
            tvStatusLabel.setTextColor(eventColor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView2();
    }

    @Override
    public TimelineEvent getEvent() {
        return mEvent;
    }

    @Override
    public void openEdit() {
        // The event goes under the same "extra:event" key this class reads, plus a
        // fromEventActivity flag.
        Intent i = new Intent(this, EditEventActivity.class);
        i.putExtra("fromEventActivity", true);
        i.putExtra("extra:event", mEvent);
        startActivity(i);
    }

    @Override
    public void onEventDelete() {
        onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (!mEvent.isOverdue()) {
            getMenuInflater().inflate(R.menu.menu_show, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back. Edit and delete need a connection; without one, a toast shows
        // and false is returned without calling the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.edit:
                //Check if there is a network connection
                if(PetableApplication.get(this).isNetworkConnected()) {
                    openEdit();
                } else {
                    Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;
            case R.id.delete:
                //Check if there is a network connection
                if(PetableApplication.get(this).isNetworkConnected()) {
                    mPresenter.delete(this);
                } else {
                    Toast.makeText(this, R.string.GENERAL_ERROR_NO_INTERNET, Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.rlDone)
    public void onDoneClick(View v) {
        // Confirms with 1 only when online; otherwise a toast shows and the presenter is not
        // called.
        if(PetableApplication.get(this).isNetworkConnected()) {
            mPresenter.confirmOverdue(1, mEvent);
        }else
            Toast.makeText(getContext(), getResources().getString(R.string.GENERAL_ERROR_NO_INTERNET), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.rlClear)
    public void onClearClick(View v) {
        // The clear button passes 0 where done passes 1.
        mPresenter.confirmOverdue(0, mEvent);
    }

    @Override
    public View getLoadingView() {
        return rlLoading;
    }

    @Override
    public boolean needsFetching() {
        return needsFetching;
    }

    @Override
    public void showLoadingView() {
        loadingDialog.show();
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingDialog.dismiss();
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void addRemainingViews(int axis, List<TimelineEvent> listOfPrevious) {

    }

    @Override
    public void endActivity() {
        onBackPressed();
    }

    @Override
    public void localyticsMarkAsDone() {
        // The event name and the pet's breed, species, gender and age are each read from the
        // PetInfo row whose pkAnimal matches the event's pet. The Realm is closed only after all
        // four values are read, then the values are tagged as "Mark as done".
        int pkAnimal = mEvent.getPet().getPkAnimal();
        Map<String, String> values = new HashMap<>();
        values.put("Event Type", mEvent.getName());
        Realm realm = Realm.getDefaultInstance();
        values.put("Breed", realm.where(PetInfo.class).equalTo("pkAnimal", pkAnimal).findFirst().getBreed().getDefaultName());
        values.put("Specie", realm.where(PetInfo.class).equalTo("pkAnimal", pkAnimal).findFirst().getSpecie().getDefaultName());
        values.put("Gender", realm.where(PetInfo.class).equalTo("pkAnimal", pkAnimal).findFirst().getGender().getDefaultName());
        values.put("Age", realm.where(PetInfo.class).equalTo("pkAnimal", pkAnimal).findFirst().getAge());
        realm.close();
        values.put("Screen", "Event Detail");

        Localytics.tagEvent("Mark as done", values);
    }

    public void onShowMoreClick(View v) {
        // Passes the clicked view on to the presenter unchanged.
        mPresenter.onClick(v);
    }

    // Moves a colour channel towards white by the given fraction, capped at 255
    private int lightenColor(int c, double p) {
        // Example: c = 100 and p = 0.4 gives 140; c = 200 gives 280, which is capped to 255.
        return (int) Math.min(c + (c * p), 255);
    }

    /**
     * Holds the picked date between the two dialogs, then the date and time joined by a space.
     */
    String doneDate;

    @Override
    public void confirmDatePicker(final TimelineEvent overdue) {
        mEvent = overdue;
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setParams(null, new Date(), new DatePickerFragment.DateCallback() {
            @Override
            public void onDateSet(String date) {
                doneDate = date;
                TimePickerFragment dialog = new TimePickerFragment();
                dialog.setParams(new TimePickerFragment.TimeCallback() {
                    @Override
                    public void onTimeSet(String date) {
                        doneDate = doneDate + " " + date;
                        // Keeps the first 19 characters, the length of the yyyy-MM-dd HH:mm:ss
                        // pattern used in setEventsLayout; a combined string shorter than 19 makes
                        // substring throw.
                        String finalDoneDate = doneDate.substring(0, 19);
                        mPresenter.setDoneDate(finalDoneDate);
                        mPresenter.cancelOrMarkOverdue(1, mEvent);

                    }


                });
                // The time dialog is created and shown only from the date callback, so it always
                // follows a picked date.
                dialog.show(getSupportFragmentManager(), "time");
            }
        });
        // "date" and "time" are the fragment tags of the two dialogs in the support fragment
        // manager.
        dialog.show(getSupportFragmentManager(), "date");
    }

    @Override
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setEventsLayout() {
        List<TimelineEvent> allEvents = Realm.getDefaultInstance().where(TimelineEvent.class).findAll();
        List<TimelineEvent> eventsByTreatment = new ArrayList<>();

        for (int i = 0; i < allEvents.size(); i++) {
            if (allEvents.get(i).getTreatment() != null && allEvents.get(i).getTreatment().getPk_animal_treatment() == mEvent.getTreatment().getPk_animal_treatment()) {
                if (mEvent.getId() != allEvents.get(i).getId())
                    eventsByTreatment.add(allEvents.get(i));
            }
        }
        // Every candidate date and mEvent's date must match this pattern, or parseDateTime throws.
        DateTimeFormatter formater = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        List<TimelineEvent> listOfPrevious = new ArrayList<>();
        List<TimelineEvent> listOfNext = new ArrayList<>();
        for (int i = 0; i < eventsByTreatment.size(); i++) {
            DateTime date = formater.parseDateTime(mEvent.getDate());
            DateTime thisDate = formater.parseDateTime(eventsByTreatment.get(i).getDate());

            if (thisDate.isBefore(date))
                listOfPrevious.add(eventsByTreatment.get(i));
            else if (thisDate.isAfter(date))
                listOfNext.add(eventsByTreatment.get(i));
        }

        // Keeps the earlier event with the latest date, the one right before the current event.
        // Example: earlier events at 09:00, 10:00 and 11:00 with the current one at 12:00 pick
        // 11:00.
        TimelineEvent oldestEvent;
        if (listOfPrevious.size() != 0) {
            oldestEvent = listOfPrevious.get(0);
            DateTime oldestDate = formater.parseDateTime(oldestEvent.getDate());
            for (int i = 1; i < listOfPrevious.size(); i++) {
                DateTime date = formater.parseDateTime(listOfPrevious.get(i).getDate());

                if (date.isAfter(oldestDate)) {
                    oldestEvent = listOfPrevious.get(i);
                    oldestDate = formater.parseDateTime(oldestEvent.getDate());
                }
            }
            addEventToView(linearLayoutPrevious, oldestEvent, false);
        } else
            listOfNext.addAll(eventsByTreatment);

        // With no earlier event, every candidate was also added to listOfNext, so the next row is
        // the earliest of all candidates, which can be one at the same timestamp. Duplicates in
        // the list don't change the minimum.
        if (listOfNext.size() > 0) {
            TimelineEvent newestEvent = listOfNext.get(0);
            DateTime newestDate = formater.parseDateTime(newestEvent.getDate());
            for (int i = 1; i < listOfNext.size(); i++) {
                DateTime date = formater.parseDateTime(listOfNext.get(i).getDate());

                // Keeps the earliest of the later events, the one right after the current event.
                if (date.isBefore(newestDate)) {
                    newestEvent = listOfNext.get(i);
                    newestDate = formater.parseDateTime(newestEvent.getDate());
                }
            }
            addEventToView(linearLayoutNext, newestEvent, true);
        }

    }

    /**
     * Inflates one row with the event's date and an icon, reveals the previous or next heading,
     * and shows the shared container.
     */
    public void addEventToView(LinearLayout linearLayout, final TimelineEvent event, final boolean isNext) {

        if (isNext)
            textNext.setVisibility(View.VISIBLE);
        else
            textPrevious.setVisibility(View.VISIBLE);

        View v = getLayoutInflater().inflate(R.layout.row_event_detail, null);
        TextView tvDate = (TextView) v.findViewById(R.id.tvDate);
        // Shows only the text before the first space, the yyyy-MM-dd part of a full timestamp.
        tvDate.setText(event.getDate().split(" ")[0]);
        int drawableInt = 0;
        // The icon follows the treatment type of the event on screen, not the row's event. Ids 1
        // to 7 map to coloured drawables; any other id leaves 0, and setImageResource(0) shows no
        // image.
        if (mEvent.getTreatment_type().getId() == 2)
            drawableInt = R.drawable.deworming_color;
        if (mEvent.getTreatment_type().getId() == 1)
            drawableInt = R.drawable.vaccination_color;
        if (mEvent.getTreatment_type().getId() == 3)
            drawableInt = R.drawable.flea_colo;
        if (mEvent.getTreatment_type().getId() == 6)
            drawableInt = R.drawable.appointments_color;
        if (mEvent.getTreatment_type().getId() == 5)
            drawableInt = R.drawable.treatments_color;
        if (mEvent.getTreatment_type().getId() == 4)
            drawableInt = R.drawable.routine_color;
        if (mEvent.getTreatment_type().getId() == 7)
            drawableInt = R.drawable.surgeries_color;
        ImageView ivDateIcon = (ImageView) v.findViewById(R.id.ivDateIcon);
        ivDateIcon.setImageResource(drawableInt);
        v.setTag(event);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the row's event without fetching and with its direction flag, then
                // finishes this activity so the back stack doesn't grow while the user walks the
                // chain.
                Intent i = new Intent(getContext(), EventActivity.class);
                i.putExtra(EventActivity.EXTRA_TIMELINE_EVENT, event);
                i.putExtra(EventActivity.EXTRA_TIMELINE_NEEDS_FETCH, false);
                if (isNext)
                    i.putExtra("isNext", true);
                else
                    i.putExtra("isNext", false);
                startActivity(i);
                finish();
            }
        });

        linearLayout.addView(v);
        // The container is revealed once either row exists.
        rlPreviousNext.setVisibility(View.VISIBLE);

    }

    public void setHeaderImage(TreatmentType treatmentType) {
        // Maps type ids 1 to 7 to header drawables; any other id leaves 0, and treatmentIcon keeps
        // whatever it showed. The load goes through the global Picasso.with instance, not the
        // picasso field, so shutting down the field doesn't affect it.
        int drawableInt = 0;
        if (treatmentType.getId() == 2)
            drawableInt = R.drawable.deworming;
        if (treatmentType.getId() == 1)
            drawableInt = R.drawable.vaccination;
        if (treatmentType.getId() == 3)
            drawableInt = R.drawable.flea_tick;
        if (treatmentType.getId() == 6)
            drawableInt = R.drawable.appointments;
        if (treatmentType.getId() == 5)
            drawableInt = R.drawable.treatments;
        if (treatmentType.getId() == 4)
            drawableInt = R.drawable.exams;
        if (treatmentType.getId() == 7)
            drawableInt = R.drawable.surgeries;

        if (drawableInt != 0)
            Picasso.with(getContext())
                    .load(drawableInt)
                    .placeholder(R.drawable.transparent_placeholder)
                    .into(treatmentIcon);
    }

    /**
     * Refreshes the avatars, name, date, reminder, end date, period and comments from the stored
     * copy; the header colour, header icon, event type and status buttons stay as initView set
     * them.
     */
    public void initView2() {
        Realm realm = Realm.getDefaultInstance();
        // Looked up by the id of the event held so far, so mEvent must already be set from the
        // intent. If no row matches, mEvent and the screen are left as they are.
        TimelineEvent storedEvent = realm.where(TimelineEvent.class).equalTo("id", mEvent.getId()).findFirst();
        if (storedEvent == null) {
            return;
        }
        mEvent = storedEvent;

        if (mEvent != null) {
            tvEventName.setText(mEvent.getName());
        }
        // The current instance is shut down before a new one with the same unbounded disk cache is
        // built, so each resume loads through a fresh instance; onDestroy shuts down whichever is
        // current.
        if (picasso != null) {
            picasso.shutdown();
        }
        picasso = new Picasso.Builder(this)
                .downloader(new OkHttpDownloader(this, Integer.MAX_VALUE))
                .build();

        // The same load-then-offline-retry scheme as in initView, on the new instance.
        if (mEvent.getPet().getImage() != null)
            picasso.load(mEvent.getPet().getImage())
                    .placeholder(R.drawable.placeholder_pets)
                    .fit()
                    .transform(new CropCircleTransformation())
                    .into(ivAvatar, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            picasso.load(mEvent.getPet().getImage())
                                    .placeholder(R.drawable.placeholder_pets)
                                    .fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .transform(new CropCircleTransformation())
                                    .into(ivAvatar);
                        }
                    });
        else
            picasso.load(R.drawable.placeholder_pets)
                    .transform(new CropCircleTransformation())
                    .fit()
                    .into(ivAvatar);

        if (mEvent.getPet().getImage() != null)
            picasso.load(mEvent.getPet().getImage())
                    .placeholder(R.drawable.placeholder_pets)
                    .fit()
                    .transform(new CropCircleTransformation())
                    .into(ivAvatar2, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            picasso.load(mEvent.getPet().getImage())
                                    .placeholder(R.drawable.placeholder_pets)
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .fit()
                                    .transform(new CropCircleTransformation())
                                    .into(ivAvatar2);
                        }
                    });
        else
            picasso.load(R.drawable.placeholder_pets)
                    .transform(new CropCircleTransformation())
                    .fit()
                    .into(ivAvatar2);

        toolbar.setTitle(mEvent.getPet().getName());
        petName.setText(mEvent.getPet().getName());

        etDate.setText(mEvent.getDate());
        etDate.setText((mEvent.getDate() != null) && !"".equals(mEvent.getDate()) ? mEvent.getDate() : " ");

        if (mEvent.getTreatment() != null) {
            if (mEvent.getTreatment().getReminders().size() > 0 && mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
                int minutes = mEvent.getTreatment().getReminders().get(0).getTime_interval();
                // Zero is excluded here so that it reaches the at-event-time branch. Negative
                // values leave the text unchanged, and values above 10080 show days.
                if (minutes < 60 && minutes > 0) {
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
                } else if (minutes == 10080) {
                    etNotifications.setText((minutes / 10080) + " " + getResources().getString(R.string.EVENTS_TXT_ONE_WEEK_BEFORE));
                } else if (minutes == 0) {
                    etNotifications.setText(getString(R.string.EVENTS_TXT_REMINDER_AT_EVENT_TIME));
                } else if (minutes > 10080) {
                    etNotifications.setText((minutes / 1440) + " " + getResources().getString(R.string.EVENTS_TXT_X_DAYS_BEFORE));
                }
            } else {
                etNotifications.setText(getString(R.string.EVENTS_OPTION_NO_REMINDERS));
            }
        }


        // A null end date shows the no-end-date text. Unlike initView, a zero-interval period does
        // not hide the end-date field here.
        if (mEvent.getTimelineStatus() == TimelineEvent.TYPE_UPCOMING) {
            if (mEvent.getTreatment().getDate_end() == null) {
                etEndDate.setText(getString(R.string.EVENTS_PH_NO_END_DATE));
            } else {
                etEndDate.setText(mEvent.getTreatment().getDate_end());
            }

        } else
            etEndDate.setVisibility(View.GONE);

        if (mEvent.getTimelineStatus() != TimelineEvent.TYPE_OVERDUE) {
            // Uses the event's treatment type id accessor instead of going through its
            // TreatmentType object.
            RealmResults<Period> resultsPeriod = realm.where(Period.class).equalTo("fk_opt_animal_treatment", mEvent.getTreatmentTypeId()).findAll().sort("timeInterval");
            for (int i = 0; i < resultsPeriod.size(); i++) {
                if (resultsPeriod.get(i).getId() == mEvent.getTreatment().getPeriod()) {

                    etPeriod.setText(resultsPeriod.get(i).getTitle());
                }
            }
        } else
            etPeriod.setVisibility(View.GONE);

        // Visibility is set in both branches because an earlier pass may have hidden the field.
        if (mEvent.getComments() != null && !mEvent.getComments().equals("")) {
            etInfo.setText(mEvent.getComments());
            etInfo.setVisibility(View.VISIBLE);
        } else
            etInfo.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the instance built in onCreate or by the latest initView2 call, then drops
        // the reference.
        picasso.shutdown();
        picasso = null;
    }
}
