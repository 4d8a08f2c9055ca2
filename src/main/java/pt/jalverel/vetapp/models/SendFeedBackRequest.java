/*
 * JSON body for sending feedback, filled only through the constructor. Gson writes each field
 * under its Java name, so os_version and app_version keep their underscores, while type is sent as
 * type_id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class SendFeedBackRequest {

    private String device;

    private String os_version;

    private String app_version;

    private String language;

    private String hash;

    private String feedback;

    @SerializedName("type_id")
    private int type;

    public SendFeedBackRequest(String device, String os_version, String app_version, String language, String hash, String feedback, int type) {
        this.device = device;
        this.os_version = os_version;
        this.app_version = app_version;
        this.language = language;
        this.hash = hash;
        this.feedback = feedback;
        this.type = type;
    }
}
