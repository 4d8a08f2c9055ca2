/*
 * Lists the user's clinics on the second-time add-clinic screen, using the UserClinicsResponse2
 * model and writing nothing to Realm. attachView opens its own default Realm instance and
 * detachView closes it and cancels the request, so each attach must be matched by a detach.
 */
package pt.jalverel.vetapp.presenter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.UserClinicsResponse2;
import pt.jalverel.vetapp.view.wtclinic.AddClinicSecondTimeView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddClinicSecondTimePresenter implements Presenter<AddClinicSecondTimeView> {

    AddClinicSecondTimeView addClinicSecondTimeView;

    Realm realm;

    Subscription subscription;

    /**
     * onNext appends rather than replaces, so this list holds every clinic from every response
     * received by this presenter.
     */
    List<ClinicsResponse.Clinic> clinicsSimple = new ArrayList<>();

    @Override
    public void attachView(AddClinicSecondTimeView addClinicSecondTimeView) {
        this.addClinicSecondTimeView = addClinicSecondTimeView;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void detachView() {
        if (subscription != null) subscription.unsubscribe();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Makes one request for the user's clinics, identified by hash and language. Each response is
     * appended to clinicsSimple and the whole list is passed to the view. Errors are only logged.
     */
    public void loadUserClinics(final String hashFinal) {
        PetableApplication application = PetableApplication.get(addClinicSecondTimeView.getContext());
        application.getPetableService();

        final String hash = hashFinal;
        PetLovsRequest clinicRequest = new PetLovsRequest(hash, PetableActivity.getCurrentLanguage());
        Observable<UserClinicsResponse2> clinicListObservable = application.getPetableService().getUserClinics2(clinicRequest);

        subscription = clinicListObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserClinicsResponse2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(UserClinicsResponse2 userClinicsResponse) {
                        clinicsSimple.addAll(userClinicsResponse.getClinics());
                        addClinicSecondTimeView.setClinicsList(clinicsSimple);
                    }

                });
    }

}
