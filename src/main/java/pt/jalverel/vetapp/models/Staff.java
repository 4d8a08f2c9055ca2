/*
 * A Realm-persisted staff entry with a title and a description, exposed through read-only getters.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmObject;

public class Staff extends RealmObject {

    private String title;

    private String description;


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
