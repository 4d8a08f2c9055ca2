/*
 * Gson model for one preset sub-treatment entry, listed and searched by SelectPreloadedEvents.
 */
package pt.jalverel.vetapp.view.timeline;

import com.google.gson.annotations.SerializedName;

public class PreloadedEvent {

    String title;
    int id;

    /**
     * Gson fills this from the JSON key "treatment_id".
     */
    @SerializedName("treatment_id")
    int treatmentID;

    /**
     * Filled from the JSON key "default"; the getter name reflects this.
     */
    @SerializedName("default")
    String defaultTitle;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getTreatmentID() {
        return treatmentID;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }
}
