/*
 * Request for accepting an invite, identified by invite_id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class InvitesAcceptedRequest {

    String hash;
    String language;
    @SerializedName("invite_id")
    int inviteID;
    /**
     * Fixed at 1 with no setter; this value is the only difference in shape from
     * InviteRejectRequest, which sends 2.
     */
    int status = 1;

    public InvitesAcceptedRequest(String hash, String language, int inviteID) {
        this.hash = hash;
        this.language = language;
        this.inviteID = inviteID;
    }
}
