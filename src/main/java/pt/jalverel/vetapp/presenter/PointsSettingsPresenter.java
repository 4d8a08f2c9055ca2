/*
 * Loads the user's points wallet for the settings screen. userWallet calls the API with the
 * current language, shows the point total, replaces the cached PointsInfo and Wallet rows in
 * Realm, and then adds each transaction row to the view. Failures become an error text on the
 * view. At most one wallet request is pending, because each call and detachView cancel
 * mSubscription.
 */
package pt.jalverel.vetapp.presenter;

import android.net.ConnectivityManager;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.PointsInfo;
import pt.jalverel.vetapp.models.TransactionsInfo;
import pt.jalverel.vetapp.models.Wallet;
import pt.jalverel.vetapp.view.settings.PointsSettingsView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Manages Settings Activity
 */
public class PointsSettingsPresenter implements Presenter<PointsSettingsView> {

    private PointsSettingsView mPointsSettingsView;
    private ConnectivityManager cm;
    /**
     * The pending wallet request; a new userWallet call or detachView unsubscribes it so its
     * callbacks no longer reach the view.
     */
    private Subscription mSubscription;
    private Realm realm;

    public void userWallet(String hash) {// Fetches Wallet from API

        String language = PetableActivity.getCurrentLanguage();

        if (mSubscription != null) mSubscription.unsubscribe();

        //--------------------------------API CALL-------------------------

        PetableApplication petableApplication = PetableApplication.get(mPointsSettingsView.getContext());
        PetableService mPetableService = petableApplication.getPetableService();

        Observable<PointsInfo> petSettingsObservable = mPetableService.userWallet(hash, language);
        mSubscription = petSettingsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PointsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same resolution as elsewhere: an HTTP error body message, otherwise a string
                // chosen by network state. A body that fails to parse shows the general error.
                String errorFromService = "";
                if (e instanceof HttpException) {
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    Converter<ResponseBody, Error> converter =
                            PetableService.Factory.getRetrofit().
                                    responseBodyConverter(Error.class, new Annotation[0]);

                    try {
                        Error error = converter.convert(errorBody);
                        errorFromService = error.message;
                        mPointsSettingsView.errorText(errorFromService);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        mPointsSettingsView.errorText(mPointsSettingsView.getContext().
                                getString(R.string.GENERAL_ERROR));
                    }
                } else {
                    if (!petableApplication.isNetworkConnected()) {
                        errorFromService = mPointsSettingsView.getContext().getResources().
                                getString(R.string.GENERAL_ERROR_NO_INTERNET);
                        mPointsSettingsView.errorText(errorFromService);
                    } else {
                        errorFromService = mPointsSettingsView.getContext().
                                getString(R.string.GENERAL_ERROR);
                        mPointsSettingsView.errorText(errorFromService);
                    }
                }
            }

            @Override
            public void onNext(PointsInfo userWalletResponse) {

                double points = userWalletResponse.getWallet().getPoints();
                String iso = "batatas";

                mPointsSettingsView.showPoints(points, iso);

                //Transaction Realm

                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // These calls share the one instance and its transaction.
                // Clearing PointsInfo and Wallet first leaves only this response cached.
                // insertOrUpdate also writes its nested objects.
                realm.delete(PointsInfo.class);
                realm.delete(Wallet.class);

                realm.insertOrUpdate(userWalletResponse);
                realm.commitTransaction();
                // onNext opens its own default Realm rather than using the realm field, so it
                // closes that instance right after the commit.
                realm.close();

                //TODO Check if need more robust method to pass data in case the references are passed
                ArrayList<TransactionsInfo> rows = new ArrayList<>();

                // The transactions are copied into a new list and handed to the view one row at a
                // time, in response order.
                rows.addAll(userWalletResponse.getTransaction());

                for (TransactionsInfo row : rows) {
                    mPointsSettingsView.addPointsRow(row);
                }
            }
        });
    }

    /**
     * Must run before userWallet, which reads the view for its context.
     */
    @Override
    public void attachView(PointsSettingsView pointsSettingsView) {
        this.mPointsSettingsView = pointsSettingsView;
    }

    /**
     * Parse target for HTTP error bodies; only message is read.
     */
    static class Error {
        String message;
    }

    /**
     * Only the request is cancelled; the view reference is kept.
     */
    @Override
    public void detachView() {
        // Cancel the subscription
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
