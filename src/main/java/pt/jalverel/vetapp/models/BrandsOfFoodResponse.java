/*
 * Wraps a RealmList of FoodBrand entries, handed to callers typed as a plain List.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmList;

import java.util.List;

public class BrandsOfFoodResponse {

   RealmList<FoodBrand> brands;

    public List<FoodBrand> getBrands() {
        return brands;
    }
}
