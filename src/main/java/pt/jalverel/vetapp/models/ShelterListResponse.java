/*
 * Wraps the list of shelters sent under the JSON key shelters.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

import pt.jalverel.vetapp.view.redeempoints.Shelter;

public class ShelterListResponse {

    List<Shelter> shelters;

    public List<Shelter> getShelters() {
        return shelters;
    }
}
