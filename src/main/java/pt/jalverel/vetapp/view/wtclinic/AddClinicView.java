/*
 * Lets the presenter read the chosen district and an all-clinics-loaded flag that the screen
 * keeps. The presenter pushes full or filtered clinic lists back, followed by completion
 * callbacks.
 */
package pt.jalverel.vetapp.view.wtclinic;

import java.util.List;

import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls AddClinicPresenter makes on the clinic search screen.
 */
public interface AddClinicView extends PetableView {
    int getDistrict();
    boolean getAllClinicsLoeaded();
    void setAllClinicsLoaded(boolean b);
    void setClinicsList(List<ClinicInfo> clinics);
    void setListClinicsFiltered(List<ClinicsResponse.Clinic> listClinics);
    void afterClinicsLoaded();
    void afterNearbyLoaded();
    void AfterNotFoundClinicSend();
}
