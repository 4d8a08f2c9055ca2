package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a pet invite sent to an email address. type 1 shares the pet, 2 gives it away. Gson
 * sends petID under the key pet_id, like the other share requests.
 */
public class InviteShareRequest {

    String hash;
    String language;
    String email;
    @SerializedName("pet_id")
    int petID;
    int type;

    public InviteShareRequest(String hash, String language, String email, int petID, int type) {
        this.hash = hash;
        this.language = language;
        this.email = email;
        this.petID = petID;
        this.type = type;
    }

    public int getPetID() {
        return petID;
    }
}
