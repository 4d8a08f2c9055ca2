/*
 * Reply to a condition save; petName is decoded, but no getter exposes it.
 */
package pt.jalverel.vetapp.models;

public class SaveConditionResponse {
    private String error, message, petName;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
