/*
 * Request body for listing sent invites, carrying the user hash, language and a pet id sent as
 * pet_id.
 */
package pt.jalverel.vetapp.presenter.sharepet;

import com.google.gson.annotations.SerializedName;

public class InvitesSentRequest {

    String hash;
    String language;
    @SerializedName("pet_id")
    int petID;

    public InvitesSentRequest(String hash, String language, int petID) {
        this.hash = hash;
        this.language = language;
        this.petID = petID;
    }
}
