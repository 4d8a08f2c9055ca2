/*
 * Robolectric tests that drive the app's clinic screens end to end against the backend the base
 * test class provides. Each test seeds state first: petAtClinic creates a signed-in user's pet on
 * the backend and mirrors it into the default Realm, and storeMyClinics adds the user's clinics
 * there. Then it builds an activity, clicks its views and follows each started intent into the
 * next screen with started() and open(). The backend and the default Realm are the state every
 * helper and screen shares, so seeding must finish before the first activity is built.
 * Asynchronous loads are awaited by polling conditions through waitFor, and main-looper work is
 * run with idle().
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SelectClinicRequest;
import pt.jalverel.vetapp.models.Staff;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.clinic.ClinicMenuBarDetailActivity;
import pt.jalverel.vetapp.view.emergencies.ClinicDetailBottomSheet;
import pt.jalverel.vetapp.view.emergencies.EmergencyActivity;
import pt.jalverel.vetapp.view.emergencies.NearbyEmergencyClinicsActivity;
import pt.jalverel.vetapp.view.emergencies.NearbyEmergencyFragment;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;
import pt.jalverel.vetapp.view.wtclinic.AddClinicActivity;
import pt.jalverel.vetapp.view.wtclinic.AddClinicDetailActivity;
import pt.jalverel.vetapp.view.wtclinic.AddClinicEndActivity;
import pt.jalverel.vetapp.view.wtclinic.AddClinicSecondTime;
import pt.jalverel.vetapp.view.wtclinic.AddClinicStartActivity;
import pt.jalverel.vetapp.view.wtclinic.SelectStateActivity;

import rx.functions.Func0;

/**
 * The clinics tab, a clinic's detail and its actions, leaving and adding a clinic,
 * asking for a missing one, and the emergency screens.
 */
public class ClinicsTest extends ScreenTest {

    /** Clinic 1 of the seed (Lisbon, district 21). */
    private static final String CHIADO = "Clínica Veterinária do Chiado";

    /**
     * A signed-in user (country 2) with one dog, stored in Realm as the main screen's sync stores
     * it; the dog is at the given clinic on the backend (0 = none).
     */
    private static int petAtClinic(int clinicId) {
        // Runs first so that every backend call and every screen built afterwards acts for the
        // signed-in user.
        MainScreenTest.signedIn();
        PetableService api = PetableService.Factory.create();
        // toBlocking().first() waits for the single reply, so the new pet id is ready before
        // selectClinic needs it.
        int petId = api.savePet(new PetSpecification("2015-03-01", 1, 1, hash(), "en", "Bobby", "Ana", 0, 1))
                .toBlocking().first().getPet().getPetId();
        // A clinicId of 0 leaves the pet unlinked. The add-clinic tests rely on this: with no
        // clinic the picker leads to AddClinicStartActivity, and with one it leads to
        // AddClinicSecondTime.
        if (clinicId != 0) {
            api.selectClinic(new SelectClinicRequest(hash(), petId, clinicId, "en")).toBlocking().first();
        }
        // The pets are read back after the selection, so the stored PetInfo already carries its
        // clinic.
        List<PetInfo> pets = api.getAllPets(hash(), "en").toBlocking().first().getPetsList();
        Realm realm = Realm.getDefaultInstance();
        // Both writes share one transaction. The commit makes them visible to activities built
        // later on the same thread.
        realm.beginTransaction();
        realm.insertOrUpdate(pets);
        // Only the name and id are set, which is enough for the pet picker and for the leave
        // dialog's list, where "Bobby" is asserted.
        Pet pet = new Pet();
        pet.setName("Bobby");
        pet.setPkAnimal(petId);
        realm.insertOrUpdate(pet);
        realm.commitTransaction();
        // The backend id is returned so tests can compare it with the petID extras of later
        // intents.
        return petId;
    }

    /** Stores the user's clinics as the clinics tab does. */
    private static void storeMyClinics() {
        // Call this after petAtClinic(1); with no linked pet the list is empty and nothing is
        // stored.
        List<ClinicInfo> clinics = PetableService.Factory.create()
                .getUserClinics(new PetLovsRequest(hash(), "en")).toBlocking().first().getClinics();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites rows whose primary key already exists instead of failing
        // on the duplicate.
        realm.copyToRealmOrUpdate(clinics);
        realm.commitTransaction();
    }

    /** Lays the list out until it has rows. */
    private static RecyclerView rows(final RecyclerView list) {
        // A RecyclerView under Robolectric gets no layout pass by itself. The loop keeps measuring
        // and laying it out in a 1000 by 2000 box until the asynchronous load has filled the
        // adapter and child views exist.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity the given one starts. */
    private static Intent started(final Activity activity) {
        // A one-element array lets the anonymous class hand the intent out, because it can capture
        // only final locals.
        final Intent[] next = new Intent[1];
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent from the shadow's queue. Each intent
                // is therefore seen once, and a second call waits for a newer one.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Failing here when the flow targets another screen gives a clearer error than building
        // the wrong activity. setup() then runs the activity through its full start-up lifecycle.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Confirms the latest support-library alert dialog. */
    private static void confirm() {
        // The cast holds only for support-library dialogs. The leave dialog is a platform
        // AlertDialog, so the tests that leave a clinic press its button directly instead.
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the click handler posted to the main looper before the caller checks
        // for intents or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first pet in the clinics tab's pet picker. */
    private static void pickPet(MenuBarActivity main) {
        // The add button shows a dialog fragment tagged "pets". Idling commits that fragment
        // transaction so findFragmentByTag can find it.
        main.findViewById(R.id.btnAddClinic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pets");
        // Row 0 is the only pet that petAtClinic seeds.
        rows((RecyclerView) picker.getView().findViewById(R.id.rv)).getChildAt(0).performClick();
    }

    /** The page of the nearby/emergency screen with the given title. */
    private static RecyclerView page(NearbyEmergencyClinicsActivity screen, int title) {
        // Pages are matched by title, not position, so the fragment order doesn't matter. Any
        // fragment that isn't a NearbyEmergencyFragment would fail the cast.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (screen.getString(title).equals(((NearbyEmergencyFragment) page).getTitle())) {
                return rows((RecyclerView) page.getView().findViewById(R.id.recycler_clinics));
            }
        }
        throw new AssertionError("no page");
    }

    /** The title of the first marker the map stand-in recorded. */
    private static String markerTitle(Object screen) {
        // The screen's private googleMap field and that object's markers list are read
        // reflectively. With no recorded marker, get(0) throws.
        Object map = ReflectionHelpers.getField(screen, "googleMap");
        List<Object> markers = ReflectionHelpers.getField(map, "markers");
        return ReflectionHelpers.getField(markers.get(0), "title");
    }

    /** Grants the location permission, so the location screens ask for no permission. */
    private static void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Puts the device in Lisbon, with the location permission granted. */
    private static void inLisbon() {
        locationAllowed();
        Application app = RuntimeEnvironment.getApplication();
        // The time is set to now along with the coordinates. simulateLocation makes this the last
        // known GPS location and notifies listeners, so screens that read the location see these
        // coordinates.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.72);
        here.setLongitude(-9.15);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void clinicsTabListsMyClinicAndOpensItsDetail() {
        petAtClinic(1);
        // Tab extra 3 opens the clinics tab, and the screens that leave the add and leave flows
        // return to the same value.
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        RecyclerView list = rows((RecyclerView) main.findViewById(R.id.recycler_view_clinics));
        assertEquals(CHIADO, text(list.getChildAt(0), R.id.row_clinic_name));
        list.getChildAt(0).performClick();

        // The row click starts the detail screen with the clinic id under the key "clinicId".
        Intent intent = started(main);
        assertEquals(1, intent.getIntExtra("clinicId", 0));
        final ClinicMenuBarDetailActivity detail = open(ClinicMenuBarDetailActivity.class, intent);
        assertEquals(CHIADO, text(detail, R.id.clinic_name_collapse));
        assertEquals("+351 213 000 001", text(detail, R.id.clinic_menubar_detail_phone));
        assertTrue(text(detail, R.id.clinic_menubar_detail_schedule).startsWith(
                detail.getString(R.string.SELECTCLINIC_LBL_WEEKDAYS)));
        assertFalse(text(detail, R.id.clinic_menubar_detail_staff).isEmpty());
        // The map arrives asynchronously, so the marker is read only once the googleMap field is
        // set.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(detail, "googleMap") != null;
            }
        });
        assertEquals(CHIADO, markerTitle(detail));
    }

    @Test
    public void callEmailAndDirectionsAskFirstThenStartTheirIntents() {
        petAtClinic(1);
        // The detail screen reads the clinic from Realm by its id, so it must be stored before the
        // screen is built.
        storeMyClinics();
        // With the permission already granted, the call action is not held up asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ClinicMenuBarDetailActivity detail = Robolectric.buildActivity(ClinicMenuBarDetailActivity.class,
                new Intent().putExtra("clinicId", 1)).setup().get();

        detail.findViewById(R.id.clinic_make_call).performClick();
        // Nothing is started by the click alone; each of the three actions waits for its confirm
        // dialog.
        assertNull(shadowOf(detail).getNextStartedActivity());
        confirm();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+351 213 000 001", call.getDataString());

        detail.findViewById(R.id.clinic_send_email).performClick();
        confirm();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the real email intent sits in the chooser's
        // EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("info@clinic1.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        detail.findViewById(R.id.clinic_go_to).performClick();
        confirm();
        Intent directions = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The directions address carries the clinic's coordinates as its destination.
        assertEquals("https://maps.google.com/maps?daddr=38.7107,-9.142&sensor=true", directions.getDataString());
    }

    @Test
    public void leavingAClinicUnlinksItAndReturnsToTheClinicsTab() {
        petAtClinic(1);
        storeMyClinics();
        ClinicMenuBarDetailActivity detail = Robolectric.buildActivity(ClinicMenuBarDetailActivity.class,
                new Intent().putExtra("clinicId", 1)).setup().get();

        // Leaving opens a platform AlertDialog that lists the user's pets at this clinic, and its
        // positive button confirms.
        detail.findViewById(R.id.btn_leave).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Bobby", dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent back = started(detail);
        assertEquals(MenuBarActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("tab", 0));
        // After a leave, both the local Realm row and the backend's link are gone.
        assertNull(Realm.getDefaultInstance().where(ClinicInfo.class).equalTo("id", 1).findFirst());
        assertTrue(PetableService.Factory.create().getUserClinics(new PetLovsRequest(hash(), "en"))
                .toBlocking().first().getClinics().isEmpty());
    }

    @Test
    public void aClinicWithoutPhoneOrPositionSaysSoInsteadOfActing() {
        MainScreenTest.signedIn();
        // The clinic exists only in Realm, under id 9 and with empty coordinates and schedules.
        // The staff list is set to an empty RealmList rather than left unset.
        ClinicInfo clinic = new ClinicInfo();
        clinic.setId(9);
        clinic.setName("Nowhere Vets");
        clinic.setLat("");
        clinic.setLng("");
        clinic.setWeekdaysSchedule("");
        clinic.setSaturdaySchedule("");
        clinic.setSundaySchedule("");
        clinic.setStaff(new RealmList<Staff>());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(clinic);
        realm.commitTransaction();
        ClinicMenuBarDetailActivity detail = Robolectric.buildActivity(ClinicMenuBarDetailActivity.class,
                new Intent().putExtra("clinicId", 9)).setup().get();

        // With no phone, the call button shows a not-available toast and never opens a confirm
        // dialog.
        detail.findViewById(R.id.clinic_make_call).performClick();
        assertEquals(detail.getString(R.string.GENERAL_NOT_AVAILABLE), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Directions still ask for confirmation, but with empty coordinates the screen shows a
        // failure toast, starts nothing and never sets up a map.
        detail.findViewById(R.id.clinic_go_to).performClick();
        confirm();
        assertEquals(detail.getString(R.string.CLINIC_LOCATION_ON_GM_FAILED), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(ReflectionHelpers.getField(detail, "googleMap"));
    }

    @Test
    public void leavingShowsTheServersMessageWhenItRefuses() {
        petAtClinic(1);
        storeMyClinics();
        // The pet is unlinked on the backend beforehand, while the Realm row stays, so the screen
        // offers a leave that the server then refuses.
        PetableService.Factory.create().leaveClinic(hash(), "en", 1).toBlocking().first();
        ClinicMenuBarDetailActivity detail = Robolectric.buildActivity(ClinicMenuBarDetailActivity.class,
                new Intent().putExtra("clinicId", 1)).setup().get();

        detail.findViewById(R.id.btn_leave).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The server's message is shown as the toast text unchanged, leading space included, and
        // the local clinic row is kept.
        assertEquals(" None of your pets is at this clinic", ShadowToast.getTextOfLatestToast());
        assertTrue(Realm.getDefaultInstance().where(ClinicInfo.class).equalTo("id", 1).findFirst() != null);
    }

    @Test
    public void addingAFirstClinicGoesThroughTheDistrictListPreviewAndJoin() {
        // petAtClinic(0) makes this the user's first clinic, so the picker leads to the start
        // screen.
        final int petId = petAtClinic(0);
        locationAllowed();
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        pickPet(main);

        AddClinicStartActivity start = open(AddClinicStartActivity.class, started(main));
        start.findViewById(R.id.add_clinic_button).performClick();
        SelectStateActivity districts = open(SelectStateActivity.class, started(start));
        RecyclerView districtList = rows((RecyclerView) districts.findViewById(R.id.recycler_view_districts));
        districtList.getChildAt(0).performClick();

        Intent intent = started(districts);
        // The first district row carries id 21, and the search is opened with backpress set to
        // true.
        assertEquals(21, intent.getIntExtra("districtID", 0));
        assertTrue(intent.getBooleanExtra("backpress", false));
        AddClinicActivity search = open(AddClinicActivity.class, intent);
        RecyclerView all = rows((RecyclerView) search.findViewById(R.id.all_clinics));
        // District 21 has two clinics, with this one listed first.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals(CHIADO, text(all.getChildAt(0), R.id.clinic_name));
        all.getChildAt(0).performClick();

        intent = started(search);
        // This step uses the keys "clinicID" and "petID"; intent keys are case-sensitive, unlike
        // nothing here, so they differ from the detail screen's "clinicId".
        assertEquals(1, intent.getIntExtra("clinicID", 0));
        assertEquals(petId, intent.getIntExtra("petID", 0));
        final AddClinicDetailActivity preview = open(AddClinicDetailActivity.class, intent);
        // The preview loads the clinic asynchronously, so joining waits until its name is shown.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return CHIADO.equals(text(preview, R.id.clinic_detail_name));
            }
        });
        preview.findViewById(R.id.join_button).performClick();

        AddClinicEndActivity end = open(AddClinicEndActivity.class, started(preview));
        assertEquals(CHIADO, text(end, R.id.clinic_name));
        // Joining also updates the pet's PetInfo row in Realm to point at clinic 1, not only the
        // backend.
        assertEquals(1, Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", petId)
                .findFirst().getClinic().getId());
        end.findViewById(R.id.button_end_addclinic_next).performClick();
        // The next button starts the clinics tab at once, so no wait is needed.
        Intent back = shadowOf(end).getNextStartedActivity();
        assertEquals(MenuBarActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("tab", 0));
    }

    @Test
    public void aSecondClinicListsMineFirstAndSkipReturnsToTheTab() {
        petAtClinic(1);
        storeMyClinics();
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        pickPet(main);

        // A pet that already has a clinic makes the picker start AddClinicSecondTime instead of
        // the start screen.
        AddClinicSecondTime second = open(AddClinicSecondTime.class, started(main));
        RecyclerView mine = rows((RecyclerView) second.findViewById(R.id.your_clinics));
        assertEquals(CHIADO, text(mine.getChildAt(0), R.id.clinic_name));
        // The user's own clinic row shows its marker text.
        assertEquals(View.VISIBLE, mine.getChildAt(0).findViewById(R.id.your_pet_clinic_text).getVisibility());
        second.findViewById(R.id.skip_button).performClick();
        Intent back = shadowOf(second).getNextStartedActivity();
        assertEquals(MenuBarActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("tab", 0));
    }

    @Test
    public void skippingOutsideTheClinicsTabOpensThePetsDashboard() {
        int petId = petAtClinic(0);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The RealmPet row holds the pet id that the dashboard intent below is expected to carry.
        realm.createObject(RealmPet.class).setPetID(petId);
        realm.commitTransaction();
        // The start screen is built with no extras here, as it is when reached from outside the
        // clinics tab.
        AddClinicStartActivity start = Robolectric.buildActivity(AddClinicStartActivity.class).setup().get();
        start.findViewById(R.id.skip_button).performClick();
        Intent dashboard = shadowOf(start).getNextStartedActivity();
        assertEquals(PetDashboardRefactor.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(petId, dashboard.getIntExtra("petID", 0));
    }

    @Test
    public void theClinicSearchListsMineNearbyAndFiltersByName() {
        petAtClinic(1);
        inLisbon();
        AddClinicActivity search = Robolectric.buildActivity(AddClinicActivity.class,
                new Intent().putExtra("districtID", 21).putExtra("backpress", true)).setup().get();

        // The user's own clinics come first, one row for the single linked clinic.
        RecyclerView mine = rows((RecyclerView) search.findViewById(R.id.user_clinics));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(CHIADO, text(mine.getChildAt(0), R.id.clinic_name));
        // With the device in Lisbon, the nearby list is shown and the seeded clinic is its first
        // row.
        RecyclerView nearby = rows((RecyclerView) search.findViewById(R.id.near_clinics));
        assertEquals(View.VISIBLE, nearby.getVisibility());
        assertEquals(CHIADO, text(nearby.getChildAt(0), R.id.clinic_name));

        EditText box = (EditText) search.findViewById(R.id.clinic_search_box);
        // Typing filters the full list and hides the nearby list. Only the first query waits for
        // rows; the later counts are read straight after setText.
        box.setText("avenidas");
        RecyclerView all = rows((RecyclerView) search.findViewById(R.id.all_clinics));
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals(View.GONE, nearby.getVisibility());
        box.setText("clinica");
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.all_clinics)).getAdapter().getItemCount());
        // When a query matches nothing, both the no-results text and the can't-find button are
        // shown.
        box.setText("nowhere");
        assertEquals(View.VISIBLE, search.findViewById(R.id.clinic_search_no_results).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.cant_find_btn).getVisibility());
    }

    @Test
    public void cantFindMyClinicSendsItsNameAndRefusesABlankOne() {
        petAtClinic(0);
        locationAllowed();
        // District 23 is used here, and the test waits until the can't-find button becomes
        // visible.
        final AddClinicActivity search = Robolectric.buildActivity(AddClinicActivity.class,
                new Intent().putExtra("districtID", 23).putExtra("backpress", true)).setup().get();
        final View cantFind = search.findViewById(R.id.cant_find_btn);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return cantFind.getVisibility() == View.VISIBLE;
            }
        });

        cantFind.performClick();
        // Confirming the still-empty field only shows the fill-the-blank toast.
        confirm();
        assertEquals(search.getString(R.string.GENERAL_FILL_THE_BLANK), ShadowToast.getTextOfLatestToast());

        // The name is typed with spaces on both sides into the latest dialog's text field, and
        // confirmed again.
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText("  Vet of Faro ");
        confirm();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return server.log().toString().contains("Clinic request from");
            }
        });
        // The backend log records the name after ": " with the leading spaces removed. After
        // sending, the screen returns to the main screen with a thank-you toast.
        assertTrue(server.log().toString().contains(": Vet of Faro"));
        Intent next = started(search);
        assertEquals(MenuBarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Thank you! We will look for your clinic", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addClinicNeedsAConnectionAndAPet() {
        MainScreenTest.signedIn();
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        View add = main.findViewById(R.id.btnAddClinic);
        // With a connection but no pets, the add button shows only the no-pets warning.
        add.performClick();
        assertEquals(main.getString(R.string.GENERAL_NO_PETS_WARNING), ShadowToast.getTextOfLatestToast());

        // With no active network, the internet error wins even though there are still no pets, and
        // the pet picker never opens. The connection is therefore checked before the pets.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        add.performClick();
        assertEquals(main.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pets"));
    }

    @Test
    public void emergencyShowsACardForEachOfMyClinics() {
        petAtClinic(1);
        storeMyClinics();
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        main.findViewById(R.id.btn_emergency).performClick();

        // The emergency screen shows a card built from the user's stored clinic.
        EmergencyActivity emergency = open(EmergencyActivity.class, started(main));
        assertEquals(CHIADO, text(emergency, R.id.clinic_name));
        assertEquals("+351 213 000 001", text(emergency, R.id.tv_phone));
        emergency.findViewById(R.id.btn_nearby).performClick();
        Intent nearby = shadowOf(emergency).getNextStartedActivity();
        assertEquals(NearbyEmergencyClinicsActivity.class.getName(), nearby.getComponent().getClassName());
        // The nearby button opens the nearby/emergency screen on tab 0.
        assertEquals(0, nearby.getIntExtra("tab", -1));
    }

    @Test
    public void emergencyWithoutClinicsOffersNearbyOrHospitals() {
        petAtClinic(0);
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 3)).setup().get();
        main.findViewById(R.id.btn_emergency).performClick();
        // With no clinics, the emergency button opens a choice dialog instead of a screen; its
        // second option opens the same screen on tab 1.
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.second_option).performClick();
        Intent hospitals = shadowOf(main).getNextStartedActivity();
        assertEquals(NearbyEmergencyClinicsActivity.class.getName(), hospitals.getComponent().getClassName());
        assertEquals(1, hospitals.getIntExtra("tab", -1));
    }

    @Test
    public void nearbyAndOpenEmergencyListsFollowTheLocationAndOpenAClinicsSheet() {
        MainScreenTest.signedIn();
        inLisbon();
        // Tab 1 selects the open-emergency page, which the current_tab label confirms below.
        final NearbyEmergencyClinicsActivity screen = Robolectric.buildActivity(NearbyEmergencyClinicsActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        RecyclerView nearby = page(screen, R.string.EMERGENCY_CLINICS_LIST_NEARBY_LABEL);
        RecyclerView open = page(screen, R.string.EMERGENCY_CLINICS_LIST_OPEN_LABEL);
        assertEquals(CHIADO, text(nearby.getChildAt(0), R.id.clinic_name));
        assertEquals("Centro Veterinário 24h de Lisboa", text(open.getChildAt(0), R.id.clinic_name));
        assertEquals(screen.getString(R.string.EMERGENCY_CLINICS_LIST_OPEN_LABEL), text(screen, R.id.current_tab));

        // A row click shows a bottom sheet tagged "0", which appears asynchronously.
        open.getChildAt(0).performClick();
        final ClinicDetailBottomSheet[] sheet = new ClinicDetailBottomSheet[1];
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                sheet[0] = (ClinicDetailBottomSheet) screen.getSupportFragmentManager().findFragmentByTag("0");
                return sheet[0] != null;
            }
        });
        // The sheet's views are read from the root of its dialog's view tree.
        View content = sheet[0].getDialog().findViewById(R.id.clinic_name).getRootView();
        assertEquals("Centro Veterinário 24h de Lisboa", text(content, R.id.clinic_name));
        assertEquals("+351 213 100 001", text(content, R.id.tv_phone));
        assertEquals(View.VISIBLE, content.findViewById(R.id.lbl_powered_by_google).getVisibility());
    }

    @Test
    public void leavingTheNearbyScreenBeforeItsListsArriveTakesNoReply() {
        MainScreenTest.signedIn();
        inLisbon();
        // The list requests are held back until send() releases them, so their replies can arrive
        // after the screen is gone.
        List<Runnable> lists = holdRequests();
        ActivityController<NearbyEmergencyClinicsActivity> screen = Robolectric.buildActivity(
                NearbyEmergencyClinicsActivity.class, new Intent().putExtra("tab", 1)).setup();
        List<RecyclerView> pages = new ArrayList<>();
        // The RecyclerViews are collected while the fragments still have views, because destroy()
        // tears those views down.
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            pages.add((RecyclerView) page.getView().findViewById(R.id.recycler_clinics));
        }
        // The lifecycle is run down in order before any reply is released.
        screen.pause().stop().destroy();
        send(lists);
        waitForTheAppsCalls();
        for (RecyclerView list : pages) {
            // Replies that arrive after destroy leave each page's adapter empty.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingAClinicWhoseRowIsGoneStillReturnsToTheClinicsTab() {
        petAtClinic(1);
        storeMyClinics();
        ClinicMenuBarDetailActivity detail = Robolectric.buildActivity(ClinicMenuBarDetailActivity.class,
                new Intent().putExtra("clinicId", 1)).setup().get();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The clinic row is deleted after the screen has loaded it, so the leave action finds no
        // row to remove.
        realm.where(ClinicInfo.class).equalTo("id", 1).findFirst().deleteFromRealm();
        realm.commitTransaction();

        detail.findViewById(R.id.btn_leave).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Even with the row gone, the leave still unlinks the clinic on the backend and returns to
        // tab 3.
        Intent back = started(detail);
        assertEquals(MenuBarActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("tab", 0));
        // No write transaction is left open on this thread's Realm after the missing-row case.
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        assertTrue(PetableService.Factory.create().getUserClinics(new PetLovsRequest(hash(), "en"))
                .toBlocking().first().getClinics().isEmpty());
    }
}
