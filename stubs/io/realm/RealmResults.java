// Stand-in for Realm (io.realm): the result of a query, a snapshot list of stored objects; see README.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The stored objects a query matched, in store order unless sorted. The elements are the stored
 * instances themselves.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /**
     * A new results list ordered by the field (a link path may be given); nulls come first when
     * ascending.
     */
    public RealmResults<E> sort(String field, Sort order) {
        List<E> sorted = new ArrayList<>(this);
        Comparator<E> byField = (a, b) -> Realm.compare(Realm.path(a, field), Realm.path(b, field));
        sorted.sort(order == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(sorted);
    }

    /**
     * A query over these results only.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }

    /**
     * The first element; IndexOutOfBoundsException when there is none.
     */
    public E first() {
        return get(0);
    }

    /**
     * Deletes every object of these results from the store and empties this list.
     */
    @SuppressWarnings("unchecked")
    public void deleteAllFromRealm() {
        Realm.remove((Collection<? extends RealmObject>) this);
        clear();
    }
}
