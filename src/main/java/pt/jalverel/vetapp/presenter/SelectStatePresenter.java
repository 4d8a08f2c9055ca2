/*
 * Fetches the districts of the stored user's country and gives them to the state selection view.
 * attachView keeps the view and takes the service from the application, so it must run before
 * getDistrictListFromServer. The request carries the current language and the country ID read from
 * the first locally stored user. The reply's districts fill the view's list on the main thread.
 */
package pt.jalverel.vetapp.presenter;

import io.realm.Realm;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.CountryStatesRequest;
import pt.jalverel.vetapp.models.CountryStatesResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.wtclinic.SelectStateView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectStatePresenter implements  Presenter<SelectStateView> {

    SelectStateView mView;
    private PetableService api;

    @Override
    public void attachView(SelectStateView view) {
        this.mView = view;
        PetableApplication application = PetableApplication.get(mView.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {}

    public void getDistrictListFromServer() {

        CountryStatesRequest request = new CountryStatesRequest();
        // Opens a Realm instance only long enough to read the country, then closes it. A RealmUser
        // must already be stored, since the country of the first match is read directly.
        Realm realm = Realm.getDefaultInstance();
        request.setCountryID( realm.where(RealmUser.class).findFirst().getCountry());
        realm.close();
        request.setLanguage(PetableActivity.getCurrentLanguage());

        Observable<CountryStatesResponse> observableCountries = api.getCountryStates(request);

        observableCountries.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CountryStatesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CountryStatesResponse response) {
                        mView.fillRecyclerView(response.getDistricts());
                    }
                });
    }

}
