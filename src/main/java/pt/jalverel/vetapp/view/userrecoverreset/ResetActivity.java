/*
 * Reads the token from the query of the link that opened this screen and takes a new password from
 * the form. It passes both to ResetPresenter, which reports back only through hideLoading and
 * errorText.
 */
package pt.jalverel.vetapp.view.userrecoverreset;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.Collections;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.presenter.ResetPresenter;
import pt.jalverel.vetapp.utils.InputValidator;

/**
 * Opened from the emailed reset link; sets a new password with the link's token.
 */
public class ResetActivity extends PetableActivity implements ResetView {

    private Realm realm;
    private ResetPresenter presenter;

    private EditText etPassword;
    private TextView tvError;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        realm = Realm.getDefaultInstance();
        presenter = new ResetPresenter();
        presenter.setRealm(realm);
        presenter.attachView(this);

        etPassword = (EditText) findViewById(R.id.etPassword);
        tvError = (TextView) findViewById(R.id.tvError);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Read once when the screen is created; a start without data gives null here.
        final Uri link = getIntent().getData();
        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown here before the request, unlike the recovery screen, where
                // the presenter shows it.
                if (InputValidator.areInputsValid(Collections.singletonList(etPassword), getContext())) {
                    tvError.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    // A missing link gives an empty token, and a link without a token parameter
                    // gives null from getQueryParameter. Either value is passed on unchanged.
                    presenter.resetUser(etPassword.getText().toString(), link == null ? "" : link.getQueryParameter("token"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the Realm it shares with the presenter is closed.
        presenter.detachView();
        realm.close();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void errorText(String error) {
        tvError.setText(error);
    }
}
