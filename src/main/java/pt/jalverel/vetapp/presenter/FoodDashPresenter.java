/*
 * Records and lists a pet's feeding events. attachView stores the view and takes the service from
 * the application, and both operations depend on it. saveFood sends a food event filled in by the
 * view. On success it adds the returned row, shows the server message, and posts an
 * EventCreatedEvent on the RxBus; on completion it resets and clears the input. fetchPetEvents
 * reads the user hash from Realm and requests the pet's timeline. It adds each completed food
 * event as a row, and the first one becomes the current food.
 */
package pt.jalverel.vetapp.presenter;

import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.EditEventResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;
import pt.jalverel.vetapp.utils.rxbus.events.EventCreatedEvent;
import pt.jalverel.vetapp.view.petdashboard.FoodDashView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodDashPresenter implements Presenter<FoodDashView> {
    /**
     * Set in attachView and not cleared afterwards, because detachView does nothing.
     */
    FoodDashView foodDashView;
    PetableApplication application;

    /**
     * Service taken from the application in attachView; used by both requests.
     */
    PetableService api;

    /**
     * When the {@code FoodDashView} is passed to this
     * {@code FoodDashPresenter} it instantiates the objects that it needs.
     *
     * @param foodDashView
     */
    @Override
    public void attachView(FoodDashView foodDashView) {
        this.foodDashView = foodDashView;
        application = PetableApplication.get(foodDashView.getActContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {

    }

    /**
     * Saves a new food event through the service.
     */
    public void saveFood(){
        foodDashView.showLoading();
        // An empty request is handed to the view to fill in. The object the view returns is the
        // one sent.
        TimelineEvent.FoodSaveEditRequest feedingEvent = new TimelineEvent.FoodSaveEditRequest();
        feedingEvent = foodDashView.getParameters(feedingEvent);
        Observable<EditEventResponse> timelineEvent = api.saveFoodEvent(feedingEvent);
        // The request runs on the I/O scheduler, and the callbacks run on the main thread because
        // they update the view.
        timelineEvent.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber< EditEventResponse >() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the view is reset and its text cleared after the
                        // new row has been added.
                        foodDashView.initView();
                        foodDashView.hideLoading();
                        foodDashView.clearText();
                        foodDashView.localyticsFood();
                    }

                    @Override
                    public void onError(Throwable e) {
                        foodDashView.hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(EditEventResponse response) {
                        foodDashView.addFoodRow(response.getEvent());
                        Toast toast = Toast.makeText(foodDashView.getContext(), response.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                        try {
                            // Posting on the bus is wrapped so that a failure there is logged
                            // instead of leaving onNext and reaching onError.
                            RxBus.instanceOf().send(new EventCreatedEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Method that fetches the food data from the server.
     */
    public void fetchPetEvents(){
        foodDashView.showLoading();
        // This Realm instance is used only to read the user hash. It is closed in finally before
        // the request runs, because the hash string is already read by then.
        Realm realm = Realm.getDefaultInstance();
        Observable<FullTimeline> fullTimelineObs;
        try {
            // Uses the first stored user; if there is none, the next line throws and the finally
            // block still closes Realm.
            RealmUser realmUser = realm.where(RealmUser.class).findFirst();
            // share() makes any further subscribers reuse one underlying request instead of
            // starting another.
            fullTimelineObs = api.getSpecificPetEvents(realmUser.getHash(), foodDashView.getPetID(), PetableActivity.getCurrentLanguage()).share();
        } finally {
            realm.close();
        }
        fullTimelineObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<FullTimeline>() {
                    @Override
                    public void onCompleted() {
                        foodDashView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        foodDashView.hideLoading();
                    }

                    @Override
                    public void onNext(FullTimeline fullTimeline) {
                        ArrayList<TimelineEvent> food = new ArrayList<>();
                        // Only completed events are scanned; other events in the timeline are
                        // ignored here.
                        food.addAll(fullTimeline.getDone());
                        // Stays 0 until the first food event, then becomes 1. For done events
                        // [food A, vaccine, food B], rows A and B are added and A becomes the
                        // current food.
                        int flagFirstRow = 0;
                        // treatment type 54 marks food events
                        for (int i = 0; i < food.size(); i++) {
                            if (food.get(i).getTreatment_type().getId() == TimelineEvent.TYPE_FOOD){
                                foodDashView.addFoodRow(food.get(i));
                                Log.i("TEste",food.get(i).getName());
                                if (flagFirstRow == 0) {
                                    foodDashView.setCurrentFood(food.get(i).getName());
                                    flagFirstRow++;
                                }
                            }
                        }

                        // If no food event matched, the current food shows the no-records text
                        // instead.
                        if (flagFirstRow == 0){
                            foodDashView.setCurrentFood(foodDashView.getContext().getString(R.string.FOOD_TXT_NO_RECORDS_YET));
                        }
                    }
                });
    }
}
