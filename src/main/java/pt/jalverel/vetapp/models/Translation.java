/*
 * Stores one translated text record with two value strings and two language fields; Realm persists
 * it and Gson fills it from JSON. Each field has a matching realmGet$ and realmSet$ pair that
 * implements TranslationRealmProxyInterface, and callers read and write the record through those
 * pairs.
 */
package pt.jalverel.vetapp.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TranslationRealmProxyInterface;

public class Translation extends RealmObject implements TranslationRealmProxyInterface {

    private int id;
    private int fk;
    private String value;
    private String value2;
    /**
     * Gson maps the snake_case JSON key lang_long onto this camelCase field, while lang has no
     * annotation and is matched by its own name.
     */
    @SerializedName("lang_long")
    private String langLong;
    private String lang;
    /**
     * Gson fills this field from the JSON key lov_type.
     */
    @SerializedName("lov_type")
    private String lovType;
    /**
     * Kept as the raw string from the payload; nothing in this class parses it.
     */
    private String timestamp;

    @Override
    public int realmGet$fk() {
        return fk;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public String realmGet$langLong() {
        return langLong;
    }

    @Override
    public String realmGet$lovType() {
        return lovType;
    }

    @Override
    public String realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public String realmGet$value2() {
        return value2;
    }

    @Override
    public void realmSet$fk(int fk) {
        this.fk = fk;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$langLong(String langLong) {
        this.langLong = langLong;
    }

    @Override
    public void realmSet$lovType(String lovType) {
        this.lovType = lovType;
    }

    @Override
    public void realmSet$timestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public void realmSet$value2(String value2) {
        this.value2 = value2;
    }
}
