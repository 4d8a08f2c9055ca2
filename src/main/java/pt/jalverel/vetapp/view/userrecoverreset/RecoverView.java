package pt.jalverel.vetapp.view.userrecoverreset;

import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls RecoverPresenter makes on the password-recovery screen.
 */
public interface RecoverView extends PetableView {
    void showLoading();
    void hideLoading();
    void showEmailSent();
    void whenRecoverSucess();
    void errorText(String error);
}
