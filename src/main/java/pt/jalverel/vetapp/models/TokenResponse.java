package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login, register and the Facebook login: the session token (the "hash" that every
 * later call sends) and the signed-in user. Other calls (recover, reset, registerToken,
 * leaveClinic, deletePet) are read into it too; their bodies carry neither key, so both stay null.
 */
public class TokenResponse {

    String token;
    User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * The account as the server keeps it. saveUserCountry also reads its whole reply as a User.
     */
    public static class User {

        int id;
        String name;
        String email;
        /**
         * Country id; 0 or less means the user has not chosen one yet.
         */
        int country;
        String mobile;
        String address;
        String image;
        SettingsPetable settings;
        /**
         * Number of pets the user has. Boxed, so a reply without it reads as null.
         */
        @SerializedName("pets_size")
        Integer petsSize;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public int getCountry() {
            return country;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public SettingsPetable getSettings() {
            return settings;
        }

        public Integer getPetsSize() {
            return petsSize;
        }
    }
}
