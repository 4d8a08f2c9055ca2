/*
 * Loads one pet's details and checks its health plans for a PetDashboardView. loadPetInfo first
 * looks the pet up by pkAnimal in the Realm supplied through setRealm and shows it directly. Only
 * on a miss does it ask the backend, show the returned PetInfo and store it with
 * copyToRealmOrUpdate. checkHealthPlans asks the backend for the pet's plans using the stored
 * user's hash and opens a dialog when any exist. Network work runs on an IO thread with results on
 * the main thread, and each subscription is collected so detachView can cancel them all. setRealm
 * and attachView must be called before either loader.
 */
package pt.jalverel.vetapp.presenter;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.HealthPlansResponse;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.petdashboard.PetDashboardView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PetDashboardPresenter implements Presenter<PetDashboardView> {

    PetDashboardView mView;
    /**
     * Supplied through setRealm and never opened or closed here; it is used inside main-thread
     * callbacks, so it must be an instance opened on the main thread.
     */
    Realm realm;
    /**
     * After detachView unsubscribes it, a CompositeSubscription also unsubscribes anything added
     * later, so a request started after detaching never reaches the view.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(PetDashboardView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        // Cleared after the subscriptions are cancelled, so no callback is left that could reach
        // the released view.
        mView = null;
    }

    public void loadPetInfo(String hash, String lang, int petId) {

        // A pet found locally is shown without any network call, so stored details are not
        // refreshed by this method.
        if (realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst() == null) {
            PetableApplication application = PetableApplication.get(mView.getContext());
            PetableService petableService = application.getPetableService();
            PetInfoRequest petInfoRequest = new PetInfoRequest(hash, lang, petId);
            Observable<PetInfoResponse> petInfoObservable = application.getPetableService().getPetInfo(petInfoRequest);

            subscriptions.add(petInfoObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<PetInfoResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(PetInfoResponse petInfoResponse) {
                    // The view gets the unmanaged response object; the same object is then copied
                    // into Realm so the next call for this petId hits the cache.
                    mView.setPetInfo(petInfoResponse.getPetInfo());
                    mView.showPet();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(petInfoResponse.getPetInfo());
                    realm.commitTransaction();
                }
            }));
        }
        else {
            mView.setPetInfo(realm.where(PetInfo.class).equalTo("pkAnimal", petId).findFirst());
            mView.showPet();
        }
    }

    public void checkHealthPlans(int petID) {
        // Requires a RealmUser row, since the hash is read straight from findFirst's result.
        String hash = realm.where(RealmUser.class).findFirst().getHash(), language = PetableActivity.getCurrentLanguage();
        PetableApplication application = PetableApplication.get(mView.getContext());
        PetableService petableService = application.getPetableService();

        Observable<HealthPlansResponse> hpObs = petableService.getHealthplans(hash, language, petID);
        subscriptions.add(hpObs.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<HealthPlansResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(HealthPlansResponse healthPlansResponse) {
                // An empty plans array shows nothing; one or more plans opens the dialog.
                if (healthPlansResponse.getPetHealthPlans().length > 0)
                    mView.showHPDialog();
            }
        }));
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }
}
