package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Replacement for Realm 3.x (io.realm:realm-android-library), which needs a native library, a
 * bytecode transformer and an annotation processor and does not run on a desktop JVM. It holds
 * the members the app calls, with Realm's meaning:
 * - one in-memory store per process behind getDefaultInstance(): the stored ("managed") objects of
 *   each class, in insertion order; queries hand out those objects themselves, so a setter called
 *   on one inside a transaction changes the stored object;
 * - one write transaction at a time (another thread waits for it, a nested one throws); writes
 *   outside a transaction throw; cancelTransaction, or closing the thread's last instance while
 *   in a transaction, puts back every table, field and list as it was at beginTransaction;
 * - copyToRealmOrUpdate stores a copy (linked objects and lists too), updating the stored object
 *   with the same @PrimaryKey; copyFromRealm gives detached copies down to a depth;
 * - deleting an object also clears the links and list entries that point to it;
 * - an instance is bound to the thread that opened it, and is closed when that thread has closed
 *   as many instances as it opened.
 * Not kept: schemas and migrations, change listeners, results that update themselves (results
 * are a snapshot taken by the query), and the isolation of a transaction from other threads.
 */
public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final Set<RealmObject> stored = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final ThreadLocal<int[]> openCount = ThreadLocal.withInitial(() -> new int[1]);
    private static final Map<Class<?>, List<Field>> fieldsCache = new ConcurrentHashMap<>();

    // What cancelTransaction puts back
    private static Map<Class<?>, List<RealmObject>> savedTables;
    private static Map<RealmObject, Object[]> savedFields;
    private static Map<List<?>, List<?>> savedLists;

    private final Thread thread = Thread.currentThread();

    private Realm() {
        openCount.get()[0]++;
    }

    /**
     * Each call returns a new Realm object. Real Realm instead returns the same cached instance on
     * a given thread. Here the instances opened on one thread share only that thread's open count,
     * so closing any one of them counts toward closing all of them, and isClosed on any of them
     * reports the shared count.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @Override
    public void close() {
        checkThread();
        int[] count = openCount.get();
        if (count[0] > 0 && --count[0] == 0 && writeLock.isHeldByCurrentThread()) {
            restore();
        }
    }

    public boolean isClosed() {
        checkThread();
        return openCount.get()[0] <= 0;
    }

    public void beginTransaction() {
        check();
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (tables) {
            savedTables = new HashMap<>();
            savedFields = new IdentityHashMap<>();
            savedLists = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            for (RealmObject object : stored) {
                List<Field> fields = fields(object.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), object);
                    if (values[i] instanceof List) {
                        savedLists.put((List<?>) values[i], new ArrayList<>((List<?>) values[i]));
                    }
                }
                savedFields.put(object, values);
            }
        }
    }

    public void commitTransaction() {
        check();
        checkInTransaction();
        savedTables = null;
        savedFields = null;
        savedLists = null;
        writeLock.unlock();
    }

    public boolean isInTransaction() {
        check();
        return writeLock.isHeldByCurrentThread();
    }

    public void cancelTransaction() {
        check();
        checkInTransaction();
        restore();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore() {
        synchronized (tables) {
            tables.clear();
            stored.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> table : savedTables.entrySet()) {
                tables.put(table.getKey(), table.getValue());
                stored.addAll(table.getValue());
            }
            for (Map.Entry<RealmObject, Object[]> entry : savedFields.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            for (Map.Entry<List<?>, List<?>> list : savedLists.entrySet()) {
                list.getKey().clear();
                ((List) list.getKey()).addAll(list.getValue());
            }
        }
        savedTables = null;
        savedFields = null;
        savedLists = null;
        writeLock.unlock();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        check();
        return new RealmQuery<>(this, clazz, null);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        check();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (tables) {
            return store(object, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> output = new ArrayList<>();
        for (E object : objects) {
            output.add(copyToRealmOrUpdate(object));
        }
        return output;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    /**
     * A negative maxDepth gives null here, because depth 0 is already past it. Real Realm throws
     * IllegalArgumentException for a negative maxDepth.
     */
    public <E extends RealmObject> E copyFromRealm(E object, int maxDepth) {
        check();
        synchronized (tables) {
            checkManaged(object);
            return detach(object, 0, maxDepth, new IdentityHashMap<RealmObject, Object[]>());
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    /**
     * The same applies per item: a negative maxDepth puts a null into the output for each object,
     * where Realm throws IllegalArgumentException.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        check();
        List<E> output = new ArrayList<>();
        synchronized (tables) {
            Map<RealmObject, Object[]> cache = new IdentityHashMap<>();
            for (E object : objects) {
                checkManaged(object);
                output.add(detach(object, 0, maxDepth, cache));
            }
        }
        return output;
    }

    // Store

    /** The stored objects of a class (a copy, safe to iterate). */
    @SuppressWarnings("unchecked")
    static <E> List<E> table(Class<E> clazz) {
        synchronized (tables) {
            List<RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <E extends RealmObject> E store(E object, Map<RealmObject, RealmObject> cache) {
        if (object == null || stored.contains(object)) {
            return object;
        }
        if (cache.containsKey(object)) {
            return (E) cache.get(object);
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        E target = null;
        if (key != null && tables.containsKey(clazz)) {
            for (RealmObject candidate : tables.get(clazz)) {
                if (Objects.equals(get(key, candidate), get(key, object))) {
                    target = (E) candidate;
                }
            }
        }
        if (target == null) {
            target = (E) newInstance(clazz);
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                tables.put(clazz, table = new ArrayList<>());
            }
            table.add(target);
            stored.add(target);
        }
        cache.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = store((RealmObject) value, cache);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                List items = value == null ? new ArrayList() : new ArrayList((List) value);
                RealmList list = (RealmList) get(field, target);
                if (list == null) {
                    list = new RealmList();
                }
                list.clear();
                for (Object item : items) {
                    list.add(store((RealmObject) item, cache));
                }
                list.managed = true;
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    /** An object added to a stored list: stored as copyToRealmOrUpdate does (inside a transaction). */
    static <E extends RealmObject> E storeItem(E object) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (tables) {
            return store(object, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    /** Realm's detached copy: links past maxDepth are null, lists at maxDepth are null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <E extends RealmObject> E detach(E object, int depth, int maxDepth, Map<RealmObject, Object[]> cache) {
        if (object == null || depth > maxDepth) {
            return null;
        }
        Object[] cached = cache.get(object);
        if (cached != null && (int) cached[1] <= depth) {
            return (E) cached[0];
        }
        E copy = cached != null ? (E) cached[0] : (E) newInstance(object.getClass());
        cache.put(object, new Object[] {copy, depth});
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, depth + 1, maxDepth, cache);
            } else if (value instanceof RealmList) {
                if (depth == maxDepth) {
                    value = null;
                } else {
                    RealmList list = new RealmList();
                    for (Object item : (RealmList) value) {
                        list.add(detach((RealmObject) item, depth + 1, maxDepth, cache));
                    }
                    value = list;
                }
            }
            set(field, copy, value);
        }
        return copy;
    }

    static void delete(RealmObject object) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (tables) {
            checkManaged(object);
            stored.remove(object);
            tables.get(object.getClass()).removeIf(item -> item == object);
            for (RealmObject other : stored) {
                for (Field field : fields(other.getClass())) {
                    Object value = get(field, other);
                    if (value == object) {
                        set(field, other, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(item -> item == object);
                    }
                }
            }
        }
    }

    private static void checkManaged(RealmObject object) {
        if (object == null || !stored.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be used here.");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void check() {
        checkThread();
        if (openCount.get()[0] <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
    }

    // Fields: a model's own non-static, non-transient fields that are not @Ignore

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldsCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldsCache.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a field of " + clazz.getSimpleName() + ".");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
