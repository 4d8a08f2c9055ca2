package pt.jalverel.vetapp.view.userlogin;

import android.app.Activity;
import android.net.ConnectivityManager;

import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls LoginPresenter makes on the login screen. getContext() is the Activity itself.
 */
public interface LoginView extends PetableView {
    Activity getActivity();
    ConnectivityManager getCm();
    void hideLoading();
    void errorText(String error);
    void localyticsLoginPetable();
    void localyticsLoginFacebook();
    void proceedToTimeline();
    void showTryAgainDialog();
    void whenSignUpSuccess();
}
