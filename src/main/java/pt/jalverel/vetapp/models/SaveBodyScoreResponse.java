/*
 * Reply to a body score save; Gson fills pet from the reply's pet field.
 */
package pt.jalverel.vetapp.models;

import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class SaveBodyScoreResponse {
    PetInfo pet;

    public PetInfo getPet() {
        return pet;
    }
}
