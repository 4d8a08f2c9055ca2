/*
 * Wraps the settings object sent in the JSON envelope under the key settings.
 */
package pt.jalverel.vetapp.models;

public class SettingsResponse {

    private SettingsPetable settings;

    public SettingsPetable getSettings() {
        return settings;
    }
}
