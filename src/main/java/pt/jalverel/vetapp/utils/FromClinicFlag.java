/*
 * Realm model that stores one boolean flag. Its public getter and setter go through the realmGet$
 * and realmSet$ methods of the proxy interface instead of reading the field directly.
 */
package pt.jalverel.vetapp.utils;

import io.realm.FromClinicFlagRealmProxyInterface;
import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class FromClinicFlag extends RealmObject implements FromClinicFlagRealmProxyInterface {

    boolean fromClinic;

    public boolean isFromClinic() {
        return realmGet$fromClinic();
    }

    public void setFromClinic(boolean fromClinic) {
        realmSet$fromClinic(fromClinic);
    }

    @Override
    public boolean realmGet$fromClinic() {
        return fromClinic;
    }

    @Override
    public void realmSet$fromClinic(boolean fromClinic) {
        this.fromClinic = fromClinic;
    }
}
