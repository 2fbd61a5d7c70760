/*
 * Maps the PersonalisedNexus model, whose only persisted property is a set of links to Template,
 * between Realm storage and plain objects. Static methods copy an unmanaged object into a Realm
 * (copyOrUpdate, then copy), write it straight into rows (insert, insertOrUpdate, insertAll), or
 * build an unmanaged copy of a managed one (createDetachedCopy). Each of them hands the same cache
 * map down to the Template proxy, so an object reached twice is handled once. Instances are
 * managed proxies: newProxyFromRow fills the thread's object context, and a() moves that context
 * into proxyState and columnInfo. The templates accessors, equals, hashCode and toString then read
 * those fields.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.melvonia.model.x2;
import com.mivolix.mitania.models.responseModels.PersonalisedNexus;
import com.mivolix.mitania.models.responseModels.Template;
import com.vq.k;
import com.vq.m;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSet;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy
        extends PersonalisedNexus
        implements k {
    /**
     * Built once when the class loads and returned unchanged by getSchemaInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.getExpectedObjectSchemaInfo();
    /**
     * Holds the resolved column key for templates; it is set by a() from the object context and
     * read by both templates accessors.
     */
    public io.realm.PersonalisedNexusColumnInfo columnInfo;
    public u1<PersonalisedNexus> proxyState;
    /**
     * Remembers the wrapper built by realmGet$templates, so repeated reads return the same object
     * instead of opening the set again.
     */
    public x2<Template> templatesCache;

    public com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy() {
        proxyState.p();
    }

    /**
     * Creates a new row through OsObjectBuilder and wraps it with newProxyFromRow. The source
     * templates are then linked, reusing cached copies where the cache already has them. The
     * columnInfo argument is not read here; template column info is fetched from the realm
     * instead.
     */
    public static PersonalisedNexus copy(Realm realm, io.realm.PersonalisedNexusColumnInfo columnInfo, PersonalisedNexus newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PersonalisedNexus)cachedRealmObject;
        } else {
            Table table = realm.r1(PersonalisedNexus.class);
            com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy managedCopy = newProxyFromRow(realm, (new OsObjectBuilder(table, flags)).m1());
            // The copy is registered before the templates are visited, so a nested copy that uses
            // this same cache and leads back to newObject gets this copy rather than creating a
            // second row.
            cache.put(newObject, managedCopy);
            x2<Template> templates = newObject.realmGet$templates();
            if (templates != null) {
                x2<Template> managedTemplates = managedCopy.realmGet$templates();
                // The new row's set is cleared first, so it ends up holding exactly the source's
                // templates.
                managedTemplates.clear();

                for (Template template : templates) {
                    Template cachedTemplate = (Template)cache.get(template);
                    if (cachedTemplate != null) {
                        managedTemplates.add(cachedTemplate);
                    } else {
                        managedTemplates.add(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateRealmProxy.TemplateColumnInfo)realm.K0().h(Template.class), template, update, cache, flags));
                    }
                }
            }

            return managedCopy;
        }
    }

    /**
     * An object that already belongs to a realm at the same path is returned unchanged. One whose
     * realm has a different s value is rejected with IllegalArgumentException. Anything else is
     * looked up in the cache and copied only when no managed counterpart exists yet.
     */
    public static PersonalisedNexus copyOrUpdate(Realm realm, io.realm.PersonalisedNexusColumnInfo columnInfo, PersonalisedNexus object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k)object;
            if (proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        k cachedRealmObject = cache.get(object);
        return cachedRealmObject != null ? (PersonalisedNexus)cachedRealmObject : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static io.realm.PersonalisedNexusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new io.realm.PersonalisedNexusColumnInfo(schemaInfo);
    }

    /**
     * Depth rules: a null object or a currentDepth beyond maxDepth yields null. An object already
     * cached at the same or a shallower depth returns that copy as is. If it was cached deeper,
     * for example at depth 2 and now reached at depth 1, the existing copy is reused, its depth is
     * lowered to 1 and its templates are rebuilt with nextDepth 2.
     */
    public static PersonalisedNexus createDetachedCopy(PersonalisedNexus realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            k.a<m2> cachedObject = cache.get(realmObject);
            PersonalisedNexus unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new PersonalisedNexus();
                // The new copy is cached before its templates are visited, so a cycle back to
                // realmObject finds it instead of recursing forever.
                cache.put(realmObject, new k.a<>(currentDepth, unmanagedObject));
            } else {
                if (currentDepth >= cachedObject.a) {
                    return (PersonalisedNexus)cachedObject.b;
                }

                unmanagedObject = (PersonalisedNexus)cachedObject.b;
                cachedObject.a = currentDepth;
            }

            Realm objectRealm = (Realm)((k)realmObject).b().f();
            // The set is filled with detached copies of the templates, or left null at maxDepth.
            if (currentDepth == maxDepth) {
                // With currentDepth 0 and maxDepth 0, for example, the copy carries no templates
                // at all rather than an empty set.
                unmanagedObject.realmSet$templates(null);
            } else {
                x2<Template> managedTemplates = realmObject.realmGet$templates();
                x2<Template> unmanagedTemplates = new x2<>();
                unmanagedObject.realmSet$templates(unmanagedTemplates);
                int nextDepth = currentDepth + 1;
                for (Template item : managedTemplates) {
                    unmanagedTemplates.add(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache));
                }
            }
            return unmanagedObject;
        } else {
            return null;
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // The schema declares a single property: templates, a LINK_SET column whose targets are
        // Template objects.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "PersonalisedNexus", false, 1, 0);
        builder.b("", "templates", RealmFieldType.LINK_SET, "Template");
        return builder.e();
    }

    public static PersonalisedNexus createUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        // Always throws, whatever the JSON holds, so JSON import cannot create this type.
        throw new UnsupportedOperationException("Creation of RealmModels from JSON containing RealmSet properties is not supported yet.");
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Appends a new row and adds each template's key to its set. Templates not yet in the cache
     * are inserted first, so they share the same key map. An object already managed by a realm at
     * this path is not written again; the key from its row's d0() is returned instead.
     */
    public static long insert(Realm realm, PersonalisedNexus object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k)object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }

        Table table = realm.r1(PersonalisedNexus.class);
        table.getNativePtr();
        io.realm.PersonalisedNexusColumnInfo columnInfo = (io.realm.PersonalisedNexusColumnInfo)realm.K0().h(PersonalisedNexus.class);
        long objectKey = OsObject.createRow(table);
        // Caching the key before the templates are walked lets a template that refers back to this
        // object reuse this row.
        cache.put(object, objectKey);
        x2<Template> templates = object.realmGet$templates();
        if (templates != null) {
            OsSet osSet = new OsSet(table.y(objectKey), columnInfo.templatesColKey);
            Iterator<Template> iterator = templates.iterator();

            while(iterator.hasNext()) {
                Template template = iterator.next();
                Long cacheItemIndex = cache.get(template);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insert(realm, template, cache);
                }

                osSet.o(cacheItemIndex);
            }
        }

        return objectKey;
    }

    /**
     * Like insert, but templates missing from the cache go through the Template proxy's
     * insertOrUpdate. Both branches below add every template key. The else branch runs when
     * templates is null or its size differs from c0(), and it first calls q() on the set.
     */
    public static long insertOrUpdate(Realm realm, PersonalisedNexus object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k)object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }

        Table table = realm.r1(PersonalisedNexus.class);
        table.getNativePtr();
        io.realm.PersonalisedNexusColumnInfo columnInfo = (io.realm.PersonalisedNexusColumnInfo)realm.K0().h(PersonalisedNexus.class);
        long objectKey = OsObject.createRow(table);
        cache.put(object, objectKey);
        OsSet osSet = new OsSet(table.y(objectKey), columnInfo.templatesColKey);
        x2<Template> templates = object.realmGet$templates();
        if (templates != null && (long)templates.size() == osSet.c0()) {
            templates.size();

            for (Template template : templates) {
                Long cacheItemIndex = cache.get(template);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insertOrUpdate(realm, template, cache);
                }

                osSet.o(cacheItemIndex);
            }
        } else {
            osSet.q();
            if (templates != null) {
                Iterator<Template> iterator = templates.iterator();

                while(iterator.hasNext()) {
                    Template template = iterator.next();
                    Long cacheItemIndex = cache.get(template);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insertOrUpdate(realm, template, cache);
                    }

                    osSet.o(cacheItemIndex);
                }
            }
        }

        return objectKey;
    }

    /**
     * Same per-object steps as insertOrUpdate, with the table and column info looked up once for
     * the whole iterator. Objects already in the cache are skipped. Objects managed at this
     * realm's path only have their existing key cached. The outer loop ends through the return as
     * soon as the iterator is exhausted.
     */
    public static void insertAll(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(PersonalisedNexus.class);
        table.getNativePtr();
        io.realm.PersonalisedNexusColumnInfo columnInfo = (io.realm.PersonalisedNexusColumnInfo)realm.K0().h(PersonalisedNexus.class);

        while(true) {
            while(objects.hasNext()) {
                PersonalisedNexus object = (PersonalisedNexus)objects.next();
                if (!cache.containsKey(object)) {
                    if (object instanceof k && !s2.isFrozen(object)) {
                        k proxy = (k)object;
                        if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                            cache.put(object, proxy.b().g().d0());
                            continue;
                        }
                    }

                    long objectKey = OsObject.createRow(table);
                    cache.put(object, objectKey);
                    OsSet osSet = new OsSet(table.y(objectKey), columnInfo.templatesColKey);
                    x2<Template> templates = object.realmGet$templates();
                    long templateKey;
                    Iterator<Template> iterator;
                    Template template;
                    if (templates != null && (long)templates.size() == osSet.c0()) {
                        templates.size();
                        iterator = templates.iterator();

                        while(iterator.hasNext()) {
                            template = iterator.next();
                            Long cacheItemIndex = cache.get(template);
                            templateKey = cacheItemIndex != null ? cacheItemIndex : com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insertOrUpdate(realm, template, cache);
                            osSet.o(templateKey);
                        }
                    } else {
                        osSet.q();
                        if (templates != null) {
                            iterator = templates.iterator();

                            while(iterator.hasNext()) {
                                template = iterator.next();
                                Long cacheItemIndex = cache.get(template);
                                if (cacheItemIndex == null) {
                                    cacheItemIndex = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insertOrUpdate(realm, template, cache);
                                }

                                osSet.o(cacheItemIndex);
                            }
                        }
                    }
                }
            }

            return;
        }
    }

    /**
     * The thread's object context is filled with the realm, row and column info before the proxy
     * is constructed, and a() is called on the context afterwards, once the proxy exists.
     */
    public static com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy newProxyFromRow(BaseRealm realm, m row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(PersonalisedNexus.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy proxy = new com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy();
        objectContext.a();
        return proxy;
    }

    @Override
    public void a() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
            this.columnInfo = (io.realm.PersonalisedNexusColumnInfo)objectContext.c();
            this.proxyState = new u1<>(this);
            this.proxyState.r(objectContext.e());
            this.proxyState.s(objectContext.f());
            this.proxyState.o(objectContext.b());
            this.proxyState.q(objectContext.d());
        }

    }

    @Override
    public u1<?> b() {
        return this.proxyState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy otherProxy = (com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy)other;
            BaseRealm realm = this.proxyState.f();
            BaseRealm otherRealm = otherProxy.proxyState.f();
            String path = realm.getPath();
            String otherPath = otherRealm.getPath();
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            if (realm.N0() != otherRealm.N0()) {
                return false;
            } else if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
                return false;
            } else {
                String tableName = this.proxyState.g().j().v();
                String otherTableName = otherProxy.proxyState.g().j().v();
                if (tableName != null) {
                    if (!tableName.equals(otherTableName)) {
                        return false;
                    }
                } else if (otherTableName != null) {
                    return false;
                }

                return this.proxyState.g().d0() == otherProxy.proxyState.g().d0();
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String realmPath = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long objectKey = this.proxyState.g().d0();
        // Starts from 527, which is 17 times 31. With both strings null and key 5, this gives
        // (527*31)*31+5 = 506452. The key is folded to 32 bits by XOR with its upper half, so key
        // 4294967297 (2^32+1) contributes 0.
        return (((realmPath != null ? realmPath.hashCode() : 0) + 527) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31 + (int)(objectKey ^ objectKey >>> 32);
    }

    @Override
    public x2<Template> realmGet$templates() {
        // F() on the realm is called before any cached or fresh set is returned.
        this.proxyState.f().F();
        x2<Template> cachedTemplates = this.templatesCache;
        if (cachedTemplates != null) {
            return cachedTemplates;
        }
        OsSet osSet = this.proxyState.g().n(this.columnInfo.templatesColKey);
        this.templatesCache = new x2<>(this.proxyState.f(), osSet, Template.class);
        return this.templatesCache;
    }

    @Override
    public void realmSet$templates(x2<Template> templates) {
        // When i() holds, the setter does nothing unless d() is true and e() does not contain
        // "templates".
        if (this.proxyState.i()) {
            if (!this.proxyState.d() || this.proxyState.e().contains("templates")) {
                return;
            }

            // Unmanaged templates are copied into the Realm before they are linked.
            if (templates != null && !templates.o()) {
                Realm realm = (Realm)this.proxyState.f();
                x2<Template> managedTemplates = new x2<>();
                Iterator<Template> iterator = templates.iterator();

                while(iterator.hasNext()) {
                    Template template = iterator.next();
                    if (template != null && !s2.isManaged(template)) {
                        managedTemplates.add(realm.b1(template));
                    } else {
                        managedTemplates.add(template);
                    }
                }

                templates = managedTemplates;
            }
        }

        this.proxyState.f().F();
        OsSet osSet = this.proxyState.g().n(this.columnInfo.templatesColKey);
        if (templates == null) {
            // A null argument leaves the stored set untouched instead of emptying it.
            return;
        }

        // The elements are copied to a list before q() is called on the set, so the loop never
        // iterates templates while the set it may wrap is being changed.
        List<Template> templatesList = new ArrayList<>(templates);
        osSet.q();
        Iterator<Template> listIterator = templatesList.iterator();

        while(listIterator.hasNext()) {
            Template template = listIterator.next();
            // Each element goes through proxyState.c() and is then cast to k to read its row key,
            // so the loop expects proxy objects by this point.
            this.proxyState.c(template);
            k templateProxy = (k)template;
            osSet.o(templateProxy.b().g().d0());
        }

    }

    @Override
    public String toString() {
        // For a managed object with three templates, this prints PersonalisedNexus =
        // proxy[{templates:RealmSet<Template>[3]}]; only the count is shown, never the templates
        // themselves.
        if (!s2.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("PersonalisedNexus = proxy[");
            builder.append("{");
            builder.append("templates");
            builder.append(":");
            builder.append("RealmSet<Template>[");
            builder.append(this.realmGet$templates().size());
            builder.append("]");
            builder.append("}");
            builder.append("]");
            return builder.toString();
        }
    }

    public static final class PersonalisedNexusColumnInfo extends com.vq.c {
        public long templatesColKey;

        /**
         * Looks up the PersonalisedNexus schema and resolves the templates column key; super(1)
         * matches the one column this info tracks.
         */
        public PersonalisedNexusColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PersonalisedNexus");
            this.templatesColKey = this.b("templates", "templates", objectSchemaInfo);
        }

        @Override
        public final void c(com.vq.c source, com.vq.c destination) {
            io.realm.PersonalisedNexusColumnInfo sourceInfo = (io.realm.PersonalisedNexusColumnInfo)source;
            io.realm.PersonalisedNexusColumnInfo destinationInfo = (io.realm.PersonalisedNexusColumnInfo)destination;
            destinationInfo.templatesColKey = sourceInfo.templatesColKey;
        }
    }
}
