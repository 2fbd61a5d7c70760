/*
 * Adapts a native OsSet to a Set of Double values. Single-element operations cast the argument to
 * Double and call the native set directly. Bulk operations first wrap the incoming collection in a
 * NativeRealmAnyCollection, then pass it to one shared native call that picks the operation by an
 * ADD_ALL, CONTAINS_ALL, REMOVE_ALL or RETAIN_ALL constant.
 */
package com.melvonia.model;

import io.realm.BaseRealm;
import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

public class DoubleRealmSet
        extends ValueSetOperator<Double> {

    public DoubleRealmSet(BaseRealm baseRealm, OsSet osSet, Class<Double> cls) {
        super(baseRealm, osSet, cls);
    }

    @Override
    public boolean add(Double d) {
        return osSet.c(d);
    }

    @Override
    public boolean addAll(Collection<? extends Double> collection) {
        // Every bulk method converts the whole Java collection first, so the native side receives
        // the batch in one call rather than element by element.
        NativeRealmAnyCollection nativeRealmAnyCollection = NativeRealmAnyCollection.f(collection);
        return osSet.r(nativeRealmAnyCollection, OsSet.b.ADD_ALL);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // The cast to Collection<Double> is unchecked, so element types are not verified at this
        // point.
        NativeRealmAnyCollection nativeRealmAnyCollection = NativeRealmAnyCollection.f((Collection<Double>) collection);
        return osSet.r(nativeRealmAnyCollection, OsSet.b.CONTAINS_ALL);
    }

    @Override
    public boolean contains(Object obj) {
        // A non-Double argument fails this cast with ClassCastException rather than returning
        // false.
        Double n = (Double) obj;
        return osSet.t(n);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        NativeRealmAnyCollection nativeRealmAnyCollection = NativeRealmAnyCollection.f((Collection<Double>) collection);
        return osSet.r(nativeRealmAnyCollection, OsSet.b.REMOVE_ALL);
    }

    @Override
    public boolean remove(Object obj) {
        Double n = (Double) obj;
        return osSet.O(n);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        NativeRealmAnyCollection nativeRealmAnyCollection = NativeRealmAnyCollection.f((Collection<Double>) collection);
        return osSet.r(nativeRealmAnyCollection, OsSet.b.RETAIN_ALL);
    }
}
