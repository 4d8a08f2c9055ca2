/*
 * Holds a species as a Realm object with an id, a title and a list of its breeds. Every public
 * accessor goes through the matching realmGet$/realmSet$ method, so a managed Realm proxy can take
 * over storage while an unmanaged instance just uses the fields.
 */
package pt.jalverel.vetapp.realmmodels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmSpecieRealmProxyInterface;

/**
 * Model of realm Species
 */
public class RealmSpecie extends RealmObject implements RealmSpecieRealmProxyInterface
{
    private int id;
    /**
     * Realm list of breed objects. It stays null on an unmanaged instance until setListBreed is
     * called.
     */
    private RealmList<RealmBreed> listBreed;
    private String title;


    public int getId()
    {
        return realmGet$id();
    }

    public void setId(final int Id)
    {
        realmSet$id(Id);
    }

    public RealmList<RealmBreed> getListBreed()
    {
        return realmGet$listBreed();
    }

    public void setListBreed(final RealmList<RealmBreed> listBreed)
    {
        realmSet$listBreed(listBreed);
    }


    public String getTitle()
    {
        return realmGet$title();
    }

    public void setTitle(final String title)
    {
        realmSet$title(title);
    }


    @Override
    public int realmGet$id()
    {
        return id;
    }

    /**
     * Uses the raw RealmList type from the interface, so getListBreed hands it back as
     * RealmList<RealmBreed> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$listBreed()
    {
        return listBreed;
    }

    @Override
    public String realmGet$title()
    {
        return title;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$listBreed(RealmList listBreed)
    {
        this.listBreed = listBreed;
    }

    @Override
    public void realmSet$title(String title)
    {
        this.title = title;
    }

}
