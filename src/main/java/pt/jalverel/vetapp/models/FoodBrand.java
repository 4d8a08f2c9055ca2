/*
 * Realm-stored food brand keyed by id, with a title; only getters are exposed.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FoodBrand extends RealmObject {

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @PrimaryKey
    int id;
    String title;



}
