/*
 * Reply to accepting an invite, carrying the pet's PetInfo.
 */
package pt.jalverel.vetapp.models;

import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class InviteAcceptedResponse {

    PetInfo pet;

    public PetInfo getPet() {
        return pet;
    }
}
