package pt.jalverel.vetapp.models;

/**
 * Body that marks one news item as read. newID is the news item's pk_new.
 */
public class NewsReadRequest {

    String hash;
    int newID;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setNewID(int newID) {
        this.newID = newID;
    }
}
