/*
 * Drives the signed-in main screen under Robolectric against the backend server held in the
 * inherited server field. signedIn logs a fresh account in and writes the session into Realm, and
 * each test calls it before building MenuBarActivity. The first test waits for the bootstrap to
 * store the catalogues and news, then checks the badge and which fragment each tab click puts in
 * the container. The other two tests check that the timeline comes back after recreation, and the
 * offline path, where the server is stopped and then restarted.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;

import io.realm.Realm;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.UserCredentials;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.clinic.ClinicMenuBarFragment;
import pt.jalverel.vetapp.view.news.HomeNewsFragment;
import pt.jalverel.vetapp.view.petdashboard.PetListFragment;
import pt.jalverel.vetapp.view.settings.SettingsFragment;
import pt.jalverel.vetapp.view.timeline.HomeTimelineFragment;

import rx.functions.Func0;

/**
 * The main screen's bootstrap and its five tabs; without a connection it says so.
 */
public class MainScreenTest extends ScreenTest {

    /** Signs an account in on the backend and stores it as the app's user, as a login does. */
    static void signedIn() {
        UserCredentials credentials = new UserCredentials();
        credentials.setEmail(AccountsTest.newAccount(2));
        credentials.setPassword("secret1");
        // The login blocks on the first reply. Its token becomes the stored hash and its user id
        // the stored id, so the app starts as this account. NewsTest reuses this method.
        TokenResponse session = PetableService.Factory.create().login(credentials).toBlocking().first();
        Realm realm = Realm.getDefaultInstance();
        // Realm's createObject only works inside an open write transaction, so the object is built
        // between beginTransaction and commitTransaction. Other Realm reads see it only after the
        // commit.
        realm.beginTransaction();
        RealmUser user = realm.createObject(RealmUser.class);
        user.setId(session.getUser().getId());
        user.setHash(session.getToken());
        user.setCountry(2);
        realm.commitTransaction();
    }

    /**
     * Returns whatever fragment sits in R.id.container at the moment, or null if none was added.
     * The tab checks compare its class.
     */
    private static Fragment shown(MenuBarActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void bootstrapStoresTheCataloguesAndTheTabsSwitch() {
        signedIn();
        final MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class).setup().get();
        // With no "tab" extra, the screen opens on the timeline.
        assertTrue(shown(main) instanceof HomeTimelineFragment);

        waitForTheAppsCalls();
        // The condition holds only once at least one TreatmentType is stored, a FullNews row
        // exists and the timeline fetch has ended. This way the badge is read after the bootstrap
        // has written its data.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return Realm.getDefaultInstance().where(TreatmentType.class).findAll().size() > 0
                        && Realm.getDefaultInstance().where(FullNews.class).findFirst() != null
                        && !main.isFetchingTimeLine();
            }
        });
        int unread = Realm.getDefaultInstance().where(FullNews.class).findFirst().getPushUnread();
        TextView badge = (TextView) main.findViewById(R.id.tvBadge);
        assertEquals(String.valueOf(unread), badge.getText().toString());
        // The badge shows the first FullNews row's unread count and is visible only when that
        // count is above zero. For example, 0 expects the text "0" and GONE.
        assertEquals(unread > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());

        // Each click replaces the container's fragment, so every check runs right after its own
        // click.
        main.findViewById(R.id.btnTabNews).performClick();
        assertTrue(shown(main) instanceof HomeNewsFragment);
        main.findViewById(R.id.btnTabPets).performClick();
        assertTrue(shown(main) instanceof PetListFragment);
        main.findViewById(R.id.btnTabClinics).performClick();
        assertTrue(shown(main) instanceof ClinicMenuBarFragment);
        main.findViewById(R.id.btnTabMe).performClick();
        assertTrue(shown(main) instanceof SettingsFragment);
    }

    @Test
    public void theTimelineTabComesBackAfterARotation() {
        signedIn();
        ActivityController<MenuBarActivity> main = Robolectric.buildActivity(MenuBarActivity.class).setup();
        waitForTheAppsCalls();
        // recreate tears the activity down and builds a new one from its saved state, and get()
        // then returns the new instance.
        main.recreate();
        assertTrue(shown(main.get()) instanceof HomeTimelineFragment);
    }

    @Test
    public void withoutAConnectionTheMainScreenSaysSoAndStopsLoading() throws IOException {
        signedIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info and stopping the server means both the app's
        // connectivity check and any real request see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        try {
            final MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class).setup().get();
            waitFor(new Func0<Boolean>() {
                @Override
                public Boolean call() {
                    return !main.isFetchingTimeLine();
                }
            });
            // Once fetching stops, the no-connection toast must have been shown and the loading
            // view hidden.
            assertTrue(ShadowToast.showedToast(main.getString(R.string.GENERAL_ERR_NO_CONN_FOR_SYNC_TIMELINE)));
            assertEquals(View.GONE, main.findViewById(R.id.vLoading).getVisibility());
        } finally {
            // Restarting in finally, on the port from the backend.port system property, keeps the
            // server up for later tests even when an assertion above failed.
            server = StandInServer.start(Integer.getInteger("backend.port"));
        }
    }
}
