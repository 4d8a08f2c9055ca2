/*
 * Carries hash, language and placeid, all set by the constructor and exposed through no accessors.
 */
package pt.jalverel.vetapp.models;

public class ClinicGoogleDetailRequest {

    String hash;

    String language;

    String placeid;

    public ClinicGoogleDetailRequest(String hash, String language, String placeid) {
        this.hash = hash;
        this.language = language;
        this.placeid = placeid;
    }
}
