// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.realmmodels.RealmPet; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that RealmPet implements.
 */
public interface RealmPetRealmProxyInterface {
    int realmGet$petID();
    void realmSet$petID(int petID);
}
