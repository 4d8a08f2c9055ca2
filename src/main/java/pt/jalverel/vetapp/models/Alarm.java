/*
 * Stores an alarm row in Realm: an integer primary key plus one long value, read and written
 * through plain accessors.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Alarm extends RealmObject {

    @PrimaryKey
    int id;
    long dateWhen;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDateWhen() {
        return dateWhen;
    }

    public void setDateWhen(long dateWhen) {
        this.dateWhen = dateWhen;
    }
}
