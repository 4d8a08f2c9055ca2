/*
 * Fetches one clinic's details for the detail screen and, when the user picks that clinic for a
 * pet, records the choice on the server and mirrors it in Realm. getInfoClinic turns the response
 * into display text and coordinates for the view, and keeps the ClinicInfo in a field.
 * selectClinic later reads that field, so a selection expects a details response to have arrived
 * first. After a successful selection, loadUserClinics replaces the stored clinic list and then
 * calls loadPetInfo to refresh the pet record. setRealm and attachView must run before any
 * request, because every request reads the user hash from Realm and the context from the view.
 */
package pt.jalverel.vetapp.presenter;

import android.net.ConnectivityManager;
import android.widget.Toast;

import io.realm.Realm;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.ClinicDetailsRequest;
import pt.jalverel.vetapp.models.ClinicDetailsResponse;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetLovsRequest;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SelectClinicRequest;
import pt.jalverel.vetapp.models.SelectClinicResponse;
import pt.jalverel.vetapp.models.Staff;
import pt.jalverel.vetapp.models.UserClinicsResponse;
import pt.jalverel.vetapp.models.petinfo.ClinicPetInfo;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.wtclinic.AddClinicDetailView;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddClinicDetailPresenter implements Presenter<AddClinicDetailView> {

    private AddClinicDetailView addClinicDetailView;
    /**
     * Holds the current details or selection request. Each new one of these cancels the previous
     * one, and detachView cancels it. The calls made by loadUserClinics and loadPetInfo are not
     * kept here, so detachView does not cancel them.
     */
    private Subscription subscription;

    /**
     * Last ids sent to the server. petID is read again when loadUserClinics completes, to reload
     * that pet.
     */
    private int clinicID = 1;
    private int petID = 1;

    private Realm realm;
    /**
     * Set by getInfoClinic's onNext. Read by selectClinic's onCompleted to build the pet's clinic
     * link and to store the clinic.
     */
    ClinicInfo clinicInfo;
    private ConnectivityManager cm;

    @Override
    public void attachView(AddClinicDetailView addClinicDetailView) {
        this.addClinicDetailView = addClinicDetailView;
    }

    @Override
    public void detachView() {
        // Only cancels the pending request. The view reference stays set.
        if(subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Requests the details of clinic id, authenticated by the stored user's hash and tagged with
     * the current language. The result goes to the view through setClinicInfo, and errors are
     * shown as Toasts.
     */
    public void getInfoClinic(final int id) {
        //tornar id da clinica que recebeu wildecard variavel da classe
        if(subscription != null)
            subscription.unsubscribe();
        clinicID = id;
        final PetableApplication application=PetableApplication.get(addClinicDetailView.getContext());
        final PetableService petableService=application.getPetableService();

        // Takes the first stored user and assumes one exists. Its hash identifies the caller to
        // the service.
        final RealmUser user = realm.where(RealmUser.class).findFirst();

        ClinicDetailsRequest clinicDetailsRequest = new ClinicDetailsRequest(user.getHash(), PetableActivity.getCurrentLanguage(), clinicID);


        Observable<ClinicDetailsResponse> observable = petableService.getClinicInfo(clinicDetailsRequest);

        // The network call runs on an io thread and callbacks run on the main thread, so they can
        // touch the view and show Toasts.
        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClinicDetailsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // The server answered with an error status. Its body is parsed into Error
                        // with the app's Retrofit converter and the message is shown. If parsing
                        // throws IOException, it is only logged and no Toast appears.
                        if(e instanceof HttpException){
                            HttpException body = (HttpException)e;
                            ResponseBody errorBo = body.response().errorBody(); //falhou get clinic info
                            Converter<ResponseBody,Error> errorConverter = PetableService.Factory.getRetrofit().
                                    responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(errorBo);
                                Toast.makeText(addClinicDetailView.getContext(),error.message,Toast.LENGTH_LONG).show();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }else {
                            // No HTTP response arrived. The Toast text depends on
                            // isNetworkConnected: the general error if online, the no-internet
                            // message if not.
                            cm = application.getCm();
                            cm.getActiveNetworkInfo();
                            Toast.makeText(addClinicDetailView.getContext(),application.isNetworkConnected() ? R.string.GENERAL_ERROR : R.string.GENERAL_ERROR_NO_INTERNET,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNext(ClinicDetailsResponse clinicDetailsResponse) {
                        clinicInfo = clinicDetailsResponse.getClinicInfo();

                        // Each non-empty schedule is appended after its label. For example,
                        // weekdays "9h-19h", Saturday "10h-13h" and an empty Sunday give the
                        // weekdays label plus "9h-19h", a newline, then the Saturday label plus
                        // "10h-13h".
                        String horario= "";
                        String weekdays = addClinicDetailView.getContext().getResources().getString(R.string.SELECTCLINIC_LBL_WEEKDAYS);
                        String saturday = addClinicDetailView.getContext().getResources().getString(R.string.SELECTCLINIC_LBL_SATURDAY);
                        String sunday = addClinicDetailView.getContext().getResources().getString(R.string.SELECTCLINIC_LBL_SAUNDAY);
                        if(!clinicInfo.getWeekdaysSchedule().equals(""))
                            horario = weekdays + clinicInfo.getWeekdaysSchedule();
                        if(!clinicInfo.getSaturdaySchedule().equals("")){
                            horario = horario + "\n" + saturday + clinicInfo.getSaturdaySchedule();
                        }
                        if(!clinicInfo.getSundaySchedule().equals(""))
                            horario = horario + "\n" + sunday + clinicInfo.getSundaySchedule();

                        // Builds one "description: title" line per staff member, each ending in a
                        // newline. An empty list gives "".
                        List<Staff> listStaff = clinicDetailsResponse.getClinicInfo().getStaff();
                        String staff = "";
                        for(int i = 0; i < listStaff.size(); i++){
                            staff = staff + listStaff.get(i).getDescription() + ": " + listStaff.get(i).getTitle() + "\n";
                        }
                        String latString= clinicInfo.getLat();
                        String lngString= clinicInfo.getLng();
                        double lng = 0;
                        double lat = 0;
                        // Missing or empty coordinates fall back to 0,0. "".equals(null) is false,
                        // so the null checks placed after it still catch null.
                        if("".equals(latString) || "".equals(lngString) || latString == null || lngString == null){
                            lat=0;
                            lng=0;
                        }
                        else {
                            // Decimal commas become points so parseDouble accepts them, e.g.
                            // "38,7223" gives 38.7223. A coordinate in degree/minute notation is not
                            // parsed and gives 0,0.
                            latString = latString.replace(",", ".");
                            lngString = lngString.replace(",", ".");
                            if(latString.contains("º") || latString.contains("'") || lngString.contains("º") || lngString.contains("'")){
                                lat=0;
                                lng=0;
                            }
                            else{
                                lng = Double.parseDouble(lngString);
                                lat = Double.parseDouble(latString);
                            }
                        }



                        // Passes everything to the view in one call, including the parsed lat/lng
                        // and the composed schedule and staff text.
                        addClinicDetailView.setClinicInfo(clinicInfo.getName(), clinicInfo.getAddress(), clinicInfo.getEmail(), clinicInfo.getPhone(), lat, lng, horario, clinicInfo.getServices(), staff, clinicInfo.getImage(), clinicInfo.getActive());

                    }
                });
    }

    /**
     * Tells the server that pet idPet now uses clinic idClinic. onNext reloads the clinic list and
     * pet, and onCompleted writes the local link and notifies the view.
     */
    public void selectClinic(int idPet, int idClinic) {
        if(subscription != null)
            subscription.unsubscribe();

        clinicID = idClinic;
        petID = idPet;

        final PetableApplication application=PetableApplication.get(addClinicDetailView.getContext());
        final PetableService petableService=application.getPetableService();

        final RealmUser user = realm.where(RealmUser.class).findFirst();

        SelectClinicRequest selectClinicRequest = new SelectClinicRequest(user.getHash(), petID, clinicID, PetableActivity.getCurrentLanguage());

        Observable<SelectClinicResponse> observable = petableService.selectClinic(selectClinicRequest);

        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectClinicResponse>() {
                    @Override
                    public void onCompleted() {
                        // Writes only when no ClinicInfo with this id is stored yet. Otherwise
                        // Realm is left alone, but the view callbacks below still run.
                        if(realm.where(ClinicInfo.class).equalTo("id", clinicInfo.getId()).findFirst() == null) {
                            realm.beginTransaction();
                            // Looks up the pet by pkAnimal and assumes it is stored. A small
                            // ClinicPetInfo (id, name, image) is created and linked to it, and the
                            // full clinic is copied, all in one transaction.
                            PetInfo petInfo = realm.where(PetInfo.class).equalTo("pkAnimal", petID).findFirst();
                            ClinicPetInfo clinicPetInfo = new ClinicPetInfo();
                            clinicPetInfo.setId(clinicInfo.getId());
                            clinicPetInfo.setName(clinicInfo.getName());
                            clinicPetInfo.setImage(clinicInfo.getImage());
                            // copyToRealm returns the managed copy, and that copy is the one
                            // linked to the pet.
                            ClinicPetInfo clinicPetInfo2 = realm.copyToRealm(clinicPetInfo);
                            petInfo.setClinic(clinicPetInfo2);
                            realm.copyToRealm(clinicInfo);
                            realm.commitTransaction();
                        }
                        addClinicDetailView.whenClinicIsChosen();
                        addClinicDetailView.localyticsAddClinic();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if(e instanceof HttpException){
                            HttpException body = (HttpException)e;
                            ResponseBody errorBo = body.response().errorBody();
                            Converter<ResponseBody, Error> errorConverter = PetableService.Factory.getRetrofit().
                                    responseBodyConverter(Error.class, new Annotation[0]);
                            try {
                                Error error = errorConverter.convert(errorBo);
                                final String errorString = error.message;
                                Toast.makeText(addClinicDetailView.getContext(),errorString,Toast.LENGTH_LONG).show();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }else {
                            cm = application.getCm();
                            cm.getActiveNetworkInfo();
                            Toast.makeText(addClinicDetailView.getContext(),application.isNetworkConnected() ? R.string.GENERAL_ERROR : R.string.GENERAL_ERROR_NO_INTERNET,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNext(SelectClinicResponse selectClinicResponse) {
                        // A successful selection triggers a reload of the user's clinics. When it
                        // arrives, it replaces every stored ClinicInfo, including any row written
                        // in onCompleted.
                        loadUserClinics(realm.where(RealmUser.class).findFirst().getHash());
                    }
                });
    }

    public void setRealm(Realm r) {
        realm = r;
    }

    /**
     * Fetches all of the user's clinics and replaces the stored ones. On completion it calls
     * loadPetInfo with the petID field. Errors are only logged, and in that case the pet is not
     * reloaded.
     */
    public void loadUserClinics(final String hashFinal) {
        PetableApplication application = PetableApplication.get(addClinicDetailView.getContext());
        PetableService petableService = application.getPetableService();

        final String hash = hashFinal;
        PetLovsRequest clinicRequest = new PetLovsRequest(hash, PetableActivity.getCurrentLanguage());
        Observable<UserClinicsResponse> clinicListObservable = application.getPetableService().getUserClinics(clinicRequest);

        // Placing observeOn before subscribeOn does not change anything here: the request still
        // runs on io and callbacks still run on the main thread.
        clinicListObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserClinicsResponse>() {
                    @Override
                    public void onCompleted() {
                        loadPetInfo(hash, PetableActivity.getCurrentLanguage(), petID);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(UserClinicsResponse userClinicsResponse) {
                        realm.beginTransaction();
                        // Delete and insert share one transaction, so Realm readers see either the
                        // old list or the new one, never an empty table.
                        realm.where(ClinicInfo.class).findAll().deleteAllFromRealm();
                        realm.copyToRealm(userClinicsResponse.getClinics());
                        realm.commitTransaction();
                    }
                });
    }


    /**
     * The petID parameter shadows the field of the same name. The response is upserted with
     * copyToRealmOrUpdate, so a stored pet with the same primary key is overwritten instead of
     * causing a failure. Errors are only logged.
     */
    public void loadPetInfo(final String hashFinal, final String lang, final int petID){
        PetableApplication application = PetableApplication.get(addClinicDetailView.getContext());
        PetableService petableService = application.getPetableService();

        final String hash = hashFinal;

        PetInfoRequest petInfoRequest = new PetInfoRequest(hash, lang, petID);

        Observable<PetInfoResponse> petInfoObservable = application.getPetableService().getPetInfo(petInfoRequest);

        petInfoObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PetInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PetInfoResponse petInfoResponse) {
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(petInfoResponse.getPetInfo());
                        realm.commitTransaction();
                    }
                });
    }

    /**
     * Shape of the server's error body. Only message is read. Within this file the name shadows
     * java.lang.Error.
     */
    static class Error{
        String message;
    }
}
