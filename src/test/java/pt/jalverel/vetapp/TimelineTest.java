/*
 * Drives the home timeline and event screens against the backend. The helpers create pets and
 * event series directly through PetableService. mainScreen opens MenuBarActivity and waits until
 * its timeline fetch has ended and Realm holds every pet. Tests then read HomeTimelineFragment's
 * done, overdue and upcoming lists, click rows, answer dialogs and compare with serverTimeline().
 * Every main screen opened is kept in mainScreens, and settle tears each down after each test. The
 * reminder tests read the shadow AlarmManager that NotificationPublisher schedules on.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.Reminder;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.receivers.NotificationPublisher;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.ClinicalDashRefactor;
import pt.jalverel.vetapp.view.timeline.EventActivity;
import pt.jalverel.vetapp.view.timeline.FilterBottomSheet;
import pt.jalverel.vetapp.view.timeline.HomeTimelineFragment;
import pt.jalverel.vetapp.view.timeline.TimelineFragment;

import rx.functions.Func0;

/**
 * The home timeline's lists and filter, an event's detail, marking
 * done, dismissing, deleting, and reminders.
 */
public class TimelineTest extends ScreenTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The main screens a test opened; their timeline lists listen on the app-wide bus until destroyed. */
    private final List<ActivityController<MenuBarActivity>> mainScreens = new ArrayList<>();

    /**
     * Lets the main looper run what the test left queued, such as ButterKnife's re-enabling of
     * clicks, which the next test would otherwise miss, and closes the main screens, as leaving
     * the app does.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<MenuBarActivity> screen : mainScreens) {
            // The calls follow lifecycle order, since destroy is only valid after pause and stop.
            screen.pause().stop().destroy();
        }
    }

    private static String date(long fromNow) {
        // Local time now plus the offset, in the same pattern doneDate's results are compared in;
        // a negative offset gives a past time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** Adds a dog on the backend and returns its id. */
    static int addPet(String name) {
        PetSpecification pet = new PetSpecification("2015-01-01", 1, 1, hash(), "en", name, "Ana", 0, 1);
        // Saved synchronously; the id from the reply is what addSeries, the clinical history and
        // the filters work with.
        return PetableService.Factory.create().savePet(pet).toBlocking().first().getPet().getPetId();
    }

    /**
     * Adds a series of the type (1 vaccination, 2 deworming...) repeating by the period (102 and
     * 202 are monthly), with a reminder an hour before: one done a month ago, one overdue five
     * days ago, then one to come each period.
     */
    static void addSeries(int petId, int type, int period, String name) {
        addSeries(petId, type, period, name, 60);
    }

    /** As addSeries, with the reminder given in minutes before, or none when negative. */
    static void addSeries(int petId, int type, int period, String name, int remindBefore) {
        TimelineEvent.SerieSaveEditRequest serie = new TimelineEvent.SerieSaveEditRequest();
        serie.setHash(hash());
        serie.setLanguage("en");
        serie.setPetID(petId);
        serie.setEventType(type);
        serie.setEventName(name);
        serie.setFrequency(period);
        serie.setLastTake(date(-30 * DAY));
        serie.setNextTake(date(-5 * DAY));
        List<Reminder> reminders = new ArrayList<>();
        // Zero still adds a reminder at the event time; only a negative value leaves the list
        // empty.
        if (remindBefore >= 0) {
            Reminder reminder = new Reminder();
            reminder.setTime_interval(remindBefore);
            reminders.add(reminder);
        }
        serie.setReminders(reminders);
        // Blocks until the server has saved the series, so the next fetch already includes its
        // events.
        PetableService.Factory.create().saveSerie(serie).toBlocking().first();
    }

    /**
     * Marks the stored user as just logged in with that many pets, as the login does, for the
     * lists that show before the pets have been fetched.
     */
    private static void loginCounted(int pets) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmUser user = realm.where(RealmUser.class).findFirst();
        user.setFirstTime(true);
        user.setFirstPetSize(pets);
        realm.commitTransaction();
    }

    private static FullTimeline serverTimeline() {
        return PetableService.Factory.create().getFullTimeline(hash(), "en").toBlocking().first();
    }

    /** Opens the main screen and waits until its timeline and the user's pets are stored. */
    private MenuBarActivity mainScreen() {
        // The pet count from the server, so the wait below knows when the screen has stored all of
        // them in Realm.
        final int pets = PetableService.Factory.create().getAllPets(hash(), "en").toBlocking().first().getPetsList().size();
        ActivityController<MenuBarActivity> screen = Robolectric.buildActivity(MenuBarActivity.class).setup();
        mainScreens.add(screen);
        final MenuBarActivity main = screen.get();
        waitForTheAppsCalls();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: a finished fetch alone can come before the pets are stored.
                return !main.isFetchingTimeLine() && Realm.getDefaultInstance().where(PetInfo.class).findAll().size() == pets;
            }
        });
        return main;
    }

    private static HomeTimelineFragment home(MenuBarActivity main) {
        return (HomeTimelineFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The rows that a timeline list shows, laid out. */
    private static RecyclerView rows(TimelineFragment list) {
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.rv);
        // Measuring and laying out in a fixed 1000 by 2000 box makes the RecyclerView create its
        // rows; getChildCount then counts only rows that fit, while the adapter's item count
        // covers every item.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Reads only the rows that were laid out, so a list longer than the box yields fewer
            // names than items.
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static void swipeToRefresh(TimelineFragment list) throws Exception {
        // Fetches the refresh listener from SwipeRefreshLayout's private field by reflection and
        // calls it, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.mRefresh)).onRefresh();
    }

    private static int timelineFetches() {
        int n = 0;
        for (String line : server.log()) {
            // Each timeline fetch adds one line for this endpoint, so the count shows how many
            // fetches a refresh caused.
            if (line.contains("v1/user/pet/event/list")) {
                n++;
            }
        }
        return n;
    }

    /** The row of a list whose name is given. */
    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals(name)) {
                return rv.getChildAt(i);
            }
        }
        // The failure message lists the names that were present.
        throw new AssertionError("no row " + name + " in " + names(rv));
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    private static void answer(int button) {
        latestDialog().getButton(button).performClick();
        // Idling lets the dialog's dismissal and follow-up work run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that opens the first row of the list, as the row starts it. */
    private static Intent openFirst(MenuBarActivity main, TimelineFragment list) {
        // The click goes to the row's container, which starts the event screen.
        rows(list).getChildAt(0).findViewById(R.id.rlContainer).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Answers the date picker ("yyyy-MM-dd"), then the time picker, that the screen shows. */
    private static void pickDateAndTime(FragmentActivity screen, String day, int hour, int minute) {
        // Idling first lets the screen add the date dialog fragment so that it can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("date")).getDialog();
        // DatePicker months count from 0, hence the minus one: "07" becomes 6.
        date.updateDate(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1,
                Integer.parseInt(day.substring(8, 10)));
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The time dialog is added only after the date is accepted, so the looper runs again
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("time")).getDialog();
        time.updateTime(hour, minute);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** The date of the event on the server's done list, or null when it is not there. */
    private static String doneDate(int id) {
        // Fetches the whole timeline on every call and scans its done events for the id.
        for (TimelineEvent done : serverTimeline().getDone()) {
            if (done.getId() == id) {
                return done.getDate();
            }
        }
        return null;
    }

    /** Clicks the item at the position of the popup menu showing last (the row menu: 0 edit, 1 delete). */
    private static void clickPopupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is either the ListView itself or a view holding one under
        // android.R.id.list; both are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) content.findViewById(android.R.id.list);
        // The position is passed as both position and id.
        items.performItemClick(null, position, position);
    }

    private static Func0<Boolean> finished(final EventActivity screen) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }

    @Test
    public void homeTimelineShowsTheServersEventsAndPullToRefreshFetchesThemAgain() throws Exception {
        MainScreenTest.signedIn();
        int rex = addPet("Rex");
        addSeries(rex, 1, 102, "Rabies");
        // The server's own lists are taken as the expected sizes for the screen's three lists.
        FullTimeline server = serverTimeline();

        final MenuBarActivity main = mainScreen();
        final HomeTimelineFragment home = home(main);
        // The timeline fragment shows three tabs, one per list.
        assertEquals(3, main.tabs.getTabCount());
        assertEquals(server.getDone().size(), rows(home.timeline).getAdapter().getItemCount());
        assertEquals(server.getOverdue().size(), rows(home.overdue).getAdapter().getItemCount());
        assertEquals(server.getUpcoming().size(), rows(home.upcoming).getAdapter().getItemCount());
        // With one series, only its overdue event is in the overdue list.
        assertEquals(Collections.singletonList("Rabies"), names(rows(home.overdue)));

        // Added after the screen loaded, so only a refresh can bring it in.
        addSeries(rex, 2, 202, "Pills");
        int before = timelineFetches();
        swipeToRefresh(home.overdue);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !main.isFetchingTimeLine() && rows(home.overdue).getChildCount() == 2;
            }
        });
        // The refresh causes exactly one more timeline fetch.
        assertEquals(before + 1, timelineFetches());
        assertTrue(names(rows(home.overdue)).contains("Pills"));
    }

    private static Dialog filterSheet(MenuBarActivity main) {
        // The filter button shows a bottom sheet fragment tagged "filter"; idling lets it appear
        // before it is looked up.
        main.findViewById(R.id.btnFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((FilterBottomSheet) main.getSupportFragmentManager().findFragmentByTag("filter")).getDialog();
    }

    @Test
    public void filterByPetAndEventTypeThenClearIt() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        addSeries(addPet("Tom"), 2, 202, "Pills");
        MenuBarActivity main = mainScreen();
        HomeTimelineFragment home = home(main);
        // Two overdue rows, one per pet.
        assertEquals(2, rows(home.overdue).getChildCount());

        Dialog sheet = filterSheet(main);
        ViewGroup pets = (ViewGroup) sheet.findViewById(R.id.llPetsContainer);
        ViewGroup types = (ViewGroup) sheet.findViewById(R.id.llEventsContainer);
        // Pets appear in the order they were added, so row 1 is the second pet.
        View tom = pets.getChildAt(1);
        assertEquals("Tom", ((TextView) tom.findViewById(R.id.tvName)).getText().toString());
        tom.performClick();
        assertEquals(Collections.singletonList("Pills"), names(rows(home.overdue)));
        // Every upcoming row belongs to the selected pet, so the set of names is just "Pills".
        assertEquals(Collections.singleton("Pills"), new HashSet<>(names(rows(home.upcoming))));

        // The first type row is vaccination; combined with the pet filter it matches nothing.
        View vaccination = types.getChildAt(0);
        vaccination.performClick();
        assertEquals(0, rows(home.overdue).getChildCount());

        // Clicking both again clears them, and both overdue rows come back.
        tom.performClick();
        vaccination.performClick();
        assertEquals(2, rows(home.overdue).getChildCount());
    }

    @Test
    public void aRefreshKeepsTheFilter() throws Exception {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        addSeries(addPet("Tom"), 2, 202, "Pills");
        MenuBarActivity main = mainScreen();
        HomeTimelineFragment home = home(main);
        ((ViewGroup) filterSheet(main).findViewById(R.id.llPetsContainer)).getChildAt(1).performClick();

        // The refreshed data is filtered again, so only the selected pet's event remains.
        swipeToRefresh(home.overdue);
        waitForTheAppsCalls();
        assertEquals(Collections.singletonList("Pills"), names(rows(home.overdue)));
    }

    @Test
    public void backOnTheTimelineTabTheListsHoldWhatWasAddedMeanwhile() {
        MainScreenTest.signedIn();
        int rex = addPet("Rex");
        addSeries(rex, 1, 102, "Rabies");
        MenuBarActivity main = mainScreen();
        // Away on another tab while a series is added on the server; returning to the timeline tab
        // must fetch it.
        click(main, R.id.btnTabPets);
        waitForTheAppsCalls();
        addSeries(rex, 2, 202, "Pills");

        click(main, R.id.btnTabTimeline);
        waitForTheAppsCalls();
        assertTrue(names(rows(home(main).overdue)).contains("Pills"));
    }

    @Test
    public void eventScreenShowsDetailsReminderPeriodAndNeighbours() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        MenuBarActivity main = mainScreen();
        // The first upcoming event has both an earlier and a later event of the same series, so
        // both neighbour sections show.
        Intent detail = openFirst(main, home(main).upcoming);
        TimelineEvent event = detail.getParcelableExtra(EventActivity.EXTRA_TIMELINE_EVENT);

        EventActivity screen = Robolectric.buildActivity(EventActivity.class, detail).setup().get();
        assertEquals("Rabies", text(screen, R.id.tv_event_name));
        assertEquals("Rex", text(screen, R.id.pet_name_event_activity));
        assertEquals("Vaccination", text(screen, R.id.etEventType));
        assertEquals(event.getDate(), text(screen, R.id.etDate));
        // The 60-minute reminder is shown as "1" with the "one hour before" text.
        assertEquals("1 " + screen.getString(R.string.EVENTS_TXT_ONE_HOUR_BEFORE), text(screen, R.id.etNotifications));
        assertEquals("Every month", text(screen, R.id.etPeriod));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_previous).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_next).getVisibility());

        // Opening the next event starts a new screen for a later date and finishes this one.
        screen.linearLayoutNext.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        TimelineEvent nextEvent = next.getParcelableExtra(EventActivity.EXTRA_TIMELINE_EVENT);
        assertTrue(nextEvent.getDate().compareTo(event.getDate()) > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void markAnOverdueEventDoneAndDismissAnotherFromTheHomeList() {
        MainScreenTest.signedIn();
        int rex = addPet("Rex");
        addSeries(rex, 1, 102, "Rabies");
        addSeries(rex, 2, 202, "Pills");
        final MenuBarActivity main = mainScreen();
        final HomeTimelineFragment home = home(main);
        // The done count before, to see exactly one event join it.
        final int done = rows(home.timeline).getAdapter().getItemCount();

        row(rows(home.overdue), "Rabies").findViewById(R.id.rlDone).performClick();
        // The positive answer marks it done without asking for a date.
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !main.isFetchingTimeLine() && rows(home.timeline).getAdapter().getItemCount() == done + 1;
            }
        });
        assertEquals(Collections.singletonList("Pills"), names(rows(home.overdue)));
        assertEquals("Marked as done", ShadowToast.getTextOfLatestToast());

        row(rows(home.overdue), "Pills").findViewById(R.id.rlClear).performClick();
        // Dismissing asks for confirmation as well.
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !main.isFetchingTimeLine() && rows(home.overdue).getChildCount() == 0;
            }
        });
        assertEquals("Event dismissed", ShadowToast.getTextOfLatestToast());
        // A dismissed event leaves the overdue list without joining the done list.
        assertEquals(done + 1, rows(home.timeline).getAdapter().getItemCount());
        assertEquals(0, serverTimeline().getOverdue().size());
    }

    @Test
    public void markAnOverdueEventDoneOnAnotherDateFromTheHomeList() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        final MenuBarActivity main = mainScreen();
        final HomeTimelineFragment home = home(main);
        int id = serverTimeline().getOverdue().get(0).getId();

        row(rows(home.overdue), "Rabies").findViewById(R.id.rlDone).performClick();
        // The negative answer asks for another date and time through the two pickers.
        answer(AlertDialog.BUTTON_NEGATIVE);
        String yesterday = date(-DAY).substring(0, 10);
        pickDateAndTime(main, yesterday, 18, 30);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !main.isFetchingTimeLine() && rows(home.overdue).getChildCount() == 0;
            }
        });
        // The server keeps the picked day and time, with seconds at zero.
        assertEquals(yesterday + " 18:30:00", doneDate(id));
    }

    @Test
    public void deleteAnEventAndItsLaterOnesFromTheEventScreen() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        final MenuBarActivity main = mainScreen();
        final HomeTimelineFragment home = home(main);
        // More than one upcoming event, so deleting the later ones removes more than the opened
        // one.
        assertTrue(serverTimeline().getUpcoming().size() > 1);
        final EventActivity screen = Robolectric.buildActivity(EventActivity.class, openFirst(main, home.upcoming))
                .setup().get();

        shadowOf(screen).clickMenuItem(R.id.delete);
        // The first confirmation deletes; the positive answer to the second also deletes the later
        // events of the series.
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing() && !main.isFetchingTimeLine()
                        && rows(home.upcoming).getAdapter().getItemCount() == 0;
            }
        });
        assertEquals(0, serverTimeline().getUpcoming().size());
        // The overdue event comes before the deleted one and stays.
        assertEquals(1, serverTimeline().getOverdue().size());
    }

    @Test
    public void theClinicalHistorySchedulesTheUpcomingRemindersAndADueAlarmPostsItsNotification() {
        MainScreenTest.signedIn();
        int pet = addPet("Rex");
        addSeries(pet, 1, 102, "Rabies");
        mainScreen();
        Context context = RuntimeEnvironment.getApplication();
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        final int expected = serverTimeline().getUpcoming().size();
        // Cancelled first, so the count below comes only from the clinical history's sync.
        NotificationPublisher.cancelAlarms(context);
        // The pet's clinical history, on its upcoming events, synchronises the alarms.
        ClinicalDashRefactor clinical = Robolectric.buildActivity(ClinicalDashRefactor.class,
                new Intent().putExtra("petID", pet)).setup().get();
        ((Spinner) clinical.findViewById(R.id.spinner_event_type_selector)).setSelection(1);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return alarms.getScheduledAlarms().size() == expected;
            }
        });

        // The saved intent of the next alarm's PendingIntent is what the receiver gets when the
        // alarm fires.
        Intent due = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        NotificationPublisher.cancelAlarms(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
        // Delivering that intent directly posts the notification, titled with the event name and
        // pet:type as its text.
        new NotificationPublisher().onReceive(context, due);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Rabies", shadowOf(shown).getContentTitle().toString());
        assertEquals("Rex:Vaccination", shadowOf(shown).getContentText().toString());
        // The receiver then schedules the reminders again from the server's upcoming events.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return alarms.getScheduledAlarms().size() == expected;
            }
        });
    }

    @Test
    public void eventScreenMarksAnUpcomingEventDoneOnThePickedDateAndDismissesAnOverdueOne() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        MenuBarActivity main = mainScreen();
        HomeTimelineFragment home = home(main);
        final EventActivity upcoming = Robolectric.buildActivity(EventActivity.class, openFirst(main, home.upcoming))
                .setup().get();

        // On an upcoming event, done goes straight to the date and time pickers without a dialog.
        upcoming.findViewById(R.id.rlDone).performClick();
        String yesterday = date(-DAY).substring(0, 10);
        pickDateAndTime(upcoming, yesterday, 9, 5);
        waitFor(finished(upcoming));
        assertEquals(yesterday + " 09:05:00", doneDate(upcoming.getEvent().getId()));

        final EventActivity overdue = Robolectric.buildActivity(EventActivity.class, openFirst(main, home.overdue))
                .setup().get();
        overdue.findViewById(R.id.rlClear).performClick();
        // Dismissing the overdue event is confirmed and finishes the screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(finished(overdue));
        assertEquals("Event dismissed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverTimeline().getOverdue().size());
    }

    @Test
    public void rowPopupDeletesOnlyThatEventWhenNotAlsoTheRelatedOnes() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        final MenuBarActivity main = mainScreen();
        final HomeTimelineFragment home = home(main);
        final int upcoming = serverTimeline().getUpcoming().size();

        rows(home.upcoming).getChildAt(0).findViewById(R.id.ivMoreOptions).performClick();
        clickPopupItem(1);
        // Positive confirms the delete; negative to the second question keeps the later events of
        // the series.
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_NEGATIVE);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !main.isFetchingTimeLine() && rows(home.upcoming).getAdapter().getItemCount() == upcoming - 1;
            }
        });
        assertEquals(upcoming - 1, serverTimeline().getUpcoming().size());
        assertEquals("Event deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAConnectionTheEventActionsAreRefused() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        MenuBarActivity main = mainScreen();
        HomeTimelineFragment home = home(main);
        EventActivity screen = Robolectric.buildActivity(EventActivity.class, openFirst(main, home.upcoming))
                .setup().get();
        // The request count before going offline; it must not grow.
        int requests = server.log().size();
        offline();

        screen.findViewById(R.id.rlDone).performClick();
        assertEquals(screen.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        // Resetting makes each check see only the toast of the action just tried.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(R.id.delete);
        assertEquals(screen.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Idling re-enables clicks before the row menu is tried.
        shadowOf(Looper.getMainLooper()).idle();
        rows(home.upcoming).getChildAt(0).findViewById(R.id.ivMoreOptions).performClick();
        clickPopupItem(1);
        assertEquals(screen.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.log().size());
    }

    @Test
    public void markingDoneAnEventGoneFromTheServerShowsAnErrorAndKeepsTheScreen() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        MenuBarActivity main = mainScreen();
        final EventActivity screen = Robolectric.buildActivity(EventActivity.class, openFirst(main, home(main).overdue))
                .setup().get();
        // Deletes the event on the server behind the open screen's back.
        TimelineEvent.DeleteEventRequest gone = new TimelineEvent.DeleteEventRequest();
        gone.setHash(hash());
        gone.setLanguage("en");
        gone.setEventID(screen.getEvent().getId());
        PetableService.Factory.create().deleteEvent(gone).toBlocking().first();

        screen.findViewById(R.id.rlDone).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(screen.getString(R.string.GENERAL_ERROR), ShadowToast.getTextOfLatestToast());
        // After the error the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theMainScreenSetsTheAlarmsOfEveryPetsUpcomingReminders() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        addSeries(addPet("Tom"), 2, 202, "Pills");
        mainScreen();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // One alarm per upcoming event across both pets.
        assertEquals(serverTimeline().getUpcoming().size(), shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void eventsWithoutRemindersScheduleNoAlarm() {
        MainScreenTest.signedIn();
        // -1 leaves the series without reminders.
        addSeries(addPet("Rex"), 2, 202, "Pills", -1);
        mainScreen();
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<TimelineEvent> upcoming = new ArrayList<>(serverTimeline().getUpcoming());
        assertFalse(upcoming.isEmpty());

        // Called directly with the server's events; with no reminders, nothing is scheduled.
        NotificationPublisher.synchroniseAlarms(context, upcoming);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void emptyListsShowTheNoPetsWarningOrTheirOwnEmptyState() {
        MainScreenTest.signedIn();
        // With zero pets counted, all three lists show the no-pets warning.
        loginCounted(0);
        HomeTimelineFragment home = home(mainScreen());
        for (TimelineFragment list : new TimelineFragment[]{home.timeline, home.overdue, home.upcoming}) {
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.rlEmptyPet).getVisibility());
        }

        // The store is cleared and a new user signed in, so the second half starts fresh.
        clearStore();
        MainScreenTest.signedIn();
        addPet("Rex");
        loginCounted(1);
        home = home(mainScreen());
        // With one pet and no series, the done list still reports one item, while the other two
        // lists show their own empty states.
        assertEquals(1, rows(home.timeline).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.overdue.getView().findViewById(R.id.rlEmptyStateOverdue).getVisibility());
        assertEquals(View.VISIBLE, home.upcoming.getView().findViewById(R.id.rlEmptyStateUpcoming).getVisibility());
        assertEquals(View.GONE, home.overdue.getView().findViewById(R.id.rlEmptyPet).getVisibility());
    }

    @Test
    public void eventScreenOpensForAnEventThePhoneHasNotStoredYet() {
        MainScreenTest.signedIn();
        addSeries(addPet("Rex"), 1, 102, "Rabies");
        TimelineEvent event = serverTimeline().getUpcoming().get(0);
        // The needs-fetch flag makes the screen get the event instead of expecting it in Realm.
        Intent detail = new Intent(RuntimeEnvironment.application, EventActivity.class)
                .putExtra(EventActivity.EXTRA_TIMELINE_EVENT, event)
                .putExtra(EventActivity.EXTRA_TIMELINE_NEEDS_FETCH, true);

        EventActivity screen = Robolectric.buildActivity(EventActivity.class, detail).setup().get();
        waitForTheAppsCalls();
        assertFalse(screen.isFinishing());
        assertEquals(event.getId(), screen.getEvent().getId());
    }
}
