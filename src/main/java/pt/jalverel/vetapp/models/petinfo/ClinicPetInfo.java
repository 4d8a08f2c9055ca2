/*
 * Stores the clinic attached to a pet as a Realm object with an id, image and name, all readable
 * and writable through accessors.
 */
package pt.jalverel.vetapp.models.petinfo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("ALL")
public class ClinicPetInfo extends RealmObject{
    /**
     * Gson reads this from pk_entity. As the Realm primary key, it must be unique among stored
     * clinics.
     */
    @SerializedName("pk_entity")
    @PrimaryKey
    private int id;
    private String image;
    private String name;

    public int getId() { return id; }

    public String getImage() { return image; }

    public String getName() { return name; }

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setImage(String image) { this.image = image; }

}
