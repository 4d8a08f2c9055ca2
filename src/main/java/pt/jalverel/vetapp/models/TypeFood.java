/*
 * Holds one food type read by Gson; the JSON key default, which is a Java keyword, lands in
 * defaultTitle.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class TypeFood {

    int id;
    String title;
    @SerializedName("default")
    String defaultTitle;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }
}
