/*
 * Shows one pet's data by checking the shared Realm for a stored PetInfo with the given pkAnimal
 * and, when none is found, fetching it from the service, storing it and then handing the stored
 * copy to the view. It also asks the service for the pet's health plans and, when there are any,
 * has the view open a prompt. Callers must call attachView and setRealm before either load method,
 * because both use mView and realm. detachView ends both network subscriptions so their callbacks
 * stop reaching a view that has been cleared.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.HealthPlansResponse;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetDashboardPresenterRefactor implements Presenter<PetDashboardViewRefactor> {

    PetDashboardViewRefactor mView;
    Realm realm;
    Subscription petInfoSubscription;
    Subscription healthPlansSubscription;

    @Override
    public void attachView(PetDashboardViewRefactor petDashboardView) {
        this.mView = petDashboardView;
    }

    @Override
    public void detachView() {
        // Unsubscribing first stops a late onNext from dereferencing mView after it is set to null
        // below.
        if (petInfoSubscription != null) petInfoSubscription.unsubscribe();
        if (healthPlansSubscription != null) healthPlansSubscription.unsubscribe();
        mView = null;
    }

    public void loadPetInfo(String hash, String lang, final int petId) {

        // A stored pet makes the network call unnecessary and the view is filled at once, within
        // this call.
        if(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst() == null){
            PetableApplication petable = PetableApplication.get(mView.getContext());
            PetableService ps = petable.getPetableService();
            PetInfoRequest petReq = new PetInfoRequest(hash, lang, petId);
            Observable<PetInfoResponse> petInfo = petable.getPetableService().getPetInfo(petReq);
            // The request runs on the io scheduler and results arrive on the main thread, the
            // thread where this Realm is used, since Realm instances are bound to the thread that
            // opened them.
            petInfoSubscription = petInfo.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<PetInfoResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only printed, so the view keeps its empty state with no
                            // message.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(PetInfoResponse petInfoResponse) {
                            realm.beginTransaction();
                            // copyToRealmOrUpdate inserts a new pet or overwrites the one with the
                            // same primary key, and must run inside the open transaction.
                            realm.copyToRealmOrUpdate(petInfoResponse.getPetInfo());
                            realm.commitTransaction();
                            // The pet is queried again so the view receives the object managed by
                            // Realm, not the unmanaged response object.
                            mView.setPetInfo(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst());
                            mView.showPet();
                        }
                    });
        }else {
            mView.setPetInfo(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst());
            mView.showPet();


        }
    }


    public void checkHealthPlans(int petID){
        // The hash comes from the first stored user; this assumes a logged-in user row exists.
        final String hash = realm.where(RealmUser.class).findFirst().getHash();
        String language = PetableActivity.getCurrentLanguage();

        PetableApplication petableApp = PetableApplication.get(mView.getContext());
        PetableService petableService = petableApp.getPetableService();
        Observable<HealthPlansResponse> hpObs = petableService.getHealthplans(hash, language, petID);
        healthPlansSubscription = hpObs.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HealthPlansResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(HealthPlansResponse hpResp) {
                        // The prompt appears only for a non-empty plan array; zero plans leave the
                        // screen unchanged.
                        if(hpResp.getPetHealthPlans().length > 0)
                            mView.showHPDialog();
                    }
                });
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }
}
