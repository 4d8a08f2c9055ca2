/*
 * Request for the food products of one brand, pet and type; the constructor fills every field, and
 * the setters let a caller change one before the request is sent.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class FoodListRequest {

    String language;
    String hash;
    /**
     * Serialized as brand_id; as a plain int it is always present in the JSON, never left out.
     */
    @SerializedName("brand_id")
    int brandID;
    @SerializedName("pet_id")
    int petID;
    @SerializedName("type_id")
    int typeID;

    public FoodListRequest(String language, String hash, int brandID, int petID, int typeID) {
        this.language = language;
        this.hash = hash;
        this.brandID = brandID;
        this.petID = petID;
        this.typeID = typeID;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public void setPetID(int petID) {
        this.petID = petID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }
}
