package pt.jalverel.vetapp.view.redeempoints;

/**
 * One campaign row of CampaignListActivity, built in the app. imageID is a drawable resource.
 */
public class Campaigns {

    int id;
    String title;
    String description;
    int imageID;

    public Campaigns(int id, String title, String description, int imageID) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageID = imageID;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageID() {
        return imageID;
    }
}
