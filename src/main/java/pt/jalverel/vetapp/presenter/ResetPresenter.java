/*
 * Sends a new password and a reset token to the service and routes the user by the outcome.
 * resetUser trims the password and cancels any earlier request held in mSubscription. It then runs
 * the reset call on an IO thread and delivers results on the main thread. On success it shows a
 * toast and opens the login screen. On an HTTP 403 it shows the obsolete-link message and opens
 * the recover screen; other HTTP failures show the server's message or a general error. Non-HTTP
 * failures are told apart by whether any network is active. attachView must be called first, since
 * every step reads the view's context.
 */
package pt.jalverel.vetapp.presenter;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;
import pt.jalverel.vetapp.view.userrecoverreset.RecoverActivity;
import pt.jalverel.vetapp.view.userrecoverreset.ResetView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPresenter implements Presenter<ResetView> {
    private ResetView mResetView;
    /**
     * Holds the reset request in flight, so a new resetUser call can cancel it before starting
     * another.
     */
    private Subscription mSubscription;
    private Realm realm;
    /**
     * Taken from the application only when a non-HTTP error arrives, then used to check for an
     * active network.
     */
    private ConnectivityManager cm;

    @Override
    public void attachView(ResetView view) {
        mResetView = view;
    }

    @Override
    public void detachView() {
    }

    /**
     * Precondition: attachView has been called and passwordEntered is not null. Only the password
     * is trimmed, so "  abc  " goes out as "abc", while the token is sent unchanged.
     */
    public void resetUser(final String passwordEntered, final String tokenReceived) {
        final String password = passwordEntered.trim();
        final String language = PetableActivity.getCurrentLanguage();

        // Cancelling the earlier subscription keeps its callbacks from reaching the view after a
        // repeated request.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        final PetableApplication application = PetableApplication.get(mResetView.getContext());

        final PetableService petableService = application.getPetableService();

        Observable<TokenResponse> observable = petableService.reset(language, password, tokenReceived);

        // The network call runs on an IO thread, while the callbacks run on the main thread, where
        // the view and toasts may be touched.
        mSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResponse>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        mResetView.hideLoading();
                        String errorString;
                        if (e instanceof HttpException){
                            ResponseBody body = ((HttpException) e).response().errorBody();

                            int code = ((HttpException) e).response().code();
                            // Asks the service factory's Retrofit instance for a converter that
                            // parses the error body into the nested Error class.
                            Converter<ResponseBody, Error> errorConverter = PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);

                            try {
                                Error error = errorConverter.convert(body);
                                errorString = error.message;
                                // A 403 replaces the server message with the obsolete-link text
                                // and sends the user to request a new link; other codes keep the
                                // server's message.
                                if (code == 403) {
                                    errorString = mResetView.getContext().getString(R.string.RESET_ERR_RESET_LINK_OBSOLETE);
                                    mResetView.errorText(errorString);
                                    mResetView.getContext().startActivity(new Intent(mResetView.getContext(), RecoverActivity.class));
                                }
                                mResetView.errorText(errorString);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                // When the body cannot be parsed, the status code alone still
                                // chooses between the obsolete-link path and the general error.
                                if (code == 403) {
                                    mResetView.errorText(mResetView.getContext().getString(R.string.RESET_ERR_RESET_LINK_OBSOLETE));
                                    mResetView.getContext().startActivity(new Intent(mResetView.getContext(), RecoverActivity.class));
                                } else {
                                    mResetView.errorText(mResetView.getContext().getString(R.string.GENERAL_ERROR));
                                }
                            }
                        } else {
                            // Errors that are not HTTP responses count as connection problems: no
                            // active network info gives the no-internet message, otherwise the
                            // general error is shown.
                            cm = application.getCm();
                            NetworkInfo net = cm.getActiveNetworkInfo();
                            if (net == null) {
                                errorString = mResetView.getContext().getResources().getString(R.string.GENERAL_ERROR_NO_INTERNET);
                                mResetView.errorText(errorString);
                            } else {
                                errorString = mResetView.getContext().getString(R.string.GENERAL_ERROR);
                                mResetView.errorText(errorString);
                            }
                        }
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        // Success needs only a returned value; the token response is not read, and
                        // the user is sent to log in with the new password.
                        Toast.makeText(mResetView.getContext(), R.string.RECOVER_PWD_WITH_SUCCESS, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mResetView.getContext(), LoginActivity.class);
                        mResetView.getContext().startActivity(intent);
                    }
                });

    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    /**
     * Shape of the server's error body; only message is read.
     */
    static class Error {
        String message;
    }
}
