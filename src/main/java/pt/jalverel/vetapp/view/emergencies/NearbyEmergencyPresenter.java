/*
 * Loads clinic data for a NearbyEmergencyView: a list of nearby clinics, a list of emergency
 * clinics, and details for one tapped clinic. attachView must run first, because it stores the
 * view and reads the API service from the application. Each method reads its request parameters
 * from the view, runs the call on the io scheduler and delivers results on the main thread. It
 * then hands them back through the view's update and show methods. All subscriptions go into one
 * CompositeSubscription, which detachView cancels.
 */
package pt.jalverel.vetapp.view.emergencies;

import android.widget.Toast;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicDetailsRequest;
import pt.jalverel.vetapp.models.ClinicDetailsResponse;
import pt.jalverel.vetapp.models.ClinicGoogleDetailRequest;
import pt.jalverel.vetapp.models.ClinicGoogleDetailResponse;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.models.EmergencyClinicsResponse;
import pt.jalverel.vetapp.models.NearbyClinicsResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NearbyEmergencyPresenter implements Presenter<NearbyEmergencyView> {

    NearbyEmergencyView nearbyEmergencyView;
    private PetableService api;
    PetableApplication application;
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public NearbyEmergencyPresenter() {
    }

    @Override
    public void attachView(NearbyEmergencyView view) {

        this.nearbyEmergencyView = view;
        this.application = PetableApplication.get(view.getContext());
        api = this.application.getPetableService();
    }

    @Override
    public void detachView() {
        // The requests end with the view reference; api and application keep their values from
        // the last attach.
        subscriptions.unsubscribe();
        this.nearbyEmergencyView = null;
    }

    public void getNearbyClinics() {

        // Throws NullPointerException if called before attachView, because both api and the view
        // are set there.
        Observable<NearbyClinicsResponse> nearbyListObservable = api.getNearbyClinics(nearbyEmergencyView.getNearbyClinicsParameters());
        // subscribeOn io keeps the network call off the main thread, and observeOn main lets the
        // callbacks touch views and show a Toast.
        subscriptions.add(nearbyListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NearbyClinicsResponse>() {
                    @Override
                    public void onCompleted() {
                        // The loader is hidden on both completion and error, so it does not stay
                        // visible once the request ends.
                        nearbyEmergencyView.hideLoadingNearby();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(nearbyEmergencyView.getContext(), nearbyEmergencyView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                        nearbyEmergencyView.hideLoadingNearby();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(NearbyClinicsResponse nearbyClinicsResponse) {
                        nearbyEmergencyView.updateNearbyList(nearbyClinicsResponse.getNearby());

                    }
                }));
    }

    public void getGoogleClinics() {
        // Same flow as getNearbyClinics, but with the emergency parameters and its own loader. On
        // failure, the loader is hidden before the Toast rather than after it.
        Observable<EmergencyClinicsResponse> nearbyListObservable = api.getEmergencyClinics(nearbyEmergencyView.getEmergencyClinicsParameters());
        subscriptions.add(nearbyListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<EmergencyClinicsResponse>() {
                    @Override
                    public void onCompleted() {
                        nearbyEmergencyView.hideLoadingGoogleClinics();
                    }

                    @Override
                    public void onError(Throwable e) {
                        nearbyEmergencyView.hideLoadingGoogleClinics();
                        Toast.makeText(nearbyEmergencyView.getContext(), nearbyEmergencyView.getContext().getString(R.string.GENERAL_ERROR), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(EmergencyClinicsResponse emergencyClinicsResponse) {
                        nearbyEmergencyView.updateEmergencyList(emergencyClinicsResponse.getClinics());
                    }
                }));
    }

    public void getClinicDetail(ClinicsResponse.Clinic clinic) {
        // Progress is shown before either branch, and each branch hides it on completion or error.
        // Unlike the list loaders, a failure here shows no Toast.
        nearbyEmergencyView.showProgres();
        // Reads the service from the application again through the view's context, so this method
        // does not depend on the api field.
        PetableApplication application = PetableApplication.get(nearbyEmergencyView.getContext());
        PetableService petableService = application.getPetableService();

        // The id picks the source. A nonzero id is fetched by id through getClinicInfo, and an id
        // of zero is looked up by place id through getClinicGoogle. For example, a clinic with id
        // 0 takes the else branch, and the bottom sheet opens with isGoogle true.
        if (clinic.getId() != 0) {

            // Requires a stored RealmUser: findFirst returns null when none exists, and getHash
            // would then throw. The request also carries the current app language.
            ClinicDetailsRequest clinicDetailsRequest = new ClinicDetailsRequest(Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash(), PetableActivity.getCurrentLanguage(), clinic.getId());

            Observable<ClinicDetailsResponse> observable = petableService.getClinicInfo(clinicDetailsRequest);

            subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClinicDetailsResponse>() {
                        @Override
                        public void onCompleted() {
                            nearbyEmergencyView.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nearbyEmergencyView.hideProgress();
                        }

                        @Override
                        public void onNext(ClinicDetailsResponse clinicDetailsResponse) {
                            nearbyEmergencyView.showBottomsheetClinic(clinicDetailsResponse.getClinicInfo(), false);
                        }
                    }));
        } else {

            ClinicGoogleDetailRequest clinicGoogleRequest = new ClinicGoogleDetailRequest(Realm.getDefaultInstance()
                    .where(RealmUser.class).findFirst().getHash(), PetableActivity.getCurrentLanguage(), clinic.getPlaceid());

            Observable<ClinicGoogleDetailResponse> observable = petableService.getClinicGoogle(clinicGoogleRequest);
            subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClinicGoogleDetailResponse>() {
                        @Override
                        public void onCompleted() {
                            nearbyEmergencyView.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nearbyEmergencyView.hideProgress();
                        }

                        @Override
                        public void onNext(ClinicGoogleDetailResponse response) {
                            // The place response is copied field by field into a ClinicInfo, so
                            // both branches feed the same bottom sheet. Latitude and longitude
                            // become strings through + "", so a latitude of 38.5 is stored as
                            // "38.5".
                            ClinicInfo clinicInfo = new ClinicInfo();
                            clinicInfo.setName(response.getClinic().getName());
                            clinicInfo.setAddress(response.getClinic().getAddress());
                            clinicInfo.setPhone(response.getClinic().getPhone());
                            clinicInfo.setLat(response.getClinic().getLat() + "");
                            clinicInfo.setLng(response.getClinic().getLng() + "");

                            nearbyEmergencyView.showBottomsheetClinic(clinicInfo, true);

                        }
                    }));
        }
    }
}
