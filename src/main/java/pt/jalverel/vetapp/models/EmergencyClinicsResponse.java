/*
 * Wraps the list of emergency clinics, reusing the Clinic type nested in ClinicsResponse.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class EmergencyClinicsResponse {

    List<ClinicsResponse.Clinic> clinics;

    public List<ClinicsResponse.Clinic> getClinics() {
        return clinics;
    }
}
