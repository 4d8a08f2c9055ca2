package pt.jalverel.vetapp.models;

/**
 * Body of a medical record. info stays null, and so is left out, when the user wrote none.
 */
public class SaveMedicalRecordRequest {

    String date;
    int eventType;
    int petID;
    String hash;
    String eventName;
    String language;
    String info;

    public void setDate(String date) {
        this.date = date;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPetID(int petID) {
        this.petID = petID;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
