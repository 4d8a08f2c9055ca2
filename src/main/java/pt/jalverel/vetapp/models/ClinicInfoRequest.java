/*
 * Like the id form of ClinicDetailsRequest, but clinicID is a primitive int, so it is never null.
 */
package pt.jalverel.vetapp.models;

public class ClinicInfoRequest {
    private String hash;
    private int clinicID;
    private String language;

    public ClinicInfoRequest(String hash, String language, int clinicID) {
        this.hash = hash;
        this.clinicID = clinicID;
        this.language = language;
    }
}
