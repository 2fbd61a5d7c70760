/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection over model classes: the stored fields (Kotlin properties compile to private backing
 * fields, which are read directly), the primary key, dotted field paths, copies and value
 * conversion.
 */
final class Models {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Field[]> PRIMARY_KEYS = new ConcurrentHashMap<>();

    private Models() {
    }

    /** Stored fields of a model class and its model superclasses: not static, transient, @Ignore'd, delegates or backlinks. */
    static List<Field> fields(Class<?> cls) {
        List<Field> cached = FIELDS.get(cls);
        if (cached != null) return cached;
        List<Field> out = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                // Kotlin delegated properties (by lazy ...) keep a delegate, not stored data.
                if (f.getName().endsWith("$delegate")) continue;
                if (f.isAnnotationPresent(Ignore.class) || f.isAnnotationPresent(LinkingObjects.class)) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        out = Collections.unmodifiableList(out);
        FIELDS.put(cls, out);
        return out;
    }

    private static final Map<Class<?>, Boolean> HAS_LINKS = new ConcurrentHashMap<>();

    /** Whether a class has a link or list field (one that may point at other stored objects). */
    static boolean hasLinks(Class<?> cls) {
        Boolean cached = HAS_LINKS.get(cls);
        if (cached == null) {
            cached = false;
            for (Field f : fields(cls)) {
                Class<?> t = f.getType();
                if (RealmModel.class.isAssignableFrom(t) || Collection.class.isAssignableFrom(t) || t == Object.class) {
                    cached = true;
                    break;
                }
            }
            HAS_LINKS.put(cls, cached);
        }
        return cached;
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    /** The @PrimaryKey field of a class, or null. */
    static Field primaryKey(Class<?> cls) {
        Field[] cached = PRIMARY_KEYS.get(cls);
        if (cached == null) {
            Field found = null;
            for (Field f : fields(cls)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    found = f;
                    break;
                }
            }
            cached = new Field[]{found};
            PRIMARY_KEYS.put(cls, cached);
        }
        return cached[0];
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + f, e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            if (value == null && f.getType().isPrimitive()) return;
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + f, e);
        }
    }

    static <E> E newInstance(Class<E> cls) {
        try {
            Constructor<E> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Model class needs a no-argument constructor: " + cls.getName(), e);
        }
    }

    static boolean isModel(Object value) {
        return value instanceof RealmModel;
    }

    /** Element type of a RealmList field, or Object when it cannot be read. */
    static Class<?> elementType(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class) return (Class<?>) arg;
            if (arg instanceof java.lang.reflect.WildcardType) {
                Type[] upper = ((java.lang.reflect.WildcardType) arg).getUpperBounds();
                if (upper.length > 0 && upper[0] instanceof Class) return (Class<?>) upper[0];
            }
        }
        return Object.class;
    }

    /**
     * Values at a dotted path ("user.id"): one value for plain links; for lists along the path,
     * every element's value (a condition matches when any of them does).
     */
    static List<Object> pathValues(Object obj, String path) {
        List<Object> current = new ArrayList<>();
        current.add(obj);
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            List<Object> next = new ArrayList<>();
            boolean last = i == parts.length - 1;
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Object v = read(o, parts[i]);
                if (!last && v instanceof Collection) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    /** One value at a path (the first when lists lie along it). */
    static Object pathValue(Object obj, String path) {
        List<Object> values = pathValues(obj, path);
        return values.isEmpty() ? null : values.get(0);
    }

    private static Object read(Object o, String name) {
        if (o instanceof DynamicRealmObject) return ((DynamicRealmObject) o).get(name);
        Field f = field(o.getClass(), name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + o.getClass().getSimpleName());
        }
        return get(o, f);
    }

    /** Converts a query argument or JSON value to the type of a field, where the two differ in form only. */
    static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) return value;
        if (type == Object.class) return value;
        Class<?> t = box(type);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == Long.class) return n.longValue();
            if (t == Integer.class) return n.intValue();
            if (t == Short.class) return n.shortValue();
            if (t == Byte.class) return n.byteValue();
            if (t == Double.class) return n.doubleValue();
            if (t == Float.class) return n.floatValue();
            if (t == Date.class) return new Date(n.longValue());
            if (t == String.class) return String.valueOf(value);
            if (t == Boolean.class) return n.intValue() != 0;
        }
        if (value instanceof String) {
            String s = (String) value;
            try {
                if (t == Long.class) return Long.parseLong(s);
                if (t == Integer.class) return Integer.parseInt(s);
                if (t == Short.class) return Short.parseShort(s);
                if (t == Byte.class) return Byte.parseByte(s);
                if (t == Double.class) return Double.parseDouble(s);
                if (t == Float.class) return Float.parseFloat(s);
                if (t == Date.class) return new Date(Long.parseLong(s));
            } catch (NumberFormatException e) {
                return null;
            }
            if (t == Boolean.class) return Boolean.parseBoolean(s);
        }
        if (t == String.class) return String.valueOf(value);
        return value;
    }

    static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    /** Values compared by a query: numbers as numbers, dates by time, the rest by equals. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    /** Orders two values of a field; null sorts first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** A detached deep copy of a stored object, as copyFromRealm gives: links up to maxDepth. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E obj, int depth, int maxDepth, IdentityHashMap<Object, Object> done) {
        if (obj == null) return null;
        Object seen = done.get(obj);
        if (seen != null) return (E) seen;
        E copy = (E) newInstance(obj.getClass());
        done.put(obj, copy);
        for (Field f : fields(obj.getClass())) {
            Object v = get(obj, f);
            if (v instanceof RealmModel) {
                set(copy, f, depth < maxDepth ? detach(v, depth + 1, maxDepth, done) : null);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth < maxDepth) {
                    for (Object item : (RealmList<?>) v) {
                        list.add(item instanceof RealmModel ? detach(item, depth + 1, maxDepth, done) : item);
                    }
                }
                set(copy, f, list);
            } else if (v instanceof byte[]) {
                set(copy, f, ((byte[]) v).clone());
            } else if (v instanceof Date) {
                set(copy, f, new Date(((Date) v).getTime()));
            } else {
                set(copy, f, v);
            }
        }
        return copy;
    }
}
