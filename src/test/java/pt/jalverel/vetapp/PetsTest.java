/*
 * Walks the pet screens under Robolectric against the backend through one shared PetableService
 * client. The same client sets up accounts, pets and invites, and reads back what the screens
 * saved. signedIn stores the app's user in Realm, so it runs before any screen is built. A screen
 * that another screen would start is built by hand from the recorded intent, and activity results
 * are fed back with receiveResult. Helpers turn RecyclerView, dialog and toast checks into Func0
 * conditions for waitFor. Several tests hold requests, destroy the screen and then release them,
 * expecting the late replies to change nothing.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandInServer;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.InsuranceListRequest;
import pt.jalverel.vetapp.models.InvitesAcceptedRequest;
import pt.jalverel.vetapp.models.InvitesReceivedRequest;
import pt.jalverel.vetapp.models.InviteShareRequest;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SaveHP;
import pt.jalverel.vetapp.models.SaveHealthPlansRequest;
import pt.jalverel.vetapp.models.SelectClinicRequest;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.UserCredentials;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.presenter.AddPetPresenter;
import pt.jalverel.vetapp.presenter.sharepet.InvitesSentRequest;
import pt.jalverel.vetapp.realmmodels.RealmBreed;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.sharepet.Invites;
import pt.jalverel.vetapp.utils.HealthPlansFragment;
import pt.jalverel.vetapp.utils.PetPickerFragment;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.SelectBreedActivity;
import pt.jalverel.vetapp.view.healthPlans.HealthPlansActivity;
import pt.jalverel.vetapp.view.petdashboard.EditInsuranceActivity;
import pt.jalverel.vetapp.view.petdashboard.InsuranceActivity;
import pt.jalverel.vetapp.view.petdashboard.PetProfileEditActivity;
import pt.jalverel.vetapp.view.petdashboard.SharePetActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;
import pt.jalverel.vetapp.view.petwalkthrough.AddPetActivity;
import pt.jalverel.vetapp.view.petwalkthrough.AddPetStartActivity;
import pt.jalverel.vetapp.view.wtclinic.AddClinicSecondTime;
import pt.jalverel.vetapp.view.wtclinic.AddClinicStartActivity;

import rx.functions.Func0;

/**
 * Add a pet, the pet list, received invites, the pet profile, sharing, insurance and
 * health plans.
 */
public class PetsTest extends ScreenTest {

    /**
     * One client serves the whole class. Every helper blocks on the first emission with
     * toBlocking().first(), which rethrows an error reply and throws if the stream ends empty.
     */
    private static final PetableService api = PetableService.Factory.create();

    /** Makes an account, signs it in on the backend and returns the session hash. */
    private static String session(String email) {
        UserCredentials credentials = new UserCredentials();
        credentials.setEmail(email);
        credentials.setPassword("secret1");
        // Only the token is returned and nothing is written to Realm, so the app's stored user
        // stays the one signedIn wrote. The password is the same one signedIn uses.
        return api.login(credentials).toBlocking().first().getToken();
    }

    /** Signs a new account in and stores it as the app's user, as a login does; returns its hash. */
    private static String signedIn() {
        UserCredentials credentials = new UserCredentials();
        credentials.setEmail(AccountsTest.newAccount(2));
        credentials.setPassword("secret1");
        // Unlike MainScreenTest.signedIn, this also stores the user's name and e-mail. myEmail
        // reads that e-mail back so invites can be addressed to this user.
        TokenResponse session = api.login(credentials).toBlocking().first();
        Realm realm = Realm.getDefaultInstance();
        // createObject is only allowed inside the write transaction, and the row is visible to
        // later reads once committed.
        realm.beginTransaction();
        RealmUser user = realm.createObject(RealmUser.class);
        user.setId(session.getUser().getId());
        user.setHash(session.getToken());
        user.setUsername(session.getUser().getName());
        user.setEmail(session.getUser().getEmail());
        user.setCountry(2);
        realm.commitTransaction();
        return session.getToken();
    }

    /** A dog (Labrador, male) of the account with that hash; returns its id. */
    private static int newPet(String hash, String name) {
        // The birthdate string is the one profileShowsThePetAndSavesTheEdits expects to see. The
        // pet's id is taken from the save reply.
        PetSpecification pet = new PetSpecification("2020-01-05", 1, 1, hash, "en", name, "Ana", 0, 1);
        return api.savePet(pet).toBlocking().first().getPet().getPetId();
    }

    /** The main screen on a tab, once its bootstrap has stored the catalogues and the pets. */
    private static MenuBarActivity mainScreen(int tab) {
        // The "tab" extra picks the starting tab. Tests here pass 2, the tab the pets tests work
        // on, which is also where the delete test expects to land.
        MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", tab)).setup().get();
        waitForTheAppsCalls();
        // Fails early if no Specie was stored, meaning the bootstrap did not store its catalogues.
        assertNotNull(Realm.getDefaultInstance().where(Specie.class).findFirst());
        return main;
    }

    /**
     * Builds a condition that is true when exactly `rows` row views are attached. RecyclerView
     * attaches rows only during layout, so each call forces a measure and a 1000x2000 layout
     * first. Only rows that fit that box are counted.
     */
    private static Func0<Boolean> shown(final RecyclerView list, final int rows) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list.getChildCount() == rows;
            }
        };
    }

    private static Func0<Boolean> toast(final String text) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on the expected text keeps a null latest toast from throwing. The
                // condition simply reads false until that exact text is shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static Func0<Boolean> finished(final Activity activity) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing turns true once finish() has been called, before the activity is
                // destroyed.
                return activity.isFinishing();
            }
        };
    }

    private static AlertDialog dialog() {
        // The cast throws ClassCastException if the latest dialog is not the support AlertDialog,
        // for example while a DatePickerDialog is the latest.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the list dialog shown last. */
    private static void pick(int which) {
        // Clicks by position with no row view, passing the index as both position and id. For
        // example, pick(1) chooses the second row.
        dialog().getListView().performItemClick(null, which, which);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Holds the network info removed by online(false) so that online(true) can put it back. The
     * field is static, so it outlives a single test.
     */
    private static NetworkInfo network;

    /** Takes the connection away, or gives the one taken back. */
    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the call that goes offline saves the current network. A call with true before any
        // call with false restores null, which leaves the connection off.
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    private static List<PetInfo> petsOf(String hash) {
        // Reads the pets straight from the server, so checks see what was saved rather than what a
        // screen shows.
        return api.getAllPets(hash, "en").toBlocking().first().getPetsList();
    }

    private static List<Invites> received(String hash) {
        // Lists the invites on the server addressed to the account with this hash. sent below
        // lists those sent for one pet.
        return api.getInvitesReceived(new InvitesReceivedRequest(hash, "en")).toBlocking().first().getInvites();
    }

    private static List<Invites> sent(String hash, int petId) {
        return api.getInvites(new InvitesSentRequest(hash, "en", petId)).toBlocking().first().getInvites();
    }

    private static void invite(String hash, int petId, String email, int type) {
        // Sends the invite through the API instead of the share screen, so a test can start with
        // an invite already pending.
        api.sendInviteShare(new InviteShareRequest(hash, "en", email, petId, type)).toBlocking().first();
    }

    /** The e-mail of the app's user. */
    private static String myEmail() {
        // Reads the first stored RealmUser, which is the one signedIn wrote. Without a stored
        // user, findFirst returns null and this throws.
        return Realm.getDefaultInstance().where(RealmUser.class).findFirst().getEmail();
    }

    /** The add-pet walkthrough as the pets tab opens it, with its lists arrived. */
    private static AddPetActivity addPetForm() {
        final AddPetActivity form = Robolectric.buildActivity(AddPetActivity.class).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The form is ready once the presenter holds a species list and the pet data pager
                // is shown. Both depend on the form's list requests having arrived.
                return form.getPresenter().getListSpecies() != null
                        && form.findViewById(R.id.pet_data_view_pager).getVisibility() == View.VISIBLE;
            }
        });
        return form;
    }

    @Test
    public void addPetFromThePetsTabWithBirthdateBreedAndPhotoThenGoesToAddAClinic() {
        String hash = signedIn();
        MenuBarActivity main = mainScreen(2);
        click(main, R.id.btnAddPet);
        // Robolectric records started activities instead of launching them, so each next screen is
        // built from the recorded intent.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(AddPetStartActivity.class.getName(), start.getComponent().getClassName());
        AddPetStartActivity first = Robolectric.buildActivity(AddPetStartActivity.class, start).setup().get();
        click(first, R.id.button_start_add_pet);
        assertEquals(AddPetActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        AddPetActivity form = addPetForm();
        type(form, R.id.pet_name, "Bobi");
        click(form, R.id.pet_birthdate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2, day 14 must be saved as 2021-03-14.
        date.updateDate(2021, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.specie);
        pick(0);
        click(form, R.id.breed);
        Intent breeds = shadowOf(form).getNextStartedActivityForResult().intent;
        // Species row 0 is expected to pass specie id 1 to the breed picker. The default 0 would
        // mean the extra is missing.
        assertEquals(1, breeds.getIntExtra("specieId", 0));
        SelectBreedActivity picker = Robolectric.buildActivity(SelectBreedActivity.class, breeds).setup().get();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // The picker must show four breeds for that species. Its third row is expected to fill in
        // Beagle, saved as breed id 3.
        waitFor(shown(rows, 4));
        rows.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back by hand, with the same request intent, because the
        // two activities are built separately.
        shadowOf(form).receiveResult(breeds, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Beagle", text(form, R.id.breed));
        click(form, R.id.gender);
        // Gender row 1 is expected to be saved as gender id 2, and the switch that follows sets
        // spayed to 1.
        pick(1);
        click(form, R.id.switch1);

        click(form, R.id.add_photo_button);
        pick(0);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // The content resolver gets a three-byte stream for the URI, so the form can read the
        // chosen image and the saved pet has a non-null image.
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

        click(form, R.id.add_pet_button);
        final AddPetActivity saving = form;
        // The end button becomes visible only after the save reply has arrived.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return saving.findViewById(R.id.button_end_addpet_next).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Bobi", text(form, R.id.exit_add_pet_name));
        // The account is new, so the only pet on the server is the one just added.
        PetInfo saved = petsOf(hash).get(0);
        assertEquals("Bobi", saved.getName());
        assertEquals("2021-03-14", saved.getBirthdate());
        assertEquals(3, saved.getBreed().getId());
        assertEquals(2, saved.getGender().getId());
        assertEquals(1, saved.getSpayed());
        assertNotNull(saved.getImage());

        click(form, R.id.button_end_addpet_next);
        // An account with no clinic continues to the first-time clinic start screen.
        assertEquals(AddClinicStartActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addPetRefusesMissingFieldsAndNeedsAConnection() {
        String hash = signedIn();
        AddPetActivity form = addPetForm();
        click(form, R.id.add_pet_button);
        AlertDialog missing = dialog();
        // An empty form lists four missing items. After name, age and species are filled, only two
        // remain.
        assertEquals(4, missing.getListView().getAdapter().getCount());

        type(form, R.id.pet_name, "Tareco");
        click(form, R.id.pet_age);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the age dialog. Its default value is then
        // shown as "1 Years".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Years", text(form, R.id.pet_age));
        click(form, R.id.specie);
        pick(1);
        click(form, R.id.add_pet_button);
        assertEquals(2, dialog().getListView().getAdapter().getCount());

        // With the connection gone, the save stops at the connectivity check: it shows a
        // no-internet toast, and the server still has no pets.
        online(false);
        click(form, R.id.add_pet_button);
        assertEquals(form.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        assertTrue(petsOf(hash).isEmpty());
    }

    @Test
    public void aFailedListRequestSaysSoAndLeavesTheWalkthrough() throws IOException {
        signedIn();
        // With the server stopped, the list request fails, and the walkthrough must toast the
        // general error and finish.
        server.stop();
        try {
            AddPetActivity form = Robolectric.buildActivity(AddPetActivity.class).setup().get();
            waitFor(finished(form));
            assertTrue(ShadowToast.showedToast(form.getString(R.string.GENERAL_ERROR)));
        } finally {
            // Restarting in finally, on the backend.port system property, keeps the server up for
            // later tests whatever happened above.
            server = StandInServer.start(Integer.getInteger("backend.port"));
        }
    }

    @Test
    public void leavingTheWalkthroughBeforeItsListsArriveTakesNoReply() {
        signedIn();
        // holdRequests captures the walkthrough's list requests, and send releases them only after
        // the activity is destroyed. No stored breed afterwards means the late reply was not
        // applied.
        List<Runnable> lists = holdRequests();
        ActivityController<AddPetActivity> form = Robolectric.buildActivity(AddPetActivity.class).setup();
        form.pause().stop().destroy();
        send(lists);
        waitForTheAppsCalls();
        assertNull(Realm.getDefaultInstance().where(RealmBreed.class).findFirst());
    }

    @Test
    public void theWalkthroughReadsTheStoredBreedsBeforeItsListsArrive() {
        signedIn();
        AddPetActivity form = addPetForm();
        // The second presenter, attached to the same view and given Realm, has made no request.
        // Its breeds can only come from what the first presenter stored, and they must match the
        // arrived list in size, order, id, title and species key.
        AddPetPresenter recreated = new AddPetPresenter();
        recreated.attachView(form);
        recreated.setRealm(Realm.getDefaultInstance());
        List<Breed> arrived = form.getPresenter().getListBreed();
        List<Breed> stored = recreated.getListBreed();
        assertEquals(arrived.size(), stored.size());
        for (int i = 0; i < arrived.size(); i++) {
            assertEquals(arrived.get(i).getId(), stored.get(i).getId());
            assertEquals(arrived.get(i).getTitle(), stored.get(i).getTitle());
            assertEquals(arrived.get(i).getSpecieForeignKey(), stored.get(i).getSpecieForeignKey());
        }
    }

    @Test
    public void aPetPickerOpenAcrossARotationClosesWithoutACrash() {
        // A bare FragmentActivity hosts the picker, so no other screen of the app is involved.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PetPickerFragment picker = new PetPickerFragment();
        picker.setParams(host.get(), new ArrayList<>(Arrays.asList(new Pet("Rex", null, 1))),
                new PetPickerFragment.PetCallback() {
                    @Override
                    public void onPetSet(Pet p) {
                    }
                });
        picker.show(host.get().getSupportFragmentManager(), "pets");
        // Idling runs the pending fragment transaction, so the dialog fragment is added before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag("pets"));
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the picker must not be restored under its tag.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("pets"));
    }

    @Test
    public void theStartScreenSkipsToTheMainScreenAndAnOwnerWithAClinicGoesToTheNextClinicStep() {
        String hash = signedIn();
        AddPetStartActivity start = Robolectric.buildActivity(AddPetStartActivity.class).setup().get();
        click(start, R.id.skip_button_start_addpet);
        assertEquals(MenuBarActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Skipping both starts the main screen and finishes the start screen.
        assertTrue(start.isFinishing());

        // Selecting a clinic for another pet gives the account a clinic. The end of the
        // walkthrough should then lead to the second-time clinic screen instead.
        api.selectClinic(new SelectClinicRequest(hash, newPet(hash, "Rex"), 1, "en")).toBlocking().first();
        AddPetActivity form = addPetForm();
        type(form, R.id.pet_name, "Bobi");
        click(form, R.id.pet_age);
        confirm();
        click(form, R.id.specie);
        pick(2);
        click(form, R.id.gender);
        pick(0);
        click(form, R.id.breed);
        // The breed comes back as a title in breedResult, without building the picker.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("breedResult", "Dwarf rabbit"));
        click(form, R.id.add_pet_button);
        final AddPetActivity saving = form;
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return saving.findViewById(R.id.button_end_addpet_next).getVisibility() == View.VISIBLE;
            }
        });
        click(form, R.id.button_end_addpet_next);
        assertEquals(AddClinicSecondTime.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void petsTabListsThePetsAndARowOpensItsDashboard() {
        String hash = signedIn();
        newPet(hash, "Rex");
        int kika = newPet(hash, "Kika");
        MenuBarActivity main = mainScreen(2);
        RecyclerView pets = (RecyclerView) main.findViewById(R.id.recycler_view_pets);
        waitFor(shown(pets, 2));
        // Kika was created last and is expected in the first row.
        assertEquals("Kika", ((TextView) pets.getChildAt(0).findViewById(R.id.row_pet_name)).getText().toString());

        pets.getChildAt(0).performClick();
        waitFor(started(main, PetDashboardRefactor.class));
        // The dashboard's intent must carry the clicked pet's id as petID.
        assertEquals(kika, shadowOf(main).getNextStartedActivity().getIntExtra("petID", 0));
    }

    @Test
    public void acceptingAReceivedShareInviteAddsThePetToTheList() {
        String hash = signedIn();
        String friend = session(AccountsTest.newAccount(2));
        int pet = newPet(friend, "Pantufa");
        // The friend invites this user's e-mail with type 1, the invite this test accepts.
        invite(friend, pet, myEmail(), 1);

        MenuBarActivity main = mainScreen(2);
        RecyclerView invites = (RecyclerView) main.findViewById(R.id.recycler_view_invites_received);
        waitFor(shown(invites, 1));
        assertEquals("Pantufa", ((TextView) invites.getChildAt(0).findViewById(R.id.pet_name)).getText().toString());
        invites.getChildAt(0).findViewById(R.id.accept_button).performClick();

        final RecyclerView pets = (RecyclerView) main.findViewById(R.id.recycler_view_pets);
        waitFor(shown(pets, 1));
        assertEquals("Pantufa", ((TextView) pets.getChildAt(0).findViewById(R.id.row_pet_name)).getText().toString());
        // After the accept click, the server's status for the invite is expected to be 1.
        assertEquals(1, received(hash).get(0).getStatus());
    }

    @Test
    public void rejectingAGiveInviteLeavesThePetWithItsOwnerAndOfflineDoesNothing() {
        String hash = signedIn();
        String friend = session(AccountsTest.newAccount(2));
        int pet = newPet(friend, "Pantufa");
        // This test sends type 2, the invite its name calls a give invite.
        invite(friend, pet, myEmail(), 2);

        MenuBarActivity main = mainScreen(2);
        final RecyclerView invites = (RecyclerView) main.findViewById(R.id.recycler_view_invites_received);
        waitFor(shown(invites, 1));
        // Offline, the reject click only toasts, and the server's invite status stays 0.
        online(false);
        invites.getChildAt(0).findViewById(R.id.cancel_button).performClick();
        assertEquals(main.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        assertEquals(0, received(hash).get(0).getStatus());

        online(true);
        invites.getChildAt(0).findViewById(R.id.cancel_button).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The invites list hides once no pending invite is left.
                return invites.getVisibility() == View.GONE;
            }
        });
        // The rejected invite reads status 2, and the pet stays with the friend.
        assertEquals(2, received(hash).get(0).getStatus());
        assertTrue(petsOf(hash).isEmpty());
        assertEquals(1, petsOf(friend).size());
    }

    /** The pet's profile as its dashboard opens it, once the pet and the lists have arrived. */
    private static PetProfileEditActivity profile(int petId) {
        // The extra key here is petId, while the dashboard and share screens use petID.
        final PetProfileEditActivity profile = Robolectric.buildActivity(PetProfileEditActivity.class,
                new Intent().putExtra("petId", petId)).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The lovs reply stores the breeds and hands over the genders and delete reasons.
                return !text(profile, R.id.pet_name_edit).isEmpty()
                        && Realm.getDefaultInstance().where(RealmBreed.class).findFirst() != null;
            }
        });
        return profile;
    }

    private static void confirm() {
        // Clicks the latest dialog's positive button, then idles the main looper so the work it
        // posts runs before the next step.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsThePetAndSavesTheEdits() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        PetProfileEditActivity profile = profile(pet);
        // The profile must show the species, breed and birthdate that newPet saved.
        assertEquals("Dog", text(profile, R.id.specie_edit));
        assertEquals("Labrador Retriever", text(profile, R.id.breed_edit));
        assertEquals("2020-01-05", text(profile, R.id.pet_birthdate_edit));

        type(profile, R.id.pet_name_edit, "Rexy");
        type(profile, R.id.chip_number_edit, "941000024680");
        click(profile, R.id.gender_name_edit);
        pick(1);
        click(profile, R.id.breed_edit);
        Intent breeds = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(SelectBreedActivity.class.getName(), breeds.getComponent().getClassName());
        // The breed picker's result is supplied as a title. Beagle is expected to be saved as
        // breed id 3.
        shadowOf(profile).receiveResult(breeds, Activity.RESULT_OK, new Intent().putExtra("breedResult", "Beagle"));
        click(profile, R.id.switch_spayed_edit_pet);
        // The done menu item saves, and the profile is expected to finish once the server accepts
        // the edits.
        shadowOf(profile).clickMenuItem(R.id.done_menu_item_edit_pet);

        waitFor(finished(profile));
        PetInfo saved = petsOf(hash).get(0);
        assertEquals("Rexy", saved.getName());
        assertEquals("941000024680", saved.getNumChip());
        assertEquals(2, saved.getGender().getId());
        assertEquals(3, saved.getBreed().getId());
        assertEquals(1, saved.getSpayed());
    }

    @Test
    public void deletingWithAReasonOrLeavingASharedPetReturnsToThePetsTab() {
        String hash = signedIn();
        PetProfileEditActivity own = profile(newPet(hash, "Rex"));
        click(own, R.id.btn_delete_pet);
        // The delete dialog lists four reasons. Picking row 0 deletes the pet and returns to the
        // main screen on tab 2.
        assertEquals(4, dialog().getListView().getAdapter().getCount());
        pick(0);
        waitFor(started(own, MenuBarActivity.class));
        assertEquals(2, shadowOf(own).getNextStartedActivity().getIntExtra("tab", 0));
        assertTrue(petsOf(hash).isEmpty());

        String friend = session(AccountsTest.newAccount(2));
        int shared = newPet(friend, "Pantufa");
        invite(friend, shared, myEmail(), 1);
        // Accepting through the API makes the friend's pet shared with this user without going
        // through the pets tab.
        api.acceptInvite(new InvitesAcceptedRequest(hash, "en", received(hash).get(0).getId())).toBlocking().first();
        final PetProfileEditActivity theirs = profile(shared);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // For a pet shared with this user, the delete button is relabelled to leave once
                // the pet has loaded, so the wait watches its text.
                return text(theirs, R.id.btn_delete_pet).equals(theirs.getString(R.string.PETPROFILE_BTN_LEAVE_PET));
            }
        });
        click(theirs, R.id.btn_delete_pet);
        // Leaving takes one confirmation and no reason. Afterwards this user has no pets while the
        // friend keeps the pet.
        confirm();
        waitFor(started(theirs, MenuBarActivity.class));
        assertTrue(petsOf(hash).isEmpty());
        assertEquals(1, petsOf(friend).size());
    }

    @Test
    public void profileShowsTheServersErrorAndRefusesAnEmptyNameOrNoConnection() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        PetProfileEditActivity profile = profile(pet);
        // A name of a single space counts as missing and is reported as an error on the field
        // itself.
        type(profile, R.id.pet_name_edit, " ");
        shadowOf(profile).clickMenuItem(R.id.done_menu_item_edit_pet);
        assertEquals(profile.getString(R.string.GENERAL_ERR_REQUIRED_INFO_MISSING),
                ((EditText) profile.findViewById(R.id.pet_name_edit)).getError().toString());

        online(false);
        click(profile, R.id.btn_delete_pet);
        assertEquals(profile.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        online(true);

        // Deleting the pet on the server first makes the profile's own delete fail. The server's
        // message must be toasted and the profile kept open.
        api.deletePet(hash, "en", pet, 3).toBlocking().first();
        click(profile, R.id.btn_delete_pet);
        pick(3);
        waitFor(toast("No such pet"));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aProfileWhosePetCantBeLoadedSaysSoAndCloses() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        // The pet is gone before the profile opens, so its load fails and the profile must finish
        // with the general error.
        api.deletePet(hash, "en", pet, 3).toBlocking().first();
        PetProfileEditActivity profile = Robolectric.buildActivity(PetProfileEditActivity.class,
                new Intent().putExtra("petId", pet)).setup().get();
        waitFor(finished(profile));
        assertEquals(profile.getString(R.string.GENERAL_ERROR), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheProfileBeforeThePetArrivesTakesNoReply() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        // Destroying the profile before its held load is released must leave no PetInfo in Realm.
        List<Runnable> load = holdRequests();
        ActivityController<PetProfileEditActivity> profile = Robolectric.buildActivity(PetProfileEditActivity.class,
                new Intent().putExtra("petId", pet)).setup();
        profile.pause().stop().destroy();
        send(load);
        waitForTheAppsCalls();
        assertNull(Realm.getDefaultInstance().where(PetInfo.class).findFirst());
    }

    /** The share screen as the profile opens it. */
    private static SharePetActivity shareScreen(int petId) {
        PetProfileEditActivity profile = profile(petId);
        click(profile, R.id.rl_share_btn);
        Intent share = shadowOf(profile).getNextStartedActivity();
        // The share screen receives the pet's id as petID.
        assertEquals(petId, share.getIntExtra("petID", 0));
        return Robolectric.buildActivity(SharePetActivity.class, share).setup().get();
    }

    /** Types an address into the share or give dialog and sends it. */
    private static void sendTo(String email) {
        // The address goes into the dialog's edit text, and confirm then clicks the positive
        // button to send it.
        AlertDialog ask = dialog();
        ((EditText) ask.findViewById(R.id.edittext_dialog)).setText(email);
        confirm();
    }

    @Test
    public void sharingAndGivingAPetListInvitesThatCanBeRevoked() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        String friend = AccountsTest.newAccount(2);
        SharePetActivity share = shareScreen(pet);
        RecyclerView invites = (RecyclerView) share.findViewById(R.id.recycler_view_shares);
        // With no invites yet, the share screen shows its placeholder.
        final View none = share.findViewById(R.id.rlPlaceholder);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });

        click(share, R.id.btn_share_pet);
        sendTo(friend);
        waitFor(shown(invites, 1));
        click(share, R.id.btn_give_pet);
        sendTo("someone@example.org");
        waitFor(shown(invites, 2));
        // A newly sent invite is labelled as pending.
        assertEquals(share.getString(R.string.SHAREPET_LBL_PENDING),
                ((TextView) invites.getChildAt(0).findViewById(R.id.invite_state)).getText().toString());
        // Signing the friend in shows their received invite with type 1, the kind the share button
        // sends.
        assertEquals(1, received(session(friend)).get(0).getTypeID());

        // Row 1 is the invite to the second address. Its options plus a confirmation revoke it, so
        // only the friend's invite remains on the server.
        invites.getChildAt(1).findViewById(R.id.moreOptions).performClick();
        confirm();
        waitFor(shown(invites, 1));
        assertEquals(1, sent(hash, pet).size());
        assertEquals(friend, sent(hash, pet).get(0).getEmail());
    }

    @Test
    public void leavingTheShareScreenWhileAnInviteIsSentTakesNoReply() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        String friend = AccountsTest.newAccount(2);
        ActivityController<SharePetActivity> share = Robolectric.buildActivity(SharePetActivity.class,
                new Intent().putExtra("petID", pet)).setup();
        // The screen's own calls finish before requests are held, so only the invite send is
        // captured.
        waitForTheAppsCalls();
        click(share.get(), R.id.btn_share_pet);
        List<Runnable> invite = holdRequests();
        sendTo(friend);
        share.pause().stop().destroy();
        send(invite);
        waitForTheAppsCalls();
        // No toast at all means the reply released after destruction was ignored.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankAddressAsksAgainAndTheServersRefusalIsShown() {
        SharePetActivity share = shareScreen(newPet(signedIn(), "Rex"));
        click(share, R.id.btn_share_pet);
        AlertDialog first = dialog();
        // A blank address toasts and opens a new dialog rather than keeping the first one, so
        // dialog() now returns a different instance.
        sendTo("  ");
        assertEquals(share.getString(R.string.GENERAL_FILL_THE_BLANK), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog() != first && dialog().isShowing());

        sendTo(myEmail());
        // The server refuses an invite to the user's own address, and its message is shown as a
        // toast.
        waitFor(toast("You can't invite yourself"));
    }

    private static List<Insurance> insurancesOf(String hash) {
        return api.getInsuranceList(new InsuranceListRequest(hash, "en")).toBlocking().first().getInsurances();
    }

    /** Fills the insurance form: provider, number and the first insurance type. */
    private static void fillInsurance(EditInsuranceActivity edit, String provider, String number) {
        type(edit, R.id.insurance_provider_edit, provider);
        type(edit, R.id.insurance_number_edit, number);
        click(edit, R.id.insurance_type_edit);
        // Row 0 selects the first insurance type.
        pick(0);
    }

    @Test
    public void insuranceFromTheProfileIsAddedEditedAndDeleted() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        // The main screen's bootstrap runs before the insurance screens here. The last test of the
        // class opens them without it.
        mainScreen(2);
        PetProfileEditActivity profile = profile(pet);
        click(profile, R.id.rl_insurance_btn);
        ActivityController<InsuranceActivity> listing = Robolectric.buildActivity(InsuranceActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        InsuranceActivity insurance = listing.get();
        // With no insurance, the listing shows its placeholder.
        assertEquals(View.VISIBLE, insurance.findViewById(R.id.rlPlaceholder).getVisibility());

        click(insurance, R.id.fab);
        EditInsuranceActivity add = Robolectric.buildActivity(EditInsuranceActivity.class,
                shadowOf(insurance).getNextStartedActivity()).setup().get();
        // A new insurance offers no delete button.
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete_insurance).getVisibility());
        fillInsurance(add, "PetCare", "A-100");
        type(add, R.id.insurance_plan_edit, "Gold");
        click(add, R.id.btn_save_insurance);
        waitFor(finished(add));

        // The listing is paused and resumed so that it reloads and shows the insurance just saved.
        listing.pause().resume();
        RecyclerView rows = (RecyclerView) insurance.findViewById(R.id.rv_insurance);
        waitFor(shown(rows, 1));
        assertEquals("Gold", ((TextView) rows.getChildAt(0).findViewById(R.id.insurance_plan)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.rl_insurance_row).performClick();
        EditInsuranceActivity edit = Robolectric.buildActivity(EditInsuranceActivity.class,
                shadowOf(insurance).getNextStartedActivity()).setup().get();
        assertEquals("PetCare", text(edit, R.id.insurance_provider_edit));
        type(edit, R.id.insurance_number_edit, "A-200");
        click(edit, R.id.btn_save_insurance);
        waitFor(finished(edit));
        assertEquals("A-200", insurancesOf(hash).get(0).getNumber());

        // The delete screen is built straight from petID and InsuranceID extras, taking the id
        // from the server.
        EditInsuranceActivity delete = Robolectric.buildActivity(EditInsuranceActivity.class,
                new Intent().putExtra("petID", pet).putExtra("InsuranceID", insurancesOf(hash).get(0).getId()))
                .setup().get();
        click(delete, R.id.btn_delete_insurance);
        confirm();
        waitFor(finished(delete));
        assertTrue(insurancesOf(hash).isEmpty());
        listing.pause().resume();
        assertEquals(View.VISIBLE, insurance.findViewById(R.id.rlPlaceholder).getVisibility());
    }

    @Test
    public void insuranceNeedsProviderNumberAndTypeAndShowsTheServersError() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        mainScreen(2);
        EditInsuranceActivity add = Robolectric.buildActivity(EditInsuranceActivity.class,
                new Intent().putExtra("petID", pet)).setup().get();
        click(add, R.id.btn_save_insurance);
        // Checks run in order: provider, then number, then type, each with its own toast. A save
        // that fails a check leaves the server untouched.
        assertEquals(add.getString(R.string.PET_INSURANCE_ERR_NO_PROVIDER), ShadowToast.getTextOfLatestToast());
        type(add, R.id.insurance_provider_edit, "PetCare");
        click(add, R.id.btn_save_insurance);
        assertEquals(add.getString(R.string.PET_INSURANCE_ERR_NO_NUMBER), ShadowToast.getTextOfLatestToast());
        type(add, R.id.insurance_number_edit, "A-100");
        click(add, R.id.btn_save_insurance);
        assertEquals(add.getString(R.string.PET_INSURANCE_ERR_NO_TYPE), ShadowToast.getTextOfLatestToast());

        fillInsurance(add, "PetCare", "A-100");
        // Deleting the pet on the server first makes the save fail. Its message is toasted and the
        // form stays open.
        api.deletePet(hash, "en", pet, 3).toBlocking().first();
        click(add, R.id.btn_save_insurance);
        waitFor(toast("No such pet"));
        assertFalse(add.isFinishing());
    }

    /** The health-plan screen as the dashboard's prompt opens it. */
    private static HealthPlansActivity healthPlans(int petId) {
        PetDashboardRefactor dash = Robolectric.buildActivity(PetDashboardRefactor.class,
                new Intent().putExtra("petID", petId)).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The dashboard's health-plan prompt is an AlertDialog, and the wait ends once it
                // is showing.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().isShowing();
            }
        });
        confirm();
        Intent plans = shadowOf(dash).getNextStartedActivity();
        assertEquals(HealthPlansActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen must be told it was opened from the dashboard.
        assertTrue(plans.getBooleanExtra("fromDash", false));
        final HealthPlansActivity screen = Robolectric.buildActivity(HealthPlansActivity.class, plans).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.hp_view_pager).getVisibility() == View.VISIBLE;
            }
        });
        // Idling lets the pager add its page fragments, which pages() then finds.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The pages of the health-plan screen, in order. */
    private static List<HealthPlansFragment> pages(HealthPlansActivity screen) {
        List<HealthPlansFragment> pages = new ArrayList<>();
        // The fragments come in the order the manager holds them, and only HealthPlansFragment
        // pages are kept.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthPlansFragment) {
                pages.add((HealthPlansFragment) f);
            }
        }
        return pages;
    }

    @Test
    public void theDashboardsHealthPlanPromptLeadsToPlansWhoseAcceptanceCreatesEvents() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        mainScreen(2);
        HealthPlansActivity screen = healthPlans(pet);
        List<HealthPlansFragment> pages = pages(screen);
        // The plans are spread over four pages.
        assertEquals(4, pages.size());

        RecyclerView first = (RecyclerView) pages.get(0).getView().findViewById(R.id.hp_frag_rv);
        waitFor(shown(first, 1));
        // The first page has one row. Clicking it is expected to leave Rabies vaccine out of the
        // saved events.
        first.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (HealthPlansFragment page : pages) {
            // Clicking next on every page in turn saves the plans after the last page. The screen
            // then finishes with a toast that begins with the pet's name.
            page.getView().findViewById(R.id.next).performClick();
        }
        waitFor(finished(screen));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Rex: "));

        List<String> names = new ArrayList<>();
        for (TimelineEvent event : api.getSpecificPetEvents(hash, pet, "en").toBlocking().first().getUpcoming()) {
            names.add(event.getName());
        }
        assertFalse(names.contains("Rabies vaccine"));
        assertTrue(names.contains("Deworming"));
        assertTrue(names.contains("Yearly blood test"));
    }

    @Test
    public void skippingThePlansOrUntickingThemAllSavesNothing() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        mainScreen(2);
        HealthPlansActivity screen = healthPlans(pet);
        List<HealthPlansFragment> pages = pages(screen);
        // Skipping with a confirmation finishes the screen without saving.
        pages.get(0).getView().findViewById(R.id.skip_button).performClick();
        confirm();
        assertTrue(screen.isFinishing());

        screen = healthPlans(pet);
        for (HealthPlansFragment page : pages(screen)) {
            // Select-all is clicked on every page before next, which is expected to untick
            // everything so that no event is created.
            page.getView().findViewById(R.id.tv_select_all).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            page.getView().findViewById(R.id.next).performClick();
        }
        assertTrue(screen.isFinishing());
        assertTrue(api.getSpecificPetEvents(hash, pet, "en").toBlocking().first().getUpcoming().isEmpty());
    }

    @Test
    public void aSaveTheServerRefusesSaysTheHealthPlanCouldNotBeLoaded() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        mainScreen(2);
        HealthPlansActivity screen = healthPlans(pet);
        // Saving the plan with id 2 through the API first makes the screen's own save come back
        // refused.
        SaveHP taken = new SaveHP();
        taken.setPetID(pet);
        taken.setHealthPlanID(2);
        taken.setDate("2030-01-01 10:00:00");
        SaveHealthPlansRequest elsewhere = new SaveHealthPlansRequest();
        elsewhere.setHash(hash);
        elsewhere.setLanguage("en");
        elsewhere.setHealth(new SaveHP[] {taken});
        api.saveHealthplans(elsewhere).toBlocking().first();

        for (HealthPlansFragment page : pages(screen)) {
            page.getView().findViewById(R.id.next).performClick();
        }
        waitFor(finished(screen));
        // The refusal is toasted as the pet's name, a colon and a space, then the load-error text.
        assertEquals("Rex: " + screen.getString(R.string.HP_LOAD_ERROR), ShadowToast.getTextOfLatestToast());
        for (TimelineEvent event : api.getSpecificPetEvents(hash, pet, "en").toBlocking().first().getUpcoming()) {
            // Only events named Deworming may remain upcoming.
            assertEquals("Deworming", event.getName());
        }
    }

    @Test
    public void leavingThePlansWhileTheyAreSavedTakesNoReply() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        mainScreen(2);
        ActivityController<HealthPlansActivity> plans = Robolectric.buildActivity(HealthPlansActivity.class,
                new Intent().putExtra("petID", pet).putExtra("fromDash", true)).setup();
        final HealthPlansActivity screen = plans.get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.hp_view_pager).getVisibility() == View.VISIBLE;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Only the save request is held. The page loads above have already arrived.
        List<Runnable> save = holdRequests();
        for (HealthPlansFragment page : pages(screen)) {
            page.getView().findViewById(R.id.next).performClick();
        }
        plans.pause().stop().destroy();
        send(save);
        waitForTheAppsCalls();
        // No toast means the released save reply was ignored after destruction.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInsuranceScreensOpenForAPetThatIsNotStoredYet() {
        String hash = signedIn();
        int pet = newPet(hash, "Rex");
        // Without mainScreen, no bootstrap has stored this pet. The listing must still open with
        // its placeholder, and the add form without a delete button.
        InsuranceActivity insurance = Robolectric.buildActivity(InsuranceActivity.class,
                new Intent().putExtra("petID", pet)).setup().get();
        assertEquals(View.VISIBLE, insurance.findViewById(R.id.rlPlaceholder).getVisibility());

        click(insurance, R.id.fab);
        EditInsuranceActivity add = Robolectric.buildActivity(EditInsuranceActivity.class,
                shadowOf(insurance).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete_insurance).getVisibility());
    }
}
