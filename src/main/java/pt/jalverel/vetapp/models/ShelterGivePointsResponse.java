/*
 * Carries the reply to giving points to a shelter: the share link, title, description, image and
 * message mapped from snake_case keys, plus a code read from the key code. It has only getters, so
 * instances come from deserialization.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class ShelterGivePointsResponse {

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

    String code;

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
