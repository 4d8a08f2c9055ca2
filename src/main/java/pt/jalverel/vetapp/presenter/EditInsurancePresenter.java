/*
 * Saves or deletes a pet's insurance through the remote service and mirrors the change in the
 * local Realm. attachView must come first, because it stores the view and takes the service from
 * the application. Both operations show loading, get their request parameters from the view, and
 * run the request on an I/O thread with results on the main thread. On success, the server's
 * message is shown as a toast and Realm is updated through a short-lived instance. Completion
 * hides loading and calls afterinsuranceSaved.
 */
package pt.jalverel.vetapp.presenter;

import android.widget.Toast;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.DeleteInsuranceResponse;
import pt.jalverel.vetapp.models.EditInsuranceResponse;
import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.view.petdashboard.EditInsuranceView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditInsurancePresenter implements Presenter<EditInsuranceView> {
    /**
     * Cleared in detachView; the callbacks use it without checking, so a request is expected to
     * finish while the view is attached.
     */
    EditInsuranceView editInsuranceView;

    /**
     * Taken from the application in attachView; saveInsurance and deleteInsurance need it to be
     * set.
     */
    private PetableService api;
    PetableApplication application;


    /**
     * When the {@code EditInsuranceView} is passed to this
     * {@code EditInsurancePresenter} it instantiates the objects that it needs.
     *
     * @param editInsuranceView
     */
    @Override
    public void attachView(EditInsuranceView editInsuranceView) {
        this.editInsuranceView = editInsuranceView;
        application = PetableApplication.get(editInsuranceView.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {
        this.editInsuranceView = null;
    }

    /**
     * Method that executes the service to Edit or Create the inform
     */
    public void saveInsurance() {
        editInsuranceView.showLoading();
        // The view builds the request body. The same call edits an existing insurance or creates a
        // new one, depending on those parameters.
        Observable<EditInsuranceResponse> observable = api.editInsurance(editInsuranceView.getInsuranceSaveParameters());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<EditInsuranceResponse>() {
                    @Override
                    public void onCompleted() {
                        // RxJava delivers onCompleted after onNext, so the Realm write has
                        // finished before the view's after-save callback runs.
                        editInsuranceView.hideLoading();
                        editInsuranceView.afterinsuranceSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        editInsuranceView.hideLoading();
                        // Only an HTTP failure produces a user message; any other failure just
                        // hides loading after being logged.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            Converter<ResponseBody, Error> errorConverter = PetableService.Factory.getRetrofit().responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(body);
                                // The server's message is a list, and only its first entry is
                                // shown; for ["A", "B"] the toast reads "A".
                                String errorString = error.message.get(0);
                                Toast.makeText(editInsuranceView.getContext(), errorString, Toast.LENGTH_LONG).show();

                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(EditInsuranceResponse insuranceResponse) {
                        // Each response gets its own Realm instance, which the finally block
                        // closes whatever the outcome.
                        Realm realm = Realm.getDefaultInstance();
                        Toast.makeText(editInsuranceView.getContext(), insuranceResponse.getMessage(), Toast.LENGTH_LONG).show();
                        try {
                            realm.beginTransaction();
                            // Upserts the insurance returned by the server, so an edit replaces
                            // the stored row with the same key.
                            realm.copyToRealmOrUpdate(insuranceResponse.getInsurance());
                            realm.commitTransaction();
                        } catch (Exception e) {
                            realm.cancelTransaction();
                        } finally {
                            realm.close();
                        }
                    }
                });
    }

    /**
     * Deletes the insurance on the server, then removes the local row whose id the view reports.
     */
    public void deleteInsurance() {
        editInsuranceView.showLoading();
        Observable<DeleteInsuranceResponse> observable = api.deleteInsurance(editInsuranceView.getInsuranceDeleteParameters());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<DeleteInsuranceResponse>() {
                    @Override
                    public void onCompleted() {
                        editInsuranceView.hideLoading();
                        // Delete reuses the save completion callback, so the view follows the same
                        // path after either action.
                        editInsuranceView.afterinsuranceSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delete failures are only logged and end the loading state; no message is
                        // shown.
                        e.printStackTrace();
                        editInsuranceView.hideLoading();
                    }

                    @Override
                    public void onNext(DeleteInsuranceResponse insuranceResponse) {
                        Realm realm = Realm.getDefaultInstance();
                        Toast.makeText(editInsuranceView.getContext(), insuranceResponse.getMessage(), Toast.LENGTH_LONG).show();
                        try {
                            realm.beginTransaction();
                            // If no row has that id, findFirst gives null and the next line
                            // throws. The catch then cancels the transaction.
                            Insurance toDeleteInsurance = realm.where(Insurance.class).equalTo("id", editInsuranceView.getInsuranceID()).findFirst();
                            toDeleteInsurance.deleteFromRealm();
                            realm.commitTransaction();
                        } catch (Exception e) {
                            realm.cancelTransaction();
                        } finally {
                            realm.close();
                        }
                    }
                });
    }



    /**
     * Target shape for the parsed error body; message holds a list of strings.
     */
    class Error {
        List<String> message;
    }
}
