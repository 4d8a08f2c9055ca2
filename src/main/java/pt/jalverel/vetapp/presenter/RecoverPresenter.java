/*
 * Sends a password recovery request for an email address and reports progress and outcome to the
 * recover screen. recoverUser shows the loader, trims the email and cancels any pending request.
 * On the main thread it then either shows the sent notice and signals success or shows an error
 * text. The view must be attached before recoverUser runs.
 */
package pt.jalverel.vetapp.presenter;

import android.net.ConnectivityManager;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.view.userrecoverreset.RecoverView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Manages Recover Activity
 */
public class RecoverPresenter implements Presenter<RecoverView> {

    private RecoverView mRecoverView;
    private ConnectivityManager cm;
    /**
     * The one pending recovery request; each recoverUser call unsubscribes it first, so repeated
     * calls leave only the latest.
     */
    private Subscription mSubscription;
    private Realm realm;

    public void recoverUser(String lang, String email) {

        mRecoverView.showLoading();

        String language = lang;

        // Leading and trailing whitespace is dropped before the address is sent.
        String emailRec = email.trim();
        if (mSubscription != null) mSubscription.unsubscribe();

        //--------------------------------API CALL-------------------------

        PetableApplication petableApplication = PetableApplication.get(mRecoverView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        Observable<TokenResponse> petLogObservable = mPetableService.recover(language, emailRec);
        mSubscription = petLogObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TokenResponse>() {
            @Override
            public void onCompleted() {
                // By now onNext has hidden the loader and shown the sent notice; onCompleted then
                // signals success and hides the loader again.
                mRecoverView.whenRecoverSucess();
                mRecoverView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mRecoverView.hideLoading();
                String errorFromService = "";
                // An HTTP error shows the server's message. Other errors pick a string by network
                // state. A body that fails to parse shows the general error.
                if (e instanceof HttpException) {
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    Converter<ResponseBody, Error> converter =
                            PetableService.Factory.getRetrofit().
                                    responseBodyConverter(Error.class, new Annotation[0]);

                    try {
                        Error error = converter.convert(errorBody);
                        errorFromService = error.message;
                        mRecoverView.errorText(errorFromService);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        mRecoverView.errorText(mRecoverView.getContext().
                                getString(R.string.GENERAL_ERROR));
                    }
                } else {
                    if (!petableApplication.isNetworkConnected()) {
                        errorFromService = mRecoverView.getContext().getResources().
                                getString(R.string.GENERAL_ERROR_NO_INTERNET);
                        mRecoverView.errorText(errorFromService);
                    } else {
                        errorFromService = mRecoverView.getContext().
                                getString(R.string.GENERAL_ERROR);
                        mRecoverView.errorText(errorFromService);
                    }
                }
            }
            @Override
            public void onNext(TokenResponse tokenResponse) {
                mRecoverView.hideLoading();
                mRecoverView.showEmailSent();
            }
        });
    }

    public void setRealm(Realm mRealm) {
        this.realm = mRealm;
    }

    /**
     * Parse target for the HTTP error body; only message is read.
     */
    static class Error {
        String message;
    }

    @Override
    public void attachView(RecoverView recoverView) {
        this.mRecoverView = recoverView;
    }

    /**
     * The pending request is not cancelled and the view reference is kept.
     */
    @Override
    public void detachView() {

    }
}
