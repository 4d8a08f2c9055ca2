// Stand-in for Realm (io.realm): a query over the stored objects of one model class; see README.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions on field values, all of which must hold. A field may be a link path such as
 * "pet.pkAnimal"; a null link on the way matches nothing but equalTo(path, null).
 */
public class RealmQuery<E> {

    private final Class<E> type;
    private final List<E> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    /**
     * A query over every stored object of the class.
     */
    RealmQuery(Class<E> type) {
        this.type = type;
        this.source = null;
    }

    /**
     * A query over the given objects only.
     */
    RealmQuery(List<E> source) {
        this.type = null;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return matching(field, v -> Realm.same(v, value));
    }

    public RealmQuery<E> lessThan(String field, int value) {
        return matching(field, v -> v != null && Realm.compare(v, value) < 0);
    }

    private RealmQuery<E> matching(String field, Predicate<Object> test) {
        conditions.add(o -> test.test(Realm.path(o, field)));
        return this;
    }

    /**
     * Every matching object, in store order.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (E o : source != null ? source : Realm.<E>table(type)) {
                if (conditions.stream().allMatch(c -> c.test(o))) {
                    found.add(o);
                }
            }
        }
        return new RealmResults<>(found);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAll().sort(field);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return findAll().sort(field, order);
    }

    /**
     * The first matching object, or null when none matches.
     */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
