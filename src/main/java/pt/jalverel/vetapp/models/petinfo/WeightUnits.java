/*
 * Realm record of a weight unit holding an id and a title, both readable and settable through
 * accessors.
 */
package pt.jalverel.vetapp.models.petinfo;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class WeightUnits extends RealmObject {
    private int id;
    private String title;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public void setId(int id) { this.id = id;}

    public void setTitle(String title) { this.title = title; }
}
