/*
 * Loads a pet's food bags from the API and passes them to a PetFoodRefactorView. attachView must
 * be called first, because it stores the view and gets the API service from the view's context.
 * getBagListByPet shows the progress dialog and reads the user hash from Realm. It then requests
 * the bags on an IO thread and handles the reply on the main thread, where the first bag becomes
 * the current food and all bags go to the list.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import io.realm.Realm;

import java.util.ArrayList;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.BagFoodListResponse;
import pt.jalverel.vetapp.models.FoodEvent;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PetFoodRefactorPresenter implements Presenter<PetFoodRefactorView> {

    PetFoodRefactorView petFoodRefactorView;
    PetableService api;

    @Override
    public void attachView(PetFoodRefactorView view) {
        this.petFoodRefactorView = view;
        api = PetableApplication.get(petFoodRefactorView.getContext()).getPetableService();
    }

    /**
     * Does nothing, so the view reference stays set after detaching.
     */
    @Override
    public void detachView() {

    }


    public void getBagListByPet() {
        // The dialog is hidden in onCompleted or onError.
        petFoodRefactorView.showProgressDialog();
        // Realm is opened only to read the hash. The String is kept after close, so the request
        // below does not depend on the closed instance.
        Realm realm = Realm.getDefaultInstance();
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        String hash = realmUser.getHash();
        realm.close();
        Observable<BagFoodListResponse> observable = api.getBagListByPet(hash, PetableActivity.getCurrentLanguage(),
                petFoodRefactorView.getPetID());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BagFoodListResponse>() {
                    @Override
                    public void onCompleted() {
                        petFoodRefactorView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        petFoodRefactorView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(BagFoodListResponse r) {

                        ArrayList<FoodEvent> sortFoodList = new ArrayList<>();
                        ArrayList<FoodEvent> foodEvents = new ArrayList<>();
                        sortFoodList.addAll(r.getBags());
                        // flag lets only the first bag reach setCurrentFood. For three bags, x = 0
                        // sets the current food and flag becomes 1, so x = 1 and 2 are only added
                        // to the list. For an empty reply, setCurrentFood is never called and
                        // setFoodList receives an empty list.
                        int flag = 0;
                        for (int x = 0; x < sortFoodList.size(); x++) {
                            foodEvents.add(sortFoodList.get(x));
                            if (flag == 0) {
                                petFoodRefactorView.setCurrentFood(sortFoodList.get(x));
                                flag++;
                            }
                        }

                        // Runs after setCurrentFood, so the header is filled before the view
                        // decides whether to keep this screen.
                        petFoodRefactorView.setFoodList(foodEvents);

                    }
                });
    }


}
