/*
 * Entry in a food save request naming one pet, serialized as pet_id.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class PetForFood {

    @SerializedName("pet_id")
    int id; // just the id is required.

    public PetForFood(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
