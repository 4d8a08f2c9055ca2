package pt.jalverel.vetapp.view.userrecoverreset;

import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls ResetPresenter makes on the new-password screen.
 */
public interface ResetView extends PetableView {
    void hideLoading();
    void errorText(String error);
}
