/*
 * Reply to a food save, carrying a message string.
 */
package pt.jalverel.vetapp.models;

public class FoodSaveResponse {

    String message;

    public String getMessage() {
        return message;
    }
}
