/*
 * Receives a user's code and sharing texts from a JSON reply; Gson maps each snake_case share_ key
 * onto a camelCase field.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class UserDetailResponse {

    /**
     * This field has no annotation, so Gson matches it to the JSON key code by its field name.
     */
    String code;

    @SerializedName("share_url")
    String shareURL;

    @SerializedName("share_title")
    String shareTitle;

    @SerializedName("share_description")
    String shareDescription;

    @SerializedName("share_image")
    String shareImage;

    @SerializedName("share_message")
    String shareMessage;

    public String getShareURL() {
        return shareURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getCode() {
        return code;
    }
}
