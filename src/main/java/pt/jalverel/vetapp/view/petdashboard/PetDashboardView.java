/*
 * Callbacks through which the dashboard presenter drives the screen: storing and showing loaded
 * pet info, the no-pet and loading states, the health plan prompt, and showing or hiding the
 * action menu mask.
 */
package pt.jalverel.vetapp.view.petdashboard;

import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.view.PetableView;

public interface PetDashboardView extends PetableView {

    void showNoPet();
    void showLoading();
    void showPet();
    void setPetInfo(PetInfo petInfo);
    void showHPDialog();
    void showMenu();
    void hideMenu();

}
