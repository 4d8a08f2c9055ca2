/*
 * Realm-stored entry with an integer primary key and a title, both read-only through getters.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DeleteOps extends RealmObject{

    @PrimaryKey
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }



}
