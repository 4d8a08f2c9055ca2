/*
 * Drives the account screens under Robolectric against a running backend. It covers routing at
 * start, onboarding, password and Facebook login, the country picker after login, sign-up,
 * recovery, reset, and logout when a stored session is refused. Each test makes its own account
 * with a random email through newAccount, then builds screens, types into them and clicks. It
 * waits with waitFor for the asynchronous result before asserting on the stored RealmUser, the
 * next started activity or the message line. Screens and assertions share the default Realm, so
 * what a screen stores is read back directly.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.UserCredentials;
import pt.jalverel.vetapp.presenter.LoginPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.usersignup.SelectCountryActivity;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.onboarding.OnboardingActivity;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;
import pt.jalverel.vetapp.view.userrecoverreset.RecoverActivity;
import pt.jalverel.vetapp.view.userrecoverreset.ResetActivity;

import rx.functions.Func0;

/**
 * Start, onboarding, login, Facebook, country, sign up, recover, reset, logout on 403.
 */
public class AccountsTest extends ScreenTest {

    /**
     * Only facebook.id is cleared; the test that uses the Facebook identity sets all four of its
     * properties itself.
     */
    @After
    public void clearFacebookIdentity() {
        System.clearProperty("facebook.id");
    }

    /** Makes an account on the backend and returns its email; the password is "secret1". */
    static String newAccount(int country) {
        // A random address means repeated runs never sign up an email the backend already has.
        String email = UUID.randomUUID() + "@example.com";
        UserCredentials credentials = new UserCredentials();
        credentials.setName("Ana");
        credentials.setEmail(email);
        credentials.setPassword("secret1");
        credentials.setCountry(country);
        // Blocking on the first response ensures the account exists before the test tries to log
        // in with it.
        PetableService.Factory.create().signup(credentials).toBlocking().first();
        return email;
    }

    private static LoginActivity loginForm() {
        // The intent has no action, so with no stored hash LoginActivity shows the form instead of
        // sending the user to onboarding.
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    private static String errorText(Activity activity) {
        // Reads the shared message line; on RecoverActivity the same id also carries the
        // email-sent notice.
        return ((TextView) activity.findViewById(R.id.tvError)).getText().toString();
    }

    @Test
    public void launcherSendsNewUserThroughOnboardingAndStoredUserToMainScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Any non-null hash counts as signed in, because LoginActivity checks only that the hash
        // exists; the value itself is arbitrary.
        realm.createObject(RealmUser.class).setHash("some-session");
        realm.commitTransaction();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(MenuBarActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingHasFivePagesAndSkipLeadsToLogin() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertEquals(5, ((TabLayout) onboarding.findViewById(R.id.tab_layout_onboarding)).getTabCount());
        onboarding.findViewById(R.id.skipButton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        // A non-zero country lets the login go straight to the main screen, whereas
        // loginWithoutCountry uses 0 to reach the picker.
        String email = newAccount(2);
        LoginActivity login = loginForm();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();

        waitFor(started(login, MenuBarActivity.class));
        // The stored row with its hash is what the next start of LoginActivity checks to skip the
        // form.
        RealmUser user = Realm.getDefaultInstance().where(RealmUser.class).findFirst();
        assertEquals(email, user.getEmail());
        assertNotNull(user.getHash());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String email = newAccount(2);
        final LoginActivity login = loginForm();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "wrong12");
        login.findViewById(R.id.btnLogin).performClick();

        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !errorText(login).isEmpty();
            }
        });
        // A failed login starts nothing and leaves the Realm without a user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Realm.getDefaultInstance().where(RealmUser.class).findFirst());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = loginForm();
        // The email is malformed and the password is left empty, so both fields get an error. The
        // spinner staying GONE shows that validation stops the click before showLoading.
        type(login, R.id.etEmail, "not-an-email");
        login.findViewById(R.id.btnLogin).performClick();

        assertNotNull(((EditText) login.findViewById(R.id.etEmail)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.etPassword)).getError());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void facebookLoginSignsInTheConfiguredIdentity() {
        // These properties configure the identity that the Facebook login signs in with. The
        // country is given by name, and the test expects 2 to be stored as the user's country.
        System.setProperty("facebook.id", "fb-" + UUID.randomUUID());
        System.setProperty("facebook.name", "Rui");
        System.setProperty("facebook.email", UUID.randomUUID() + "@example.com");
        System.setProperty("facebook.country", "Portugal");
        LoginActivity login = loginForm();
        // the form's country list, which the Facebook login matches its country against
        waitForTheAppsCalls();
        login.findViewById(R.id.btnFacebook).performClick();

        waitFor(started(login, MenuBarActivity.class));
        assertEquals(2, Realm.getDefaultInstance().where(RealmUser.class).findFirst().getCountry());
    }

    /** Logs an account without a country in, up to the country picker that the login opens. */
    private static LoginActivity loginWithoutCountry() {
        // Country 0 makes the login open the country picker, whose result LoginActivity handles
        // under request code 998, instead of the main screen.
        String email = newAccount(0);
        LoginActivity login = loginForm();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(started(login, SelectCountryActivity.class));
        return login;
    }

    @Test
    public void accountWithoutCountryPicksOneBeforeTheMainScreen() {
        LoginActivity login = loginWithoutCountry();
        // The intent started for result is handed back to receiveResult so that the result is
        // matched to its request code.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, picker).setup().get();
        final RecyclerView list = (RecyclerView) countries.findViewById(R.id.recyclerView);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Measuring and laying out by hand makes Robolectric create the rows. More than
                // two children ensures that the third row, clicked next, exists.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list.getChildCount() > 2;
            }
        });
        list.getChildAt(2).performClick();
        // Feeds the picker's result code and intent to the login screen, reaching the 998 branch
        // of onActivityResult. The third row yields country id 3.
        shadowOf(login).receiveResult(picker, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());

        waitFor(started(login, MenuBarActivity.class));
        assertEquals(3, Realm.getDefaultInstance().where(RealmUser.class).findFirst().getCountry());
    }

    @Test
    public void backingOutOfTheCountryPickerTakesTheSpinnerDown() {
        LoginActivity login = loginWithoutCountry();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result with no data takes the early branch in onActivityResult that hides
        // the spinner.
        shadowOf(login).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheMainScreen() {
        LoginActivity login = loginForm();
        login.findViewById(R.id.btnGoSignUp).performClick();
        type(login, R.id.etName, "Maria");
        // Stands in for the picker's answer to the request started by clicking the country field.
        // It sets signUpCountry to 1 and the field text to the title.
        Intent countryResult = new Intent().putExtra(LoginPresenter.COUNTRY_ID, 1).putExtra(LoginPresenter.COUNTRY_TITLE, "United Kingdom");
        login.findViewById(R.id.etCountry).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, countryResult);
        String email = UUID.randomUUID() + "@example.com";
        type(login, R.id.etSignUpEmail, email);
        type(login, R.id.etSignUpPassword, "secret1");
        login.findViewById(R.id.btnSignUp).performClick();

        waitFor(started(login, MenuBarActivity.class));
        RealmUser user = Realm.getDefaultInstance().where(RealmUser.class).findFirst();
        assertEquals("Maria", user.getUsername());
        assertEquals(1, user.getCountry());
    }

    @Test
    public void recoveryAsksTheServerForTheEmailAndSaysItWasSent() {
        String email = newAccount(2);
        final RecoverActivity recover = Robolectric.buildActivity(RecoverActivity.class).setup().get();
        type(recover, R.id.etEmail, email);
        recover.findViewById(R.id.btnRecover).performClick();

        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return errorText(recover).equals(recover.getString(R.string.RECOVER_EMAIL_SENT));
            }
        });
        // The email showing up in the server log shows that the recovery request reached the
        // backend.
        assertTrue(server.log().toString().contains(email));
    }

    @Test
    public void resetLinkSetsTheNewPasswordOnceAndAnObsoleteLinkLeadsToRecovery() {
        String email = newAccount(2);
        // Asks for recovery directly, then keeps the last logged line that holds both the email
        // and a reset token. If no line matches, line stays empty and substring(-1) throws.
        PetableService.Factory.create().recover("en", email).toBlocking().first();
        String line = "";
        for (String logged : server.log()) {
            if (logged.contains(email) && logged.contains("reset?token=")) {
                line = logged;
            }
        }
        Uri link = Uri.parse(line.substring(line.indexOf("http")));

        // ResetActivity reads the link from the intent data, so the link goes in as an ACTION_VIEW
        // intent.
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        type(reset, R.id.etPassword, "newpass1");
        reset.findViewById(R.id.btnReset).performClick();
        waitFor(started(reset, LoginActivity.class));
        assertEquals(reset.getString(R.string.RECOVER_PWD_WITH_SUCCESS), ShadowToast.getTextOfLatestToast());
        UserCredentials credentials = new UserCredentials();
        credentials.setEmail(email);
        credentials.setPassword("newpass1");
        // Logging in through the service with the new password proves the reset took effect.
        assertNotNull(PetableService.Factory.create().login(credentials).toBlocking().first().getToken());

        // Reusing the same link ends on RecoverActivity rather than LoginActivity, so the token
        // works only once.
        ResetActivity again = Robolectric.buildActivity(ResetActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        type(again, R.id.etPassword, "other12");
        again.findViewById(R.id.btnReset).performClick();
        waitFor(started(again, RecoverActivity.class));
    }

    @Test
    public void aSessionRefusedAtTheStartLogsTheUserOutToTheLoginScreenOnce() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmUser user = realm.createObject(RealmUser.class);
        user.setHash("expired-session");
        // A stored hash with a country sends the launch to the main screen, where the backend
        // refuses this session.
        user.setCountry(2);
        realm.commitTransaction();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        Robolectric.buildActivity(MenuBarActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        waitForTheAppsCalls();

        // The logout start is recorded on the application's shadow, not on an activity's. The null
        // check after it shows that the logout started only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The user row remains but its hash is cleared, so the next launcher start goes to
        // onboarding.
        assertNull(Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpKeepsThePickedCountryAcrossARotation() {
        // The controller is kept so that recreate can rebuild the same screen as a rotation does.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        LoginActivity login = screen.get();
        login.findViewById(R.id.btnGoSignUp).performClick();
        type(login, R.id.etName, "Maria");
        Intent countryResult = new Intent().putExtra(LoginPresenter.COUNTRY_ID, 1).putExtra(LoginPresenter.COUNTRY_TITLE, "United Kingdom");
        login.findViewById(R.id.etCountry).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, countryResult);

        // recreate saves the instance state and runs onCreate with it. The title returns through
        // the EditText's state and the id through STATE_SIGN_UP_COUNTRY; the stored country 1
        // shows that the id survived.
        login = screen.recreate().get();
        assertEquals("United Kingdom", ((TextView) login.findViewById(R.id.etCountry)).getText().toString());
        type(login, R.id.etSignUpEmail, UUID.randomUUID() + "@example.com");
        type(login, R.id.etSignUpPassword, "secret1");
        login.findViewById(R.id.btnSignUp).performClick();

        waitFor(started(login, MenuBarActivity.class));
        assertEquals(1, Realm.getDefaultInstance().where(RealmUser.class).findFirst().getCountry());
    }
}
