package pt.jalverel.vetapp.models;

/**
 * Body of login, register and the Facebook login. Gson sends each field under its own name and
 * leaves out the ones never set (null), so a plain login sends only email and password.
 */
public class UserCredentials {

    String email;
    String password;
    String name;
    /**
     * Country id; 0 until set.
     */
    int country;
    String facebookID;
    String referralCode;
    String language;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
