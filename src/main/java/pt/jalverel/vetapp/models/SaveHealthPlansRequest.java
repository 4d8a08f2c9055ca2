package pt.jalverel.vetapp.models;

/**
 * Body that saves the health plans the owner accepted, one SaveHP per plan.
 */
public class SaveHealthPlansRequest {

    String hash;
    String language;
    SaveHP[] health;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setHealth(SaveHP[] health) {
        this.health = health;
    }
}
