/*
 * Realm record of an event type with an id, a title and a type class string, exposed through
 * getters only.
 */
package pt.jalverel.vetapp.models.petinfo;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class EventType extends RealmObject {

    private int id;
    private String title;
    private String typeClass;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getTypeClass() { return typeClass; }
}
