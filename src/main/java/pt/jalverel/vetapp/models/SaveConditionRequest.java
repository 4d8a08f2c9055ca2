package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body that sets one health condition of a pet on or off. lang goes out as "language", as in the
 * other requests.
 */
public class SaveConditionRequest {

    String hash;
    @SerializedName("language")
    String lang;
    int petID;
    int condition_id;
    int status;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPetID(int petID) {
        this.petID = petID;
    }

    public void setCondition_id(int condition_id) {
        this.condition_id = condition_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
