/*
 * Implements a list of RealmAny values on top of a native OsList. Append, insert and set each pass
 * the value through RealmCopyUtils.copyToRealmIfNeeded with this list's realm, then hand the
 * native form from the result to the list. Reads wrap the stored native value back into a new
 * RealmAny.
 */
package com.melvonia.model;

import io.realm.BaseRealm;
import io.realm.internal.OsList;
import io.realm.internal.core.NativeRealmAny;

import java.util.Locale;

public final class RealmAnyList
        extends ListValueOperator<RealmAny> {

    public RealmAnyList(BaseRealm baseRealm, OsList osList, Class<RealmAny> cls) {
        super(baseRealm, osList, cls);
    }

    @Override
    public void appendValue(Object obj) {
        RealmAny realmAny = (RealmAny) obj;
        RealmAny realmAny2 = RealmCopyUtils.copyToRealmIfNeeded(this.realm, realmAny);
        this.osList.j(realmAny2.c());
    }

    @Override
    public void checkValidValue(Object obj) {
        // Null counts as a valid element; only non-null values of another type are rejected.
        if (obj == null) {
            return;
        }
        if (!(obj instanceof RealmAny)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.util.RealmAny", obj.getClass().getName()));
        }
    }

    @Override
    public void insertValue(int i, Object obj) {
        // The index is checked before the value is cast or copied, so if this check throws, no
        // copy is made.
        checkInsertIndex(i);
        RealmAny realmAny = (RealmAny) obj;
        RealmAny realmAny2 = RealmCopyUtils.copyToRealmIfNeeded(this.realm, realmAny);
        this.osList.D(i, realmAny2.c());
    }

    @Override
    public void setValue(int i, Object obj) {
        RealmAny realmAny = (RealmAny) obj;
        RealmAny realmAny2 = RealmCopyUtils.copyToRealmIfNeeded(this.realm, realmAny);
        this.osList.V(i, realmAny2.c());
    }

    @Override
    public RealmAny get(int i) {
        NativeRealmAny nativeRealmAny = (NativeRealmAny) this.osList.t(i);
        // An empty slot yields a default NativeRealmAny, so get still returns a RealmAny wrapper
        // when the native list gives back null.
        if (nativeRealmAny == null) {
            nativeRealmAny = new NativeRealmAny();
        }
        return new RealmAny(AnyValueOperator.fromNative(this.realm, nativeRealmAny));
    }
}
