/*
 * Holds one message string, read through getMessage; no setter exists.
 */
package pt.jalverel.vetapp.models;

public class DeleteInsuranceResponse {

    String message;

    public String getMessage() {
        return message;
    }
}
