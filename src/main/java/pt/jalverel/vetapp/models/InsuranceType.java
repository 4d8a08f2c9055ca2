package pt.jalverel.vetapp.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity keyed by id: one kind of pet insurance, as listed in the "types" of the insurance
 * list reply. Insurance rows refer to it by their type id.
 */
public class InsuranceType extends RealmObject {

    /**
     * Primary key. Objects with the same id are the same stored row.
     */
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
