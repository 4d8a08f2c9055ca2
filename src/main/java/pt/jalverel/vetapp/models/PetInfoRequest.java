/*
 * Request for one pet's info; with no @SerializedName, the id goes out under the key petID.
 */
package pt.jalverel.vetapp.models;

public class PetInfoRequest {


    private String hash;
    private String language;
    private int petID;

    public PetInfoRequest(String hash, String language, int petID) {
        this.hash = hash;
        this.language = language;
        this.petID = petID;
    }
}
