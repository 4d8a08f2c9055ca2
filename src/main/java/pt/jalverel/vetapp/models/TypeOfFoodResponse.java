/*
 * Gson fills this TypeFood list from the JSON key types, and leaves it null when the key is
 * absent.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeOfFoodResponse {

    @SerializedName("types")
    List<TypeFood> typeFoodList;

    public List<TypeFood> getTypeFoodList() {
        return typeFoodList;
    }
}
