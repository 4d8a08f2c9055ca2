/*
 * Routes each start of the app and runs the login and sign-up forms. onCreate first restores the
 * picked sign-up country, then sends a user with a stored hash to the main screen and a launcher
 * start without one to onboarding. Only after those checks does it build the forms and a
 * LoginPresenter that shares this activity's Realm. Clicks validate the fields, show the spinner
 * and hand the text to the presenter, which answers through the LoginView methods. Results from
 * both country pickers and from Facebook all arrive in onActivityResult.
 */
package pt.jalverel.vetapp.view.userlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.util.Arrays;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.LoginPresenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.usersignup.SelectCountryActivity;
import pt.jalverel.vetapp.utils.InputValidator;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.onboarding.OnboardingActivity;
import pt.jalverel.vetapp.view.userrecoverreset.RecoverActivity;

/**
 * The app's start. A stored user goes straight to the main screen; a new user opened from the
 * launcher goes through onboarding first, which leads back here. Holds the login and sign-up
 * forms and the way to password recovery.
 */
public class LoginActivity extends PetableActivity implements LoginView {

    /**
     * The sign-up form's country picker; 998 is the presenter's picker after a login.
     */
    private static final int SIGN_UP_COUNTRY_REQUEST = 997;
    /**
     * Bundle key for signUpCountry. The country field's text comes back with the EditText's own
     * saved state, but the id behind that text is kept only under this key.
     */
    private static final String STATE_SIGN_UP_COUNTRY = "signUpCountry";

    private Realm realm;
    private LoginPresenter presenter;

    private View loginForm;
    private View signUpForm;
    private EditText etEmail;
    private EditText etPassword;
    private EditText etName;
    private EditText etCountry;
    private EditText etSignUpEmail;
    private EditText etSignUpPassword;
    private TextView tvError;
    private ProgressBar progressBar;

    /**
     * Id of the country chosen for sign-up, NO_COUNTRY until the picker returns one; it is sent to
     * signUpUser along with the typed fields.
     */
    private int signUpCountry = LoginPresenter.NO_COUNTRY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            signUpCountry = savedInstanceState.getInt(STATE_SIGN_UP_COUNTRY, LoginPresenter.NO_COUNTRY);
        }
        // The Realm is opened before the routing checks, so onDestroy can close it even when
        // onCreate returns early. The presenter, by contrast, exists only on the form path.
        realm = Realm.getDefaultInstance();

        RealmUser user = realm.where(RealmUser.class).findFirst();
        // A hash marks a signed-in user. A row whose hash is null, as left after a refused
        // session, falls through to onboarding or the form.
        if (user != null && user.getHash() != null) {
            proceedToTimeline();
            return;
        }
        // Only ACTION_MAIN leads to onboarding. Any other action, or none as with the tests' new
        // Intent(), skips onboarding and shows the form.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter();
        presenter.setRealm(realm);
        presenter.attachView(this);

        loginForm = findViewById(R.id.loginForm);
        signUpForm = findViewById(R.id.signUpForm);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etName = (EditText) findViewById(R.id.etName);
        etCountry = (EditText) findViewById(R.id.etCountry);
        etSignUpEmail = (EditText) findViewById(R.id.etSignUpEmail);
        etSignUpPassword = (EditText) findViewById(R.id.etSignUpPassword);
        tvError = (TextView) findViewById(R.id.tvError);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, the spinner stays hidden and no request is made; the
                // tests show the validator setting an error on each bad field.
                if (InputValidator.areInputsValid(Arrays.asList(etEmail, etPassword), getContext())) {
                    showLoading();
                    presenter.loginUser(etEmail.getText().toString(), etPassword.getText().toString());
                }
            }
        });
        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Facebook login has no fields to check, so it goes straight to the presenter.
                showLoading();
                presenter.facebookLogin();
            }
        });
        findViewById(R.id.btnForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), RecoverActivity.class));
            }
        });
        findViewById(R.id.btnGoSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignUp(true);
            }
        });
        findViewById(R.id.btnGoLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignUp(false);
            }
        });
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getContext(), SelectCountryActivity.class), SIGN_UP_COUNTRY_REQUEST);
            }
        });
        findViewById(R.id.btnSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country field is validated like the others, so sign-up is refused until the
                // picker has filled it in.
                if (InputValidator.areInputsValid(Arrays.asList(etName, etCountry, etSignUpEmail, etSignUpPassword), getContext())) {
                    showLoading();
                    presenter.signUpUser(etName.getText().toString(), signUpCountry,
                            etSignUpEmail.getText().toString(), etSignUpPassword.getText().toString());
                }
            }
        });
    }

    /**
     * Swaps which form is visible and clears any error left by the other form.
     */
    private void showSignUp(boolean signUp) {
        tvError.setText("");
        loginForm.setVisibility(signUp ? View.GONE : View.VISIBLE);
        signUpForm.setVisibility(signUp ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the previous error so that a stale message is not shown during the new request.
     */
    private void showLoading() {
        tvError.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter's callBackManager first, so the Facebook login
        // receives its result whatever the request code.
        presenter.callBackManager.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result, such as backing out of the country picker, takes the
        // spinner down and stops here.
        if (resultCode != RESULT_OK || data == null) {
            hideLoading();
            return;
        }
        int countryId = data.getIntExtra(LoginPresenter.COUNTRY_ID, LoginPresenter.NO_COUNTRY);
        // This is the picker the presenter opened after a login. The chosen id is written to the
        // stored user before setUserCountry runs, and in the tests this path ends on the main
        // screen.
        if (requestCode == 998) {
            presenter.addUserToRealmWithCountry(countryId);
            presenter.setUserCountry(LoginPresenter.LOGIN_STD);
        } else if (requestCode == SIGN_UP_COUNTRY_REQUEST) {
            // The id goes to signUpCountry for the request, while the title only fills the field
            // for display; for example, id 1 is shown as United Kingdom.
            signUpCountry = countryId;
            etCountry.setText(data.getStringExtra(LoginPresenter.COUNTRY_TITLE));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SIGN_UP_COUNTRY, signUpCountry);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate returned early to the main screen or to onboarding.
        if (presenter != null) {
            presenter.detachView();
        }
        // The view is detached before the Realm it shares with the presenter is closed.
        realm.close();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ConnectivityManager getCm() {
        return PetableApplication.get(this).getCm();
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void errorText(String error) {
        tvError.setText(error);
    }

    @Override
    public void localyticsLoginPetable() {
        Localytics.tagEvent("Login");
    }

    @Override
    public void localyticsLoginFacebook() {
        Localytics.tagEvent("Login Facebook");
    }

    @Override
    public void proceedToTimeline() {
        // finish removes this screen, so Back from the main screen does not return to login. This
        // path is used at start, after login and after sign-up.
        startActivity(new Intent(this, MenuBarActivity.class));
        finish();
    }

    @Override
    public void showTryAgainDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.GENERAL_ERROR)
                .setPositiveButton(R.string.GENERAL_OK_TXT, null)
                .show();
    }

    @Override
    public void whenSignUpSuccess() {
        proceedToTimeline();
    }
}
