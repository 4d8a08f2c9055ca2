/*
 * Operations the pet dashboard view offers beyond PetableView: showing pet info, a dialog, the
 * menu and the pet.
 */
package pt.jalverel.vetapp.view.petdashboard.refactor;

import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.view.PetableView;

public interface PetDashboardViewRefactor extends PetableView {

	void setPetInfo(PetInfo petInfo);

	void showHPDialog();

	void hideMenu();

	void showMenu();

	void showPet();

}
