/*
 * Wraps the list of treatment types that Gson reads from the JSON key clinics.
 */
package pt.jalverel.vetapp.models.network;

import java.util.List;

import pt.jalverel.vetapp.models.TreatmentType;

public class FullTreatmentTypes {

    List<TreatmentType> clinics;

    public List<TreatmentType> getClinics() {
        return clinics;
    }

    public void setClinics(List<TreatmentType> clinics) {
        this.clinics = clinics;
    }
}
