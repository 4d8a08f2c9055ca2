/*
 * Maps the JSON array under the key types onto a list of preloaded events.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.view.timeline.PreloadedEvent;

public class SubtreatmentResponse {

    /**
     * Starts as an empty list, so the getter returns a non-null list when the key is absent.
     */
    @SerializedName("types")
    List<PreloadedEvent> subTreatments = new ArrayList<>();

    public List<PreloadedEvent> getSubTreatments() {
        return subTreatments;
    }

}
