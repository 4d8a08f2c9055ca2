/*
 * Holds the insurance screen's view and the pet id it is given. attachView stores the view and
 * uses its Context to fetch the application and its PetableService, so it has to run before the
 * service is needed. detachView drops the view reference.
 */
package pt.jalverel.vetapp.view.petdashboard;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.presenter.Presenter;

public class InsurancePresenter implements Presenter<InsuranceView>{

    InsuranceView insuranceView;
    private PetableService api;
    PetableApplication application;

    int petID;

    @Override
    public void attachView(InsuranceView insuranceView) {
        this.insuranceView = insuranceView;
        application = PetableApplication.get(insuranceView.getContext());
        api = application.getPetableService();
    }

    @Override
    public void detachView() {
        this.insuranceView = null;
    }


    public void setPetID(int petID) {
        this.petID = petID;
    }
}
