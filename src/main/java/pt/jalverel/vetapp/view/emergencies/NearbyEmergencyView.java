/*
 * Methods the presenter calls on its screen: it reads request parameters for the two clinic lists,
 * pushes the loaded lists back, and toggles the loaders and the detail progress around each
 * request.
 */
package pt.jalverel.vetapp.view.emergencies;

import java.util.List;

import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.ClinicsResponse;
import pt.jalverel.vetapp.models.EmergenyClinicsRequest;
import pt.jalverel.vetapp.models.NearbyClinicsRequest;
import pt.jalverel.vetapp.view.PetableView;

public interface NearbyEmergencyView extends PetableView {

    void hideLoadingNearby();

    NearbyClinicsRequest getNearbyClinicsParameters();

    void updateNearbyList(List<ClinicsResponse.Clinic> nearby);

    EmergenyClinicsRequest getEmergencyClinicsParameters();

    void updateEmergencyList(List<ClinicsResponse.Clinic> clinics);

    void hideLoadingGoogleClinics();

    void showProgres();

    /**
     * isGoogle is true when the info was built from the place-id lookup rather than the id lookup.
     */
    void showBottomsheetClinic(ClinicInfo clinic, boolean isGoogle);

    void hideProgress();
}
