/*
 * Loads a pet's health plans from the server for a view and saves the user's chosen plans back.
 * Both requests run on the io scheduler and report on the main thread. attachView must run first,
 * because it takes the service from the application and opens the Realm that both requests read
 * for the stored user's hash. Each fetched plan is appended to allHPList, and a successful save
 * looks up the saved plans there by id to tag analytics events. Requests are collected in
 * subscriptions, so detachView can cancel pending ones before it clears the view and closes Realm.
 */
package pt.jalverel.vetapp.presenter;

import android.util.Log;

import com.localytics.android.Localytics;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.HealthPlansResponse;
import pt.jalverel.vetapp.models.HealthPlansSaveResponse;
import pt.jalverel.vetapp.models.PetHealthPlan;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SaveHP;
import pt.jalverel.vetapp.models.SaveHealthPlansRequest;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.HealthPlansView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HealthPlansPresenter implements Presenter<HealthPlansView> {

    private HealthPlansView mView;
    private PetableService api;
    private Realm realm;
    private PetableApplication application;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Grows with every getHealthplan response and is not cleared here, so it holds the plans of
     * every pet fetched since this presenter was created.
     */
    public List<PetHealthPlan> allHPList = new ArrayList<>();
    public boolean haspets;

    @Override
    public void attachView(HealthPlansView healthPlansView) {
        mView = healthPlansView;
        application = PetableApplication.get(mView.getContext());
        api = application.getPetableService();
        // attachView opens the default Realm, and setRealm can replace it afterwards. Either one is
        // closed when it is replaced or the view detaches.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        mView = null;
        realm.close();
    }

    /**
     * Must follow attachView, because it closes the current instance, and that instance is only
     * assigned there.
     */
    public void setRealm(Realm mRealm) {
        realm.close();
        realm = mRealm;
    }

    /**
     * The whole response goes to the view first, then its plans are appended to allHPList. Errors
     * are only printed, so the view gets no callback on failure.
     */
    public void getHealthplan(final int petID) {
        Observable<HealthPlansResponse> hpObs;


        // findFirst gives the single stored user, so a login must already have saved one.
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        String hash = realmUser.getHash();
        String language = PetableActivity.getCurrentLanguage();

        hpObs = api.getHealthplans(hash, language, petID);

        // The call runs off the main thread, while callbacks run on the main thread where mView
        // and this thread-confined Realm are used. Adding it to subscriptions lets detachView
        // cancel it before mView becomes null.
        subscriptions.add(hpObs.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<HealthPlansResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(HealthPlansResponse hpResp) {
                mView.onHealthplansReceived(hpResp);
                //get All HP Localy

                for(PetHealthPlan hp : hpResp.getPetHealthPlans()){
                    allHPList.add(hp);
                }
            }
        }));
    }

    /**
     * Sends all entries in one request. On failure the view gets backPress(false, null). On
     * success, each saved entry whose plan id appears in allHPList tags one "Add Event" with the
     * plan type and the pet's details, and then backPress(true, message) follows. For example,
     * saving plans 5 and 7, both fetched earlier, tags two events.
     */
    public void saveHealthPlan(SaveHP[] saveHPs){

        Log.i("Health plans",saveHPs.length+"");

        Observable<HealthPlansSaveResponse> hpObs;


        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        String hash = realmUser.getHash();
        String language = PetableActivity.getCurrentLanguage();

        SaveHealthPlansRequest allHealth = new SaveHealthPlansRequest();
        allHealth.setHash(hash);
        allHealth.setLanguage(language);
        allHealth.setHealth(saveHPs);

        hpObs = api.saveHealthplans(allHealth);

        subscriptions.add(hpObs.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<HealthPlansSaveResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                //Failed to save, error..
                mView.backPress(false,null);
            }

            @Override
            public void onNext(HealthPlansSaveResponse hpResp) {

                //Set Localytics Event
                for(SaveHP saveHp: saveHPs){
                    // Looks up the pet in the local Realm by pkAnimal, so the pet must be stored
                    // there for its details to be read below.
                    PetInfo pet = realm.where(PetInfo.class).equalTo("pkAnimal", Integer.valueOf(saveHp.getPetID())).findFirst();
                    for(PetHealthPlan hp: allHPList){
                        if(hp.getId() == saveHp.getHealthPlanID()){
                            Map<String, String> attributes = new HashMap<>();

                            attributes.put("Type", hp.getTreatmentType().getDefaultTitle());
                            attributes.put("birthday",pet.getBirthdate());
                            attributes.put("breed",pet.getBreed().getDefaultName());
                            attributes.put("specie",pet.getSpecie().getDefaultName());
                            attributes.put("genre",pet.getGender().getDefaultName());
                            attributes.put("healthplan","Yes");

                            Log.i("AttributesHP",attributes.toString());
                            Localytics.tagEvent("Add Event", attributes);

                        }
                    }

                }

                mView.backPress(true,hpResp.getMessage());
            }
        }));
    }
}
