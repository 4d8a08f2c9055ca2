/*
 * JSON body for saving a pet's body condition score. Gson writes hash and language under their own
 * names, and petID and bodyCondition as pet_id and body_condition. The setters let a caller change
 * values after construction, before the body is sent.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class SaveBodyScoreRequest {

    String hash;
    String language;
    @SerializedName("pet_id")
    int petID;
    @SerializedName("body_condition")
    int bodyCondition;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPetID(int petID) {
        this.petID = petID;
    }

    public void setBodyCondition(int bodyCondition) {
        this.bodyCondition = bodyCondition;
    }

    public SaveBodyScoreRequest(String hash, String language, int petID, int bodyCondition) {
        this.hash = hash;
        this.language = language;
        this.petID = petID;
        this.bodyCondition = bodyCondition;
    }
}
