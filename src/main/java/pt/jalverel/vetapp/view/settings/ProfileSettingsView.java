/*
 * What ProfileSettingsFragment exposes to its presenter: a callback with the saved profile, the
 * chosen photo file and the current email text.
 */
package pt.jalverel.vetapp.view.settings;

import java.io.File;

import pt.jalverel.vetapp.presenter.timelineevents.ProfileSettingsResponse;
import pt.jalverel.vetapp.view.PetableView;

public interface ProfileSettingsView extends PetableView {
    void afterSavedSettings(ProfileSettingsResponse.UserProfile user);
    File getImageFile();
    String getEmail();
}
