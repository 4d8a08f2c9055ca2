/*
 * Reply to saving a health plan, with a single message string.
 */
package pt.jalverel.vetapp.models;

public class HealthPlansSaveResponse {

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
