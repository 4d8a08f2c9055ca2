/*
 * Presenter for the settings fragment that stores the attached view and does nothing on detach.
 */
package pt.jalverel.vetapp.presenter;

import pt.jalverel.vetapp.view.settings.SettingsFragmentView;

public class SettingsPresenter implements Presenter<SettingsFragmentView> {
    SettingsFragmentView settingsFragmentView;
    @Override
    public void attachView(SettingsFragmentView view) {
        settingsFragmentView = view;
    }

    @Override
    public void detachView() {

    }

}
