/*
 * Reply to an invite revoke, carrying a message string.
 */
package pt.jalverel.vetapp.models;

public class InviteRevokeResponse {

    String message;

    public String getMessage() {
        return message;
    }
}
