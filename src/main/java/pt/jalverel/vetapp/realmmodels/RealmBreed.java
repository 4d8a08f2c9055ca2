/*
 * Holds one breed as a Realm object: an id, a title and the id of the species it belongs to. The
 * public getters and setters go through the realmGet$/realmSet$ methods, so a managed Realm proxy
 * that overrides them reads and writes the stored row rather than these plain fields.
 */
package pt.jalverel.vetapp.realmmodels;

import io.realm.RealmBreedRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Model of Breed
 */
public class RealmBreed extends RealmObject implements RealmBreedRealmProxyInterface
{
    /**
     * Plain int id of the species, not a Realm link; callers reach it through getForeignKey and
     * setForeignKey.
     */
    private int foreignKeySpecie;
    private int id;
    private String title;


    public int getForeignKey()
    {
        return realmGet$foreignKeySpecie();
    }

    public void setForeignKey(final int foreignKey)
    {
        realmSet$foreignKeySpecie(foreignKey);
    }


    public int getId()
    {
        return realmGet$id();
    }

    public void setId(final int id)
    {
        realmSet$id(id);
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
    public int realmGet$foreignKeySpecie()
    {
        return foreignKeySpecie;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$title()
    {
        return title;
    }

    @Override
    public void realmSet$foreignKeySpecie(int foreignKeySpecie)
    {
        this.foreignKeySpecie = foreignKeySpecie;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title)
    {
        this.title = title;
    }

}
