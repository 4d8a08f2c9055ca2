/*
 * Contract for the insurance edit screen: it provides save and delete request data and the
 * insurance id, shows or hides loading, and reacts to a completed save.
 */
package pt.jalverel.vetapp.view.petdashboard;

import pt.jalverel.vetapp.models.DeleteInsuranceRequest;
import pt.jalverel.vetapp.models.EditInsuranceRequest;
import pt.jalverel.vetapp.view.PetableView;

/**
 *
 * Insurance adding/editing View Contract
 */
public interface EditInsuranceView extends PetableView{
	EditInsuranceRequest getInsuranceSaveParameters();
	void showLoading();
	void hideLoading();
	void afterinsuranceSaved();
	DeleteInsuranceRequest getInsuranceDeleteParameters();
	int getInsuranceID();
}
