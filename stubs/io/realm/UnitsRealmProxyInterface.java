// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.models.Units; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that Units implements.
 */
public interface UnitsRealmProxyInterface {
    int realmGet$id();
    String realmGet$title();
    void realmSet$id(int id);
    void realmSet$title(String title);
}
