/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Realm read by class names, as a migration sees it: a schema plus map-backed objects. Nothing
 * is on disk, so a migration starts from an empty schema and empty tables and its changes are
 * only recorded here.
 */
public class DynamicRealm implements Closeable {

    private final RealmSchema schema = new RealmSchema(this);
    private final Map<String, List<DynamicRealmObject>> tables = new LinkedHashMap<>();
    private boolean closed;

    public DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }

    List<DynamicRealmObject> table(String className) {
        List<DynamicRealmObject> table = tables.get(className);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(className, table);
        }
        return table;
    }

    void dropTable(String className) {
        tables.remove(className);
    }

    void renameTable(String from, String to) {
        List<DynamicRealmObject> table = tables.remove(from);
        if (table != null) tables.put(to, table);
    }

    void remove(DynamicRealmObject object) {
        table(object.getType()).remove(object);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(null, () -> new ArrayList<Object>(table(className)));
    }

    public DynamicRealmObject createObject(String className) {
        DynamicRealmObject obj = new DynamicRealmObject(this, className);
        table(className).add(obj);
        return obj;
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        DynamicRealmObject obj = createObject(className);
        RealmObjectSchema objectSchema = schema.get(className);
        String key = objectSchema == null ? null : objectSchema.getPrimaryKey();
        if (key == null) throw new IllegalStateException(className + " does not have a primary key.");
        obj.set(key, primaryKeyValue);
        return obj;
    }

    public void delete(String className) {
        table(className).clear();
    }

    public void deleteAll() {
        tables.clear();
    }

    public long getVersion() {
        return -1;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
