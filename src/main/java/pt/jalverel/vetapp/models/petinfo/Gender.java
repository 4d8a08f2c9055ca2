/*
 * Realm record of a gender with an id, a title and a default name. Gson fills the default name
 * from the JSON key default.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class Gender extends RealmObject {

    private int id;
    @SerializedName("default")
    private String defaultName;
    private String title;

    public String getDefaultName() { return defaultName; }

    public int getId() { return id; }

    public String getTitle() { return title; }
}
