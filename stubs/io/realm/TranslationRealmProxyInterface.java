// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.models.Translation; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that Translation implements.
 */
public interface TranslationRealmProxyInterface {
    int realmGet$fk();
    int realmGet$id();
    String realmGet$lang();
    String realmGet$langLong();
    String realmGet$lovType();
    String realmGet$timestamp();
    String realmGet$value();
    String realmGet$value2();
    void realmSet$fk(int fk);
    void realmSet$id(int id);
    void realmSet$lang(String lang);
    void realmSet$langLong(String langLong);
    void realmSet$lovType(String lovType);
    void realmSet$timestamp(String timestamp);
    void realmSet$value(String value);
    void realmSet$value2(String value2);
}
