/*
 * Reply carrying a single message string, read through its getter.
 */
package pt.jalverel.vetapp.models;

public class NotFoundClinicResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
