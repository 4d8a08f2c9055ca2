/*
 * Carries a list of FoodEvent objects in the bags field, with a plain getter and setter.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class BagFoodListResponse {


    List<FoodEvent> bags;

    public List<FoodEvent> getBags() {
        return bags;
    }

    public void setBags(List<FoodEvent> bags) {
        this.bags = bags;
    }

}
