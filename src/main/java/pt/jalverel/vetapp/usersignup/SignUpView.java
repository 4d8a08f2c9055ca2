/*
 * Adds to PetableView the Activity, whenSignUpSuccess, whenLoginSucess and errorText, which takes
 * a message.
 */
package pt.jalverel.vetapp.usersignup;

import android.app.Activity;

import pt.jalverel.vetapp.view.PetableView;

/**
 * Calls SignUpPresenter makes on its view.
 */
public interface SignUpView extends PetableView {
    Activity getActivity();
    void whenSignUpSuccess();
    void whenLoginSucess();
    void errorText(String error);
}
