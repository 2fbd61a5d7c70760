/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object read by class and field names (in migrations): its values are kept in a map. Numbers
 * are read back in the type asked for.
 */
public class DynamicRealmObject extends RealmObject {

    private final String className;
    private final Map<String, Object> values = new LinkedHashMap<>();
    final DynamicRealm realm;

    DynamicRealmObject(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public String getType() {
        return className;
    }

    /**
     * A name never set gives null here, where Realm throws IllegalArgumentException for a field
     * not in the schema; the typed getters below give 0, false or null instead.
     */
    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) values.get(fieldName);
    }

    /**
     * Also true for a name that only holds a value, where Realm looks at the schema alone.
     */
    public boolean hasField(String fieldName) {
        return values.containsKey(fieldName) || realm.getSchema().get(className) != null
                && realm.getSchema().get(className).hasField(fieldName);
    }

    /**
     * Lists only the names that have held a value, in the order first set, where Realm lists every
     * field of the schema.
     */
    public String[] getFieldNames() {
        return values.keySet().toArray(new String[0]);
    }

    public boolean isNull(String fieldName) {
        return values.get(fieldName) == null;
    }

    private Number number(String fieldName) {
        Object v = values.get(fieldName);
        if (v instanceof Number) return (Number) v;
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        if (v instanceof String) {
            try {
                return Double.parseDouble((String) v);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    public String getString(String fieldName) {
        Object v = values.get(fieldName);
        return v == null ? null : String.valueOf(v);
    }

    public long getLong(String fieldName) {
        return number(fieldName).longValue();
    }

    public int getInt(String fieldName) {
        return number(fieldName).intValue();
    }

    public short getShort(String fieldName) {
        return number(fieldName).shortValue();
    }

    public byte getByte(String fieldName) {
        return number(fieldName).byteValue();
    }

    public float getFloat(String fieldName) {
        return number(fieldName).floatValue();
    }

    public double getDouble(String fieldName) {
        return number(fieldName).doubleValue();
    }

    public boolean getBoolean(String fieldName) {
        Object v = values.get(fieldName);
        return v instanceof Boolean ? (Boolean) v : number(fieldName).intValue() != 0;
    }

    public Date getDate(String fieldName) {
        Object v = values.get(fieldName);
        return v instanceof Date ? (Date) v : v instanceof Number ? new Date(((Number) v).longValue()) : null;
    }

    public byte[] getBlob(String fieldName) {
        return (byte[]) values.get(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) values.get(fieldName);
    }

    /** The list held in a list field; an empty one is made the first time it is read. */
    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        Object v = values.get(fieldName);
        if (!(v instanceof RealmList)) {
            v = new RealmList<>();
            values.put(fieldName, v);
        }
        return (RealmList<DynamicRealmObject>) v;
    }

    @SuppressWarnings("unchecked")
    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        Object v = values.get(fieldName);
        if (!(v instanceof RealmList)) {
            v = new RealmList<>();
            values.put(fieldName, v);
        }
        return (RealmList<E>) v;
    }

    /**
     * Keeps the value as given, where Realm parses a String for a number or boolean field; "42"
     * stays a String here, though getLong still reads it as 42.
     */
    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        values.put(fieldName, value);
    }

    public void setShort(String fieldName, short value) {
        values.put(fieldName, value);
    }

    public void setByte(String fieldName, byte value) {
        values.put(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        values.put(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        values.put(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        values.put(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        values.put(fieldName, value);
    }

    public void setBlob(String fieldName, byte[] value) {
        values.put(fieldName, value);
    }

    public void setNull(String fieldName) {
        values.put(fieldName, null);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        values.put(fieldName, value);
    }

    public <E> void setList(String fieldName, RealmList<E> list) {
        values.put(fieldName, new RealmList<>(list));
    }

    /** Removes a field's value (when the schema drops or renames the field). */
    void removeValue(String fieldName) {
        values.remove(fieldName);
    }

    void renameValue(String from, String to) {
        if (values.containsKey(from)) values.put(to, values.remove(from));
    }

    @Override
    public String toString() {
        return className + values;
    }
}
