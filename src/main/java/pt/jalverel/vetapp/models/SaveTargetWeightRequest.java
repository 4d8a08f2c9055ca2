package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body that sets a pet's target weight. Gson sends petID as "pet_id", like SaveBodyScoreRequest.
 */
public class SaveTargetWeightRequest {

    String hash;
    String language;
    @SerializedName("pet_id")
    int petID;
    double target;

    public SaveTargetWeightRequest(String hash, String language, int petID, double target) {
        this.hash = hash;
        this.language = language;
        this.petID = petID;
        this.target = target;
    }
}
