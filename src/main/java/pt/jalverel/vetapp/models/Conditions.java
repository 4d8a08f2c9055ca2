/*
 * Realm-stored item with an integer primary key, a title, a description and a default name;
 * setters exist for id, title and description but not for defaultName.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Conditions extends RealmObject{

    @PrimaryKey
    private int id;

    private String title;
    private String description;
    /**
     * The JSON key is default, a Java keyword, hence the different field name.
     */
    @SerializedName("default")
    private String defaultName;






    public String getDefaultName() {
        return defaultName;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle(){
        return title;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescritpion(String description) {
        this.description = description;
    }
}
