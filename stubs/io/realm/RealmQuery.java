/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A query over the objects of one class (or the elements of one list). Conditions are joined
 * with AND; or() joins the next condition with OR (AND binds tighter); not() negates the next
 * condition or group; beginGroup()/endGroup() bracket conditions. Field names may be dotted
 * paths through links and lists ("user.id"). sort() and distinct() apply in the order called,
 * limit() last.
 */
public class RealmQuery<E> {

    private final Supplier<List<Object>> source;
    private final RealmStore store;

    /** Open groups; each is a list of alternatives (OR), each alternative a list of conditions (AND). */
    private final List<Group> groups = new ArrayList<>();
    private boolean negateNext;
    private final List<Predicate<List<Object>>> descriptors = new ArrayList<>();
    private long limit = -1;

    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        Predicate<Object> toPredicate() {
            List<List<Predicate<Object>>> alts = new ArrayList<>();
            for (List<Predicate<Object>> a : alternatives) alts.add(new ArrayList<>(a));
            Predicate<Object> p = o -> {
                for (List<Predicate<Object>> all : alts) {
                    boolean ok = true;
                    for (Predicate<Object> c : all) {
                        if (!c.test(o)) {
                            ok = false;
                            break;
                        }
                    }
                    if (ok) return true;
                }
                return false;
            };
            return negated ? p.negate() : p;
        }
    }

    RealmQuery(RealmStore store, Supplier<List<Object>> source) {
        this.store = store;
        this.source = source;
        groups.add(new Group(false));
    }

    static <E> RealmQuery<E> forClass(RealmStore store, Class<E> cls) {
        return new RealmQuery<>(store, () -> store.all(cls));
    }

    static <E> RealmQuery<E> over(Collection<E> items) {
        RealmStore store = items instanceof RealmList ? ((RealmList<E>) items).owner : null;
        return new RealmQuery<>(store, () -> new ArrayList<Object>(items));
    }

    // ---------------------------------------------------------------- building

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        Group g = groups.get(groups.size() - 1);
        g.alternatives.get(g.alternatives.size() - 1).add(condition);
        return this;
    }

    /** A condition true when any value at the path satisfies the test. */
    private RealmQuery<E> anyValue(String fieldName, Predicate<Object> test) {
        return add(o -> {
            for (Object v : Models.pathValues(o, fieldName)) {
                if (test.test(v)) return true;
            }
            return false;
        });
    }

    private static Object normal(Object v) {
        if (v instanceof Date) return ((Date) v).getTime();
        if (v instanceof Character) return String.valueOf(v);
        return v;
    }

    private static boolean equal(Object stored, Object value, Case casing) {
        stored = normal(stored);
        value = normal(value);
        if (casing == Case.INSENSITIVE && stored instanceof String && value instanceof String) {
            return ((String) stored).equalsIgnoreCase((String) value);
        }
        return Models.same(stored, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return anyValue(fieldName, v -> equal(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return anyValue(fieldName, v -> equal(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return add(o -> {
            for (Object v : Models.pathValues(o, fieldName)) {
                if (equal(v, value, Case.SENSITIVE)) return false;
            }
            return true;
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return add(o -> {
            for (Object v : Models.pathValues(o, fieldName)) {
                if (equal(v, value, casing)) return false;
            }
            return true;
        });
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        if (values == null || values.length == 0) {
            return add(o -> false);
        }
        return anyValue(fieldName, v -> {
            for (Object value : values) {
                if (equal(v, value, Case.SENSITIVE)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        if (values == null || values.length == 0) {
            return add(o -> false);
        }
        return anyValue(fieldName, v -> {
            for (Object value : values) {
                if (equal(v, value, casing)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return anyValue(fieldName, v -> v != null && Models.compare(normal(v), normal(value)) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return anyValue(fieldName, v -> v != null && Models.compare(normal(v), normal(value)) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return anyValue(fieldName, v -> v != null && Models.compare(normal(v), normal(value)) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return anyValue(fieldName, v -> v != null && Models.compare(normal(v), normal(value)) <= 0);
    }

    public RealmQuery<E> between(String fieldName, Object from, Object to) {
        return anyValue(fieldName, v -> v != null
                && Models.compare(normal(v), normal(from)) >= 0
                && Models.compare(normal(v), normal(to)) <= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return anyValue(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return anyValue(fieldName, v -> v != null);
    }

    private static boolean empty(Object v) {
        if (v == null) return true;
        if (v instanceof String) return ((String) v).isEmpty();
        if (v instanceof Collection) return ((Collection<?>) v).isEmpty();
        if (v instanceof byte[]) return ((byte[]) v).length == 0;
        return false;
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return anyValue(fieldName, RealmQuery::empty);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return anyValue(fieldName, v -> !empty(v));
    }

    private RealmQuery<E> text(String fieldName, String value, Case casing, TextTest test) {
        return anyValue(fieldName, v -> {
            if (!(v instanceof String) || value == null) return false;
            String a = (String) v;
            String b = value;
            if (casing == Case.INSENSITIVE) {
                a = a.toLowerCase(Locale.ROOT);
                b = b.toLowerCase(Locale.ROOT);
            }
            return test.test(a, b);
        });
    }

    private interface TextTest {
        boolean test(String stored, String value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, String::contains);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, String::startsWith);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, String::endsWith);
    }

    public RealmQuery<E> or() {
        Group g = groups.get(groups.size() - 1);
        g.alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.add(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() without beginGroup().");
        Group g = groups.remove(groups.size() - 1);
        Group outer = groups.get(groups.size() - 1);
        outer.alternatives.get(outer.alternatives.size() - 1).add(g.toPredicate());
        return this;
    }

    // ---------------------------------------------------------------- ordering

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        descriptors.add(list -> {
            list.sort((a, b) -> {
                for (int i = 0; i < fieldNames.length; i++) {
                    int c = Models.compare(normal(Models.pathValue(a, fieldNames[i])), normal(Models.pathValue(b, fieldNames[i])));
                    if (c != 0) return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
                return 0;
            });
            return true;
        });
        return this;
    }

    /** Keeps the first object for each value (or combination of values) of the fields. */
    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        List<String> names = new ArrayList<>();
        names.add(firstFieldName);
        Collections.addAll(names, remainingFieldNames);
        descriptors.add(list -> {
            Set<List<Object>> seen = new HashSet<>();
            list.removeIf(o -> {
                List<Object> key = new ArrayList<>();
                for (String n : names) key.add(normal(Models.pathValue(o, n)));
                return !seen.add(key);
            });
            return true;
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        this.limit = limit;
        return this;
    }

    // ---------------------------------------------------------------- running

    /** The objects matching the query now, ordered and limited. */
    @SuppressWarnings("unchecked")
    List<E> run() {
        if (groups.size() != 1) throw new IllegalStateException("Unbalanced beginGroup()/endGroup().");
        Predicate<Object> p = groups.get(0).toPredicate();
        List<Object> out = new ArrayList<>();
        for (Object o : source.get()) {
            if (p.test(o)) out.add(o);
        }
        for (Predicate<List<Object>> d : descriptors) d.test(out);
        if (limit > 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return (List<E>) out;
    }

    RealmStore store() {
        return store;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * The query runs at once and the results come back already loaded, unlike Realm, where
     * findAllAsync runs the query in the background and the results stay empty and unloaded until
     * it finishes.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> all = run();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Returns the first match at once, or null when nothing matches, unlike Realm, where
     * findFirstAsync never returns null but gives a placeholder object that is not loaded until
     * the background query finishes.
     */
    public E findFirstAsync() {
        return findFirst();
    }

    public long count() {
        return run().size();
    }

    private List<Number> numbers(String fieldName) {
        List<Number> out = new ArrayList<>();
        for (E o : run()) {
            for (Object v : Models.pathValues(o, fieldName)) {
                if (v instanceof Number) out.add((Number) v);
            }
        }
        return out;
    }

    public Number max(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || Models.compare(n, best) > 0) best = n;
        }
        return best;
    }

    public Number min(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || Models.compare(n, best) < 0) best = n;
        }
        return best;
    }

    /** Sum of a numeric field: a long for whole numbers, a double otherwise (0 when nothing matches). */
    public Number sum(String fieldName) {
        long whole = 0;
        double real = 0;
        boolean isReal = false;
        for (Number n : numbers(fieldName)) {
            if (n instanceof Double || n instanceof Float) {
                isReal = true;
                real += n.doubleValue();
            } else {
                whole += n.longValue();
            }
        }
        return isReal ? (Number) (real + whole) : (Number) whole;
    }

    public double average(String fieldName) {
        List<Number> all = numbers(fieldName);
        if (all.isEmpty()) return 0;
        double total = 0;
        for (Number n : all) total += n.doubleValue();
        return total / all.size();
    }

    /**
     * Always true in this stub; Realm's query turns invalid once its Realm is closed.
     */
    public boolean isValid() {
        return true;
    }
}
