/*
 * Request to revoke an invite; the id field is written to JSON under the key invite_id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class InviteRevokeRequest {

    @SerializedName("invite_id")
    int id;
    String hash;
    String language;

    public InviteRevokeRequest(int id, String hash, String language) {
        this.id = id;
        this.hash = hash;
        this.language = language;
    }
}
