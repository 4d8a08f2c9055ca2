/*
 * Bundles language, hash, current password and new password strings, all fixed by the constructor;
 * with no getters or setters, the values can't change after construction.
 */
package pt.jalverel.vetapp.models;

public class ChangePasswordRequest {

    private String language;
    private String hash;
    private String currentPassword;
    private String newPassword;

    public ChangePasswordRequest(String language, String hash, String currentPassword, String newPassword) {
        this.language = language;
        this.hash = hash;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
