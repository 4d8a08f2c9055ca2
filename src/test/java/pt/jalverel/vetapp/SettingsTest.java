/*
 * Exercises the "me" tab end to end against the backend that PetableService reaches. Every test
 * first calls signIn, which creates an account, logs it in over the network and writes the session
 * into Realm. It then opens the main screen with meTab and works the profile, points, password,
 * notification, feedback and shelter screens through their views. Each result is checked in up to
 * three places: the Realm store, the latest Robolectric toast or started intent, and the server
 * itself, by logging in again or calling the same service directly. Asynchronous work is awaited
 * with waitFor on Func0 conditions, and click idles the main looper so that the next click is
 * taken.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.ChangeSettingsRequest;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.PointsInfo;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.UserCredentials;
import pt.jalverel.vetapp.models.Wallet;
import pt.jalverel.vetapp.presenter.LoginPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.usersignup.SelectCountryActivity;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.redeempoints.CampaignListActivity;
import pt.jalverel.vetapp.view.redeempoints.DonorsListActivity;
import pt.jalverel.vetapp.view.redeempoints.Shelter;
import pt.jalverel.vetapp.view.redeempoints.ShelterDetailActivity;
import pt.jalverel.vetapp.view.redeempoints.ShelterListActivity;
import pt.jalverel.vetapp.view.settings.ProfileSettingsFragment;
import pt.jalverel.vetapp.view.settings.SettingsFragment;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;

import rx.functions.Func0;

/**
 * The "me" tab's profile, sharing, logout, points, password, notifications and units,
 * feedback, and giving points to a shelter.
 */
public class SettingsTest extends ScreenTest {

    /**
     * signIn and every later login use this password for accounts from AccountsTest.newAccount;
     * the password tests log in with it again to see whether it still works.
     */
    private static final String PASSWORD = "secret1";

    /** Signs a new account in and stores it as the login does; returns its email. */
    private static String signIn() {
        // The account is made with country 2, the same id that is stored below together with the
        // name the profile test asserts.
        String email = AccountsTest.newAccount(2);
        TokenResponse session = login(email, PASSWORD);
        // Writes the user in a single transaction: the session token becomes the user's hash, next
        // to the server's id and name and the email the account was made with.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmUser user = realm.createObject(RealmUser.class);
        user.setId(session.getUser().getId());
        user.setHash(session.getToken());
        user.setUsername(session.getUser().getName());
        user.setEmail(email);
        // Id and name are stored as a pair; the profile test reads this name, then replaces both
        // with 3 and "Spain" through the picker result.
        user.setCountry(2);
        user.setCountryString("Portugal");
        realm.commitTransaction();
        return email;
    }

    private static TokenResponse login(String email, String password) {
        UserCredentials credentials = new UserCredentials();
        credentials.setEmail(email);
        credentials.setPassword(password);
        // Blocks on the first emission of the Rx observable, so the caller gets the TokenResponse
        // synchronously; a refused login is rethrown by toBlocking().first() and fails the test.
        return PetableService.Factory.create().login(credentials).toBlocking().first();
    }

    /**
     * The main screen switched to the "me" tab by its bottom button, once the menu that the profile
     * page takes its edit and save items from exists; the button does nothing while pets are fetched.
     */
    private static MenuBarActivity meTab() {
        // setup() takes the activity through create, start and resume before the poll below
        // begins.
        final MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The click is repeated on every poll rather than made once, since an early press
                // can be lost; nothing is clicked until the menu exists.
                if (main.getMenuObject() != null) {
                    click(main.findViewById(R.id.btnTabMe));
                }
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
                // Polling stops only when both child pages have views, because the tests read
                // their fields and child views directly.
                return shown instanceof SettingsFragment
                        && ((SettingsFragment) shown).profileFragment.getView() != null
                        && ((SettingsFragment) shown).pointsSettingsFragment.getView() != null;
            }
        });
        return main;
    }

    private static SettingsFragment settings(MenuBarActivity main) {
        // Casts whatever the container holds, so calling this while another tab is shown fails
        // with a ClassCastException.
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Func0<Boolean> toastIs(final String text) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Written as text.equals(...) so that the absence of any toast (null) gives false
                // instead of throwing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Clicks, then idles the main looper: ButterKnife's click listeners take clicks again only once
     * it has run.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text the Branch stand-in's share sheet hands to the chooser. */
    private static String sharedText(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call uses up one intent;
        // it fails unless that intent is a chooser wrapping an ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check see no connection for the rest
        // of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void waitForChildren(final ViewGroup list) {
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for at least one row; a list that stays empty never satisfies the
                // condition.
                return list.getChildCount() > 0;
            }
        });
    }

    /** Stores the server's wallet in Realm, as the points page does. */
    private static void storeWallet() {
        // Fetches the wallet synchronously, then deletes every stored Wallet before inserting, so
        // the screens find only this one.
        PointsInfo points = PetableService.Factory.create().userWallet(hash(), "en").toBlocking().first();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Wallet.class);
        realm.insertOrUpdate(points);
        realm.commitTransaction();
    }

    private static Shelter shelter(int index) {
        // Fetched anew on each call; indexes 0 and 1 are taken to match the first two rows of the
        // shelter list screen, which the tests click by the same position.
        return PetableService.Factory.create().getShelterList(hash(), "en").toBlocking().first().getShelters().get(index);
    }

    @Test
    public void profileSavesEmailPhoneAddressCountryAndPhoto() throws IOException {
        // Only the email and country are checked before editing, since they come from what signIn
        // stored.
        String email = signIn();
        MenuBarActivity main = meTab();
        ProfileSettingsFragment profile = settings(main).profileFragment;
        assertEquals(email, profile.userEmail.getText().toString());
        assertEquals("Portugal", profile.userCountry.getText().toString());

        // The edit item switches the fields to editable, which the enabled phone field confirms.
        main.getMenuObject().performIdentifierAction(R.id.dash_menu_item_edit_pet, 0);
        assertTrue(profile.userPhone.isEnabled());
        String newEmail = "new." + email;
        profile.userEmail.setText(newEmail);
        // The surrounding spaces are typed on purpose: the wait below expects the phone stored
        // without them.
        profile.userPhone.setText(" 912345678 ");
        profile.userAddress.setText("Rua Nova 1");
        click(profile.userCountry);
        // The country field starts the picker for a result; answering it with id 3 and its title
        // is the user's choice of country.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(LoginPresenter.COUNTRY_ID, 3).putExtra(LoginPresenter.COUNTRY_TITLE, "Spain"));

        click(profile.getView().findViewById(R.id.add_photo_button));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the photo dialog is the gallery choice, which must start ACTION_GET_CONTENT.
        choice.getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Three bytes are enough, since only the presence of an image on the server is checked
        // afterwards.
        File picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        main.getMenuObject().performIdentifierAction(R.id.done_menu_item_edit_pet, 0);
        // The wait is on the trimmed mobile number; once it is stored, the other fields are read
        // once without waiting.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return "912345678".equals(Realm.getDefaultInstance().where(RealmUser.class).findFirst().getMobile());
            }
        });
        RealmUser stored = Realm.getDefaultInstance().where(RealmUser.class).findFirst();
        assertEquals(newEmail, stored.getEmail());
        assertEquals("Rua Nova 1", stored.getAddress());
        assertEquals(3, stored.getCountry());
        assertEquals("Spain", stored.getCountryString());
        // Saving leaves edit mode, so the fields are disabled again.
        assertFalse(profile.userPhone.isEnabled());
        // Logging in with the new email shows that the server took the change as well as the local
        // store.
        TokenResponse.User onServer = login(newEmail, PASSWORD).getUser();
        assertEquals("912345678", onServer.getMobile());
        assertEquals(3, onServer.getCountry());
        assertNotNull(onServer.getImage());
    }

    @Test
    public void shareOnFacebookAndInviteAFriendWithTheUsersCode() {
        signIn();
        MenuBarActivity main = meTab();
        // The user's code arrives after the screen opens; the invite text is built from it, so the
        // test waits for it before clicking.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return Realm.getDefaultInstance().where(RealmUser.class).findFirst().getCode() != null;
            }
        });
        View page = settings(main).profileFragment.getView();

        click(page.findViewById(R.id.shareButton));
        // The Facebook share is checked through the first message logged under the ShareDialog
        // tag, which must hold the configured share link.
        assertEquals("share " + main.getString(R.string.ME_SETTINGS_SHARE_ON_FB_LINK),
                ShadowLog.getLogsForTag("ShareDialog").get(0).msg);

        click(page.findViewById(R.id.btn_invite_friend));
        // The code is read from Realm again after the click so that it is compared with the value
        // the invite used.
        String code = Realm.getDefaultInstance().where(RealmUser.class).findFirst().getCode();
        String text = sharedText(main);
        assertTrue(text.contains("my code " + code));
        assertTrue(text.contains("https://links.example/invite/" + code));
    }

    @Test
    public void logoutClearsTheStoreAndOpensTheLoginScreen() {
        signIn();
        MenuBarActivity main = meTab();
        // The server log length before logout, so the wait below searches only the requests that
        // logout makes.
        final int before = server.log().size();
        click(settings(main).profileFragment.getView().findViewById(R.id.bLogout));

        // The stored user is gone right after the click, with no waiting.
        assertNull(Realm.getDefaultInstance().where(RealmUser.class).findFirst());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the main screen from the task, so back cannot return to
        // it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The device token request finishes asynchronously, after the login screen has
                // been started.
                return server.log().subList(before, server.log().size()).toString().contains("devicetoken/save -> 200");
            }
        });
    }

    @Test
    public void pointsPageShowsTheWalletTheHistoryAndTheRulesLinks() {
        signIn();
        MenuBarActivity main = meTab();
        final ViewGroup history = (ViewGroup) main.findViewById(R.id.row_points_history);
        waitForChildren(history);
        // A new account's wallet holds 500, shown as one history row whose description and amount
        // are checked below.
        assertEquals("500", text(main, R.id.wallet));
        assertEquals(1, history.getChildCount());
        assertEquals("Welcome points", ((TextView) history.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
        assertEquals("500", ((TextView) history.getChildAt(0).findViewById(R.id.tv_points_detail)).getText().toString());

        click(main.findViewById(R.id.btn_rules));
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        // The rules button opens a PDF document with ACTION_VIEW; the second button opens the
        // configured "know more" address.
        assertTrue(rules.getDataString().endsWith(".pdf"));
        click(main.findViewById(R.id.btn_link));
        assertEquals(main.getString(R.string.ME_POINTS_KNOW_MORE_URL), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void changePasswordLetsTheNewOneLogIn() {
        String email = signIn();
        MenuBarActivity main = meTab();
        click(main.findViewById(R.id.change_password_button));
        type(main, R.id.current_password, PASSWORD);
        type(main, R.id.new_password, "newpass1");
        click(main.findViewById(R.id.password_button_save));

        // Success shows as the toast text first, and then as a working login with the new
        // password.
        waitFor(toastIs("Your password was changed"));
        assertNotNull(login(email, "newpass1").getToken());
    }

    @Test
    public void notificationSwitchAndUnitsAreSavedOnTheServer() {
        signIn();
        final MenuBarActivity main = meTab();
        final SwitchCompat news = (SwitchCompat) main.findViewById(R.id.notifications_petable_switch);
        // The expected value is the opposite of whatever the switch shows now, so the test works
        // from either starting state.
        final boolean on = !news.isChecked();
        click(news);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                SettingsPetable s = Realm.getDefaultInstance().where(SettingsPetable.class).findFirst();
                // The stored setting is 1 for on and 0 for off; a missing SettingsPetable counts
                // as not yet saved.
                return s != null && s.getNewsPetable() == (on ? 1 : 0);
            }
        });

        // Each wait also covers the timeline fetch and the loading view, so the next click is not
        // made while either is still running.
        click(main.findViewById(R.id.btn_lbs));
        final View loading = main.findViewById(R.id.vLoading);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return Realm.getDefaultInstance().where(SettingsPetable.class).findFirst().getWeightUnit() == 2
                        && !main.isFetchingTimeLine() && loading.getVisibility() == View.GONE;
            }
        });
        click(main.findViewById(R.id.btn_miles));
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return Realm.getDefaultInstance().where(SettingsPetable.class).findFirst().getDistanceUnit() == 2
                        && !main.isFetchingTimeLine() && loading.getVisibility() == View.GONE;
            }
        });
        // The request carries only language and hash, and its reply's settings are read back as
        // what the server holds.
        SettingsPetable onServer = PetableService.Factory.create().changeSettings(
                new ChangeSettingsRequest("en", hash())).toBlocking().first().getSettings();
        assertEquals(on ? 1 : 0, (int) onServer.getNewsPetable());
        assertEquals(2, (int) onServer.getWeightUnit());
        assertEquals(2, (int) onServer.getDistanceUnit());
    }

    @Test
    public void feedbackIsSentAndThanked() {
        String email = signIn();
        MenuBarActivity main = meTab();
        click(main.findViewById(R.id.support_button));
        // The padded text should reach the server trimmed and tagged with the sender's email, as
        // the server log line checks.
        type(main, R.id.feedback_edittext, "  The weight chart is great  ");
        click(main.findViewById(R.id.feedback_button_save));

        waitFor(toastIs("Thank you for your feedback"));
        assertTrue(server.log().contains("Feedback from " + email + ": The weight chart is great"));
    }

    @Test
    public void redeemPointsGivesMealsToAShelterAndSharesTheDonation() {
        signIn();
        MenuBarActivity main = meTab();
        // Waiting for the history makes sure the wallet has loaded before the redeem flow starts.
        waitForChildren((ViewGroup) main.findViewById(R.id.row_points_history));
        click(main.findViewById(R.id.btn_redeem_points));

        // Each screen is built from the intent that the previous one started: campaigns, then
        // shelters, then the shelter's detail.
        CampaignListActivity campaigns = Robolectric.buildActivity(CampaignListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(((ViewGroup) campaigns.findViewById(R.id.campaign_list)).getChildAt(0));
        ShelterListActivity shelters = Robolectric.buildActivity(ShelterListActivity.class,
                shadowOf(campaigns).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) shelters.findViewById(R.id.ll_list_shelters);
        waitForChildren(rows);
        click(rows.getChildAt(0).findViewById(R.id.btn_give_meals));

        Intent open = shadowOf(shelters).getNextStartedActivity();
        // The shelter's meal count before giving, taken from the parcel, is the base for the
        // totals checked after the donation.
        int meals = ((Shelter) open.getParcelableExtra("shelter")).getMeals();
        final ShelterDetailActivity detail = Robolectric.buildActivity(ShelterDetailActivity.class, open).setup().get();
        ((SeekBar) detail.findViewById(R.id.sb_give_meals)).setProgress(2);
        // Seek bar progress 2 offers 10 meals for 200 points, so after confirming, the meals grow
        // by 10 and the wallet drops from 500 to 300.
        assertEquals("10", text(detail, R.id.tv_number_meals_give));
        assertEquals("200", text(detail, R.id.tv_number_points_give));
        click(detail.findViewById(R.id.btn_give_meals));
        // Giving asks for confirmation; only the positive button sends the donation.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // The thanks view appears only once the server has accepted the donation.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.rl_thanks_for_donating).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(String.valueOf(meals + 10), text(detail, R.id.tv_number_meals));
        assertEquals(meals + 10, ((RoundCornerProgressBar) detail.findViewById(R.id.pb_shelter)).getProgress(), 0);
        // The new balance is checked both in Realm and on the server.
        assertEquals(300, Realm.getDefaultInstance().where(Wallet.class).findFirst().getPoints(), 0);
        assertEquals(300, PetableService.Factory.create().userWallet(hash(), "en").toBlocking().first().getWallet().getPoints(), 0);

        click(detail.findViewById(R.id.btn_share_give_meals));
        // The share after a donation goes through the same chooser as the invite and carries a
        // meals link.
        assertTrue(sharedText(detail).contains("https://links.example/meals/"));
    }

    @Test
    public void donorRankingMarksTheUsersOwnDonation() {
        signIn();
        Shelter shelter = shelter(0);
        // Gives directly through the service with amount 1 before any screen opens, so the ranking
        // already holds the user's donation, which it should show as 5.
        PetableService.Factory.create().givePoints(hash(), "en", shelter.getId(), 1).toBlocking().first();
        ShelterListActivity shelters = Robolectric.buildActivity(ShelterListActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) shelters.findViewById(R.id.ll_list_shelters);
        waitForChildren(rows);
        click(rows.getChildAt(0).findViewById(R.id.tv_number_donors));

        DonorsListActivity donors = Robolectric.buildActivity(DonorsListActivity.class,
                shadowOf(shelters).getNextStartedActivity()).setup().get();
        // The header text is the ranking label formatted with the shelter's name.
        assertEquals(donors.getString(R.string.TOP_DONORS_LBL, shelter.getName()), text(donors, R.id.tv_top_donors_shelter_name));
        ViewGroup list = (ViewGroup) donors.findViewById(R.id.ll_donors);
        waitForChildren(list);
        // The user's own row shows the account's name followed by the "you" label.
        String you = "Ana" + donors.getString(R.string.USER_YOU_LBL);
        // The flag makes sure the row exists at all, since the meal count is asserted only inside
        // the loop.
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_num_donor_name);
            if (name.getText().toString().equals(you)) {
                found = true;
                assertEquals("5", ((TextView) list.getChildAt(i).findViewById(R.id.tv_num_donor_meals)).getText().toString());
            }
        }
        assertTrue(found);
    }

    @Test
    public void profileShowsTheServersRefusalAndNeedsAConnectionToEdit() {
        String email = signIn();
        // A second account whose email the first user then tries to take.
        String taken = AccountsTest.newAccount(2);
        MenuBarActivity main = meTab();
        ProfileSettingsFragment profile = settings(main).profileFragment;
        main.getMenuObject().performIdentifierAction(R.id.dash_menu_item_edit_pet, 0);
        profile.userEmail.setText(taken);
        main.getMenuObject().performIdentifierAction(R.id.done_menu_item_edit_pet, 0);

        // The server refuses the duplicate email; the stored email and the old login both stay as
        // they were.
        waitFor(toastIs("An account with this e-mail address already exists"));
        assertEquals(email, Realm.getDefaultInstance().where(RealmUser.class).findFirst().getEmail());
        assertNotNull(login(email, PASSWORD).getToken());

        // With no connection, the edit item shows the no-internet toast and leaves the fields
        // disabled.
        offline();
        main.getMenuObject().performIdentifierAction(R.id.dash_menu_item_edit_pet, 0);
        assertEquals(main.getString(R.string.GENERAL_ERROR_NO_INTERNET), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.userEmail.isEnabled());
    }

    @Test
    public void settingsRefuseAShortPasswordAWrongCurrentOneAndEmptyFeedback() {
        String email = signIn();
        MenuBarActivity main = meTab();
        // Log length before the attempts, so the checks below see only the requests that these
        // attempts made.
        int before = server.log().size();
        type(main, R.id.current_password, PASSWORD);
        // Three characters fail the password format check, which gives its toast without any
        // request.
        type(main, R.id.new_password, "abc");
        click(main.findViewById(R.id.password_button_save));
        assertEquals(main.getString(R.string.LOGIN_MSG_ERR_INVALID_PWD_FORMAT), ShadowToast.getTextOfLatestToast());

        type(main, R.id.feedback_edittext, "   ");
        click(main.findViewById(R.id.feedback_button_save));
        // The empty-feedback toast is this message with a leading dash; whitespace-only text
        // counts as empty.
        assertEquals("-" + main.getString(R.string.ME_SUPPORT_ERR_WRITE_A_MSG), ShadowToast.getTextOfLatestToast());
        String sent = server.log().subList(before, server.log().size()).toString();
        assertFalse(sent.contains("changePassword"));
        assertFalse(sent.contains("feedback"));

        // A wrong current password passes the local checks and is refused by the server; the old
        // password still logs in.
        type(main, R.id.current_password, "wrong12");
        type(main, R.id.new_password, "newpass1");
        click(main.findViewById(R.id.password_button_save));
        waitFor(toastIs("The current password is wrong"));
        assertNotNull(login(email, PASSWORD).getToken());
    }

    @Test
    public void givingMealsNeedsEnoughPoints() {
        signIn();
        Shelter shelter = shelter(0);
        // Spends the welcome points through the service with amount 3, leaving 0, as the last line
        // checks, and stores that wallet before the detail screen opens.
        PetableService.Factory.create().givePoints(hash(), "en", shelter.getId(), 3).toBlocking().first();
        storeWallet();
        ShelterDetailActivity detail = Robolectric.buildActivity(ShelterDetailActivity.class,
                new Intent().putExtra("shelter", shelter)).setup().get();

        click(detail.findViewById(R.id.btn_give_meals));
        assertEquals(detail.getString(R.string.GIVE_MEALS_INSUFICIENT_POINTS_LBL), ShadowToast.getTextOfLatestToast());
        // The points check comes before the confirmation dialog, so no dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PetableService.Factory.create().userWallet(hash(), "en").toBlocking().first().getWallet().getPoints(), 0);
    }

    @Test
    public void shelterWithoutDonorsOffersToGiveAndAFullOneNoLonger() {
        signIn();
        // Shelter 1 is expected to have no donors yet, so its ranking shows the placeholder.
        Shelter shelter = shelter(1);
        DonorsListActivity donors = Robolectric.buildActivity(DonorsListActivity.class,
                new Intent().putExtra("shelter", shelter)).setup().get();
        final View placeholder = donors.findViewById(R.id.rl_no_donors_placeholder);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return placeholder.getVisibility() == View.VISIBLE;
            }
        });
        // The placeholder's button leads to the shelter detail, where a first donation can be
        // made.
        click(donors.findViewById(R.id.btn_no_donors));
        assertEquals(ShelterDetailActivity.class.getName(),
                shadowOf(donors).getNextStartedActivity().getComponent().getClassName());

        // Meals still missing to reach the shelter's limit; each give with amount 2 adds 10 meals,
        // so the loop runs left/10 times rounded up, for example 3 calls when 25 are left.
        int left = shelter.getMealsLimit() - shelter.getMeals();
        for (int given = 0; given < left; given += 10) {
            PetableService.Factory.create().givePoints(hash(), "en", shelter.getId(), 2).toBlocking().first();
        }
        ShelterListActivity shelters = Robolectric.buildActivity(ShelterListActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) shelters.findViewById(R.id.ll_list_shelters);
        waitForChildren(rows);
        // Row 1 is the shelter just filled: its give button is hidden and the goal label shown.
        View full = rows.getChildAt(1);
        assertEquals(View.GONE, full.findViewById(R.id.btn_give_meals).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.tv_goal_reached).getVisibility());
        // Clicking a full shelter's row starts no screen.
        click(full);
        assertNull(shadowOf(shelters).getNextStartedActivity());
    }
}
