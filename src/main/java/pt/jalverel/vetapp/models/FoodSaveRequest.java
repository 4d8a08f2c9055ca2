/*
 * Request body for saving a food entry for one or more pets. The ids are boxed Integers and stay
 * null until their setter runs, while the names, size and date start as empty strings. The pets
 * list holds PetForFood entries, and each entry carries just a pet id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodSaveRequest {

    String language;
    String hash;
    /**
     * With Gson's default settings a null Integer is left out of the JSON, so an unset id is
     * absent rather than sent as 0.
     */
    @SerializedName("type_id")
    Integer typeID;
    @SerializedName("brand_id")
    Integer brandID;
    @SerializedName("product_id")
    Integer productID;
    @SerializedName("size_id")
    Integer sizeID;
    @SerializedName("brand_name")
    String brandName = "";
    @SerializedName("product_name")
    String productName = "";
    String size = "";
    String date = "";
    List<PetForFood> pets;


    public void setLanguage(String language) {
        this.language = language;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setSizeID(int sizeID) {
        this.sizeID = sizeID;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPets(List<PetForFood> pets) {
        this.pets = pets;
    }

    /**
     * Unboxes typeID, so it throws NullPointerException when setTypeID has not been called.
     */
    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }
}
