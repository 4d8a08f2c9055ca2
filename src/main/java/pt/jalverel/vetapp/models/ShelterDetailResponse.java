/*
 * Wraps the single shelter sent under the JSON key shelter.
 */
package pt.jalverel.vetapp.models;

import pt.jalverel.vetapp.view.redeempoints.Shelter;

public class ShelterDetailResponse {

    Shelter shelter;

    public Shelter getShelter() {
        return shelter;
    }
}
