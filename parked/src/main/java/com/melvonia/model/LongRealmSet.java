/*
 * Binds a long-valued managed set to its OsSet and BaseRealm, adding no behavior of its own.
 */
package com.melvonia.model;

import io.realm.BaseRealm;
import io.realm.internal.OsSet;

public class LongRealmSet
        extends ManagedSetBase<Long> {

    public LongRealmSet(OsSet osSet, BaseRealm baseRealm) {
        super(osSet, baseRealm);
    }
}
