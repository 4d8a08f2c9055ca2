/*
 * Loads the clinic directory for the add-clinic screen, plus a nearby list when a location is
 * known. It also keeps the user's own clinics in Realm and can send a request for a clinic that is
 * not listed. setLocation stores coordinates that getAllClinics later sends. Without them (0,0),
 * the request carries no location and no nearby list is read. Responses replace listClinics and
 * listNearbyClinics, which the view reaches through getters. Each of the three requests keeps its
 * own Subscription so detachView can cancel them all before dropping the view.
 */
package pt.jalverel.vetapp.presenter;

import android.location.Location;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.ClinicsRequest;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.models.NotFoundClinicRequest;
import pt.jalverel.vetapp.models.NotFoundClinicResponse;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.UserClinicsResponse;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.wtclinic.AddClinicView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddClinicPresenter implements Presenter<AddClinicView> {


    private AddClinicView addClinicView;
    private Subscription subscription;
    private Subscription userClinicsSubscription;
    private Subscription requestClinicSubscription;

    /**
     * Zero means unknown. getAllClinics treats exactly (0,0) as no location.
     */
    private double latitude=0;
    private double longitude=0;


    /**
     * Set true by setLocation, then recomputed by getAllClinics from the coordinates. It decides
     * whether the nearby list is read and whether afterNearbyLoaded is called.
     */
    private boolean userLocationActive = false;

    private Realm realm;

    ConnectivityManager cm;

    /**
     * Empty until the first response. onNext replaces these lists rather than filling them.
     */
    List<ClinicsResponse.Clinic> listClinics = new ArrayList<>();
    List<ClinicsResponse.Clinic> listNearbyClinics = new ArrayList<>();

    /**
     * The user's own clinics: either the Realm results or a list filled from the server.
     */
    private List<ClinicInfo> clinics = new ArrayList<>();

    public void setRealm(Realm r) {
        realm = r;
    }

    public List<ClinicsResponse.Clinic> getListClinics() {
        return listClinics;
    }

    public List<ClinicsResponse.Clinic> getListNearbyClinics() {
        return listNearbyClinics;
    }

    @Override
    public void attachView(AddClinicView addClinicView) {
        this.addClinicView = addClinicView;
    }

    @Override
    public void detachView() {
        if(subscription != null) subscription.unsubscribe();
        if(userClinicsSubscription != null) userClinicsSubscription.unsubscribe();
        if(requestClinicSubscription != null) requestClinicSubscription.unsubscribe();
        this.addClinicView = null;
    }

    /**
     * Requests the clinic directory for the user's country and language. Only this request's
     * previous call is cancelled.
     */
    public void getAllClinics() {
        if(subscription != null)
            subscription.unsubscribe();
        // chamar o servico da cenas
        final PetableApplication application=PetableApplication.get(addClinicView.getContext());
        final PetableService petableService=application.getPetableService();
        final RealmUser user = realm.where(RealmUser.class).findFirst();

        ClinicsRequest clinicsRequest = null;
        Log.i("lat:"+latitude,"long: "+longitude );

        // If setLocation was never called, the request sends only hash, language and country, and
        // no nearby list is expected. With a location such as (38.7, -9.1), both values are sent.
        if(latitude==0 && longitude == 0) {
            userLocationActive = false;
            clinicsRequest = new ClinicsRequest(user.getHash(), PetableActivity.getCurrentLanguage(), user.getCountry());

        }
        else{
            userLocationActive = true;
            clinicsRequest = new ClinicsRequest(user.getHash(), PetableActivity.getCurrentLanguage(), user.getCountry(), latitude, longitude);

        }
        // District 0 means no filter. Any other value is sent as the state id.
        if(addClinicView.getDistrict() != 0 ) clinicsRequest.setState_id(addClinicView.getDistrict());

        Observable<ClinicsResponse> observable = petableService.getAllClinics(clinicsRequest);

        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClinicsResponse> () {
                    // Only the first completed load pushes the list to the view and marks
                    // everything as loaded. Later loads just refresh listClinics.
                    @Override
                    public void onCompleted() {
                        if(!addClinicView.getAllClinicsLoeaded()){
                            addClinicView.setListClinicsFiltered(getListClinics());
                            addClinicView.afterClinicsLoaded();
                            addClinicView.setAllClinicsLoaded(true);
                        }
                        if(userLocationActive){
                            addClinicView.afterNearbyLoaded();
                        }
                    }

                    // The view gets the same callbacks with whatever list was held before, but the
                    // loaded flag is not set. The next successful load therefore still takes the
                    // first-load path.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(!addClinicView.getAllClinicsLoeaded()){
                            addClinicView.setListClinicsFiltered(getListClinics());
                            addClinicView.afterClinicsLoaded();
                        }
                        if(userLocationActive){
                            addClinicView.afterNearbyLoaded();
                        }
                    }

                    @Override
                    public void onNext(ClinicsResponse clinicsResponse) {
                        listClinics = clinicsResponse.getClinics();
                        if(userLocationActive){
                            listNearbyClinics = clinicsResponse.getNearby();
                        }
                    }
                });
    }

    /**
     * If Realm already holds any ClinicInfo, those rows are shown without a network call.
     * Otherwise the user's clinics are fetched, stored and shown. Errors are only logged.
     */
    public void loadUserClinics(final String hashFinal) {
        //Verificar se já existe alguma clinica na base de dados local
        RealmResults<ClinicInfo> infoClinicsRealm = realm.where(ClinicInfo.class).findAll();

        if (infoClinicsRealm.size()==0){
            PetableApplication application = PetableApplication.get(addClinicView.getContext());
            PetableService petableService = application.getPetableService();

            final String hash = hashFinal;
            PetLovsRequest clinicRequest = new PetLovsRequest(hash,PetableActivity.getCurrentLanguage());
            Observable<UserClinicsResponse> clinicListObservable = application.getPetableService().getUserClinics(clinicRequest);

            userClinicsSubscription = clinicListObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<UserClinicsResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onNext(UserClinicsResponse userClinicsResponse) {
                            // Appends to the existing list, then copies that whole list into
                            // Realm. Once this succeeds Realm is no longer empty, so later calls
                            // take the local branch.
                            clinics.addAll(userClinicsResponse.getClinics());

                            realm.beginTransaction();
                            realm.copyToRealm(clinics);
                            realm.commitTransaction();
                            addClinicView.setClinicsList(clinics);
                        }

                    });
        }
        else{
            // The field now holds live Realm results instead of a plain list.
            clinics = infoClinicsRealm;
            addClinicView.setClinicsList(clinics);
        }
    }

    /**
     * A null location is ignored and the previous coordinates are kept.
     */
    public void setLocation(Location location) {
        if(location != null){
            userLocationActive = true;
            Log.i("Location: ","lat:"+location.getLatitude()+" Lng: "+location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public void setUserLocationActive(boolean userLocationActive) {
        this.userLocationActive = userLocationActive;
    }

    public boolean getUserLocationActive(){
        return this.userLocationActive;
    }

    /**
     * Sends the user's message about a missing clinic, with hash and language. The server's reply
     * message is shown as a Toast, the view is notified on completion, and errors are only logged.
     */
    public void requestNewClinic(String msg) {
        PetableApplication application = PetableApplication.get(addClinicView.getContext());
        NotFoundClinicRequest notFoundClinicRequest = new NotFoundClinicRequest();
        notFoundClinicRequest.setLanguage(PetableActivity.getCurrentLanguage());
        notFoundClinicRequest.setHash(realm.where(RealmUser.class).findFirst().getHash());
        notFoundClinicRequest.setMessage(msg);

        Observable<NotFoundClinicResponse> clinicListObservable = application.getPetableService().requestClinic(notFoundClinicRequest);

        requestClinicSubscription = clinicListObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NotFoundClinicResponse>() {
                    @Override
                    public void onCompleted() {
                        addClinicView.AfterNotFoundClinicSend();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(NotFoundClinicResponse notFoundClinicResponse) {
                        Toast.makeText(addClinicView.getContext(), notFoundClinicResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }

                });
    }

}
