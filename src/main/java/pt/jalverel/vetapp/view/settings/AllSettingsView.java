/*
 * Callbacks the settings presenter uses to refresh switches and units, show messages, hide the
 * keyboard and toggle progress indicators.
 */
package pt.jalverel.vetapp.view.settings;

import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.view.PetableView;

public interface AllSettingsView extends PetableView {

    void changePasswordMessage(String response);

    void hideKeyboard();

    void setSetting(SettingsPetable settings);

    void showLoading();

    void hideLoading();

    void showLoadingDialog();

    void hideLoadingDialog();
}
