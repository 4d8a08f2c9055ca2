/*
 * Carries the bags list of FoodEvent items, with only a getter.
 */
package pt.jalverel.vetapp.models;

import java.util.List;

public class DeleteBagResponse {


    private List<FoodEvent> bags;

    public List<FoodEvent> getBags() {
        return bags;
    }
}
