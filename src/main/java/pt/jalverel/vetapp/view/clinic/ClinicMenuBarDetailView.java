/*
 * Calls a presenter makes on the clinic detail screen: show errors and loading, read the clinic
 * id, report a completed dissociation.
 */
package pt.jalverel.vetapp.view.clinic;

import pt.jalverel.vetapp.view.PetableView;

public interface ClinicMenuBarDetailView extends PetableView {
    void errorText(String message);
    int getClinicId();
    void whenDissociateSucess();
    void showLoading();
    void hideLoading();
}
