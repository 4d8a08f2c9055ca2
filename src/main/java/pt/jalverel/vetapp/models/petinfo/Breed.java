/*
 * Describes a breed that Realm persists and Gson reads from JSON. Each breed is keyed by an id
 * that must be unique among stored breeds. It links to its species through a plain integer key,
 * not an object reference.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("ALL")
public class Breed extends RealmObject{
    @PrimaryKey
    private int id;
    /**
     * Read from the JSON key default; that word is a Java keyword, so the field is named
     * defaultName.
     */
    @SerializedName("default")
    private String defaultName;
    private String title;
    @SerializedName("fk_opt_specie")
    private int specieForeignKey;

    public Breed() {
    }

    /**
     * Builds a breed without a default name, so defaultName stays null.
     */
    public Breed(int id, String title, int specieForeignKey) {
        this.id = id;
        this.title = title;
        this.specieForeignKey = specieForeignKey;
    }

    public int getId() { return id; }

    public String getDefaultName() { return defaultName; }

    public String getTitle() { return title; }

    public int getSpecieForeignKey() { return specieForeignKey; }
}
