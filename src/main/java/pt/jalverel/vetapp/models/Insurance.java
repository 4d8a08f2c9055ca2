/*
 * Realm-stored insurance record for a pet, parsed from JSON with snake_case keys such as pet_id
 * and begin_date. It is read from Java only through getters, and @PrimaryKey makes id unique among
 * stored Insurance rows.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Insurance extends RealmObject {

    @PrimaryKey
    int id;
    @SerializedName("pet_id")
    int petID;
    @SerializedName("type_id")
    int typeID;
    String provider;
    String plan;
    String number;
    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @SerializedName("begin_date")
    String beginDate;

    public int getId() {
        return id;
    }

    public int getPetID() {
        return petID;
    }

    public int getTypeID() {
        return typeID;
    }

    public String getProvider() {
        return provider;
    }

    public String getPlan() {
        return plan;
    }

    public String getNumber() {
        return number;
    }

    public String getBeginDate() {
        return beginDate;
    }

}
