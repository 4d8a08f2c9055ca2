/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package pt.jalverel.vetapp.models;

public class UpdateBadges {


    public UpdateBadges() {
    }
}
