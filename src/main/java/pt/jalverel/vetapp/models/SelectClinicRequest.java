/*
 * JSON body for linking a pet to a clinic. Its private fields are set only in the constructor, and
 * Gson reads them to write hash, petID, clinicID and language.
 */
package pt.jalverel.vetapp.models;

public class SelectClinicRequest {

    private String hash;

    private int petID;

    private int clinicID;

    private String language;

    public SelectClinicRequest(String hash, int petID, int clinicID, String language) {
        this.hash = hash;
        this.petID = petID;
        this.clinicID = clinicID;
        this.language = language;
    }
}
