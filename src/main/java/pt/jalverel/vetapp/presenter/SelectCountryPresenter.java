/*
 * Loads the country list for the current app language and hands it to the country selection view.
 * getCountryListFromServer requests the list on an IO thread and passes each received list to the
 * view on the main thread. Only after the stream completes does it tell the view to refresh its
 * adapter. Failures print the stack trace and show a short general-error toast. attachView must
 * come first, because the view supplies the context.
 */
package pt.jalverel.vetapp.presenter;

import java.util.ArrayList;
import java.util.List;

import android.widget.Toast;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.CountryResponse;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.usersignup.SelectCountryView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCountryPresenter implements Presenter<SelectCountryView> {
    private SelectCountryView mSelectCountryView;
    private List<CountryResponse.Country> mCountryList = new ArrayList<>();

    @Override
    public void attachView(SelectCountryView view) {
        mSelectCountryView = view;
    }

    @Override
    public void detachView() {

    }

    public void getCountryListFromServer() {
        final PetableApplication application = PetableApplication.get(mSelectCountryView.getContext());

        final PetableService petableService = application.getPetableService();

        Observable<CountryResponse> observableCountries = petableService.getCountries(PetableActivity.getCurrentLanguage());

        observableCountries.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CountryResponse>() {
                    @Override
                    public void onCompleted() {
                        // Refreshing on completion, after onNext has set the list, redraws the
                        // adapter once the data is in place rather than once per emission.
                        mSelectCountryView.notifyAdapter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(mSelectCountryView.getContext(), R.string.GENERAL_ERROR, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CountryResponse countryResponses) {
                        mSelectCountryView.setCountryList(countryResponses.getCountries());
                    }
                });
    }
}
