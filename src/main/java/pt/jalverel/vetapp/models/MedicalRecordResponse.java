package pt.jalverel.vetapp.models;

/**
 * Reply of a medical record save: a message to show and the event that was created.
 */
public class MedicalRecordResponse {

    String message;
    TimelineEvent event;

    public String getMessage() {
        return message;
    }

    public TimelineEvent getEvent() {
        return event;
    }
}
