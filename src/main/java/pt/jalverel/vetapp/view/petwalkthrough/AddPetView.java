/*
 * Callbacks the add-pet walkthrough view offers beyond PetableView: missing-field alerts, swiping,
 * saving, clinic state, skipping and pager display.
 */
package pt.jalverel.vetapp.view.petwalkthrough;

import java.util.List;

import pt.jalverel.vetapp.view.PetableView;

public interface AddPetView extends PetableView {

    void showMissingFieldsAlert(List<String> arrayField);

    void allowSwipe();

    void afterPetSaved();

    void localyticsAddPet();

    void setHaveClinic(boolean b);

    void performClickSkip();

    void showViewPager();

}
