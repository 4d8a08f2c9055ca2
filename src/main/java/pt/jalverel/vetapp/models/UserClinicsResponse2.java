/*
 * Uses the same clinics JSON key as UserClinicsResponse, but its elements deserialize as
 * ClinicsResponse.Clinic.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class UserClinicsResponse2 {
    private List<ClinicsResponse.Clinic> clinics;

    public List<ClinicsResponse.Clinic> getClinics() {
        return clinics;
    }
}
