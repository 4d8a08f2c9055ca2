/*
 * Shows the user's clinics, preferring the copy stored in Realm. The Realm must be passed in
 * through setRealm before loadUserClinics runs; this presenter neither opens nor closes that
 * instance. When stored clinics exist, loadUserClinics shows them sorted by name. When none exist,
 * it fetches them from the remote service, stores them, and passes them through setClinicsList.
 * setClinicsList chooses between the no-pets state, the no-clinics state and the list.
 */
package pt.jalverel.vetapp.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.ClinicDetailsResponse;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.UserClinicsResponse;
import pt.jalverel.vetapp.view.clinic.MenuBarClinicView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClinicMenuBarPresenter implements Presenter<MenuBarClinicView> {

    private MenuBarClinicView menuBarClinicView;
    /**
     * Collects the fetched clinics. On the stored-data path it is replaced by the live Realm
     * results.
     */
    private List<ClinicInfo> clinics = new ArrayList<ClinicInfo>();
    private Realm realm;

    ClinicDetailsResponse clinicDetailsResponse = new ClinicDetailsResponse();



    @Override
    public void attachView(MenuBarClinicView menuBarClinicView) {
        this.menuBarClinicView = menuBarClinicView;
    }

    @Override
    public void detachView() {
        this.menuBarClinicView = null;
    }


    /**
     * Chooses between local data and the network based on whether any ClinicInfo is stored.
     */
    public void loadUserClinics(String hash) {

        RealmResults<ClinicInfo> infoClinicsRealm = realm.where(ClinicInfo.class).findAllSorted("name");

        // An empty local table triggers a fetch; otherwise no request is made.
        if (infoClinicsRealm.size() == 0) {
            final PetableApplication application = PetableApplication.get(menuBarClinicView.getContext());
            application.getPetableService();

            PetLovsRequest clinicRequest = new PetLovsRequest(hash, PetableActivity.getCurrentLanguage());
            Observable<UserClinicsResponse> clinicListObservable = application.getPetableService().getUserClinics(clinicRequest);

            // subscribeOn applies to the source wherever it appears in the chain, so the request
            // still runs on the I/O scheduler and delivery still happens on the main thread.
            clinicListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<UserClinicsResponse>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, the list collected so far still goes through
                            // setClinicsList, so the view moves to an empty state or the list.
                            e.printStackTrace();
                            setClinicsList(clinics);
                        }

                        @Override
                        public void onNext(UserClinicsResponse userClinicsResponse) {
                            clinics.addAll(userClinicsResponse.getClinics());
                            for (ClinicInfo clinic : clinics) {
                            }
                            realm.beginTransaction();
                            // copyToRealmOrUpdate matches on the primary key, so storing the same
                            // clinic again updates it rather than adding a second row.
                            realm.copyToRealmOrUpdate(clinics);
                            realm.commitTransaction();


                            setClinicsList(clinics);
                        }
                    });
        } else {
            // The stored-data branch calls the view directly and skips the empty-state checks;
            // this branch runs only when the results are non-empty.
            this.clinics = infoClinicsRealm;
            menuBarClinicView.setClinicsList(clinics);
            menuBarClinicView.showList();
        }
    }

    public void setClinicsList(List<ClinicInfo> clinics) {

        // Guards against a response that arrives after detachView has cleared the view.
        if (menuBarClinicView == null) {
            return;
        }

        // Opens a separate Realm instance just for the pet check. The result is read into a
        // boolean before the instance is closed.
        Realm petsRealm = Realm.getDefaultInstance();
        RealmResults<Pet> pets = petsRealm.where(Pet.class).findAll();
        boolean noPets = pets.isEmpty();
        petsRealm.close();

        // For example, no clinics and no pets shows the no-pets state, and no clinics with one pet
        // shows the no-clinics state.
        if (clinics.isEmpty() && noPets) {
            menuBarClinicView.showNoPets();
        } else if (clinics.isEmpty()) {
            menuBarClinicView.showNoClinics();
        } else {
            menuBarClinicView.setClinicsList(clinics);
            menuBarClinicView.showList();
        }

    }

    /**
     * Supplies the Realm that loadUserClinics reads and writes; the caller keeps ownership of it.
     */
    public void setRealm(Realm defaultInstance) {
        this.realm = defaultInstance;
    }


}
