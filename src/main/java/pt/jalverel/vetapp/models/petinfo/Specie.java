/*
 * Realm record of a species with an id, a title and a default name. Gson reads the default name
 * from the JSON key default.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class Specie extends RealmObject{

    @SerializedName("default")
    private String defaultName;
    private int id;
    private String title;

    public String getDefaultName() { return defaultName; }

    public int getId() { return id; }

    public String getTitle() { return title; }

}
