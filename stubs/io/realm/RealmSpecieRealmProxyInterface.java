// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.realmmodels.RealmSpecie; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that RealmSpecie implements.
 */
public interface RealmSpecieRealmProxyInterface {
    int realmGet$id();
    RealmList realmGet$listBreed();
    String realmGet$title();
    void realmSet$id(int id);
    void realmSet$listBreed(RealmList listBreed);
    void realmSet$title(String title);
}
