/*
 * Stores a unit in Realm as an id primary key and a title.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmObject;
import io.realm.UnitsRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Units extends RealmObject implements UnitsRealmProxyInterface {

    @PrimaryKey
    private int id;
    private String title;

    /**
     * The getters go through realmGet$ rather than the fields, so the values come from Realm when
     * the object is managed.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
