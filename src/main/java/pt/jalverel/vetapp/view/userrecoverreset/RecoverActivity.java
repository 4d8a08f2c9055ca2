/*
 * Sends the typed email, together with the current language, to RecoverPresenter and shows the
 * outcome in a single message line. The presenter drives the spinner, the message and the
 * disabling of the button through RecoverView.
 */
package pt.jalverel.vetapp.view.userrecoverreset;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.Collections;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.RecoverPresenter;
import pt.jalverel.vetapp.utils.InputValidator;

/**
 * Asks for the account's email and has the server send a password-recovery link to it.
 */
public class RecoverActivity extends PetableActivity implements RecoverView {

    private Realm realm;
    private RecoverPresenter presenter;

    private EditText etEmail;
    private TextView tvMessage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        realm = Realm.getDefaultInstance();
        presenter = new RecoverPresenter();
        presenter.setRealm(realm);
        presenter.attachView(this);

        etEmail = (EditText) findViewById(R.id.etEmail);
        // tvError serves as the general message line on this screen: errors and the email-sent
        // notice both go to it.
        tvMessage = (TextView) findViewById(R.id.tvError);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        findViewById(R.id.btnRecover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On invalid input nothing is sent. The click itself does not show the spinner;
                // the presenter calls showLoading for that.
                if (InputValidator.areInputsValid(Collections.singletonList(etEmail), getContext())) {
                    presenter.recoverUser(getCurrentLanguage(), etEmail.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the Realm handed to the presenter is closed.
        presenter.detachView();
        realm.close();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // Clears the last message when a new request starts.
        tvMessage.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmailSent() {
        tvMessage.setText(R.string.RECOVER_EMAIL_SENT);
    }

    @Override
    public void whenRecoverSucess() {
        // After a successful request the button stays disabled for the life of this screen, so the
        // same email cannot be sent twice from it.
        findViewById(R.id.btnRecover).setEnabled(false);
    }

    @Override
    public void errorText(String error) {
        tvMessage.setText(error);
    }
}
