// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.view.petdashboard.petfood.Food; see README.
package io.realm;

/**
 * The realmGet$/realmSet$ accessors that Food implements.
 */
public interface FoodRealmProxyInterface {
    int realmGet$brandID();
    int realmGet$id();
    String realmGet$image();
    RealmList realmGet$sizes();
    String realmGet$title();
    int realmGet$typeID();
    void realmSet$brandID(int brandID);
    void realmSet$id(int id);
    void realmSet$image(String image);
    void realmSet$sizes(RealmList sizes);
    void realmSet$title(String title);
    void realmSet$typeID(int typeID);
}
