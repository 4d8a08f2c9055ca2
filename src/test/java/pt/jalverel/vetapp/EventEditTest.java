/*
 * Drives the event-editing screens under Robolectric against a backend test server. Each test
 * signs in, creates the dog "Rex" through the API and copies the bootstrap lists into the default
 * Realm. It then fills a form by clicking views, answering pickers and handing activity results
 * back by hand. Screens that would start one another are built one by one from the captured
 * intent. Results are checked on screen (text, toasts, visibility, finishing) and by reading the
 * pet's timeline back from the API. Clicks that post work on the main looper are followed by
 * idle() before the next lookup.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.Period;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SaveMedicalRecordRequest;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.utils.DatePickerFragment;
import pt.jalverel.vetapp.utils.TimePickerFragment;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.timeline.EditEventActivity;
import pt.jalverel.vetapp.view.timeline.EditPhotoActivity;
import pt.jalverel.vetapp.view.timeline.EventActivity;
import pt.jalverel.vetapp.view.timeline.MedicalRecordActivity;
import pt.jalverel.vetapp.view.timeline.PhotoDialog;
import pt.jalverel.vetapp.view.timeline.SelectPreloadedEvents;

import rx.functions.Func0;

/**
 * Create a repeating series, edit an event, add a medical record, add and
 * change a photo note.
 */
public class EventEditTest extends ScreenTest {

    /**
     * Builds a new service client on each call; every blocking backend call in these tests goes
     * through it.
     */
    private static PetableService api() {
        return PetableService.Factory.create();
    }

    /**
     * A signed-in user with one dog on the backend, and on the phone what the main screen's
     * bootstrap stores: treatment types, periods, the pet. Returns the pet's id.
     */
    private static int petOnPhone() {
        // Sign-in comes before any API call here, since each call below sends hash().
        MainScreenTest.signedIn();
        String lang = PetableActivity.getCurrentLanguage();
        // The pet is saved on the backend before the lists are fetched, so the pets list read back
        // contains it.
        api().savePet(new PetSpecification("2020-01-01", 1, 1, hash(), lang, "Rex", "Ana", 0, 1))
                .toBlocking().first();
        List<TreatmentType> types = api().getAllTreamentType(hash(), lang).toBlocking().first().getClinics();
        List<Period> periods = api().getAllPeriods(hash(), lang).toBlocking().first().getPeriods();
        List<PetInfo> pets = api().getAllPets(hash(), lang).toBlocking().first().getPetsList();
        // The three lists and the Pet row are written in one transaction. Types and periods use
        // plain insert, while pets use insertOrUpdate.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(types);
        realm.insert(periods);
        realm.insertOrUpdate(pets);
        // Alongside the PetInfo rows, a Pet row holding just the name and backend id is stored.
        // Index 0 is taken as the dog just saved.
        Pet pet = new Pet();
        pet.setName(pets.get(0).getName());
        pet.setPkAnimal(pets.get(0).getPetId());
        realm.insertOrUpdate(pet);
        realm.commitTransaction();
        return pets.get(0).getPetId();
    }

    private static FullTimeline timeline(int petId) {
        // Fetched fresh on each call, so a read after a save sees what the server holds at that
        // moment.
        return api().getSpecificPetEvents(hash(), petId, PetableActivity.getCurrentLanguage()).toBlocking().first();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as a dialog shown or a fragment
        // transaction posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView (an EditText qualifies) or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row with this label in the open list picker. */
    private static void pickOption(AppCompatActivity activity, String label) {
        // The picker is found by the fragment tag "list", so this helper expects one list picker
        // open at a time. Its AlertDialog's ListView holds the rows.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
        ListView options = ((AlertDialog) picker.getDialog()).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each row is matched by its toString(), so the label must equal that text exactly.
            if (label.equals(options.getAdapter().getItem(i).toString())) {
                // getView with a null convertView builds a row just for the click; both position
                // and id are passed as i.
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                idle();
                return;
            }
        }
        // Fails the test with the missing label when no row matches.
        throw new AssertionError("no option " + label);
    }

    /** Answers the open date picker and then the time picker that follows it. */
    private static void pickDateAndTime(AppCompatActivity activity, DateTime when) {
        DatePickerFragment date = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("date");
        // Joda months run 1 to 12 while the picker callback takes 0 to 11, so January is passed as
        // month 0.
        date.onDateSet(null, when.getYear(), when.getMonthOfYear() - 1, when.getDayOfMonth());
        // Dismiss, then idle, so the time picker that the date choice opens is attached before it
        // is looked up by tag "time".
        date.dismiss();
        idle();
        TimePickerFragment time = (TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("time");
        // Only hour and minute are passed on and seconds are lost. That is why the tests build
        // dates with withTime(h, m, 0, 0) before comparing full timestamps.
        time.onTimeSet(null, when.getHourOfDay(), when.getMinuteOfHour());
        time.dismiss();
        idle();
    }

    /**
     * Predicate for waitFor. The tests use it to wait until a save has closed the form.
     */
    private static Func0<Boolean> finishing(final Activity activity) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    private static Func0<Boolean> fetched(final MenuBarActivity main) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Turns true once the home screen reports its timeline fetch is over.
                return !main.isFetchingTimeLine();
            }
        };
    }

    /** A monthly vaccination series of the pet made on the backend; returns its first upcoming event. */
    private static TimelineEvent upcomingSeries(int petId) {
        // Creates the series directly through the API instead of the form, with event type 1 and
        // frequency code 102. The edit screen later shows this frequency as "Every month".
        TimelineEvent.SerieSaveEditRequest request = new TimelineEvent.SerieSaveEditRequest();
        request.setHash(hash());
        request.setLanguage(PetableActivity.getCurrentLanguage());
        request.setPetID(petId);
        request.setEventType(1);
        request.setEventName("Rabies");
        request.setFrequency(102);
        // Next take is 5 days ahead and the end 70 days ahead, both in "yyyy-MM-dd HH:mm:ss", the
        // same format the timeline dates are compared in.
        request.setNextTake(DateTime.now().plusDays(5).toString("yyyy-MM-dd HH:mm:ss"));
        request.setEndDate(DateTime.now().plusDays(70).toString("yyyy-MM-dd HH:mm:ss"));
        api().saveSerie(request).toBlocking().first();
        // Takes get(0) as the series' first event, relying on the new pet having no other upcoming
        // events.
        return timeline(petId).getUpcoming().get(0);
    }

    /** Stores the event as the home timeline does, tagged with its list (done 1, overdue 2, upcoming 3). */
    private static void storeOnTimeline(TimelineEvent event, int status) {
        // The status is set on the object before copying, so the Realm row carries it and queries
        // on timelineStatus find it.
        event.setTimelineStatus(status);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces a row with the same primary key instead of failing on it.
        realm.copyToRealmOrUpdate(event);
        realm.commitTransaction();
    }

    private static List<String> names(List<TimelineEvent> events) {
        // Keeps list order and duplicates, so a repeated series name can be counted with
        // Collections.frequency.
        List<String> names = new ArrayList<>();
        for (TimelineEvent e : events) {
            names.add(e.getName());
        }
        return names;
    }

    /** The event of the list with this name, or null. */
    private static TimelineEvent named(List<TimelineEvent> events, String name) {
        // Returns the first match only, so for a series this is its earliest listed event.
        for (TimelineEvent e : events) {
            if (name.equals(e.getName())) {
                return e;
            }
        }
        return null;
    }

    private static String lastToast() {
        // Only the latest toast is readable, so each check must come right after the action that
        // raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a picture from the gallery for the open photo screen. */
    private static void pickPhoto(EditPhotoActivity photo) {
        // The add button opens a chooser dialog. Its first row starts the gallery pick, as the
        // ACTION_GET_CONTENT check confirms.
        click(photo, R.id.add_photo_button);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The stream is registered before the result is delivered, so the screen can open the uri
        // while it handles the result.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(photo.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Answers the captured gallery request with RESULT_OK and the picture's uri as data.
        shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Shows the photo of the event as a photo row of the timeline does. */
    private static PhotoDialog photoDialog(MenuBarActivity host, TimelineEvent event) {
        // Passes the event under the "extra:event" key and shows the dialog on the home activity.
        // The activities its menu starts are therefore captured from that activity.
        PhotoDialog dialog = new PhotoDialog();
        Bundle b = new Bundle();
        b.putParcelable("extra:event", event);
        dialog.setArguments(b);
        dialog.show(host.getSupportFragmentManager(), "photo");
        // After idle the dialog's view exists and can be read.
        idle();
        return dialog;
    }

    private static int requests(String path) {
        // Counts server log lines that contain the path. Tests compare counts taken before and
        // after to show whether a save reached the server.
        int n = 0;
        for (String line : server.log()) {
            if (line.contains(path)) {
                n++;
            }
        }
        return n;
    }

    private static void offline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the app's connectivity check sees the phone as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Removes the pet on the backend, as another phone of the owner would. */
    private static void petRemovedElsewhere(int petId) {
        // After this delete, a save for the pet is refused by the server while the phone's Realm
        // still lists it. The failure tests use this to get a rejected request.
        api().deletePet(hash(), PetableActivity.getCurrentLanguage(), petId, 1).toBlocking().first();
    }

    @Test
    public void dashboardAddEventSavesARepeatingSeriesThatShowsOnTheTimeline() {
        int petId = petOnPhone();
        // The home screen's first timeline fetch must finish before the form opens. The later
        // Realm wait expects the new events to arrive while this screen is alive.
        ActivityController<MenuBarActivity> home = Robolectric.buildActivity(MenuBarActivity.class).setup();
        waitFor(fetched(home.get()));
        // With petIdFromDash the form opens with that pet chosen and shows its name.
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        assertEquals("Rex", text(edit, R.id.edit_event_pet_name));

        click(edit, R.id.etEventType);
        pickOption(edit, "Vaccination");
        // Once a type is chosen, tapping the name field starts the preset-name picker for a
        // result.
        click(edit, R.id.etEventName);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SelectPreloadedEvents.class.getName(), pick.intent.getComponent().getClassName());
        // Robolectric does not start the picker itself, so it is built from the captured intent.
        SelectPreloadedEvents names = Robolectric.buildActivity(SelectPreloadedEvents.class, pick.intent).setup().get();
        ((EditText) names.findViewById(R.id.food_search_box)).setText("rab");
        final RecyclerView rows = (RecyclerView) names.findViewById(R.id.recycler_view_food);
        // RecyclerView gets no layout pass here, so each poll measures and lays it out by hand.
        // Rows appear once the search for "rab" has results.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 2000);
                return rows.getChildCount() > 0;
            }
        });
        rows.getChildAt(0).performClick();
        // The picker's result code and data are handed back to the form by hand.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        assertEquals("Rabies", text(edit, R.id.etEventName));

        click(edit, R.id.etPeriod);
        pickOption(edit, "Every month");
        DateTime last = DateTime.now().minusDays(10).withTime(9, 30, 0, 0);
        click(edit, R.id.etLastTake);
        pickDateAndTime(edit, last);
        // 43200 minutes is 30 days. With the last take 10 days ago at 09:30, the next take shown
        // is 20 days ahead at 09:30.
        assertEquals(last.plusMinutes(43200).toString("yyyy-MM-dd HH:mm:ss"), text(edit, R.id.etNextTake));
        click(edit, R.id.etEndTake);
        // The end is last + 105 days, 95 days from now. Takes at +30, +60 and +90 days fall inside
        // it and +120 does not, which gives the three upcoming events checked below.
        pickDateAndTime(edit, last.plusDays(105));
        click(edit, R.id.etNotifications);
        // The label is built from the count and the localized suffix, so it matches in any app
        // language.
        pickOption(edit, "1 " + edit.getString(R.string.EVENTS_TXT_ONE_DAY_BEFORE));
        click(edit, R.id.btnSave);
        waitFor(finishing(edit));

        // Polls the local Realm until exactly three Rabies rows are tagged upcoming.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                List<TimelineEvent> upcoming = Realm.getDefaultInstance().where(TimelineEvent.class)
                        .equalTo("timelineStatus", TimelineEvent.TYPE_UPCOMING).findAll();
                return Collections.frequency(names(upcoming), "Rabies") == 3;
            }
        });
        home.destroy();
        FullTimeline events = timeline(petId);
        assertEquals(3, Collections.frequency(names(events.getUpcoming()), "Rabies"));
        // 1440 minutes is one day, matching the "1 day before" reminder chosen above.
        assertEquals(1440, named(events.getUpcoming(), "Rabies").getTreatment().getReminders().get(0).getTime_interval());
        // The last take is itself stored as a done event at the picked date and time.
        assertEquals(last.toString("yyyy-MM-dd HH:mm:ss"), named(events.getDone(), "Rabies").getDate());
    }

    @Test
    public void eventScreenMenuEditRenamesOnlyThatEventOfTheSeries() {
        int petId = petOnPhone();
        // The event is also stored in Realm as upcoming, as the home timeline would do, before the
        // event screen opens on it.
        TimelineEvent event = upcomingSeries(petId);
        storeOnTimeline(event, TimelineEvent.TYPE_UPCOMING);
        EventActivity shown = Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("extra:event", event)).setup().get();
        // The Edit menu item starts the edit form with the event; that intent is captured and used
        // to build the form.
        shadowOf(shown).clickMenuItem(R.id.edit);
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(EditEventActivity.class.getName(), opened.getComponent().getClassName());

        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class, opened).setup().get();
        assertEquals("Rabies", text(edit, R.id.etEventName));
        assertEquals("Every month", text(edit, R.id.etPeriod));
        ((EditText) edit.findViewById(R.id.etEventName)).setText("Rabies booster");
        click(edit, R.id.btnSave);
        // Saving a series event asks whether to apply the change to the rest. The negative button
        // is expected to keep the change to this event only.
        AlertDialog replicate = (AlertDialog) ShadowDialog.getLatestDialog();
        replicate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(finishing(edit));

        List<String> upcoming = names(timeline(petId).getUpcoming());
        // The first upcoming event carries the new name and the next keeps "Rabies". The Realm row
        // with the same id is renamed as well.
        assertEquals("Rabies booster", upcoming.get(0));
        assertEquals("Rabies", upcoming.get(1));
        assertEquals("Rabies booster",
                Realm.getDefaultInstance().where(TimelineEvent.class).equalTo("id", event.getId()).findFirst().getName());
    }

    @Test
    public void dashboardMedicalRecordSavesADoneClinicalEvent() {
        int petId = petOnPhone();
        MedicalRecordActivity record = Robolectric.buildActivity(MedicalRecordActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        assertEquals("Rex", text(record, R.id.edit_event_pet_name));
        ((EditText) record.findViewById(R.id.etEventName)).setText("Blood test");
        click(record, R.id.etEventType);
        pickOption(record, "Exams");
        click(record, R.id.etDate);
        // Seconds and millis are zero so the stored date string can be compared exactly.
        DateTime day = DateTime.now().minusDays(3).withTime(11, 15, 0, 0);
        pickDateAndTime(record, day);
        ((EditText) record.findViewById(R.id.etInfo)).setText("All normal");
        click(record, R.id.bSave);
        waitFor(finishing(record));

        TimelineEvent saved = named(timeline(petId).getDone(), "Blood test");
        assertEquals("All normal", saved.getComments());
        assertEquals(day.toString("yyyy-MM-dd HH:mm:ss"), saved.getDate());
        // The "Exams" choice arrives on the backend as treatment type 4.
        assertEquals(4, saved.getTreatmentTypeId());
    }

    @Test
    public void photoNoteIsAddedShownRenamedAndDeleted() {
        int petId = petOnPhone();
        EditPhotoActivity photo = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        // The save uploads the picked picture, and the stored image comes back as an http URL.
        pickPhoto(photo);
        ((EditText) photo.findViewById(R.id.etName)).setText("At the beach");
        click(photo, R.id.bSave);
        waitFor(finishing(photo));
        TimelineEvent saved = named(timeline(petId).getDone(), "At the beach");
        assertEquals(TimelineEvent.TYPE_PHOTO, saved.getTreatmentTypeId());
        assertTrue(saved.getImage().startsWith("http"));

        // Stored as done in Realm so the photo dialog and home screen see it as they would a
        // timeline row.
        storeOnTimeline(saved, TimelineEvent.TYPE_DONE);
        ActivityController<MenuBarActivity> home = Robolectric.buildActivity(MenuBarActivity.class).setup();
        MenuBarActivity main = home.get();
        PhotoDialog dialog = photoDialog(main, saved);
        assertEquals("At the beach", ((TextView) dialog.getView().findViewById(R.id.tvTitle)).getText().toString());

        // The dialog's menu handler is called directly with a fake item.
        dialog.onMenuItemClick(new RoboMenuItem(R.id.menu_row_edit));
        Intent opened = shadowOf(main).getNextStartedActivity();
        EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class, opened).setup().get();
        assertEquals("At the beach", text(edit, R.id.etName));
        ((EditText) edit.findViewById(R.id.etName)).setText("Beach day");
        click(edit, R.id.bSave);
        waitFor(finishing(edit));
        TimelineEvent renamed = named(timeline(petId).getDone(), "Beach day");
        // Renaming keeps the image that was already uploaded.
        assertEquals(saved.getImage(), renamed.getImage());

        final PhotoDialog again = photoDialog(main, renamed);
        // Delete asks for confirmation first; the positive button confirms it.
        again.onMenuItemClick(new RoboMenuItem(R.id.menu_row_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closing marks the end of the delete, so its dialog becoming null ends the
        // wait.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return again.getDialog() == null;
            }
        });
        home.destroy();
        assertNull(named(timeline(petId).getDone(), "Beach day"));
    }

    @Test
    public void eventFormChecksItsFieldsBeforeSendingAndTakesATypedName() {
        int petId = petOnPhone();
        // Request count before the form is used, compared at the end.
        int sent = requests("serie/save");
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        click(edit, R.id.etEventName);
        // With no type chosen, tapping the name field starts nothing.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        click(edit, R.id.btnSave);
        // A save with every field empty reports the missing title.
        assertEquals(edit.getString(R.string.EVENTS_ERR_NO_EVENT_TITLE), lastToast());

        click(edit, R.id.etEventType);
        pickOption(edit, "Deworming");
        click(edit, R.id.etLastTake);
        // Choosing the last take before a period is set shows this error.
        assertEquals(edit.getString(R.string.EVENTS_ERR_REPETITION_BEFORE_DATES), lastToast());
        click(edit, R.id.etEventName);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The Deworming choice passes treatment id 2 to the name picker.
        assertEquals(2, pick.intent.getIntExtra("treatmentID", 0));
        SelectPreloadedEvents names = Robolectric.buildActivity(SelectPreloadedEvents.class, pick.intent).setup().get();
        ((EditText) names.findViewById(R.id.food_search_box)).setText("Milbemax");
        // The custom option returns the typed text with treatmentID 0, for a name not in the list.
        names.findViewById(R.id.custom_food_option).performClick();
        assertEquals(0, shadowOf(names).getResultIntent().getIntExtra("treatmentID", -1));
        shadowOf(edit).receiveResult(pick.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        assertEquals("Milbemax", text(edit, R.id.etEventName));

        click(edit, R.id.btnSave);
        // The period is still unset, so the save is refused.
        assertEquals(edit.getString(R.string.EVENTS_ERR_NO_REPETITION), lastToast());
        offline(edit);
        click(edit, R.id.btnSave);
        // Offline, the no-internet toast is expected even though the period is still unset.
        assertEquals(edit.getString(R.string.GENERAL_ERROR_NO_INTERNET), lastToast());
        // None of the refused saves reached serie/save.
        assertEquals(sent, requests("serie/save"));
    }

    @Test
    public void seriesTheServerRefusesLeavesTheFormOpen() {
        int petId = petOnPhone();
        final EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        click(edit, R.id.etEventType);
        pickOption(edit, "Vaccination");
        ((EditText) edit.findViewById(R.id.etEventName)).setText("Rabies");
        click(edit, R.id.etPeriod);
        pickOption(edit, "Once");
        // "Once" hides the end-date row, so only the next take is filled in.
        assertEquals(View.GONE, edit.findViewById(R.id.letEndTake).getVisibility());
        click(edit, R.id.etNextTake);
        pickDateAndTime(edit, DateTime.now().plusDays(3));
        // The pet is removed after the form is complete, so local checks pass but the server
        // refuses the save.
        petRemovedElsewhere(petId);
        click(edit, R.id.btnSave);

        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return edit.getString(R.string.GENERAL_ERROR).equals(lastToast());
            }
        });
        // After the refusal the loading overlay is hidden and the form stays open for another try.
        assertEquals(View.GONE, edit.findViewById(R.id.rlLoading).getVisibility());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void medicalRecordChecksItsFieldsAndReportsAFailedSave() {
        int petId = petOnPhone();
        int sent = requests("medical/save");
        final MedicalRecordActivity record = Robolectric.buildActivity(MedicalRecordActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        click(record, R.id.bSave);
        assertEquals(record.getString(R.string.EVENTS_ERR_NO_EVENT_TITLE), lastToast());
        ((EditText) record.findViewById(R.id.etEventName)).setText("  ");
        click(record, R.id.bSave);
        assertEquals(record.getString(R.string.EVENTS_ERR_NO_EVENT_TITLE), lastToast());
        ((EditText) record.findViewById(R.id.etEventName)).setText("Blood test");
        click(record, R.id.bSave);
        assertEquals(record.getString(R.string.EVENTS_ERR_NO_EVENT_TYPE), lastToast());
        click(record, R.id.etEventType);
        pickOption(record, "Exams");
        click(record, R.id.bSave);
        // The checks report title, then type, then date, one per save.
        assertEquals(record.getString(R.string.EVENTS_ERR_NO_DATES), lastToast());
        // None of these refused saves reached medical/save.
        assertEquals(sent, requests("medical/save"));

        click(record, R.id.etDate);
        pickDateAndTime(record, DateTime.now().minusDays(1));
        petRemovedElsewhere(petId);
        click(record, R.id.bSave);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return record.getString(R.string.GENERAL_ERROR).equals(lastToast());
            }
        });
        assertEquals(View.GONE, record.findViewById(R.id.rlLoading).getVisibility());
        // The save button is usable again after the failed request.
        assertTrue(record.findViewById(R.id.bSave).isClickable());
        assertFalse(record.isFinishing());
    }

    @Test
    public void photoNoteNeedsAPictureAndANameAndSurvivesAFailedUpload() {
        int petId = petOnPhone();
        final EditPhotoActivity photo = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup().get();
        ((EditText) photo.findViewById(R.id.etName)).setText("At the beach");
        // A name without a picture is refused.
        click(photo, R.id.bSave);
        assertEquals(photo.getString(R.string.PHOTO_ERR_NO_PHOTO), lastToast());
        pickPhoto(photo);
        ((EditText) photo.findViewById(R.id.etName)).setText(" ");
        click(photo, R.id.bSave);
        assertEquals(photo.getString(R.string.GENERAL_FILL_THE_BLANK), lastToast());
        // Counted after the refused saves, so only the real attempt can raise it.
        int sent = requests("event/save");

        ((EditText) photo.findViewById(R.id.etName)).setText("At the beach");
        petRemovedElsewhere(petId);
        click(photo, R.id.bSave);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the request has actually been sent and the loading overlay is hidden
                // again.
                return requests("event/save") > sent
                        && photo.findViewById(R.id.rlLoading).getVisibility() == View.GONE;
            }
        });
        assertTrue(photo.findViewById(R.id.bSave).isClickable());
        assertFalse(photo.isFinishing());
    }

    @Test
    public void doneEventEditChangesItsDateAndInfo() {
        int petId = petOnPhone();
        // A done medical record of type 4, three days old, is created through the API and stored
        // in Realm as done.
        SaveMedicalRecordRequest request = new SaveMedicalRecordRequest();
        request.setHash(hash());
        request.setLanguage(PetableActivity.getCurrentLanguage());
        request.setPetID(petId);
        request.setEventType(4);
        request.setEventName("Blood test");
        request.setDate(DateTime.now().minusDays(3).toString("yyyy-MM-dd HH:mm:ss"));
        api().saveMedicalRecord(request).toBlocking().first();
        TimelineEvent event = named(timeline(petId).getDone(), "Blood test");
        storeOnTimeline(event, TimelineEvent.TYPE_DONE);
        EventActivity shown = Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("extra:event", event)).setup().get();
        shadowOf(shown).clickMenuItem(R.id.edit);
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        // For a done event the form shows the event-date row.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.letEventDate).getVisibility());
        // The date moves to 5 days ago at 08:00, with seconds zero for the exact comparison below.
        DateTime day = DateTime.now().minusDays(5).withTime(8, 0, 0, 0);
        click(edit, R.id.etEventDate);
        pickDateAndTime(edit, day);
        ((EditText) edit.findViewById(R.id.etInfo)).setText("Slightly high");
        click(edit, R.id.btnSave);
        waitFor(finishing(edit));

        TimelineEvent saved = named(timeline(petId).getDone(), "Blood test");
        assertEquals(day.toString("yyyy-MM-dd HH:mm:ss"), saved.getDate());
        assertEquals("Slightly high", saved.getComments());
    }

    @Test
    public void editingASeriesEventTakesANewLastTake() {
        int petId = petOnPhone();
        TimelineEvent event = upcomingSeries(petId);
        // Opened straight from EXTRA_EVENT, without the Realm copy or the event screen.
        EditEventActivity edit = Robolectric.buildActivity(EditEventActivity.class,
                new Intent().putExtra(EditEventActivity.EXTRA_EVENT, event)).setup().get();
        assertEquals("Every month", text(edit, R.id.etPeriod));

        DateTime last = DateTime.now().minusDays(10).withTime(9, 30, 0, 0);
        click(edit, R.id.etLastTake);
        // The series already has a period, so picking the last take must not raise the repetition
        // error.
        assertFalse(edit.getString(R.string.EVENTS_ERR_REPETITION_BEFORE_DATES).equals(lastToast()));
        pickDateAndTime(edit, last);
        // The same 30-day step applies: the next take is the picked last take plus 43200 minutes.
        assertEquals(last.plusMinutes(43200).toString("yyyy-MM-dd HH:mm:ss"), text(edit, R.id.etNextTake));
    }

    @Test
    public void pickersLeftOpenAcrossARotationTakeAPickWithoutACrash() {
        int petId = petOnPhone();
        ActivityController<MedicalRecordActivity> screen = Robolectric.buildActivity(MedicalRecordActivity.class,
                new Intent().putExtra("petIdFromDash", petId)).setup();
        // The date picker is left open while recreate() destroys and rebuilds the activity. The
        // picker is then found again by tag on the new instance.
        click(screen.get(), R.id.etDate);
        screen.recreate();
        idle();
        DatePickerFragment date = (DatePickerFragment) screen.get().getSupportFragmentManager().findFragmentByTag("date");
        // Answering the picker restored after the rotation must not crash; month 0 is January.
        date.onDateSet(null, 2024, 0, 5);
        date.dismiss();
        idle();

        // In the second round the date is answered first, so the time picker is the one open
        // across the rotation.
        click(screen.get(), R.id.etDate);
        date = (DatePickerFragment) screen.get().getSupportFragmentManager().findFragmentByTag("date");
        date.onDateSet(null, 2024, 0, 5);
        date.dismiss();
        idle();
        screen.recreate();
        idle();
        TimePickerFragment time = (TimePickerFragment) screen.get().getSupportFragmentManager().findFragmentByTag("time");
        time.onTimeSet(null, 11, 15);
        time.dismiss();
        idle();

        // After recreate, screen.get() returns the new activity instance.
        MedicalRecordActivity record = screen.get();
        assertFalse(record.isFinishing());
        click(record, R.id.etDate);
        // A normal pick afterwards still fills the field. Joda month 1 is passed as picker month
        // 0, and the field reads 2024-01-05 11:15:00.
        pickDateAndTime(record, new DateTime(2024, 1, 5, 11, 15));
        assertEquals("2024-01-05 11:15:00", text(record, R.id.etDate));
    }
}
