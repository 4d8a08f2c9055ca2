// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.realmmodels.RealmBreed; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that RealmBreed implements.
 */
public interface RealmBreedRealmProxyInterface {
    int realmGet$foreignKeySpecie();
    int realmGet$id();
    String realmGet$title();
    void realmSet$foreignKeySpecie(int foreignKeySpecie);
    void realmSet$id(int id);
    void realmSet$title(String title);
}
