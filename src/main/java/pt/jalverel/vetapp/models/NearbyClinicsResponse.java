/*
 * Wraps the nearby clinics list, read from the JSON key nearby.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class NearbyClinicsResponse {

    private List<ClinicsResponse.Clinic> nearby;

    public List<ClinicsResponse.Clinic> getNearby() {
        return nearby;
    }
}
