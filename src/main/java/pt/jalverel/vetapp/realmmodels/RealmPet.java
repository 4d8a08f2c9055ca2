/*
 * Stores only a pet id as a Realm object; getPetID and setPetID pass through the
 * realmGet$/realmSet$ pair, so a managed Realm proxy can serve the value from the database.
 */
package pt.jalverel.vetapp.realmmodels;

import io.realm.RealmObject;
import io.realm.RealmPetRealmProxyInterface;

/**
 * Model of Realm Pet
 */
public class RealmPet extends RealmObject implements RealmPetRealmProxyInterface
{

    private int petID;

    public int getPetID()
    {
        return realmGet$petID();
    }

    public void setPetID(final int petID)
    {
        realmSet$petID(petID);
    }

    @Override
    public int realmGet$petID()
    {
        return petID;
    }

    @Override
    public void realmSet$petID(int petID)
    {
        this.petID = petID;
    }
}
