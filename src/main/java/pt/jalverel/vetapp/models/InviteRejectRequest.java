/*
 * Request for rejecting a received invite, identified by invite_id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class InviteRejectRequest {

    String hash;
    String language;
    @SerializedName("invite_id")
    int inviteID;
    /**
     * Fixed at 2 with no setter, so every reject request sends status 2.
     */
    int status = 2;

    public InviteRejectRequest(String hash, String language, int inviteID) {
        this.hash = hash;
        this.language = language;
        this.inviteID = inviteID;
    }
}
