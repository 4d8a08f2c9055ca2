/*
 * Fetches the list of food types for the add-bag screen and passes it to the attached AddBagView.
 * attachView must run first, because it stores the view and gets the PetableService from the
 * application found through the view's context. getTypesOfFood reads the user's hash from Realm,
 * requests the types with the view's language, and delivers the list to the view on the main
 * thread. detachView cancels the last request and drops the view.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.TypeOfFoodResponse;
import pt.jalverel.vetapp.presenter.Presenter;
import pt.jalverel.vetapp.realmmodels.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBagPresenter implements Presenter<AddBagView> {

    private PetableService api;
    private PetableApplication aplication;

    AddBagView addBagView;
    /**
     * Holds only the most recent request, so that detachView can cancel it.
     */
    private Subscription subscription;

    @Override
    public void attachView(AddBagView view) {
        addBagView = view;
        aplication = PetableApplication.get(addBagView.getContext());
        api = aplication.getPetableService();
    }

    @Override
    public void detachView(){
        // Unsubscribing stops onNext from reaching addBagView after it is set to null.
        if (subscription != null) subscription.unsubscribe();
        addBagView = null;
    }

    public void getTypesOfFood(){
        Realm realm = Realm.getDefaultInstance();
        // Requires a RealmUser row. The hash String stays usable after the Realm closes on the
        // next line.
        String hash = realm.where(RealmUser.class).findFirst().getHash();
        realm.close();
        final Observable<TypeOfFoodResponse> loadTypeOfFood = api.getTypesOfFood(hash, addBagView.getLanguage());
        subscription = loadTypeOfFood.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypeOfFoodResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TypeOfFoodResponse typeOfFoodResponse) {
                        addBagView.showTypeFoodList(typeOfFoodResponse.getTypeFoodList());
                    }
                });
    }
}
