package pt.jalverel.vetapp.models;

import pt.jalverel.vetapp.models.petinfo.PetInfo;

/**
 * This is a compound class for ONLY unserialize the response to PetInfo.class
 */
public class PetInfoResponse {

    /**
     * Holds the pet key of the reply. getPetInfo returns null if that key is absent.
     */
    private PetInfo pet;

    public PetInfo getPetInfo (){
        return pet;
    }

}
