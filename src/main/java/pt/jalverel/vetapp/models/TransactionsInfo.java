/*
 * A Realm-persisted transaction record with a numeric value, a description, and a date string
 * mapped from created_at and returned unparsed.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TransactionsInfo extends RealmObject {

    private double value;

    private String description;

    @SerializedName("created_at")
    private String date;

    public double getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
