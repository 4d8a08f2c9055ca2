/*
 * Contract through which the insurance screen can be told to reload its list from storage.
 */
package pt.jalverel.vetapp.view.petdashboard;

import pt.jalverel.vetapp.view.PetableView;

public interface InsuranceView extends PetableView {
    void updateList();
}
