/*
 * Marker type that lets SettingsPresenter attach to SettingsFragment; it adds nothing to
 * PetableView.
 */
package pt.jalverel.vetapp.view.settings;

import pt.jalverel.vetapp.view.PetableView;

public interface SettingsFragmentView extends PetableView {
}
