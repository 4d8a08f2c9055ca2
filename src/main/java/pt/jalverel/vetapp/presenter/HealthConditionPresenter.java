/*
 * Handles a pet's health conditions against local Realm storage and the remote service. getPetLovs
 * fills the view with the condition options stored in Realm. If none are stored, it fetches them
 * and caches each one. saveCondition sends one condition's status for a pet and reports analytics
 * when the server answers. loadPetInfo fetches a pet's information and upserts it into Realm. Each
 * request takes the user hash from the first stored RealmUser. attachView must run before any of
 * these methods, because they all use the stored view.
 */
package pt.jalverel.vetapp.presenter;

import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;

import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Conditions;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetLovsResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SaveConditionRequest;
import pt.jalverel.vetapp.models.SaveConditionResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.petdashboard.HealthDashView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthConditionPresenter implements Presenter<HealthDashView> {
    /**
     * Set in attachView and kept afterwards, because detachView does nothing.
     */
    HealthDashView healthDashView;

    /**
     * When the {@code HealthDashView} is passed to this
     * {@code HealthConditionPresenter} it keeps a reference to it.
     *
     * @param healthDashView
     */
    @Override
    public void attachView(HealthDashView healthDashView) {
        this.healthDashView = healthDashView;
    }


    @Override
    public void detachView() {

    }

    /**
     * Loads the Pet conditions from the local database, or fetches them from the server if none are stored.
     */
    public void getPetLovs() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm gives detached copies, so the objects the view holds stay usable after
        // this instance is closed at the end of the method.
        List<Conditions> listCond = realm.copyFromRealm(realm.where(Conditions.class).findAll());
        // A non-empty cache feeds the view synchronously and makes no network request.
        if (!listCond.isEmpty()) {
            for (int i = 0; i < listCond.size(); i++) {
                Log.d("ADDCONDITIONS", "realmCond");
                healthDashView.addConditions(listCond.get(i));
            }
        } else {
            PetableApplication application = PetableApplication.get(healthDashView.getContext());
            PetableService petableService = application.getPetableService();

            // The hash comes from the first stored user, read through the same instance before it
            // is closed.
            PetLovsRequest conditionRequest = new PetLovsRequest(
                    realm.where(RealmUser.class).findFirst().getHash(),
                    PetableActivity.getCurrentLanguage());

            Observable<PetLovsResponse> observable = petableService.getPetLovs(conditionRequest);

            // The request runs on the I/O scheduler, with results delivered on the main thread.
            // The empty onError leaves the view unchanged on failure.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PetLovsResponse>() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PetLovsResponse petLovsResponse) {

                            // A fresh instance is opened because the method's own instance is
                            // closed as soon as getPetLovs returns, before this response is
                            // delivered.
                            Realm realm = Realm.getDefaultInstance();
                            for (int i = 0; i < petLovsResponse.getConditions().size(); i++) {
                                Log.d("ADDCONDITIONS", "onNext");
                                healthDashView.addConditions(petLovsResponse.getConditions().get(i));
                                // Each condition is added to the view and then upserted in its own
                                // transaction, so three conditions commit three times.
                                realm.beginTransaction();
                                realm.insertOrUpdate(petLovsResponse.getConditions().get(i));
                                realm.commitTransaction();
                            }
                            realm.close();
                        }
                    });
        }
        // Runs on both branches. On the fetch branch, it closes the instance before the response
        // comes back.
        realm.close();
    }

    /**
     * Saves the Pet Condition by executing a service.
     *
     * @param condition The condition ID
     * @param petID     The Pet ID
     * @param status    The condition status
     */
    public void saveCondition(int condition, int petID, int status) {
        PetableApplication application = PetableApplication.get(healthDashView.getContext());
        PetableService petableService = application.getPetableService();
        SaveConditionRequest saveConditionRequest = new SaveConditionRequest();
        // Opens a default Realm instance inline, solely to read the first user's hash.
        saveConditionRequest.setHash(Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash());
        saveConditionRequest.setLang(PetableActivity.getCurrentLanguage());
        saveConditionRequest.setPetID(petID);
        saveConditionRequest.setCondition_id(condition);
        saveConditionRequest.setStatus(status);
        // Logs the pet id, condition id and status sent.
        Log.d("conditions", petID + "con " + condition + "status" + status);


        Observable<SaveConditionResponse> observable = petableService.saveCondition(saveConditionRequest);
        // The request runs on the I/O scheduler, and results arrive on the main thread where the
        // view and the toast are used.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveConditionResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure shows the generic error, so the switch is not taken as saved.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(healthDashView.getContext(), R.string.GENERAL_ERROR, Toast.LENGTH_SHORT).show();
                    }

                    // Analytics are reported only when the server answers.
                    @Override
                    public void onNext(SaveConditionResponse saveConditionResponse) {
                        healthDashView.localyticsHealthConditions();
                    }
                });
    }

    /**
     * Method that executes the service to fetch all the Pet information
     *
     * @param petId the pet id that is needed on the service
     */
    public void loadPetInfo(int petId) {

        final PetableApplication application = PetableApplication.get(healthDashView.getContext());

        application.getPetableService();

        //request object that is passed to the service
        PetInfoRequest petInfoRequest = new
                PetInfoRequest(Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash(),
                PetableActivity.getCurrentLanguage(), petId);

        Observable<PetInfoResponse> petInfoObservable = application.getPetableService().getPetInfo(petInfoRequest);
        // subscribeOn affects the source wherever it is placed, so the request still runs on I/O
        // even though it is called after observeOn.
        petInfoObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PetInfoResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and nothing is stored.
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(PetInfoResponse petInfoResponse) {

                        // A short-lived instance opened on the main thread holds this one write.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Upserts the returned pet information, replacing any stored row with the
                        // same key.
                        realm.copyToRealmOrUpdate(petInfoResponse.getPetInfo());
                        realm.commitTransaction();
                        realm.close();
                    }
                });
    }
}
