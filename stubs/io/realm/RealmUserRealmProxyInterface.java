// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.realmmodels.RealmUser; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that RealmUser implements.
 */
public interface RealmUserRealmProxyInterface {
    String realmGet$Address();
    String realmGet$code();
    int realmGet$country();
    String realmGet$countryString();
    String realmGet$defaultName();
    int realmGet$distanceUnit();
    String realmGet$email();
    Integer realmGet$firstPetSize();
    boolean realmGet$firstTime();
    String realmGet$hash();
    int realmGet$id();
    String realmGet$mobile();
    String realmGet$photoURL();
    String realmGet$shareDescription();
    String realmGet$shareImage();
    String realmGet$shareMessage();
    String realmGet$shareTilte();
    String realmGet$shareURL();
    String realmGet$username();
    int realmGet$weightUnit();
    void realmSet$Address(String address);
    void realmSet$code(String code);
    void realmSet$country(int country);
    void realmSet$countryString(String countryString);
    void realmSet$defaultName(String defaultName);
    void realmSet$distanceUnit(int distanceUnit);
    void realmSet$email(String email);
    void realmSet$firstPetSize(Integer firstPetSize);
    void realmSet$firstTime(boolean firstTime);
    void realmSet$hash(String hash);
    void realmSet$id(int id);
    void realmSet$mobile(String mobile);
    void realmSet$photoURL(String photoURL);
    void realmSet$shareDescription(String shareDescription);
    void realmSet$shareImage(String shareImage);
    void realmSet$shareMessage(String shareMessage);
    void realmSet$shareTilte(String shareTilte);
    void realmSet$shareURL(String shareURL);
    void realmSet$username(String username);
    void realmSet$weightUnit(int weightUnit);
}
