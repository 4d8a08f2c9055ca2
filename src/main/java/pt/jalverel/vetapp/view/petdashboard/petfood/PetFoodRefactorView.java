/*
 * Contract the presenter uses: fill the current-bag header and the bag list, provide the pet id,
 * and show or hide the loading dialog.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import java.util.ArrayList;

import pt.jalverel.vetapp.models.FoodEvent;
import pt.jalverel.vetapp.view.PetableView;

public interface PetFoodRefactorView extends PetableView {

    void setCurrentFood(FoodEvent foodEvent);

    int getPetID();

    void setFoodList(ArrayList<FoodEvent> foodEvent);

    void showProgressDialog();

    void hideProgressDialog();
}
