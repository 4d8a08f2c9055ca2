// Stand-in for Realm (io.realm): a small in-memory object store shared by every instance and thread; see README.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.realm.annotations.PrimaryKey;

/**
 * A handle on the one store. Stored objects are the model instances themselves: queries return
 * them, so a change made to one is seen by every reader. Fields are read and written by
 * reflection. A transaction belongs to the thread that began it, whichever handle is used;
 * cancelling it undoes the store's own changes made since it began (not changes made through the
 * models' setters).
 */
public class Realm {

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final ThreadLocal<Deque<Runnable>> UNDO = new ThreadLocal<>();

    private boolean closed;

    /**
     * Work run inside a transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Nothing to set up: the store lives in memory for the life of the process.
     */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        UNDO.set(new ArrayDeque<>());
    }

    public void commitTransaction() {
        UNDO.remove();
    }

    public void cancelTransaction() {
        Deque<Runnable> undo = UNDO.get();
        UNDO.remove();
        if (undo != null) {
            synchronized (LOCK) {
                while (!undo.isEmpty()) {
                    undo.pop().run();
                }
            }
        }
    }

    public boolean isInTransaction() {
        return UNDO.get() != null;
    }

    /**
     * Runs the work in a transaction on the calling thread. As with a background transaction, a
     * failure cancels it and is logged, not thrown to the caller.
     */
    public void executeTransactionAsync(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            e.printStackTrace();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    /**
     * A new stored object of a class without a primary key.
     */
    public <E extends RealmObject> E createObject(Class<E> type) {
        synchronized (LOCK) {
            E created = newInstance(type);
            add(created);
            return created;
        }
    }

    /**
     * Stores the object and the objects it links to; an existing primary key throws.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (LOCK) {
            return store(object, false, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        return storeAll(objects, false);
    }

    /**
     * Stores the object and the objects it links to; a stored object with the same primary key
     * takes the new field values in place.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            return store(object, true, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return storeAll(objects, true);
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmObject> objects) {
        storeAll(objects, false);
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        storeAll(objects, true);
    }

    /**
     * A detached deep copy of a stored object: changing it does not touch the store.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (LOCK) {
            return detach(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (LOCK) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (E object : objects) {
                copies.add(detach(object, done));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> type) {
        synchronized (LOCK) {
            remove(new ArrayList<>(table(type)));
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            List<RealmObject> all = new ArrayList<>();
            TABLES.values().forEach(all::addAll);
            remove(all);
        }
    }

    private static <E> List<E> storeAll(Iterable<? extends E> objects, boolean update) {
        synchronized (LOCK) {
            Map<Object, Object> done = new IdentityHashMap<>();
            List<E> stored = new ArrayList<>();
            for (E object : objects) {
                stored.add(store(object, update, done));
            }
            return stored;
        }
    }

    /**
     * The stored counterpart of a value: the value itself when it is not a model or is stored
     * already, else the stored object with its primary key (updated, or an error when update is
     * false), else a new stored copy. The links of the result are made to point at stored
     * objects in turn, and a stored object's lists are never null. done maps each model met so
     * far to its stored counterpart.
     */
    @SuppressWarnings("unchecked")
    private static <E> E store(E value, boolean update, Map<Object, Object> done) {
        if (!(value instanceof RealmObject)) {
            return value;
        }
        if (done.containsKey(value)) {
            return (E) done.get(value);
        }
        RealmObject object = (RealmObject) value;
        List<RealmObject> table = table(object.getClass());
        RealmObject target = indexOf(table, object) >= 0 ? object : null;
        boolean created = false;
        if (target == null) {
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object id = read(object, key);
                target = table.stream().filter(o -> same(read(o, key), id)).findFirst().orElse(null);
                if (target != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + id);
                }
            }
            if (target == null) {
                target = newInstance(object.getClass());
                created = true;
            }
        }
        done.put(object, target);
        for (Field field : fields(object.getClass())) {
            Object fieldValue = read(object, field);
            Object current = read(target, field);
            if (fieldValue instanceof RealmList || field.getType() == RealmList.class) {
                List<Object> elements = new ArrayList<>();
                for (Object element : fieldValue == null ? Collections.emptyList() : (List<Object>) fieldValue) {
                    elements.add(store(element, update, done));
                }
                if (current instanceof RealmList) {
                    refill((List<Object>) current, elements);
                    continue;
                }
                fieldValue = new RealmList<>();
                ((List<Object>) fieldValue).addAll(elements);
            } else {
                fieldValue = store(fieldValue, update, done);
            }
            write(target, field, fieldValue);
        }
        if (created) {
            add(target);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    private static <E> E detach(E value, Map<Object, Object> done) {
        if (!(value instanceof RealmObject)) {
            return value;
        }
        if (done.containsKey(value)) {
            return (E) done.get(value);
        }
        Object copy = newInstance(value.getClass());
        done.put(value, copy);
        for (Field field : fields(value.getClass())) {
            Object fieldValue = read(value, field);
            if (fieldValue instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<Object>) fieldValue) {
                    list.add(detach(element, done));
                }
                fieldValue = list;
            }
            setField(copy, field, detach(fieldValue, done));
        }
        return (E) copy;
    }

    /**
     * Removes the stored ones of the objects, then clears links to them from the stored objects
     * that are left (fields read null, list elements go).
     */
    @SuppressWarnings("unchecked")
    static void remove(Collection<? extends RealmObject> objects) {
        synchronized (LOCK) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(objects);
            for (List<RealmObject> table : TABLES.values()) {
                List<RealmObject> kept = new ArrayList<>(table);
                kept.removeIf(gone::contains);
                if (kept.size() != table.size()) {
                    refill(table, kept);
                }
            }
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject object : table) {
                    for (Field field : fields(object.getClass())) {
                        Object value = read(object, field);
                        if (value instanceof RealmList) {
                            List<Object> kept = new ArrayList<>((List<?>) value);
                            if (kept.removeIf(gone::contains)) {
                                refill((List<Object>) value, kept);
                            }
                        } else if (value != null && gone.contains(value)) {
                            write(object, field, null);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> table(Class<?> type) {
        synchronized (LOCK) {
            return (List<E>) TABLES.computeIfAbsent(type, t -> new ArrayList<>());
        }
    }

    private static void add(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        table.add(object);
        undoable(() -> table.remove(indexOf(table, object)));
    }

    /**
     * Replaces the contents of a stored list, undoably.
     */
    private static <T> void refill(List<T> list, List<T> contents) {
        List<T> before = new ArrayList<>(list);
        list.clear();
        list.addAll(contents);
        undoable(() -> {
            list.clear();
            list.addAll(before);
        });
    }

    /**
     * Sets a field of a stored object, undoably.
     */
    private static void write(Object object, Field field, Object value) {
        Object before = read(object, field);
        if (before != value) {
            setField(object, field, value);
            undoable(() -> setField(object, field, before));
        }
    }

    private static void undoable(Runnable undo) {
        Deque<Runnable> log = UNDO.get();
        if (log != null) {
            log.push(undo);
        }
    }

    private static int indexOf(List<?> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKey(Class<?> type) {
        return fields(type).stream().filter(f -> f.isAnnotationPresent(PrimaryKey.class)).findFirst().orElse(null);
    }

    /**
     * The stored fields of a model class and its superclasses (not static, not transient).
     */
    private static List<Field> fields(Class<?> type) {
        synchronized (LOCK) {
            return FIELDS.computeIfAbsent(type, t -> {
                List<Field> fields = new ArrayList<>();
                for (Class<?> c = t; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                            f.setAccessible(true);
                            fields.add(f);
                        }
                    }
                }
                return fields;
            });
        }
    }

    /**
     * The value at a field name or a link path ("pet.pkAnimal"); null when a link on the way is.
     */
    static Object path(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            Object from = object;
            Field field = fields(from.getClass()).stream().filter(f -> f.getName().equals(name)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid field name: " + name + " in " + from.getClass()));
            object = read(from, field);
        }
        return object;
    }

    /**
     * Equality of field values; numbers compare by value whatever their boxed type.
     */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    /**
     * Natural order of field values, nulls first; numbers compare by value.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No no-arg constructor in " + type, e);
        }
    }
}
