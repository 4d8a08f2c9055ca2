package pt.jalverel.vetapp.presenter.timelineevents;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile save and the profile photo upload. The saved profile is under "user".
 */
public class ProfileSettingsResponse {

    UserProfile user;

    public UserProfile getUser() {
        return user;
    }

    /**
     * The profile fields the settings screen shows and stores in RealmUser.
     */
    public static class UserProfile {

        String name;
        String email;
        String address;
        String phone;
        @SerializedName("country_id")
        int countryID;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public int getCountryID() {
            return countryID;
        }
    }
}
