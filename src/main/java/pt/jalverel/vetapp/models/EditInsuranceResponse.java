/*
 * Reply to an insurance edit, holding a message and the resulting Insurance record.
 */
package pt.jalverel.vetapp.models;

public class EditInsuranceResponse {

    String message;
    Insurance insurance;

    public String getMessage() {
        return message;
    }

    public Insurance getInsurance() {
        return insurance;
    }
}
