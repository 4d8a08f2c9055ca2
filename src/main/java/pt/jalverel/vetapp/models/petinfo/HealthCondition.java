/*
 * Realm record of a health condition: an id plus a list of Translation entries, with only the id
 * exposed.
 */
package pt.jalverel.vetapp.models.petinfo;

import io.realm.RealmList;
import io.realm.RealmObject;

import pt.jalverel.vetapp.models.Translation;

@SuppressWarnings("ALL")
public class HealthCondition extends RealmObject {
    private int id;
    private RealmList<Translation> translation;

    public int getId() { return id; }

}
