/*
 * Request for the invites that were received, holding just the hash and language.
 */
package pt.jalverel.vetapp.models;

public class InvitesReceivedRequest {

    String hash;
    String language;

    public InvitesReceivedRequest(String hash, String language) {
        this.hash = hash;
        this.language = language;
    }


}
