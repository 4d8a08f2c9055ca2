/*
 * Holds the food products of a list reply in a RealmList of Food.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmList;

import pt.jalverel.vetapp.view.petdashboard.petfood.Food;

public class FoodListResponse {

    RealmList<Food> products;

    public RealmList<Food> getProducts() {
        return products;
    }
}
