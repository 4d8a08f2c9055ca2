// Stand-in for Realm (io.realm): the list type of model fields, a plain ArrayList; see README.
package io.realm;

import java.util.ArrayList;

/**
 * A to-many link of a model. Gson and Parcel readers fill it through the no-arg constructor; the
 * store keeps stored objects' lists in step when an element is deleted.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
