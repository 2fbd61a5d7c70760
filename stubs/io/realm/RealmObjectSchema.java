/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fields of one class of a DynamicRealm: each change a migration makes is recorded here
 * (and, for renames and removals, applied to the class's map-backed objects).
 */
public class RealmObjectSchema {

    /** Called for each object of the class by transform(). */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /** What is recorded about one field. */
    static final class FieldInfo {
        Class<?> type;
        String linkedClass;
        boolean list;
        boolean set;
        boolean required;
        boolean indexed;

        FieldInfo(Class<?> type) {
            this.type = type;
        }
    }

    private final RealmSchema schema;
    String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema setClassName(String className) {
        String old = this.className;
        this.className = className;
        schema.renamed(this, old);
        return this;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fields.keySet());
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private FieldInfo field(String fieldName) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return info;
    }

    private void checkNew(String fieldName) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        FieldInfo info = new FieldInfo(fieldType);
        // Primitive types (long, boolean...) cannot hold null.
        info.required = fieldType.isPrimitive();
        fields.put(fieldName, info);
        List<FieldAttribute> attrs = Arrays.asList(attributes);
        if (attrs.contains(FieldAttribute.REQUIRED)) info.required = true;
        if (attrs.contains(FieldAttribute.INDEXED)) info.indexed = true;
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) addPrimaryKey(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        FieldInfo info = new FieldInfo(DynamicRealmObject.class);
        info.linkedClass = objectSchema.getClassName();
        fields.put(fieldName, info);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        FieldInfo info = new FieldInfo(DynamicRealmObject.class);
        info.linkedClass = objectSchema.getClassName();
        info.list = true;
        fields.put(fieldName, info);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        FieldInfo info = new FieldInfo(primitiveType);
        info.list = true;
        fields.put(fieldName, info);
        return this;
    }

    public RealmObjectSchema addRealmSetField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        FieldInfo info = new FieldInfo(primitiveType);
        info.set = true;
        fields.put(fieldName, info);
        return this;
    }

    public RealmObjectSchema addRealmSetField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        FieldInfo info = new FieldInfo(DynamicRealmObject.class);
        info.linkedClass = objectSchema.getClassName();
        info.set = true;
        fields.put(fieldName, info);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        field(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        for (DynamicRealmObject o : schema.realm().table(className)) o.removeValue(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        FieldInfo info = field(currentFieldName);
        checkNew(newFieldName);
        Map<String, FieldInfo> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, FieldInfo> e : fields.entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        for (DynamicRealmObject o : schema.realm().table(className)) o.renameValue(currentFieldName, newFieldName);
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        // Indexing a field that already has an index just sets the flag again here, unlike Realm,
        // which throws for an index that already exists.
        field(fieldName).indexed = true;
        return this;
    }

    public boolean hasIndex(String fieldName) {
        return field(fieldName).indexed;
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        // Removing the index from a field that has none succeeds silently here, unlike Realm,
        // which throws when the field is not indexed.
        field(fieldName).indexed = false;
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        field(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined for " + className);
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public boolean isPrimaryKey(String fieldName) {
        return fieldName.equals(primaryKey);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        field(fieldName).required = required;
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return setRequired(fieldName, !nullable);
    }

    public boolean isRequired(String fieldName) {
        return field(fieldName).required;
    }

    public boolean isNullable(String fieldName) {
        return !field(fieldName).required;
    }

    /** Runs the function on each object of the class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (DynamicRealmObject o : new ArrayList<>(schema.realm().table(className))) function.apply(o);
        }
        return this;
    }
}
