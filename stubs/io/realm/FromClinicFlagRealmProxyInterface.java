// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.utils.FromClinicFlag; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that FromClinicFlag implements.
 */
public interface FromClinicFlagRealmProxyInterface {
    boolean realmGet$fromClinic();
    void realmSet$fromClinic(boolean fromClinic);
}
