/*
 * Wraps a reply that holds a message string and one pet's details, read through getters only.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import pt.jalverel.vetapp.models.petinfo.PetInfo;

public class PetResponse {

    /**
     * Has no annotation, so by default it reads the JSON key "message".
     */
    private String message;

    @SerializedName("pet")
    private PetInfo pet;

    public String getMessage() {
        return message;
    }

    public PetInfo getPet() {
        return pet;
    }
}
