package pt.jalverel.vetapp.models;

/**
 * Body of a "my clinic is not listed" request; message is the user's free text.
 */
public class NotFoundClinicRequest {

    String language;
    String hash;
    String message;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
