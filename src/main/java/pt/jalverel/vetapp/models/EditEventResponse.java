package pt.jalverel.vetapp.models;

import pt.jalverel.vetapp.models.petinfo.PetInfo;

/**
 * Reply of event save, series save and confirm: a message to show, the saved event, its series
 * (a Treatment, whose reminders the caller keeps) and the pet as it stands after the save (weight
 * events change its baseline). Keys the reply lacks read as null.
 */
public class EditEventResponse {

    String message;
    TimelineEvent event;
    Treatment serie;
    /**
     * Holds the pet key of the reply, as in PetInfoResponse.
     */
    PetInfo pet;

    public String getMessage() {
        return message;
    }

    public TimelineEvent getEvent() {
        return event;
    }

    public Treatment getSerie() {
        return serie;
    }

    public PetInfo getPetInfo() {
        return pet;
    }
}
