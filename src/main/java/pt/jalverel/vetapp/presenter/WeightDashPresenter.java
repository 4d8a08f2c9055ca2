/*
 * Presenter for a pet's weight dashboard, driving a WeightDashView through PetableService calls
 * that run on the io scheduler and report back on the Android main thread. It saves weight
 * entries, lists past weight events, saves body-condition scores and target weights, and reloads
 * pet info. Server results are written into the default Realm (PetInfo and timeline events), so
 * other screens reading Realm see the new weight, body score or baseline. attachView must run
 * first, since every other method uses the view and api it stores. A saved target weight chains
 * into loadPetInfo, which refreshes the cached PetInfo.
 */
package pt.jalverel.vetapp.presenter;

import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.EditEventResponse;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetInfoResponse;
import pt.jalverel.vetapp.models.PetSiluets;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SaveBodyScoreRequest;
import pt.jalverel.vetapp.models.SaveBodyScoreResponse;
import pt.jalverel.vetapp.models.SaveTargetWeightRequest;
import pt.jalverel.vetapp.models.SaveTargetWeightResponse;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.EventCreatedEvent;
import pt.jalverel.vetapp.view.petdashboard.WeightDashView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightDashPresenter implements Presenter<WeightDashView> {

    /**
     * Retrofit service taken from the application in attachView; null until then.
     */
    private PetableService api;
    private WeightDashView weightDashView;
    PetableApplication application;

    @Override
    public void attachView(WeightDashView view) {
        // Kept for every later callback, so the view must stay valid while requests are in flight.
        weightDashView = view;
        application = PetableApplication.get(view.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {

    }

    /**
     * The view fills in the request fields itself, so this method only sends it and applies the
     * result.
     */
    public void saveWeight() {
        weightDashView.showLoading();
        TimelineEvent.FoodSaveEditRequest request = new TimelineEvent.FoodSaveEditRequest();
        request = weightDashView.getParameters(request);
        Observable<EditEventResponse> timelineEvent = api.saveFoodEvent(request);
        timelineEvent.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditEventResponse>() {
                    // Runs only after a successful onNext, so the view refreshes from the Realm
                    // data just written; on error none of these steps run.
                    @Override
                    public void onCompleted() {
                        weightDashView.initView();
                        weightDashView.hideLoading();
                        weightDashView.clearText();
                        weightDashView.localyticsWeight();
                        weightDashView.updateCurrentWeight();
                    }

                    @Override
                    public void onError(Throwable e) {
                        weightDashView.hideLoading();
                        e.printStackTrace();
                    }

                    // Stores the returned event, then copies its value into the cached PetInfo's
                    // weight and the server's weight baseline, all in one Realm transaction. The
                    // PetInfo is looked up by the view's pet id and must already be cached, or p
                    // is null here.
                    @Override
                    public void onNext(EditEventResponse editEventResponse) {
                        Realm.getDefaultInstance().beginTransaction();
                        Realm.getDefaultInstance().insertOrUpdate(editEventResponse.getEvent());
                        PetInfo p = Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", weightDashView.getPetID()).findFirst();
                        p.setWeight(editEventResponse.getEvent().getValue());
                        p.setWeightBaseline(editEventResponse.getPetInfo().getWeightBaseline());
                        Realm.getDefaultInstance().insertOrUpdate(p);
                        Realm.getDefaultInstance().insertOrUpdate(editEventResponse.getEvent());
                        Realm.getDefaultInstance().commitTransaction();
                        Toast.makeText(weightDashView.getContext(), editEventResponse.getMessage(), Toast.LENGTH_LONG).show();
                        try {
                            // Tells other subscribers on the bus that a timeline event was created
                            // so they can refresh; a failure to post is only printed and does not
                            // undo the saved data.
                            RxBus.instanceOf().send(new EventCreatedEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the first cached RealmUser's hash, so a user must be stored in Realm before this is
     * called.
     */
    public void fetchPetEvents() {
        weightDashView.showLoading();
        RealmUser user = Realm.getDefaultInstance().where(RealmUser.class).findFirst();
        Observable<FullTimeline> fullTimeline = api.getSpecificPetEvents(user.getHash(), weightDashView.getPetID(), PetableActivity.getCurrentLanguage()).share();
        fullTimeline.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FullTimeline>() {
                    @Override
                    public void onCompleted() {
                        weightDashView.hideLoading();
                        weightDashView.updateAfterFetchingEvents();
                    }

                    @Override
                    public void onError(Throwable e) {
                        weightDashView.hideLoading();
                    }

                    // Adds one view row per weight event in the done list, skipping other
                    // treatment types. Only the first weight event found sets the current weight.
                    // For example, done = [food, weight 5 kg, weight 4.8 kg] adds two rows and
                    // shows 5 kg. With no weight event, the current weight is set to null with an
                    // empty unit.
                    @Override
                    public void onNext(FullTimeline fullTimeline) {
                        ArrayList<TimelineEvent> listEvents = new ArrayList<>();
                        listEvents.addAll(fullTimeline.getDone());
                        int flagFirstRow = 0;
                        for (int i = 0; i < listEvents.size(); i++) {
                            if (listEvents.get(i).getTreatment_type().getId() == TimelineEvent.TYPE_WEIGHT) {
                                weightDashView.addWeightRow(listEvents.get(i));
                                if (flagFirstRow == 0) {
                                    weightDashView.setCurrentWeight(listEvents.get(i).getValue(),listEvents.get(i).getUnit());
                                    flagFirstRow++;
                                }
                            }
                        }
                        if (flagFirstRow == 0) {
                            weightDashView.setCurrentWeight(null,"");
                        }
                    }
                });
    }

    /**
     * The request comes entirely from the view; no loading indicator is shown and errors are only
     * printed.
     */
    public void newBodyCOndition(PetSiluets newBodyConditionSelected)
    {
        SaveBodyScoreRequest request = weightDashView.getParametersBodyCondition();
        Observable<SaveBodyScoreResponse> timelineEvent = api.saveBodyScore(request);
        timelineEvent.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveBodyScoreResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    // Writes the returned body score into the cached PetInfo, found by the pet id
                    // in the response, then passes the server's new weight baseline to the view as
                    // the target weight.
                    @Override
                    public void onNext(SaveBodyScoreResponse saveBodyScoreResponse) {
                        Realm.getDefaultInstance().beginTransaction();
                        PetInfo petInfo = Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", saveBodyScoreResponse.getPet().getPetId()).findFirst();
                        petInfo.setBodyScore(saveBodyScoreResponse.getPet().getBodyScore());
                        Realm.getDefaultInstance().commitTransaction();
                        Log.i("Weight targe",saveBodyScoreResponse.getPet().getWeightBaseline());
                        weightDashView.updateTargetWeight(saveBodyScoreResponse.getPet().getWeightBaseline());
                    }
                });
    }

    /**
     * Sends the new target weight through a request the view builds, then shows the returned
     * baseline and reloads pet info.
     */
    public void addTargetWeight(double newTargetWeight)
    {
        SaveTargetWeightRequest request = weightDashView.getParametersTargetWeight(newTargetWeight);
        weightDashView.showLoading();
        Observable<SaveTargetWeightResponse> timelineEvent = api.saveTargetWeigh(request);
        timelineEvent.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveTargetWeightResponse>() {
                    @Override
                    public void onCompleted() {
                        weightDashView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        weightDashView.hideLoading();
                    }

                    @Override
                    public void onNext(SaveTargetWeightResponse saveTargetWeightResponse) {
                        weightDashView.updateTargetWeight(saveTargetWeightResponse.getPet().getWeightBaseline());
                        loadPetInfo();
                    }
                });
    }

    /**
     * Fetches the full pet info for the view's pet and replaces the cached Realm copy through
     * insertOrUpdate. Callbacks still arrive on the main thread, because observeOn sets where they
     * are delivered whatever its position relative to subscribeOn.
     */
    public void loadPetInfo() {
        weightDashView.showLoading();
        PetInfoRequest request = new PetInfoRequest(
                Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash(),
                PetableActivity.getCurrentLanguage(),
                weightDashView.getPetID());
        Observable<PetInfoResponse> petInfoObservable = api.getPetInfo(request);
        petInfoObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PetInfoResponse>() {
                    @Override
                    public void onCompleted() {
                        weightDashView.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        weightDashView.hideLoading();

                    }

                    @Override
                    public void onNext(PetInfoResponse petInfoResponse) {
                        Realm.getDefaultInstance().beginTransaction();
                        Realm.getDefaultInstance().insertOrUpdate(petInfoResponse.getPetInfo());
                        Realm.getDefaultInstance().commitTransaction();
                    }
                });
    }

}
