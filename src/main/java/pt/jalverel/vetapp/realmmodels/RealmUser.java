/*
 * Keeps one user's profile and settings as a Realm object: contact details, country, unit choices,
 * first-run state and the text used for sharing. Each public getter and setter only forwards to
 * its realmGet$/realmSet$ counterpart. A managed Realm proxy that overrides those pairs reads and
 * writes the stored row, while an unmanaged instance just uses the plain fields. The Gson
 * annotation on defaultName lets that one field be filled from a JSON key of another name.
 */
package pt.jalverel.vetapp.realmmodels;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RealmUserRealmProxyInterface;

public class RealmUser extends RealmObject implements RealmUserRealmProxyInterface
{
    /**
     * Capitalised field name, kept as is by realmGet$Address and realmSet$Address; getAddress and
     * setAddress are the lowercase entry points to it.
     */
    private String Address;
    private String code;
    /**
     * The country is held twice, as this int and as countryString. Setting one never updates the
     * other, so callers must keep them in step themselves.
     */
    private int country;
    private String countryString;
    /**
     * Maps the JSON key "default" onto defaultName, because default is a reserved word in Java and
     * cannot be used as a field name.
     */
    @SerializedName("default")
    private String defaultName;
    private int distanceUnit;
    private String email;
    /**
     * Boxed Integer, so it can be null, unlike the primitive country and unit fields, which read 0
     * until set.
     */
    private Integer firstPetSize;
    /**
     * Primitive boolean, so false on a new instance until setFirstTime is called.
     */
    private boolean firstTime;
    /**
     * NotificationPublisher passes this value to the upcoming-events request. Alarms cannot be
     * synced for a user whose hash has not been set.
     */
    private String hash;
    /**
     * Primitive int, 0 until setId is called.
     */
    private int id;
    private String mobile;
    private String photoURL;
    private String shareDescription;
    private String shareImage;
    private String shareMessage;
    /**
     * The field, both accessors and both realmGet$/realmSet$ methods all use the spelling
     * shareTilte. Renaming only one of the proxy methods would no longer match the interface it
     * overrides.
     */
    private String shareTilte;
    private String shareURL;
    private String username;
    private int weightUnit;

    public void setId(int id)
    {
        realmSet$id(id);
    }

    public int getId()
    {
        return realmGet$id();
    }

    /**
     * No public setter exists for this value. It is filled only through Gson from the "default"
     * key or through realmSet$defaultName.
     */
    public String getDefaultName()
    {
        return realmGet$defaultName();
    }

    public String getHash()
    {
        return realmGet$hash();
    }

    public void setHash(final String hash)
    {
        realmSet$hash(hash);
    }

    public int getCountry()
    {
        return  realmGet$country();
    }
    public void setCountry(final int country)
    {
        realmSet$country(country);
    }

    public String getUsername()
    {
        return realmGet$username();
    }
    public void setUsername(final String username)
    {
        realmSet$username(username);
    }

    public String getEmail()
    {
        return realmGet$email();
    }
    public void setEmail(final String email)
    {
        realmSet$email(email);
    }

    public String getCountryString()
    {
        return realmGet$countryString();
    }
    public void setCountryString(final String countryString)
    {
        realmSet$countryString(countryString);
    }

    public void setMobile(String mobile)
    {
        realmSet$mobile(mobile);
    }

    public String getMobile()
    {
        return realmGet$mobile();
    }

    public String getAddress()
    {
        return realmGet$Address();
    }

    public void setAddress(String address)
    {
        realmSet$Address(address);
    }

    public void setPhotoURL(String url)
    {
        realmSet$photoURL(url);
    }

    public String getPhotoURL()
    {
        return realmGet$photoURL();
    }

    public boolean isFirstTime()
    {
        return realmGet$firstTime();
    }

    public void setFirstTime(final boolean firstTime)
    {
        realmSet$firstTime(firstTime);
    }

    /**
     * May return null when no first pet size has been set. A caller that unboxes it into an int
     * must check for null first.
     */
    public Integer getFirstPetSize()
    {
        return realmGet$firstPetSize();
    }
    /**
     * Accepts null, which clears any first pet size stored before.
     */
    public void setFirstPetSize(final Integer firstPetSize)
    {
        realmSet$firstPetSize(firstPetSize);
    }

    public int getWeightUnit()
    {
        return realmGet$weightUnit();
    }
    public void setWeightUnit(final int weightUnit)
    {
        realmSet$weightUnit(weightUnit);
    }

    public int getDistanceUnit()
    {
        return realmGet$distanceUnit();
    }
    public void setDistanceUnit(final int distanceUnit)
    {
        realmSet$distanceUnit(distanceUnit);
    }

    public void setShareURL(final String shareURL)
    {
        realmSet$shareURL(shareURL);
    }
    public void setShareTilte(final String shareTilte)
    {
        realmSet$shareTilte(shareTilte);
    }
    public void setShareDescription(final String shareDescription)
    {
        realmSet$shareDescription(shareDescription);
    }
    public void setShareImage(final String shareImage)
    {
        realmSet$shareImage(shareImage);
    }
    public void setShareMessage(final String shareMessage)
    {
        realmSet$shareMessage(shareMessage);
    }

    public void setCode(final String code)
    {
        realmSet$code(code);
    }
    public String getShareURL()
    {
        return realmGet$shareURL();
    }
    public String getShareTilte()
    {
        return realmGet$shareTilte();
    }

    public String getShareDescription()
    {
        return realmGet$shareDescription();
    }
    public String getShareImage()
    {
        return realmGet$shareImage();
    }

    public String getShareMessage()
    {
        return realmGet$shareMessage();
    }
    public String getCode()
    {
        return realmGet$code();
    }


    /**
     * From here on, each realmGet$ method returns its field and each realmSet$ method assigns it.
     * Every public accessor above relies on one of these for its read or write.
     */
    @Override
    public String realmGet$Address()
    {
        return Address;
    }

    @Override
    public String realmGet$code()
    {
        return code;
    }

    @Override
    public int realmGet$country()
    {
        return country;
    }

    @Override
    public String realmGet$countryString()
    {
        return countryString;
    }

    @Override
    public String realmGet$defaultName()
    {
        return defaultName;
    }

    @Override
    public int realmGet$distanceUnit()
    {
        return distanceUnit;
    }

    @Override
    public String realmGet$email()
    {
        return email;
    }

    @Override
    public Integer realmGet$firstPetSize()
    {
        return firstPetSize;
    }

    @Override
    public boolean realmGet$firstTime()
    {
        return firstTime;
    }

    @Override
    public String realmGet$hash()
    {
        return hash;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$mobile()
    {
        return mobile;
    }

    @Override
    public String realmGet$photoURL()
    {
        return photoURL;
    }

    @Override
    public String realmGet$shareDescription()
    {
        return shareDescription;
    }

    @Override
    public String realmGet$shareImage()
    {
        return shareImage;
    }

    @Override
    public String realmGet$shareMessage()
    {
        return shareMessage;
    }

    @Override
    public String realmGet$shareTilte()
    {
        return shareTilte;
    }

    @Override
    public String realmGet$shareURL()
    {
        return shareURL;
    }

    @Override
    public String realmGet$username()
    {
        return username;
    }

    @Override
    public int realmGet$weightUnit()
    {
        return weightUnit;
    }

    /**
     * Assigns without this because the parameter is the lowercase address while the field is the
     * capitalised Address.
     */
    @Override
    public void realmSet$Address(String address)
    {
        Address = address;
    }

    @Override
    public void realmSet$code(String code)
    {
        this.code = code;
    }

    @Override
    public void realmSet$country(int country)
    {
        this.country = country;
    }

    @Override
    public void realmSet$countryString(String countryString)
    {
        this.countryString = countryString;
    }

    @Override
    public void realmSet$defaultName(String defaultName)
    {
        this.defaultName = defaultName;
    }

    @Override
    public void realmSet$distanceUnit(int distanceUnit)
    {
        this.distanceUnit = distanceUnit;
    }

    @Override
    public void realmSet$email(String email)
    {
        this.email = email;
    }

    @Override
    public void realmSet$firstPetSize(Integer firstPetSize)
    {
        this.firstPetSize = firstPetSize;
    }

    @Override
    public void realmSet$firstTime(boolean firstTime)
    {
        this.firstTime = firstTime;
    }

    @Override
    public void realmSet$hash(String hash)
    {
        this.hash = hash;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$mobile(String mobile)
    {
        this.mobile = mobile;
    }

    @Override
    public void realmSet$photoURL(String photoURL)
    {
        this.photoURL = photoURL;
    }

    @Override
    public void realmSet$shareDescription(String shareDescription)
    {
        this.shareDescription = shareDescription;
    }

    @Override
    public void realmSet$shareImage(String shareImage)
    {
        this.shareImage = shareImage;
    }

    @Override
    public void realmSet$shareMessage(String shareMessage)
    {
        this.shareMessage = shareMessage;
    }

    @Override
    public void realmSet$shareTilte(String shareTilte)
    {
        this.shareTilte = shareTilte;
    }

    @Override
    public void realmSet$shareURL(String shareURL)
    {
        this.shareURL = shareURL;
    }

    @Override
    public void realmSet$username(String username)
    {
        this.username = username;
    }

    @Override
    public void realmSet$weightUnit(int weightUnit)
    {
        this.weightUnit = weightUnit;
    }
}
