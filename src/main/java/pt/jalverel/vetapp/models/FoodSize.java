/*
 * Realm-stored size option for a food product, keyed by id and linked to its product through
 * product_id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FoodSize extends RealmObject {

    public int getId() {
        return id;
    }

    @PrimaryKey
    int id;

    @SerializedName("product_id")
    int productID;
    /**
     * Boxed, so it stays null when the reply has no size.
     */
    Double size;

    public int getProductID() {
        return productID;
    }

    public Double getSize() {
        return size;
    }

}
