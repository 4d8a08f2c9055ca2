/*
 * Carries a hash and a language string, set once through the constructor and exposing no
 * accessors.
 */
package pt.jalverel.vetapp.models;

public class PetLovsRequest {

    private String hash, language;

    public PetLovsRequest(String hash, String language) {
        this.hash = hash;
        this.language = language;
    }

}
