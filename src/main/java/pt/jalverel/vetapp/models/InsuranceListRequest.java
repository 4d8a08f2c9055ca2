/*
 * Request for the insurance list, carrying the hash and language set once in the constructor.
 */
package pt.jalverel.vetapp.models;

public class InsuranceListRequest {

    String hash;
    String language;

    public InsuranceListRequest(String hash, String language) {
        this.hash = hash;
        this.language = language;
    }
}
