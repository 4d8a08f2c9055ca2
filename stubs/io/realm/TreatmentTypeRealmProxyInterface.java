// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.models.TreatmentType; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that TreatmentType implements.
 */
public interface TreatmentTypeRealmProxyInterface {
    String realmGet$color();
    String realmGet$defaultTitle();
    String realmGet$description();
    int realmGet$id();
    String realmGet$title();
    void realmSet$color(String color);
    void realmSet$defaultTitle(String defaultTitle);
    void realmSet$description(String description);
    void realmSet$id(int id);
    void realmSet$title(String title);
}
