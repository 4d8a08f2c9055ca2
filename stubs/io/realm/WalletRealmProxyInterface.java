// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.models.Wallet; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that Wallet implements.
 */
public interface WalletRealmProxyInterface {
    int realmGet$id();
    double realmGet$points();
    int realmGet$userID();
    void realmSet$id(int id);
    void realmSet$points(double points);
    void realmSet$userID(int userID);
}
