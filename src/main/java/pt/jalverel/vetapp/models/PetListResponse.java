/*
 * Reply listing pets as PetInfo objects, read through getPetsList.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class PetListResponse {

    private List<PetInfo> pets;

    public List<PetInfo> getPetsList() {
        return pets;
    }
}
