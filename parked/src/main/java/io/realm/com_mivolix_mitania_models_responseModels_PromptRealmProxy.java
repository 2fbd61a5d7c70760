package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.responseModels.Prompt;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PromptRealmProxy extends com.mivolix.mitania.models.responseModels.Prompt
    implements RealmObjectProxy {

    /**
     * Holds one column key for each of the 13 Prompt properties, looked up by name in the schema
     * once per schema. Accessors and static writers pass these keys to rows and native table calls
     * instead of looking columns up by name on every access.
     */
    public static final class PromptColumnInfo extends ColumnInfo {
        public long idIndex;
        public long textIndex;
        public long addedByTypeIndex;
        public long imageIndex;
        public long sourceIndex;
        public long authorIndex;
        public long metaIndex;
        public long tagsIndex;
        public long contextIndex;
        public long bountyIndex;
        public long latestContributorsIndex;
        public long promptStatusIndex;
        public long recentSearchTimeIndex;

        public PromptColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 given to the base matches the 13 addColumnDetails calls below; adding or
            // removing a property means changing both together.
            super(13);
            // The object schema is fetched under the name "Prompt", the same class name
            // createExpectedObjectSchemaInfo declares, so the two must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Prompt");
            // Each call receives the Java field name and the stored column name, identical here
            // for every property. It returns the column key, which is kept in the matching field
            // for later row access.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
            this.addedByTypeIndex = addColumnDetails("addedByType", "addedByType", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", "image", objectSchemaInfo);
            this.sourceIndex = addColumnDetails("source", "source", objectSchemaInfo);
            this.authorIndex = addColumnDetails("author", "author", objectSchemaInfo);
            this.metaIndex = addColumnDetails("meta", "meta", objectSchemaInfo);
            this.tagsIndex = addColumnDetails("tags", "tags", objectSchemaInfo);
            this.contextIndex = addColumnDetails("context", "context", objectSchemaInfo);
            this.bountyIndex = addColumnDetails("bounty", "bounty", objectSchemaInfo);
            this.latestContributorsIndex = addColumnDetails("latestContributors", "latestContributors", objectSchemaInfo);
            this.promptStatusIndex = addColumnDetails("promptStatus", "promptStatus", objectSchemaInfo);
            this.recentSearchTimeIndex = addColumnDetails("recentSearchTime", "recentSearchTime", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PromptColumnInfo src = (PromptColumnInfo) rawSrc;
            final PromptColumnInfo dst = (PromptColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.textIndex = src.textIndex;
            dst.addedByTypeIndex = src.addedByTypeIndex;
            dst.imageIndex = src.imageIndex;
            dst.sourceIndex = src.sourceIndex;
            dst.authorIndex = src.authorIndex;
            dst.metaIndex = src.metaIndex;
            dst.tagsIndex = src.tagsIndex;
            dst.contextIndex = src.contextIndex;
            dst.bountyIndex = src.bountyIndex;
            dst.latestContributorsIndex = src.latestContributorsIndex;
            dst.promptStatusIndex = src.promptStatusIndex;
            dst.recentSearchTimeIndex = src.recentSearchTimeIndex;
        }
    }

    /**
     * Built once when the class is loaded; getExpectedObjectSchemaInfo hands back this same
     * instance instead of building a new one.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext from the object context, and read by every column
     * accessor; it is null until injection has run.
     */
    public PromptColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the accept-default-value flag and the excluded field names for
     * this proxy. A non-null value also tells realm$injectObjectContext that injection has already
     * happened.
     */
    public ProxyState<com.mivolix.mitania.models.responseModels.Prompt> proxyState;
    /**
     * Lazily built wrapper around the stored tags list; realmGet$tags creates it on first use and
     * returns the same instance on later calls.
     */
    public RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsCache;

    public com_mivolix_mitania_models_responseModels_PromptRealmProxy() {
        // Ends the under-construction phase, after which the setters write straight to the row
        // instead of checking default-value and excluded-field rules. proxyState has to be
        // non-null by this point, so the object context must have been injected before this line
        // runs.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set up with Prompt column info, as newProxyInstance and
        // the lookups in createOrUpdateUsingJsonObject and copyOrUpdate do.
        columnInfo = (PromptColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<com.mivolix.mitania.models.responseModels.Prompt>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // the primary key cannot be changed on a managed object
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.textIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.textIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.textIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$addedByType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.addedByTypeIndex);
    }

    @Override
    public void realmSet$addedByType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.addedByTypeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.addedByTypeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.addedByTypeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.addedByTypeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.PromptImage realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.imageIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.PromptImage.class, proxyState.getRow$realm().getLink(columnInfo.imageIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$image(com.mivolix.mitania.models.responseModels.PromptImage value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("image")) {
                return;
            }
            if (value != null) {
                // Only an unmanaged value is swapped for what realm.b1 returns. The result is
                // later cast to RealmObjectProxy, so that call has to return a proxy.
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).b1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.imageIndex);
            } else {
                // checkValidObject runs before the cast and before the target row is read, so an
                // object that cannot be linked is rejected without changing this row.
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.imageIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            // Outside construction nothing converts the value, so an unmanaged PromptImage reaches
            // checkValidObject as it is.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.imageIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.imageIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.PromptSource realmGet$source() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sourceIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.PromptSource.class, proxyState.getRow$realm().getLink(columnInfo.sourceIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$source(com.mivolix.mitania.models.responseModels.PromptSource value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("source")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).b1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sourceIndex);
            } else {
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.sourceIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.sourceIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.sourceIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.PromptAuthor realmGet$author() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.authorIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.PromptAuthor.class, proxyState.getRow$realm().getLink(columnInfo.authorIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$author(com.mivolix.mitania.models.responseModels.PromptAuthor value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("author")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).b1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.authorIndex);
            } else {
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.authorIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.authorIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.authorIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.PromptMetaInfo realmGet$meta() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.metaIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class, proxyState.getRow$realm().getLink(columnInfo.metaIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$meta(com.mivolix.mitania.models.responseModels.PromptMetaInfo value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("meta")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).b1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.metaIndex);
            } else {
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.metaIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.metaIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.metaIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.mivolix.mitania.models.responseModels.HashTag> realmGet$tags() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (tagsCache != null) {
            return tagsCache;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tagsIndex);
            tagsCache = new RealmList<com.mivolix.mitania.models.responseModels.HashTag>(com.mivolix.mitania.models.responseModels.HashTag.class, osList, proxyState.getRealm$realm());
            return tagsCache;
        }
    }

    @Override
    public void realmSet$tags(RealmList<com.mivolix.mitania.models.responseModels.HashTag> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("tags")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<com.mivolix.mitania.models.responseModels.HashTag> original = value;
                // The caller's unmanaged list is not modified; a new list is built so the caller
                // keeps its own objects.
                value = new RealmList<com.mivolix.mitania.models.responseModels.HashTag>();
                for (com.mivolix.mitania.models.responseModels.HashTag item : original) {
                    // Null entries and already managed items are kept as they are. Only unmanaged
                    // items are replaced by what realm.a1 returns.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a1(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.tagsIndex);
        // Equal lengths are rewritten in place. Example: stored [A, B] and new [C, D] give
        // setRow(0, C) and setRow(1, D). A new list of three items takes the else branch instead,
        // clearing the stored list and appending C, D, E.
        if (value != null && value.size() == links.size()) {
            // Lists of equal length are updated element by element.
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                // Each item is checked before its row key is used, so an item that fails the check
                // leaves the earlier positions already rewritten.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value still clears the stored list before returning, so null means empty
            // here, not unchanged.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.mivolix.mitania.models.responseModels.HashTag linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.PromptContext realmGet$context() {
        // Same lookup as realmGet$image, resolving the context link as a PromptContext.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.contextIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.PromptContext.class, proxyState.getRow$realm().getLink(columnInfo.contextIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$context(com.mivolix.mitania.models.responseModels.PromptContext value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("context")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).b1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.contextIndex);
            } else {
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.contextIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.contextIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.contextIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.BountyStatus realmGet$bounty() {
        // Same lookup as realmGet$image, resolving the bounty link as a BountyStatus.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bountyIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.BountyStatus.class, proxyState.getRow$realm().getLink(columnInfo.bountyIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$bounty(com.mivolix.mitania.models.responseModels.BountyStatus value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bounty")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).b1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bountyIndex);
            } else {
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.bountyIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.bountyIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.bountyIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.mivolix.mitania.models.responseModels.PromptLatestContributors realmGet$latestContributors() {
        // Same lookup as realmGet$image, resolving the latestContributors link as a
        // PromptLatestContributors.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.latestContributorsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class, proxyState.getRow$realm().getLink(columnInfo.latestContributorsIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$latestContributors(com.mivolix.mitania.models.responseModels.PromptLatestContributors value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("latestContributors")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) realm).a1(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.latestContributorsIndex);
            } else {
                proxyState.checkValidObject(value);
                Row targetRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm();
                row.getTable().setLink(columnInfo.latestContributorsIndex, row.getObjectKey(), targetRow.getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.latestContributorsIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.latestContributorsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$promptStatus() {
        // Plain string read of the promptStatus column after the realm check; a null cell returns
        // null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.promptStatusIndex);
    }

    @Override
    public void realmSet$promptStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.promptStatusIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.promptStatusIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.promptStatusIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.promptStatusIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$recentSearchTime() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so isNull is checked first and null returned. Otherwise the
        // stored long is boxed into a Long; for example a stored 0 returns 0L, not null.
        if (proxyState.getRow$realm().isNull(columnInfo.recentSearchTimeIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.recentSearchTimeIndex);
    }

    @Override
    public void realmSet$recentSearchTime(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recentSearchTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.recentSearchTimeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.recentSearchTimeIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.recentSearchTimeIndex, value);
            }
        }
    }

    /**
     * Declares the layout this proxy expects: 13 persisted properties and 0 computed ones under
     * the class name "Prompt". id is the only property with true in the first flag, matching its
     * use as the lookup key everywhere below. text, addedByType and promptStatus are STRING and
     * recentSearchTime is INTEGER, all with false flags. tags is a LIST of HashTag, and the
     * remaining seven links are single OBJECT links to their target classes.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Prompt", false, 13, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "text", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "addedByType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "image", RealmFieldType.OBJECT, "PromptImage");
        builder.addPersistedLinkProperty("", "source", RealmFieldType.OBJECT, "PromptSource");
        builder.addPersistedLinkProperty("", "author", RealmFieldType.OBJECT, "PromptAuthor");
        builder.addPersistedLinkProperty("", "meta", RealmFieldType.OBJECT, "PromptMetaInfo");
        builder.addPersistedLinkProperty("", "tags", RealmFieldType.LIST, "HashTag");
        builder.addPersistedLinkProperty("", "context", RealmFieldType.OBJECT, "PromptContext");
        builder.addPersistedLinkProperty("", "bounty", RealmFieldType.OBJECT, "BountyStatus");
        builder.addPersistedLinkProperty("", "latestContributors", RealmFieldType.OBJECT, "PromptLatestContributors");
        builder.addPersistedProperty("", "promptStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "recentSearchTime", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new PromptColumnInfo on each call, with keys read from the given schema; nothing
     * is cached here.
     */
    public static PromptColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PromptColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static Prompt createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // Lists the link fields the JSON supplies, so their under-construction setters skip
            // defaults while the new object is created and the JSON values are the ones that end
            // up stored.
            final List<String> excludeFields = new ArrayList<String>(8);
            Prompt obj = null;
            if (update) {
                Table table = realm.getTable(Prompt.class);
                long pkColumnIndex = ((PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class)).idIndex;
                long rowIndex = Table.NO_MATCH;
                // JSONObject.isNull is true both for a JSON null and for a missing key. With
                // update true and no "id" key, the lookup therefore searches for a row whose id is
                // null, and only if none exists does the missing key reach the
                // IllegalArgumentException below.
                if (json.isNull("id")) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != Table.NO_MATCH) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                    // The context is set just long enough for the constructor to inject it. It is
                    // cleared in finally so a failing constructor does not leave it set for the
                    // next object created.
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Prompt.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptRealmProxy();
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Reached when update is false or no row matched. The exclusions are gathered only
            // here, since a reused row skips construction defaults altogether.
            if (obj == null) {
                if (json.has("image")) {
                    excludeFields.add("image");
                }
                if (json.has("source")) {
                    excludeFields.add("source");
                }
                if (json.has("author")) {
                    excludeFields.add("author");
                }
                if (json.has("meta")) {
                    excludeFields.add("meta");
                }
                if (json.has("tags")) {
                    excludeFields.add("tags");
                }
                if (json.has("context")) {
                    excludeFields.add("context");
                }
                if (json.has("bounty")) {
                    excludeFields.add("bounty");
                }
                if (json.has("latestContributors")) {
                    excludeFields.add("latestContributors");
                }
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        // The new row gets its id at creation. The setters below fill only the
                        // other columns, which is why realmSet$id is never called on this path.
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_PromptRealmProxy) realm.createObjectInternal(Prompt.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_PromptRealmProxy) realm.createObjectInternal(Prompt.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            if (json.has("text")) {
                if (json.isNull("text")) {
                    obj.realmSet$text(null);
                } else {
                    obj.realmSet$text((String) json.getString("text"));
                }
            }
            if (json.has("addedByType")) {
                if (json.isNull("addedByType")) {
                    obj.realmSet$addedByType(null);
                } else {
                    obj.realmSet$addedByType((String) json.getString("addedByType"));
                }
            }
            // Link keys follow one pattern: a JSON null unlinks, and an object is first written as
            // its own row, then linked. An existing image row is reused only when update is true
            // and the nested JSON matches it.
            if (json.has("image")) {
                if (json.isNull("image")) {
                    obj.realmSet$image(null);
                } else {
                    com.mivolix.mitania.models.responseModels.PromptImage imageObj = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                    obj.realmSet$image(imageObj);
                }
            }
            if (json.has("source")) {
                if (json.isNull("source")) {
                    obj.realmSet$source(null);
                } else {
                    com.mivolix.mitania.models.responseModels.PromptSource sourceObj = com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("source"), update);
                    obj.realmSet$source(sourceObj);
                }
            }
            if (json.has("author")) {
                if (json.isNull("author")) {
                    obj.realmSet$author(null);
                } else {
                    com.mivolix.mitania.models.responseModels.PromptAuthor authorObj = com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("author"), update);
                    obj.realmSet$author(authorObj);
                }
            }
            if (json.has("meta")) {
                if (json.isNull("meta")) {
                    obj.realmSet$meta(null);
                } else {
                    com.mivolix.mitania.models.responseModels.PromptMetaInfo metaObj = com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update);
                    obj.realmSet$meta(metaObj);
                }
            }
            if (json.has("tags")) {
                if (json.isNull("tags")) {
                    obj.realmSet$tags(null);
                } else {
                    // The stored list is emptied and refilled in JSON array order, so an update
                    // replaces the tags rather than merging them. An empty array leaves no tags.
                    obj.realmGet$tags().clear();
                    JSONArray array = json.getJSONArray("tags");
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws if an array element is not an object; that
                        // exception leaves the method through rethrow like any other.
                        com.mivolix.mitania.models.responseModels.HashTag item = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                        obj.realmGet$tags().add(item);
                    }
                }
            }
            if (json.has("context")) {
                if (json.isNull("context")) {
                    obj.realmSet$context(null);
                } else {
                    com.mivolix.mitania.models.responseModels.PromptContext contextObj = com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("context"), update);
                    obj.realmSet$context(contextObj);
                }
            }
            if (json.has("bounty")) {
                if (json.isNull("bounty")) {
                    obj.realmSet$bounty(null);
                } else {
                    com.mivolix.mitania.models.responseModels.BountyStatus bountyObj = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bounty"), update);
                    obj.realmSet$bounty(bountyObj);
                }
            }
            if (json.has("latestContributors")) {
                if (json.isNull("latestContributors")) {
                    obj.realmSet$latestContributors(null);
                } else {
                    com.mivolix.mitania.models.responseModels.PromptLatestContributors latestContributorsObj = com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("latestContributors"), update);
                    obj.realmSet$latestContributors(latestContributorsObj);
                }
            }
            if (json.has("promptStatus")) {
                if (json.isNull("promptStatus")) {
                    obj.realmSet$promptStatus(null);
                } else {
                    obj.realmSet$promptStatus((String) json.getString("promptStatus"));
                }
            }
            if (json.has("recentSearchTime")) {
                if (json.isNull("recentSearchTime")) {
                    obj.realmSet$recentSearchTime(null);
                } else {
                    obj.realmSet$recentSearchTime((long) json.getLong("recentSearchTime"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including the checked JSONException from the org.json calls, passes
            // through rethrow unchanged. The method therefore needs no throws clause, and the cast
            // type argument decides nothing at runtime.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a managed Prompt for object. A live proxy from a realm at the same path is returned
     * as it is, and one from a realm on another thread is rejected. Otherwise a copy already made
     * in this pass comes from the cache. With update true, a row matching object's id is wrapped
     * and refilled by update. With no match, or with update false, copy creates a new row.
     */
    public static Prompt copyOrUpdate(Realm realm, PromptColumnInfo columnInfo, Prompt object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip these checks and are copied like unmanaged objects, so a frozen
        // Prompt always gets a row of its own in this realm or updates the row with its id.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so a proxy from another thread is
                // rejected even when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Prompt) cachedRealmObject;
        }

        Prompt realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Prompt.class);
            long pkColumnIndex = columnInfo.idIndex;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_PromptRealmProxy();
                    // The existing row is put in the cache before update runs, so a link path that
                    // leads back to this object during the recursive writes resolves to this proxy
                    // instead of copying again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the scalar columns in one OsObjectBuilder call and wraps it. The new
     * proxy is cached before any link is resolved, so a path that comes back to newObject reuses
     * this proxy. Each link is then taken from the cache or copied through the linked type's
     * copyOrUpdate with the same update flag, and set through the proxy's setters.
     */
    public static Prompt copy(Realm realm, PromptColumnInfo columnInfo, Prompt newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Prompt) cachedRealmObject;
        }

        Table table = realm.getTable(Prompt.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Only id, text, addedByType, promptStatus and recentSearchTime go into the builder. Links
        // need the new row to exist first, so they are set afterwards through the setters.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.textIndex, newObject.realmGet$text());
        builder.addString(columnInfo.addedByTypeIndex, newObject.realmGet$addedByType());
        builder.addString(columnInfo.promptStatusIndex, newObject.realmGet$promptStatus());
        builder.addInteger(columnInfo.recentSearchTimeIndex, newObject.realmGet$recentSearchTime());

        // newProxyInstance sets acceptDefaultValue false, so the construction-time setters write
        // nothing and the builder's values are what the row starts with.
        com_mivolix_mitania_models_responseModels_PromptRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        com.mivolix.mitania.models.responseModels.PromptImage imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            realmObjectCopy.realmSet$image(null);
        } else {
            com.mivolix.mitania.models.responseModels.PromptImage cacheimage = (com.mivolix.mitania.models.responseModels.PromptImage) cache.get(imageObj);
            if (cacheimage != null) {
                realmObjectCopy.realmSet$image(cacheimage);
            } else {
                realmObjectCopy.realmSet$image(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.copyOrUpdate(realm, (io.realm.PromptImageColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptImage.class), imageObj, update, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptSource sourceObj = newObject.realmGet$source();
        if (sourceObj == null) {
            realmObjectCopy.realmSet$source(null);
        } else {
            com.mivolix.mitania.models.responseModels.PromptSource cachesource = (com.mivolix.mitania.models.responseModels.PromptSource) cache.get(sourceObj);
            if (cachesource != null) {
                realmObjectCopy.realmSet$source(cachesource);
            } else {
                realmObjectCopy.realmSet$source(com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.PromptSourceColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptSource.class), sourceObj, update, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptAuthor authorObj = newObject.realmGet$author();
        if (authorObj == null) {
            realmObjectCopy.realmSet$author(null);
        } else {
            com.mivolix.mitania.models.responseModels.PromptAuthor cacheauthor = (com.mivolix.mitania.models.responseModels.PromptAuthor) cache.get(authorObj);
            if (cacheauthor != null) {
                realmObjectCopy.realmSet$author(cacheauthor);
            } else {
                realmObjectCopy.realmSet$author(com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.copyOrUpdate(realm, (io.realm.PromptAuthorColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptAuthor.class), authorObj, update, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptMetaInfo metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            realmObjectCopy.realmSet$meta(null);
        } else {
            com.mivolix.mitania.models.responseModels.PromptMetaInfo cachemeta = (com.mivolix.mitania.models.responseModels.PromptMetaInfo) cache.get(metaObj);
            if (cachemeta != null) {
                realmObjectCopy.realmSet$meta(cachemeta);
            } else {
                realmObjectCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class), metaObj, update, cache, flags));
            }
        }

        // A non-null source list is copied item by item in order into the cleared managed list.
        // Duplicates resolve through the cache to the same managed HashTag, which is added twice.
        // A null source list leaves the new row's list untouched.
        RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsList = newObject.realmGet$tags();
        if (tagsList != null) {
            RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsRealmList = realmObjectCopy.realmGet$tags();
            tagsRealmList.clear();
            for (int i = 0; i < tagsList.size(); i++) {
                com.mivolix.mitania.models.responseModels.HashTag tagsItem = tagsList.get(i);
                com.mivolix.mitania.models.responseModels.HashTag cachetags = (com.mivolix.mitania.models.responseModels.HashTag) cache.get(tagsItem);
                if (cachetags != null) {
                    tagsRealmList.add(cachetags);
                } else {
                    tagsRealmList.add(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_HashTagRealmProxy.HashTagColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.HashTag.class), tagsItem, update, cache, flags));
                }
            }
        }

        com.mivolix.mitania.models.responseModels.PromptContext contextObj = newObject.realmGet$context();
        if (contextObj == null) {
            realmObjectCopy.realmSet$context(null);
        } else {
            com.mivolix.mitania.models.responseModels.PromptContext cachecontext = (com.mivolix.mitania.models.responseModels.PromptContext) cache.get(contextObj);
            if (cachecontext != null) {
                realmObjectCopy.realmSet$context(cachecontext);
            } else {
                realmObjectCopy.realmSet$context(com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.copyOrUpdate(realm, (io.realm.PromptContextColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptContext.class), contextObj, update, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.BountyStatus bountyObj = newObject.realmGet$bounty();
        if (bountyObj == null) {
            realmObjectCopy.realmSet$bounty(null);
        } else {
            com.mivolix.mitania.models.responseModels.BountyStatus cachebounty = (com.mivolix.mitania.models.responseModels.BountyStatus) cache.get(bountyObj);
            if (cachebounty != null) {
                realmObjectCopy.realmSet$bounty(cachebounty);
            } else {
                realmObjectCopy.realmSet$bounty(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.BountyStatusColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.BountyStatus.class), bountyObj, update, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptLatestContributors latestContributorsObj = newObject.realmGet$latestContributors();
        if (latestContributorsObj == null) {
            realmObjectCopy.realmSet$latestContributors(null);
        } else {
            com.mivolix.mitania.models.responseModels.PromptLatestContributors cachelatestContributors = (com.mivolix.mitania.models.responseModels.PromptLatestContributors) cache.get(latestContributorsObj);
            if (cachelatestContributors != null) {
                realmObjectCopy.realmSet$latestContributors(cachelatestContributors);
            } else {
                realmObjectCopy.realmSet$latestContributors(com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.PromptLatestContributorsColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class), latestContributorsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through native table calls and returns its object key without
     * creating a proxy. A proxy from a realm at the same path just returns its own key. When a row
     * with the same id already exists, Table.throwDuplicatePrimaryKeyException is called instead
     * of overwriting it.
     */
    public static long insert(Realm realm, Prompt object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            BaseRealm realm2 = objProxy.realmGet$proxyState().getRealm$realm();
            if (realm2 != null && realm2.getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Prompt.class);
        long tableNativePtr = table.getNativePtr();
        PromptColumnInfo columnInfo = (PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached before its links are written, so a link cycle that reaches it again
        // takes its key from the cache instead of inserting it a second time.
        cache.put(object, rowIndex);

        // Null strings and null links are skipped rather than written, leaving the fresh row's
        // initial values in place.
        String realmGet$text = object.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        String realmGet$addedByType = object.realmGet$addedByType();
        if (realmGet$addedByType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addedByTypeIndex, rowIndex, realmGet$addedByType, false);
        }

        com.mivolix.mitania.models.responseModels.PromptImage imageObj = object.realmGet$image();
        if (imageObj != null) {
            // A linked object already written in this pass reuses its cached key. Otherwise the
            // linked type's insert writes it and returns the key that is then stored in the link
            // column.
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.insert(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        }

        com.mivolix.mitania.models.responseModels.PromptSource sourceObj = object.realmGet$source();
        if (sourceObj != null) {
            Long cachesource = cache.get(sourceObj);
            if (cachesource == null) {
                cachesource = com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.insert(realm, sourceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sourceIndex, rowIndex, cachesource, false);
        }

        com.mivolix.mitania.models.responseModels.PromptAuthor authorObj = object.realmGet$author();
        if (authorObj != null) {
            Long cacheauthor = cache.get(authorObj);
            if (cacheauthor == null) {
                cacheauthor = com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.insert(realm, authorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.authorIndex, rowIndex, cacheauthor, false);
        }

        com.mivolix.mitania.models.responseModels.PromptMetaInfo metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cachemeta = cache.get(metaObj);
            if (cachemeta == null) {
                cachemeta = com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.insert(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cachemeta, false);
        }

        RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsList = object.realmGet$tags();
        if (tagsList != null) {
            // Items are appended in source order. A HashTag that appears twice is inserted once
            // and its cached key is added twice, so the stored list also holds it twice.
            OsList tagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
            for (com.mivolix.mitania.models.responseModels.HashTag tagsItem : tagsList) {
                Long cacheItemIndexhashtag = cache.get(tagsItem);
                if (cacheItemIndexhashtag == null) {
                    cacheItemIndexhashtag = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insert(realm, tagsItem, cache);
                }
                tagsOsList.addRow(cacheItemIndexhashtag);
            }
        }

        com.mivolix.mitania.models.responseModels.PromptContext contextObj = object.realmGet$context();
        if (contextObj != null) {
            Long cachecontext = cache.get(contextObj);
            if (cachecontext == null) {
                cachecontext = com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.insert(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cachecontext, false);
        }

        com.mivolix.mitania.models.responseModels.BountyStatus bountyObj = object.realmGet$bounty();
        if (bountyObj != null) {
            Long cachebounty = cache.get(bountyObj);
            if (cachebounty == null) {
                cachebounty = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.insert(realm, bountyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bountyIndex, rowIndex, cachebounty, false);
        }

        com.mivolix.mitania.models.responseModels.PromptLatestContributors latestContributorsObj = object.realmGet$latestContributors();
        if (latestContributorsObj != null) {
            Long cachelatestContributors = cache.get(latestContributorsObj);
            if (cachelatestContributors == null) {
                cachelatestContributors = com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.insert(realm, latestContributorsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.latestContributorsIndex, rowIndex, cachelatestContributors, false);
        }

        String realmGet$promptStatus = object.realmGet$promptStatus();
        if (realmGet$promptStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promptStatusIndex, rowIndex, realmGet$promptStatus, false);
        }
        // Read as Number so longValue is called only after the null check; a null leaves the
        // column unset.
        Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
        if (realmGet$recentSearchTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of the single-object insertOrUpdate. The table, its native pointer and the column
     * info are looked up once and reused for the whole iterator. Objects already in the cache are
     * skipped, so a Prompt reached earlier through a link, or repeated in the iterator, is written
     * once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Prompt.class);
        long tableNativePtr = table.getNativePtr();
        PromptColumnInfo columnInfo = (PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class);
        long pkColumnIndex = columnInfo.idIndex;
        Prompt object = null;
        while (objects.hasNext()) {
            object = (Prompt) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    BaseRealm realm2 = objProxy.realmGet$proxyState().getRealm$realm();
                    // A proxy of a realm at the same path only records its existing key and moves
                    // on without writing any column.
                    if (realm2 != null && realm2.getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Unlike insert, a matching id reuses the row. Two objects in the iterator with
                // the same id therefore end with the second one's values, provided they are
                // distinct instances.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                String realmGet$text = object.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
                }
                String realmGet$addedByType = object.realmGet$addedByType();
                if (realmGet$addedByType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addedByTypeIndex, rowIndex, realmGet$addedByType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.addedByTypeIndex, rowIndex, false);
                }

                com.mivolix.mitania.models.responseModels.PromptImage imageObj = object.realmGet$image();
                if (imageObj != null) {
                    Long cacheimage = cache.get(imageObj);
                    if (cacheimage == null) {
                        cacheimage = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
                } else {
                    // A null link is cleared with nativeNullifyLink, so an update removes an image
                    // the row had before.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
                }

                com.mivolix.mitania.models.responseModels.PromptSource sourceObj = object.realmGet$source();
                if (sourceObj != null) {
                    Long cachesource = cache.get(sourceObj);
                    if (cachesource == null) {
                        cachesource = com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.insertOrUpdate(realm, sourceObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sourceIndex, rowIndex, cachesource, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sourceIndex, rowIndex);
                }

                com.mivolix.mitania.models.responseModels.PromptAuthor authorObj = object.realmGet$author();
                if (authorObj != null) {
                    Long cacheauthor = cache.get(authorObj);
                    if (cacheauthor == null) {
                        cacheauthor = com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.insertOrUpdate(realm, authorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.authorIndex, rowIndex, cacheauthor, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.authorIndex, rowIndex);
                }

                com.mivolix.mitania.models.responseModels.PromptMetaInfo metaObj = object.realmGet$meta();
                if (metaObj != null) {
                    Long cachemeta = cache.get(metaObj);
                    if (cachemeta == null) {
                        cachemeta = com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.insertOrUpdate(realm, metaObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cachemeta, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
                }

                // The stored list is reused in place when the lengths match. Example: stored 2
                // tags and new 2 tags give setRow at 0 and 1. Stored 2 and new 3 give removeAll
                // and then three addRow calls, and a null source list leaves the stored list
                // empty.
                OsList  tagsOsList= new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
                RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsList = object.realmGet$tags();
                if ( tagsList != null && tagsList.size() == tagsOsList.size()) {
                    int objectCount = tagsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.mivolix.mitania.models.responseModels.HashTag tagsItem = tagsList.get(i);
                        Long cacheItemIndexhashtag = cache.get(tagsItem);
                        if (cacheItemIndexhashtag == null) {
                            cacheItemIndexhashtag = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                        }
                        tagsOsList.setRow(i, cacheItemIndexhashtag);
                    }
                } else {
                    tagsOsList.removeAll();
                    if (tagsList != null) {
                    for (com.mivolix.mitania.models.responseModels.HashTag tagsItem : tagsList) {
                        Long cacheItemIndexhashtag = cache.get(tagsItem);
                        if (cacheItemIndexhashtag == null) {
                            cacheItemIndexhashtag = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                            }
                            tagsOsList.addRow(cacheItemIndexhashtag);
                        }
                    }
                }

                com.mivolix.mitania.models.responseModels.PromptContext contextObj = object.realmGet$context();
                if (contextObj != null) {
                    Long cachecontext = cache.get(contextObj);
                    if (cachecontext == null) {
                        cachecontext = com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.insertOrUpdate(realm, contextObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cachecontext, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, rowIndex);
                }

                com.mivolix.mitania.models.responseModels.BountyStatus bountyObj = object.realmGet$bounty();
                if (bountyObj != null) {
                    Long cachebounty = cache.get(bountyObj);
                    if (cachebounty == null) {
                        cachebounty = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.insertOrUpdate(realm, bountyObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bountyIndex, rowIndex, cachebounty, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bountyIndex, rowIndex);
                }

                com.mivolix.mitania.models.responseModels.PromptLatestContributors latestContributorsObj = object.realmGet$latestContributors();
                if (latestContributorsObj != null) {
                    Long cachelatestContributors = cache.get(latestContributorsObj);
                    if (cachelatestContributors == null) {
                        cachelatestContributors = com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.insertOrUpdate(realm, latestContributorsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.latestContributorsIndex, rowIndex, cachelatestContributors, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.latestContributorsIndex, rowIndex);
                }

                String realmGet$promptStatus = object.realmGet$promptStatus();
                if (realmGet$promptStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.promptStatusIndex, rowIndex, realmGet$promptStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.promptStatusIndex, rowIndex, false);
                }
                Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
                if (realmGet$recentSearchTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Same per-object steps as the batch form, but for one object, which is not checked against
     * the cache first. It returns the key of the row written, whether that row was found by id or
     * newly created.
     */
    public static long insertOrUpdate(Realm realm, Prompt object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            BaseRealm realm2 = objProxy.realmGet$proxyState().getRealm$realm();
            if (realm2 != null && realm2.getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Prompt.class);
        long tableNativePtr = table.getNativePtr();
        PromptColumnInfo columnInfo = (PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before links are written, so a cycle through the links back to this object stops
        // at its key.
        cache.put(object, rowIndex);

        String realmGet$text = object.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        String realmGet$addedByType = object.realmGet$addedByType();
        if (realmGet$addedByType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addedByTypeIndex, rowIndex, realmGet$addedByType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addedByTypeIndex, rowIndex, false);
        }

        com.mivolix.mitania.models.responseModels.PromptImage imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
        }

        com.mivolix.mitania.models.responseModels.PromptSource sourceObj = object.realmGet$source();
        if (sourceObj != null) {
            Long cachesource = cache.get(sourceObj);
            if (cachesource == null) {
                cachesource = com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.insertOrUpdate(realm, sourceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sourceIndex, rowIndex, cachesource, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sourceIndex, rowIndex);
        }

        com.mivolix.mitania.models.responseModels.PromptAuthor authorObj = object.realmGet$author();
        if (authorObj != null) {
            Long cacheauthor = cache.get(authorObj);
            if (cacheauthor == null) {
                cacheauthor = com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.insertOrUpdate(realm, authorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.authorIndex, rowIndex, cacheauthor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.authorIndex, rowIndex);
        }

        com.mivolix.mitania.models.responseModels.PromptMetaInfo metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cachemeta = cache.get(metaObj);
            if (cachemeta == null) {
                cachemeta = com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.insertOrUpdate(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cachemeta, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
        }

        OsList tagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
        RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsList = object.realmGet$tags();
        if (tagsList != null && tagsList.size() == tagsOsList.size()) {
            int objectCount = tagsList.size();
            for (int i = 0; i < objectCount; i++) {
                com.mivolix.mitania.models.responseModels.HashTag tagsItem = tagsList.get(i);
                Long cacheItemIndexhashtag = cache.get(tagsItem);
                if (cacheItemIndexhashtag == null) {
                    cacheItemIndexhashtag = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                }
                tagsOsList.setRow(i, cacheItemIndexhashtag);
            }
        } else {
            tagsOsList.removeAll();
            if (tagsList != null) {
                for (com.mivolix.mitania.models.responseModels.HashTag tagsItem : tagsList) {
                    Long cacheItemIndexhashtag = cache.get(tagsItem);
                    if (cacheItemIndexhashtag == null) {
                        cacheItemIndexhashtag = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tagsItem, cache);
                    }
                    tagsOsList.addRow(cacheItemIndexhashtag);
                }
            }
        }

        com.mivolix.mitania.models.responseModels.PromptContext contextObj = object.realmGet$context();
        if (contextObj != null) {
            Long cachecontext = cache.get(contextObj);
            if (cachecontext == null) {
                cachecontext = com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.insertOrUpdate(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cachecontext, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, rowIndex);
        }

        com.mivolix.mitania.models.responseModels.BountyStatus bountyObj = object.realmGet$bounty();
        if (bountyObj != null) {
            Long cachebounty = cache.get(bountyObj);
            if (cachebounty == null) {
                cachebounty = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.insertOrUpdate(realm, bountyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bountyIndex, rowIndex, cachebounty, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bountyIndex, rowIndex);
        }

        com.mivolix.mitania.models.responseModels.PromptLatestContributors latestContributorsObj = object.realmGet$latestContributors();
        if (latestContributorsObj != null) {
            Long cachelatestContributors = cache.get(latestContributorsObj);
            if (cachelatestContributors == null) {
                cachelatestContributors = com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.insertOrUpdate(realm, latestContributorsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.latestContributorsIndex, rowIndex, cachelatestContributors, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.latestContributorsIndex, rowIndex);
        }

        String realmGet$promptStatus = object.realmGet$promptStatus();
        if (realmGet$promptStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promptStatusIndex, rowIndex, realmGet$promptStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.promptStatusIndex, rowIndex, false);
        }
        Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
        if (realmGet$recentSearchTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Wraps an existing row in a new proxy. It stores the realm, row and Prompt column info in the
     * object context, constructs the proxy, which reads them in realm$injectObjectContext, and
     * then clears the context. acceptDefaultValue is false, so setters run during construction
     * return without writing.
     */
    public static com_mivolix_mitania_models_responseModels_PromptRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Prompt.class), false, Collections.<String>emptyList());
        io.realm.com_mivolix_mitania_models_responseModels_PromptRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Rewrites every column of the existing managed row from unmanagedObject in one builder pass
     * and returns managedObject. Nulls are written as nulls and a null tags list becomes an empty
     * list, so no old value survives. Linked objects come from the cache or from the linked type's
     * copyOrUpdate, called with update true whatever the caller passed.
     */
    public static Prompt update(Realm realm, PromptColumnInfo columnInfo, Prompt managedObject, Prompt unmanagedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Prompt realmObjectSource = unmanagedObject;
        Table table = realm.getTable(Prompt.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is written back unchanged; copyOrUpdate found this row by this same value.
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.textIndex, realmObjectSource.realmGet$text());
        builder.addString(columnInfo.addedByTypeIndex, realmObjectSource.realmGet$addedByType());

        com.mivolix.mitania.models.responseModels.PromptImage imageObj = realmObjectSource.realmGet$image();
        if (imageObj == null) {
            builder.addNull(columnInfo.imageIndex);
        } else {
            com.mivolix.mitania.models.responseModels.PromptImage cacheimage = (com.mivolix.mitania.models.responseModels.PromptImage) cache.get(imageObj);
            if (cacheimage != null) {
                builder.addObject(columnInfo.imageIndex, cacheimage);
            } else {
                builder.addObject(columnInfo.imageIndex, com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.copyOrUpdate(realm, (io.realm.PromptImageColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptImage.class), imageObj, true, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptSource sourceObj = realmObjectSource.realmGet$source();
        if (sourceObj == null) {
            builder.addNull(columnInfo.sourceIndex);
        } else {
            com.mivolix.mitania.models.responseModels.PromptSource cachesource = (com.mivolix.mitania.models.responseModels.PromptSource) cache.get(sourceObj);
            if (cachesource != null) {
                builder.addObject(columnInfo.sourceIndex, cachesource);
            } else {
                builder.addObject(columnInfo.sourceIndex, com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.PromptSourceColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptSource.class), sourceObj, true, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptAuthor authorObj = realmObjectSource.realmGet$author();
        if (authorObj == null) {
            builder.addNull(columnInfo.authorIndex);
        } else {
            com.mivolix.mitania.models.responseModels.PromptAuthor cacheauthor = (com.mivolix.mitania.models.responseModels.PromptAuthor) cache.get(authorObj);
            if (cacheauthor != null) {
                builder.addObject(columnInfo.authorIndex, cacheauthor);
            } else {
                builder.addObject(columnInfo.authorIndex, com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.copyOrUpdate(realm, (io.realm.PromptAuthorColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptAuthor.class), authorObj, true, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptMetaInfo metaObj = realmObjectSource.realmGet$meta();
        if (metaObj == null) {
            builder.addNull(columnInfo.metaIndex);
        } else {
            com.mivolix.mitania.models.responseModels.PromptMetaInfo cachemeta = (com.mivolix.mitania.models.responseModels.PromptMetaInfo) cache.get(metaObj);
            if (cachemeta != null) {
                builder.addObject(columnInfo.metaIndex, cachemeta);
            } else {
                builder.addObject(columnInfo.metaIndex, com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class), metaObj, true, cache, flags));
            }
        }

        RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsList = realmObjectSource.realmGet$tags();
        if (tagsList != null) {
            // The managed items are gathered into a separate list first, and addObjectList then
            // replaces the stored list as a whole rather than editing it in place.
            RealmList<com.mivolix.mitania.models.responseModels.HashTag> tagsManagedCopy = new RealmList<com.mivolix.mitania.models.responseModels.HashTag>();
            for (int i = 0; i < tagsList.size(); i++) {
                com.mivolix.mitania.models.responseModels.HashTag tagsItem = tagsList.get(i);
                com.mivolix.mitania.models.responseModels.HashTag cachetags = (com.mivolix.mitania.models.responseModels.HashTag) cache.get(tagsItem);
                if (cachetags != null) {
                    tagsManagedCopy.add(cachetags);
                } else {
                    tagsManagedCopy.add(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_HashTagRealmProxy.HashTagColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.HashTag.class), tagsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.tagsIndex, tagsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.tagsIndex, new RealmList<com.mivolix.mitania.models.responseModels.HashTag>());
        }

        com.mivolix.mitania.models.responseModels.PromptContext contextObj = realmObjectSource.realmGet$context();
        if (contextObj == null) {
            builder.addNull(columnInfo.contextIndex);
        } else {
            com.mivolix.mitania.models.responseModels.PromptContext cachecontext = (com.mivolix.mitania.models.responseModels.PromptContext) cache.get(contextObj);
            if (cachecontext != null) {
                builder.addObject(columnInfo.contextIndex, cachecontext);
            } else {
                builder.addObject(columnInfo.contextIndex, com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.copyOrUpdate(realm, (io.realm.PromptContextColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptContext.class), contextObj, true, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.BountyStatus bountyObj = realmObjectSource.realmGet$bounty();
        if (bountyObj == null) {
            builder.addNull(columnInfo.bountyIndex);
        } else {
            com.mivolix.mitania.models.responseModels.BountyStatus cachebounty = (com.mivolix.mitania.models.responseModels.BountyStatus) cache.get(bountyObj);
            if (cachebounty != null) {
                builder.addObject(columnInfo.bountyIndex, cachebounty);
            } else {
                builder.addObject(columnInfo.bountyIndex, com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.BountyStatusColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.BountyStatus.class), bountyObj, true, cache, flags));
            }
        }

        com.mivolix.mitania.models.responseModels.PromptLatestContributors latestContributorsObj = realmObjectSource.realmGet$latestContributors();
        if (latestContributorsObj == null) {
            builder.addNull(columnInfo.latestContributorsIndex);
        } else {
            com.mivolix.mitania.models.responseModels.PromptLatestContributors cachelatestContributors = (com.mivolix.mitania.models.responseModels.PromptLatestContributors) cache.get(latestContributorsObj);
            if (cachelatestContributors != null) {
                builder.addObject(columnInfo.latestContributorsIndex, cachelatestContributors);
            } else {
                builder.addObject(columnInfo.latestContributorsIndex, com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.PromptLatestContributorsColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class), latestContributorsObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.promptStatusIndex, realmObjectSource.realmGet$promptStatus());
        builder.addInteger(columnInfo.recentSearchTimeIndex, realmObjectSource.realmGet$recentSearchTime());
        // The builder's values reach the row only here. Until this call, nothing in the row
        // changes except the linked objects written by the copyOrUpdate calls above.
        builder.updateExistingTopLevelObject();
        return managedObject;
    }

    /**
     * Builds an unmanaged Prompt from a managed one, following links down to maxDepth. It returns
     * null past maxDepth or for null input. The cache maps each managed object to its copy and the
     * shallowest depth that copy was filled at.
     */
    public static Prompt createDetachedCopy(Prompt realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Prompt unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedEntry = cache.get(realmObject);
        if (cachedEntry == null) {
            unmanagedObject = new com.mivolix.mitania.models.responseModels.Prompt();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // an existing copy made at the same or a shallower depth is reused
            if (currentDepth >= cachedEntry.minDepth) {
                // Example: a copy filled at depth 2 and reached again at depth 3 is returned as
                // is. Reached again at depth 1, it is refilled from depth 1, so links cut off
                // earlier get one more level.
                return (com.mivolix.mitania.models.responseModels.Prompt) cachedEntry.object;
            }
            unmanagedObject = (com.mivolix.mitania.models.responseModels.Prompt) cachedEntry.object;
            cachedEntry.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // The unmanaged setters are called directly on a plain Prompt, so none of the proxy's
        // construction rules apply here.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$text(realmObject.realmGet$text());
        unmanagedObject.realmSet$addedByType(realmObject.realmGet$addedByType());

        // Linked objects are copied one level deeper, with the same cache, so an object shared
        // between links maps to one unmanaged copy.
        int nextDepth = currentDepth + 1;
        unmanagedObject.realmSet$image(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.createDetachedCopy(realmObject.realmGet$image(), nextDepth, maxDepth, cache));

        unmanagedObject.realmSet$source(com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.createDetachedCopy(realmObject.realmGet$source(), nextDepth, maxDepth, cache));

        unmanagedObject.realmSet$author(com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.createDetachedCopy(realmObject.realmGet$author(), nextDepth, maxDepth, cache));

        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.createDetachedCopy(realmObject.realmGet$meta(), nextDepth, maxDepth, cache));

        // At the depth limit the list is set to null rather than copied. Below the limit, a new
        // unmanaged list is attached first and then filled with one detached copy per item, in
        // order.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$tags(null);
        } else {
            RealmList<com.mivolix.mitania.models.responseModels.HashTag> managedtagsList = realmObject.realmGet$tags();
            RealmList<com.mivolix.mitania.models.responseModels.HashTag> unmanagedtagsList = new RealmList<com.mivolix.mitania.models.responseModels.HashTag>();
            unmanagedObject.realmSet$tags(unmanagedtagsList);
            int size = managedtagsList.size();
            for (int i = 0; i < size; i++) {
                unmanagedtagsList.add(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.createDetachedCopy(managedtagsList.get(i), nextDepth, maxDepth, cache));
            }
        }

        unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.createDetachedCopy(realmObject.realmGet$context(), nextDepth, maxDepth, cache));

        unmanagedObject.realmSet$bounty(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.createDetachedCopy(realmObject.realmGet$bounty(), nextDepth, maxDepth, cache));

        unmanagedObject.realmSet$latestContributors(com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.createDetachedCopy(realmObject.realmGet$latestContributors(), nextDepth, maxDepth, cache));

        unmanagedObject.realmSet$promptStatus(realmObject.realmGet$promptStatus());
        unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy returns fixed text without reading the row. This check keeps the
        // getters below, which would throw on such an object, from running.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Prompt = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addedByType:");
        stringBuilder.append(realmGet$addedByType() != null ? realmGet$addedByType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        // Links print only their class name or "null", and tags prints its size. For example, two
        // tags give {tags:RealmList<HashTag>[2]}.
        stringBuilder.append(realmGet$image() != null ? "PromptImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source() != null ? "PromptSource" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{author:");
        stringBuilder.append(realmGet$author() != null ? "PromptAuthor" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meta:");
        stringBuilder.append(realmGet$meta() != null ? "PromptMetaInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tags:");
        stringBuilder.append("RealmList<HashTag>[").append(realmGet$tags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{context:");
        stringBuilder.append(realmGet$context() != null ? "PromptContext" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bounty:");
        stringBuilder.append(realmGet$bounty() != null ? "BountyStatus" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latestContributors:");
        stringBuilder.append(realmGet$latestContributors() != null ? "PromptLatestContributors" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promptStatus:");
        stringBuilder.append(realmGet$promptStatus() != null ? realmGet$promptStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recentSearchTime:");
        stringBuilder.append(realmGet$recentSearchTime() != null ? realmGet$recentSearchTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so a plain unmanaged Prompt never
        // equals a proxy, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_PromptRealmProxy aPrompt = (com_mivolix_mitania_models_responseModels_PromptRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPrompt.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.getRealm$realm().isFrozen() != aPrompt.proxyState.getRealm$realm().isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aPrompt.proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPrompt.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPrompt.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At a call site whose result is thrown, T is inferred as RuntimeException, so the
        // unchecked cast lets any Throwable pass unchanged. The declared RuntimeException return
        // type lets callers write throw rethrow(thrown), which tells the compiler the path ends
        // there.
        throw (T) thrown;
    }
}
