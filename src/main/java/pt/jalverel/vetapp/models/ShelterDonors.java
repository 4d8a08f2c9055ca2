/*
 * Describes one donor entry for a shelter. It holds the entry id, the donating user's id from
 * user_id, and a nested user object with a name and an image. Points and meals are kept as
 * strings.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

public class ShelterDonors {

    int id;

    @SerializedName("user_id")
    int userID;

    String points;
    UserDonor user;
    String meals;

    public int getId() {
        return id;
    }

    public String getPoints() {
        return points;
    }

    public UserDonor getUser() {
        return user;
    }

    public int getUserID() {
        return userID;
    }

    public String getMeals() {
        return meals;
    }

    public class UserDonor {
        int id;
        String name;
        String image;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
