/*
 * Stores a food product in Realm together with its list of bag sizes. Gson reads brand_id and
 * type_id from JSON into brandID and typeID. The public getters call the realmGet$ accessors
 * rather than reading the fields directly, so that a Realm proxy subclass can supply values for
 * stored objects. AddBagFragment4 sends the id as productID and uses it to find FoodSize rows.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import com.google.gson.annotations.SerializedName;

import io.realm.FoodRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import pt.jalverel.vetapp.models.FoodSize;

public class Food extends RealmObject implements FoodRealmProxyInterface {

    /**
     * Primary key: inserting a second Food with an existing id clashes with the stored row.
     */
    @PrimaryKey
    int id;
    @SerializedName("brand_id")
    int brandID;
    @SerializedName("type_id")
    int typeID;
    String title;
    String image;

    /**
     * Sizes are kept as a linked Realm list on the product. AddBagFragment4 instead queries
     * FoodSize rows by productID.
     */
    RealmList<FoodSize> sizes;

    public String getImage() {
        return realmGet$image();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public int getBrandID() {
        return realmGet$brandID();
    }

    public int getTypeID() {
        return realmGet$typeID();
    }

    public RealmList<FoodSize> getSizes() {
        return realmGet$sizes();
    }

    @Override
    public int realmGet$brandID() {
        return brandID;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    /**
     * The raw RealmList type matches the proxy interface's signature. getSizes exposes it typed as
     * FoodSize.
     */
    @Override
    public RealmList realmGet$sizes() {
        return sizes;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$typeID() {
        return typeID;
    }

    @Override
    public void realmSet$brandID(int brandID) {
        this.brandID = brandID;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$sizes(RealmList sizes) {
        this.sizes = sizes;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$typeID(int typeID) {
        this.typeID = typeID;
    }
}
