/*
 * Stand-in for the Realm database library (io.realm), which needs Android native code and a
 * bytecode transformer. An in-memory object store per configuration name with the queries and
 * transactions the app calls: objects are kept as they are (they count as managed once stored),
 * a @PrimaryKey field makes copyToRealmOrUpdate replace the stored object with the same key.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> store;
    private boolean inTransaction;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmObject>> found = STORES.get(configuration.getRealmFileName());
            if (found == null) {
                found = new HashMap<>();
                STORES.put(configuration.getRealmFileName(), found);
            }
            store = found;
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        // Each call makes a new Realm that shares its file name's store but has its own
        // transaction flag, unlike Realm, which hands out one cached, reference-counted instance
        // per thread.
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void cancelTransaction() {
        // This only clears the flag, so writes made in the transaction stay in the store, whereas
        // Realm rolls them back.
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (store) {
            List<RealmObject> objects = objectsOf(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = read(object, key.getName());
                objects.removeIf(stored -> stored != object && equal(read(stored, key.getName()), value));
            }
            if (!objects.contains(object)) objects.add(object);
            object.realm = this;
        }
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field key = primaryKey(clazz);
            if (key == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
            key.setAccessible(true);
            key.set(object, primaryKeyValue);
            // A stored object with the same key is replaced here, whereas Realm throws a primary
            // key constraint exception.
            return copyToRealmOrUpdate(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // This only sets the flag, which no other method checks, whereas Realm throws
        // IllegalStateException when a closed instance is used.
        closed = true;
    }

    void remove(RealmObject object) {
        checkInTransaction();
        synchronized (store) {
            List<RealmObject> objects = store.get(object.getClass());
            if (objects != null) objects.remove(object);
        }
    }

    boolean contains(RealmObject object) {
        synchronized (store) {
            List<RealmObject> objects = store.get(object.getClass());
            return objects != null && objects.contains(object);
        }
    }

    /** A snapshot of the stored objects of the class. */
    List<RealmObject> all(Class<?> clazz) {
        synchronized (store) {
            return new ArrayList<>(objectsOf(clazz));
        }
    }

    private List<RealmObject> objectsOf(Class<?> clazz) {
        List<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) return field;
            }
        }
        return null;
    }

    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    static boolean equal(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }
}
