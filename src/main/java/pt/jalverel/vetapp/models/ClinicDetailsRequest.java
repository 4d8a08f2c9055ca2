/*
 * Identifies a clinic either by a numeric clinicID or by a placeid string, one per constructor;
 * the field the chosen constructor doesn't set stays null.
 */
package pt.jalverel.vetapp.models;

public class ClinicDetailsRequest {

    private String hash;
    private Integer clinicID;
    private String language;
    private String placeid;

    public ClinicDetailsRequest(String hash, String language, int clinicID) {
        this.hash = hash;
        this.clinicID = clinicID;
        this.language = language;
    }

    public ClinicDetailsRequest(String hash, String placeid, String language) {
        this.hash = hash;
        this.language = language;
        this.placeid = placeid;
    }
}
