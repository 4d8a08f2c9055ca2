/*
 * Lets the user leave a clinic and then removes that clinic's local records. attachView must run
 * first, because it stores the view and opens the Realm instance that the success handler writes
 * to. leaveClinic sends the request on an I/O thread and handles the result on the main thread. On
 * success, the matching ClinicInfo and ClinicPetInfo rows are deleted before the view is told. An
 * HTTP failure is parsed into the nested Error type to get the server's message. Any other failure
 * is reported as a no-connection or a generic error, depending on the network state.
 */
package pt.jalverel.vetapp.presenter;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TokenResponse;
import pt.jalverel.vetapp.models.petinfo.ClinicPetInfo;
import pt.jalverel.vetapp.view.clinic.ClinicMenuBarDetailView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClinicMenuBarDetailPresenter implements Presenter<ClinicMenuBarDetailView> {

    /**
     * Set in attachView and cleared in detachView; the request callbacks read it without a null
     * check, so they rely on the view still being attached.
     */
    private ClinicMenuBarDetailView menuBarClinicView;
    /**
     * Owned by this presenter. It is opened in attachView, written by the success handler on the
     * main thread, and closed in detachView.
     */
    private Realm realm;
    /**
     * Keeps the pending request so that a repeated leaveClinic call or detachView can cancel it.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(ClinicMenuBarDetailView menuBarClinicView) {
        this.menuBarClinicView = menuBarClinicView;
        realm = Realm.getDefaultInstance();

    }

    @Override
    public void detachView() {
        // The request is cancelled before the view and Realm are released, because its handlers
        // use both.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        this.menuBarClinicView = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Shows loading, cancels any earlier request, and reports the outcome through the view's error
     * text or its dissociation callback.
     */
    public void leaveClinic(String hash, String lang, int clinicId) {

        menuBarClinicView.showLoading();

        // Cancelling first means only the latest request can reach the view; the new subscription
        // then replaces this one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        final PetableApplication application = PetableApplication.get(menuBarClinicView.getContext());
        PetableService petableService = application.getPetableService();
        Observable<TokenResponse> observable = petableService.leaveClinic(hash, lang, clinicId);
        // The network call runs on the I/O scheduler, while the callbacks run on the main thread
        // because they touch the view and the presenter's Realm.
        mSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TokenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden first, so every error branch below leaves the view out
                        // of its loading state.
                        menuBarClinicView.hideLoading();
                        if (e instanceof HttpException) {
                            e.printStackTrace(); // this is your retrofit error
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            // Uses the shared Retrofit instance's converter to read the HTTP error
                            // body into the nested Error class, whose message is shown as is.
                            Converter<ResponseBody, Error> errorConverter = PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(body);
                                String errorString = error.message;
                                menuBarClinicView.errorText(errorString);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                menuBarClinicView.errorText(menuBarClinicView.getContext().getString(R.string.GENERAL_ERROR));
                            }
                        } else {
                            e.printStackTrace(); // this is your Other non http error.
                            String errorString;
                            // A non-HTTP failure is shown as a missing connection only when the
                            // application reports no network; otherwise the generic error is
                            // shown.
                            if (!application.isNetworkConnected()) {
                                errorString = menuBarClinicView.getContext().getResources().getString(R.string.GENERAL_ERROR_NO_INTERNET);
                                menuBarClinicView.errorText(errorString);
                            } else {
                                errorString = menuBarClinicView.getContext().getString(R.string.GENERAL_ERROR);
                                menuBarClinicView.errorText(errorString);
                            }
                        }
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        // Both deletions share one transaction, so the clinic and its pet info are
                        // committed together. Both filter on the id the view reports.
                        realm.beginTransaction();
                        ClinicInfo clinicInfo = realm.where(ClinicInfo.class).equalTo("id", menuBarClinicView.getClinicId()).findFirst();
                        if (clinicInfo != null) {
                            clinicInfo.deleteFromRealm();
                        }
                        // Removes every ClinicPetInfo row with that id; if none match, there is
                        // nothing to delete.
                        realm.where(ClinicPetInfo.class).equalTo("id", menuBarClinicView.getClinicId()).findAll().deleteAllFromRealm();
                        realm.commitTransaction();
                        menuBarClinicView.hideLoading();
                        menuBarClinicView.whenDissociateSucess();

                    }
                });
    }

    /**
     * Target shape for the parsed error body; only message is read.
     */
    static class Error {
        String message;
    }


}
