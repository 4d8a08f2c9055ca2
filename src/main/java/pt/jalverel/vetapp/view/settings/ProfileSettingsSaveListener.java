/*
 * A menu-item click listener that carries out the profile save outside the fragment by reaching
 * into the fragment's package-visible fields. It mirrors the fragment's inline save listener step
 * by step, except that when offline it shows the GENERAL_CANCEL string. The fragment's views,
 * presenter, activity and both menu items must already be set, because the listener uses each of
 * them without a null check. Like the inline version, it returns to viewing mode and disables the
 * fields whether or not the request was sent.
 */
package pt.jalverel.vetapp.view.settings;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import pt.jalverel.vetapp.PetableApplication;
import pt.jalverel.vetapp.R;

class ProfileSettingsSaveListener implements MenuItem.OnMenuItemClickListener {
    private final ProfileSettingsFragment fragment;

    ProfileSettingsSaveListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.editMode = 2;

        String userPhoneText;
        // Either branch yields the trimmed phone text, for example " 912 " becomes "912".
        if (fragment.userPhone.getText().toString().trim().equals("")) {
            userPhoneText = "";
        } else {
            userPhoneText = fragment.userPhone.getText().toString().trim();
        }
        if (!PetableApplication.get(fragment.act).isNetworkConnected()) {
            Toast.makeText(fragment.act, R.string.GENERAL_CANCEL, Toast.LENGTH_SHORT).show();
        } else {
            fragment.presenter.setUserProfileSettings(fragment.userAddress.getText().toString().trim(), userPhoneText, fragment.countryID, fragment.userCountry.getText().toString().trim());
        }
        fragment.userImage.setOnClickListener(null);

        fragment.userAddress.setEnabled(false);
        fragment.userEmail.setEnabled(false);
        fragment.userCountry.setEnabled(false);
        fragment.userPhone.setEnabled(false);
        fragment.editButton.setVisible(true);
        fragment.saveButton.setVisible(false);
        fragment.mAddPhoto.setVisibility(View.GONE);
        // Returning true marks the menu click as consumed.
        return true;
    }
}
