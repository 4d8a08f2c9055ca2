/*
 * Defines the add-bag screen's duties to its presenter: show food types, supply a language.
 */
package pt.jalverel.vetapp.view.petdashboard.petfood;

import java.util.List;

import pt.jalverel.vetapp.models.TypeFood;
import pt.jalverel.vetapp.view.PetableView;

public interface AddBagView extends PetableView {
    void showTypeFoodList(List<TypeFood> typeFoodList);
    String getLanguage();
}
