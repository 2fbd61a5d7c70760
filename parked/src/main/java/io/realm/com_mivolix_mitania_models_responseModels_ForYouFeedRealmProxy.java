/*
 * Maps the ForYouFeed model onto a Realm table: a nested class resolves one column key per stored
 * property, and the accessors route every field read and write through the row held in proxyState.
 * copyOrUpdate sends an object to update when updating is asked for and its id already has a row,
 * and otherwise to copy. insert and insertOrUpdate write columns by object key,
 * createOrUpdateUsingJsonObject builds rows from JSON, and createDetachedCopy makes plain objects
 * down to a depth limit. The static routes share an identity cache, so an object reached twice or
 * through a cycle maps to one row.
 */
package io.realm;

import com.proxy.ColumnInfo;
import com.proxy.RealmObjectProxy;
import com.proxy.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.Award;
import com.mivolix.mitania.models.responseModels.Channel;
import com.mivolix.mitania.models.responseModels.ContextFeed;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.mivolix.mitania.models.responseModels.ForYouFeed;
import com.mivolix.mitania.models.responseModels.HashTag;
import com.mivolix.mitania.models.responseModels.Heatmap;
import com.mivolix.mitania.models.responseModels.LoopPost;
import com.mivolix.mitania.models.responseModels.MetaFeed;
import com.mivolix.mitania.models.responseModels.PostScene;
import com.mivolix.mitania.models.responseModels.PostStatus;
import com.mivolix.mitania.models.responseModels.Prompt;
import com.mivolix.mitania.models.responseModels.Template;
import com.mivolix.mitania.models.responseModels.Track;
import com.mivolix.mitania.models.responseModels.TransitionPost;
import com.mivolix.mitania.models.responseModels.User;
import com.mivolix.mitania.models.responseModels.Video;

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

/**
 * Stands in for a ForYouFeed whose state lives in a Realm row. Each realmGet$ override checks that
 * the Realm is valid and then reads a column. Each realmSet$ override either writes the row
 * directly or, while the object is still under construction, follows the default-value rules
 * carried in proxyState. None of these overrides reads or writes fields of the ForYouFeed
 * superclass.
 */
public class com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy extends ForYouFeed
    implements RealmObjectProxy {

    /**
     * Holds the column key of every stored ForYouFeed property, resolved by name from the schema.
     * Accessors and static writers look columns up here rather than by position. The 38 fields
     * must stay in step with the super(38) count, the copy method below and the property list in
     * createExpectedObjectSchemaInfo.
     */
    public static final class ForYouFeedColumnInfo extends ColumnInfo {
        public long idIndex;
        public long userIndex;
        public long taggedUsersIndex;
        public long promptIndex;
        public long scheduledTimeIndex;
        public long episodeNumIndex;
        public long videoIndex;
        public long metaIndex;
        public long tagsIndex;
        public long postStatusIndex;
        public long rejectReasonIndex;
        public long immediateParentIdIndex;
        public long collabTemplateIdIndex;
        public long templateIndex;
        public long garvivikIndex;
        public long transitionIndex;
        public long loopIndex;
        public long contextIndex;
        public long channelIndex;
        public long isWatchedIndex;
        public long isCachedIndex;
        public long collabExpireTimeIndex;
        public long scenesIndex;
        public long collabScopeIndex;
        public long musicTrackIndex;
        public long flairIndex;
        public long bountyIdIndex;
        public long awardsReceivedIndex;
        public long isPostEditedIndex;
        public long audioStatusIndex;
        public long postProgramIndex;
        public long heatmapIndex;
        public long feedTypeIndex;
        public long promptTagIndex;
        public long taggedUsersCountIndex;
        public long creationTimeIndex;
        public long typeIndex;
        public long isCollabTemplateIndex;

        /**
         * Resolves each key from the object schema named ForYouFeed. addColumnDetails gets the
         * same name twice and returns the key kept in the matching field. The lookup name is the
         * only tie between a field and its column, so renaming a property means changing this
         * call, the matching addPersisted call in createExpectedObjectSchemaInfo and the JSON key
         * used in createOrUpdateUsingJsonObject together.
         */
        public ForYouFeedColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 38 equals the number of addColumnDetails calls below: 21 scalar
            // columns, 12 single links and 5 lists.
            super(38);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ForYouFeed");
            // id is the primary-key column. copyOrUpdate, insert, both insertOrUpdate methods and
            // the JSON path all search it with findFirstString or nativeFindFirstString to decide
            // whether to create a row or reuse one.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.userIndex = addColumnDetails("user", "user", objectSchemaInfo);
            this.taggedUsersIndex = addColumnDetails("taggedUsers", "taggedUsers", objectSchemaInfo);
            this.promptIndex = addColumnDetails("prompt", "prompt", objectSchemaInfo);
            this.scheduledTimeIndex = addColumnDetails("scheduledTime", "scheduledTime", objectSchemaInfo);
            this.episodeNumIndex = addColumnDetails("episodeNum", "episodeNum", objectSchemaInfo);
            this.videoIndex = addColumnDetails("video", "video", objectSchemaInfo);
            this.metaIndex = addColumnDetails("meta", "meta", objectSchemaInfo);
            this.tagsIndex = addColumnDetails("tags", "tags", objectSchemaInfo);
            this.postStatusIndex = addColumnDetails("postStatus", "postStatus", objectSchemaInfo);
            this.rejectReasonIndex = addColumnDetails("rejectReason", "rejectReason", objectSchemaInfo);
            this.immediateParentIdIndex = addColumnDetails("immediateParentId", "immediateParentId", objectSchemaInfo);
            this.collabTemplateIdIndex = addColumnDetails("collabTemplateId", "collabTemplateId", objectSchemaInfo);
            this.templateIndex = addColumnDetails("template", "template", objectSchemaInfo);
            this.garvivikIndex = addColumnDetails("garvivik", "garvivik", objectSchemaInfo);
            this.transitionIndex = addColumnDetails("transition", "transition", objectSchemaInfo);
            this.loopIndex = addColumnDetails("loop", "loop", objectSchemaInfo);
            this.contextIndex = addColumnDetails("context", "context", objectSchemaInfo);
            this.channelIndex = addColumnDetails("channel", "channel", objectSchemaInfo);
            this.isWatchedIndex = addColumnDetails("isWatched", "isWatched", objectSchemaInfo);
            this.isCachedIndex = addColumnDetails("isCached", "isCached", objectSchemaInfo);
            this.collabExpireTimeIndex = addColumnDetails("collabExpireTime", "collabExpireTime", objectSchemaInfo);
            this.scenesIndex = addColumnDetails("scenes", "scenes", objectSchemaInfo);
            this.collabScopeIndex = addColumnDetails("collabScope", "collabScope", objectSchemaInfo);
            this.musicTrackIndex = addColumnDetails("musicTrack", "musicTrack", objectSchemaInfo);
            this.flairIndex = addColumnDetails("flair", "flair", objectSchemaInfo);
            this.bountyIdIndex = addColumnDetails("bountyId", "bountyId", objectSchemaInfo);
            this.awardsReceivedIndex = addColumnDetails("awardsReceived", "awardsReceived", objectSchemaInfo);
            this.isPostEditedIndex = addColumnDetails("isPostEdited", "isPostEdited", objectSchemaInfo);
            this.audioStatusIndex = addColumnDetails("audioStatus", "audioStatus", objectSchemaInfo);
            this.postProgramIndex = addColumnDetails("postProgram", "postProgram", objectSchemaInfo);
            this.heatmapIndex = addColumnDetails("heatmap", "heatmap", objectSchemaInfo);
            this.feedTypeIndex = addColumnDetails("feedType", "feedType", objectSchemaInfo);
            this.promptTagIndex = addColumnDetails("promptTag", "promptTag", objectSchemaInfo);
            this.taggedUsersCountIndex = addColumnDetails("taggedUsersCount", "taggedUsersCount", objectSchemaInfo);
            this.creationTimeIndex = addColumnDetails("creationTime", "creationTime", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.isCollabTemplateIndex = addColumnDetails("isCollabTemplate", "isCollabTemplate", objectSchemaInfo);
        }

        /**
         * Overwrites every key in the destination with the source's key, one field at a time. Both
         * arguments are cast to ForYouFeedColumnInfo first, so column info for another model fails
         * with ClassCastException before any key is copied. A field missing from this list would
         * keep its old key in the destination while the others moved, so a new column needs a line
         * here as well as in the constructor.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ForYouFeedColumnInfo src = (ForYouFeedColumnInfo) rawSrc;
            final ForYouFeedColumnInfo dst = (ForYouFeedColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.userIndex = src.userIndex;
            dst.taggedUsersIndex = src.taggedUsersIndex;
            dst.promptIndex = src.promptIndex;
            dst.scheduledTimeIndex = src.scheduledTimeIndex;
            dst.episodeNumIndex = src.episodeNumIndex;
            dst.videoIndex = src.videoIndex;
            dst.metaIndex = src.metaIndex;
            dst.tagsIndex = src.tagsIndex;
            dst.postStatusIndex = src.postStatusIndex;
            dst.rejectReasonIndex = src.rejectReasonIndex;
            dst.immediateParentIdIndex = src.immediateParentIdIndex;
            dst.collabTemplateIdIndex = src.collabTemplateIdIndex;
            dst.templateIndex = src.templateIndex;
            dst.garvivikIndex = src.garvivikIndex;
            dst.transitionIndex = src.transitionIndex;
            dst.loopIndex = src.loopIndex;
            dst.contextIndex = src.contextIndex;
            dst.channelIndex = src.channelIndex;
            dst.isWatchedIndex = src.isWatchedIndex;
            dst.isCachedIndex = src.isCachedIndex;
            dst.collabExpireTimeIndex = src.collabExpireTimeIndex;
            dst.scenesIndex = src.scenesIndex;
            dst.collabScopeIndex = src.collabScopeIndex;
            dst.musicTrackIndex = src.musicTrackIndex;
            dst.flairIndex = src.flairIndex;
            dst.bountyIdIndex = src.bountyIdIndex;
            dst.awardsReceivedIndex = src.awardsReceivedIndex;
            dst.isPostEditedIndex = src.isPostEditedIndex;
            dst.audioStatusIndex = src.audioStatusIndex;
            dst.postProgramIndex = src.postProgramIndex;
            dst.heatmapIndex = src.heatmapIndex;
            dst.feedTypeIndex = src.feedTypeIndex;
            dst.promptTagIndex = src.promptTagIndex;
            dst.taggedUsersCountIndex = src.taggedUsersCountIndex;
            dst.creationTimeIndex = src.creationTimeIndex;
            dst.typeIndex = src.typeIndex;
            dst.isCollabTemplateIndex = src.isCollabTemplateIndex;
        }
    }

    /**
     * Built once when the class is initialised and shared through getExpectedObjectSchemaInfo, so
     * the schema description is not rebuilt for each Realm that asks for it.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled only by realm$injectObjectContext from the thread's object context. Every accessor
     * indexes the row with keys read from here.
     */
    public ForYouFeedColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. That method treats a non-null value as already
     * injected and returns at once, so a proxy is injected at most once.
     */
    public ProxyState<ForYouFeed> proxyState;
    /**
     * These five fields hold lazily built wrappers over the list columns, one per list, created on
     * the first realmGet$ call for that list and returned unchanged afterwards. The realmSet$ list
     * methods never read or reset them; they edit a fresh OsList opened on the same column.
     */
    public RealmList<User> taggedUsersList;
    public RealmList<HashTag> tagsList;
    public RealmList<PostScene> scenesList;
    public RealmList<Award> awardsReceivedList;
    public RealmList<Heatmap> heatmapList;

    /**
     * The body relies on proxyState being non-null at this point, and only
     * realm$injectObjectContext provides it. Marking construction finished switches every
     * realmSet$ method from its construction branch to its direct-write branch, so all setter
     * calls after this line write straight to the row.
     */
    public com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the row, the Realm, the accept-default-value flag and the excluded field names from
     * BaseRealm.objectContext into a new ProxyState, and takes the column info from the same
     * context. The early return makes a second call do nothing. The context is meaningful only
     * between a set and a clear on the current thread, as done around each proxy construction in
     * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is held per thread, so injection must run on the thread that set it. The
        // cast assumes the column info placed in the context belongs to ForYouFeed.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ForYouFeedColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ForYouFeed>(this);
        proxyState.setRow$realm(context.getRow());
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Exposes this proxy's state so that other code can reach its row. The link and list writers
     * in this class read a linked object's row key through this same call on the linked proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Validates the Realm before touching the row, so a closed Realm or a call from the wrong
     * thread is reported instead of a read from the row. The value is read from the id column on
     * every call; the proxy keeps no copy of it.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The key is fixed by the row that createObjectInternal, OsObjectBuilder or
     * createRowWithPrimaryKey made. So the construction branch writes nothing, and every later
     * call throws RealmException. checkIfValid runs before the throw, so an invalid Realm reports
     * that problem first.
     */
    @Override
    public void realmSet$id(String value) {
        // The primary key is only written while the object is being created.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null when the user link is empty. Otherwise it asks the Realm for a User at the
     * linked object key on every call. Unlike the list getters, which keep their RealmList in a
     * field, the single-link getters cache nothing.
     */
    @Override
    public User realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(User.class, proxyState.getRow$realm().getLink(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    /**
     * This setter has two modes. While the object is under construction, it obeys the
     * default-value rules from proxyState and writes through the table with the final argument
     * true. Afterwards, it validates the Realm and writes the link on the row directly. In both
     * modes null clears the link, and any other value must pass checkValidObject before its row
     * key is stored.
     */
    @Override
    public void realmSet$user(User value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // Nothing is written when default values are refused or when user is in the excluded
            // field names. createOrUpdateUsingJsonObject uses this exclusion for link fields it
            // will set from JSON after creation.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("user")) {
                return;
            }
            // A non-null value that is not managed is replaced by what realm.b1 returns, and the
            // cast to RealmObjectProxy below depends on that replacement. Managed values and null
            // pass through unchanged.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.userIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Outside construction nothing converts an unmanaged value; it goes straight to
            // checkValidObject. Only the linked object's row key is stored, never the object
            // itself.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.userIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Builds the RealmList on first use from the row's list column and caches it in
     * taggedUsersList, so repeated calls return the same instance. checkIfValid still runs on
     * every call, even when the cached list is returned.
     */
    @Override
    public RealmList<User> realmGet$taggedUsers() {
        proxyState.getRealm$realm().checkIfValid();
        if (taggedUsersList != null) {
            return taggedUsersList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.taggedUsersIndex);
            taggedUsersList = new RealmList<User>(User.class, osList, proxyState.getRealm$realm());
            return taggedUsersList;
        }
    }

    /**
     * Replaces the stored tagged users with the given list. During construction the same
     * early-return rules as realmSet$user apply, and an unmanaged list is rebuilt into a new
     * RealmList before anything is written, so the caller's list is only iterated. Both modes then
     * share the write below, which works on the row's raw OsList rather than on the cached
     * taggedUsersList.
     */
    @Override
    public void realmSet$taggedUsers(RealmList<User> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("taggedUsers")) {
                return;
            }

            // Unmanaged elements are copied into the Realm before they are linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<User> original = value;
                value = new RealmList<User>();
                for (User item : original) {
                    // Null entries and already managed entries are kept as they are, and only
                    // unmanaged entries go through realm.b1. The rebuilt list therefore has the
                    // same length and order as the original.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        // Reached in both modes, after the construction-only conversion. It validates the Realm
        // before the row's list column is opened.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.taggedUsersIndex);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes are rewritten in place with setRow, so the list's length does not change.
        // Any size difference, or a null value, falls through to removeAll. For example, a stored
        // list of 3 given 3 users rewrites positions 0 to 2. The same list given 2 users is
        // emptied and then receives 2 addRow calls.
        if (value != null && value.size() == links.size()) {
            // Lists of equal size are overwritten element by element.
            User linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                // checkValidObject runs for each element before its row key is read. If it throws
                // part way, the positions already rewritten keep their new keys.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the existing elements are removed and the new ones appended.
            links.removeAll();
            // A null value therefore empties the stored list instead of leaving it as it was.
            // objects is 0 in that case, so the append loop would not run anyway.
            if (value == null) {
                return;
            }
            User linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the Prompt link; an empty link gives null and any other link a Realm lookup at the
     * stored key. The copy, update and insert paths reach Prompt through PromptRealmProxy with
     * column info cast to io.realm.PromptColumnInfo.
     */
    @Override
    public Prompt realmGet$prompt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.promptIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Prompt.class, proxyState.getRow$realm().getLink(columnInfo.promptIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the Prompt with the same two modes as realmSet$user. During construction an
     * excluded prompt or refused defaults leave the link untouched, and an unmanaged Prompt is
     * passed through realm.b1 before its key is linked.
     */
    @Override
    public void realmSet$prompt(Prompt value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("prompt")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.promptIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.promptIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.promptIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.promptIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns the stored string or null. insertOrUpdate writes an explicit null when the model's
     * value is null, while insert leaves the column of a new row unwritten.
     */
    @Override
    public String realmGet$scheduledTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.scheduledTimeIndex);
    }

    /**
     * Scalar setters check only acceptDefaultValue during construction and never the excluded
     * field names, so excludeFields has no effect on scheduledTime. Null is stored as a column
     * null in both modes; it is never turned into an empty string.
     */
    @Override
    public void realmSet$scheduledTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scheduledTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.scheduledTimeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.scheduledTimeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.scheduledTimeIndex, value);
            }
        }
    }

    /**
     * Null when the column holds null; otherwise the stored long is narrowed to int. Every writer
     * in this class stores an int widened to long, so the narrowing returns what was written. For
     * example, 42 is stored as 42L and read back as 42.
     */
    @Override
    public Integer realmGet$episodeNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.episodeNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.episodeNumIndex);
    }

    /**
     * Stores value.intValue(), so an Integer of 7 becomes the long 7 in both modes. Null becomes a
     * column null, not 0.
     */
    @Override
    public void realmSet$episodeNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.episodeNumIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.episodeNumIndex, row.getObjectKey(), value.intValue(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.episodeNumIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.episodeNumIndex, (long) value.intValue());
            }
        }
    }

    /**
     * Returns null for an empty video link, and otherwise a Video looked up by the linked key each
     * time it is called.
     */
    @Override
    public Video realmGet$video() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.videoIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Video.class, proxyState.getRow$realm().getLink(columnInfo.videoIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode flow as realmSet$user, except that an unmanaged Video under construction is
     * passed to realm.a1 instead of realm.b1. realmSet$loop and the tags, scenes and heatmap list
     * setters also use realm.a1.
     */
    @Override
    public void realmSet$video(Video value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("video")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.videoIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.videoIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.videoIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.videoIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the MetaFeed link and returns null when it is empty. The object is looked up from its
     * key on each call; the proxy holds no reference to it.
     */
    @Override
    public MetaFeed realmGet$meta() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.metaIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MetaFeed.class, proxyState.getRow$realm().getLink(columnInfo.metaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the MetaFeed. During construction the write is skipped if meta is excluded
     * or defaults are refused, and an unmanaged value goes through realm.b1 first. Once
     * constructed, the Realm is validated and the link is written on the row.
     */
    @Override
    public void realmSet$meta(MetaFeed value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("meta")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.metaIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.metaIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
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

    /**
     * Wraps the tags list column in a RealmList of HashTag on first use and caches it in tagsList.
     * realmSet$tags does not replace the cached instance.
     */
    @Override
    public RealmList<HashTag> realmGet$tags() {
        proxyState.getRealm$realm().checkIfValid();
        if (tagsList != null) {
            return tagsList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tagsIndex);
            tagsList = new RealmList<HashTag>(HashTag.class, osList, proxyState.getRealm$realm());
            return tagsList;
        }
    }

    /**
     * Rewrites the tags column with the same size rule as realmSet$taggedUsers: in place when the
     * sizes match, and cleared then appended otherwise. During construction, unmanaged HashTag
     * entries are passed through realm.a1. A null argument that reaches the write leaves the list
     * empty.
     */
    @Override
    public void realmSet$tags(RealmList<HashTag> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("tags")) {
                return;
            }

            // Unmanaged elements are copied into the Realm before they are linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<HashTag> original = value;
                value = new RealmList<HashTag>();
                for (HashTag item : original) {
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
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == links.size()) {
            // Lists of equal size are overwritten element by element.
            HashTag linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the existing elements are removed and the new ones appended.
            links.removeAll();
            if (value == null) {
                return;
            }
            HashTag linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the PostStatus link. An empty link gives null; otherwise the PostStatus at the linked
     * key is looked up on each call.
     */
    @Override
    public PostStatus realmGet$postStatus() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.postStatusIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PostStatus.class, proxyState.getRow$realm().getLink(columnInfo.postStatusIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the PostStatus in the two usual modes. An unmanaged value under construction
     * goes through realm.b1. A managed value from any Realm reaches checkValidObject before its
     * key is stored.
     */
    @Override
    public void realmSet$postStatus(PostStatus value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("postStatus")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.postStatusIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.postStatusIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.postStatusIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.postStatusIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns the rejectReason string or null. The column is independent of postStatus; nothing in
     * this class writes one in terms of the other.
     */
    @Override
    public String realmGet$rejectReason() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rejectReasonIndex);
    }

    /**
     * Under construction, writes through the table with the final argument true unless defaults
     * are refused. Afterwards it validates the Realm and writes the row. Null becomes a column
     * null in both branches.
     */
    @Override
    public void realmSet$rejectReason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rejectReasonIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.rejectReasonIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rejectReasonIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.rejectReasonIndex, value);
            }
        }
    }

    /**
     * Returns immediateParentId as stored, or null. It is a plain string column; nothing here
     * resolves it to another ForYouFeed row.
     */
    @Override
    public String realmGet$immediateParentId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.immediateParentIdIndex);
    }

    /**
     * Writes immediateParentId. A null value sets the column null instead of storing an empty
     * string, and during construction the write happens only when defaults are accepted.
     */
    @Override
    public void realmSet$immediateParentId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.immediateParentIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.immediateParentIdIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.immediateParentIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.immediateParentIdIndex, value);
            }
        }
    }

    /**
     * Returns collabTemplateId as stored, or null. The column is separate from the template and
     * garvivik links, and no code in this class checks one against the others.
     */
    @Override
    public String realmGet$collabTemplateId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.collabTemplateIdIndex);
    }

    /**
     * Writes collabTemplateId under the usual scalar rules: during construction the write depends
     * only on acceptDefaultValue, and outside it the Realm is validated first.
     */
    @Override
    public void realmSet$collabTemplateId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.collabTemplateIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.collabTemplateIdIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.collabTemplateIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.collabTemplateIdIndex, value);
            }
        }
    }

    /**
     * Reads the Template link, giving null for an empty link and otherwise looking the Template up
     * by its stored key.
     */
    @Override
    public Template realmGet$template() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.templateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Template.class, proxyState.getRow$realm().getLink(columnInfo.templateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the Template. Under construction, an excluded or refused field leaves the
     * link as it is, and an unmanaged Template is passed through realm.b1 before checkValidObject
     * and setLink.
     */
    @Override
    public void realmSet$template(Template value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("template")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.templateIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.templateIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.templateIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.templateIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same pattern as realmGet$user, for the GarvivikTemplate link.
     */
    @Override
    public GarvivikTemplate realmGet$garvivik() {
        // The existence check comes before getLink because an empty link has no key to look up.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.garvivikIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(GarvivikTemplate.class, proxyState.getRow$realm().getLink(columnInfo.garvivikIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the GarvivikTemplate under the same two modes as the other single links,
     * passing an unmanaged value through realm.b1 during construction. The copy and update paths
     * cast its column info to io.realm.GarvivikTemplateColumnInfo.
     */
    @Override
    public void realmSet$garvivik(GarvivikTemplate value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("garvivik")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.garvivikIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.garvivikIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.garvivikIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.garvivikIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the TransitionPost link; null when the link is empty.
     */
    @Override
    public TransitionPost realmGet$transition() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.transitionIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TransitionPost.class, proxyState.getRow$realm().getLink(columnInfo.transitionIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the TransitionPost. During construction the field name transition is checked
     * against the excluded names, and an unmanaged value goes through realm.b1 before its key is
     * taken.
     */
    @Override
    public void realmSet$transition(TransitionPost value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("transition")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.transitionIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.transitionIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.transitionIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.transitionIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the LoopPost link; an empty link gives null, and otherwise the LoopPost is looked up
     * on each call.
     */
    @Override
    public LoopPost realmGet$loop() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.loopIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LoopPost.class, proxyState.getRow$realm().getLink(columnInfo.loopIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the LoopPost. Like the video setter, this one passes an unmanaged value
     * under construction through realm.a1 rather than realm.b1. Outside construction the value
     * goes straight to checkValidObject.
     */
    @Override
    public void realmSet$loop(LoopPost value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("loop")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.loopIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.loopIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.loopIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.loopIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the ContextFeed link; null when the link is empty.
     */
    @Override
    public ContextFeed realmGet$context() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.contextIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ContextFeed.class, proxyState.getRow$realm().getLink(columnInfo.contextIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the ContextFeed in the usual two modes. An excluded context during
     * construction is left untouched, so the JSON path can write it afterwards from its own data.
     */
    @Override
    public void realmSet$context(ContextFeed value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("context")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.contextIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.contextIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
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

    /**
     * Reads the Channel link; null when the link is empty. The copy paths cast its column info to
     * io.realm.ChannelColumnInfo.
     */
    @Override
    public Channel realmGet$channel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Channel.class, proxyState.getRow$realm().getLink(columnInfo.channelIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the Channel. Under construction an unmanaged Channel passes through
     * realm.b1, and null nullifies the link, as with every single-link setter here.
     */
    @Override
    public void realmSet$channel(Channel value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("channel")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.channelIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.channelIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns null, true or false. isNull is checked first, so a null column comes back as null
     * rather than being read as a boolean.
     */
    @Override
    public Boolean realmGet$isWatched() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isWatchedIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isWatchedIndex);
    }

    /**
     * Under construction, writes through the table with the final argument true; afterwards it
     * writes the row directly. A Boolean null becomes a column null in both modes, and unboxing
     * happens only in the non-null branch, so a null argument does not throw here.
     */
    @Override
    public void realmSet$isWatched(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isWatchedIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isWatchedIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isWatchedIndex);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.isWatchedIndex, value);
            }
        }
    }

    /**
     * Returns isCached as null, true or false, checking isNull before getBoolean just as
     * realmGet$isWatched does.
     */
    @Override
    public Boolean realmGet$isCached() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isCachedIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isCachedIndex);
    }

    /**
     * Writes isCached. A null Boolean is stored as null, not false, so readers can tell an unset
     * value from false.
     */
    @Override
    public void realmSet$isCached(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isCachedIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isCachedIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isCachedIndex);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.isCachedIndex, value);
            }
        }
    }

    /**
     * Returns collabExpireTime as the stored string or null. It is kept as text, and nothing in
     * this class parses or compares it as a time.
     */
    @Override
    public String realmGet$collabExpireTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.collabExpireTimeIndex);
    }

    /**
     * Writes collabExpireTime under the usual scalar rules. Only acceptDefaultValue gates the
     * construction branch, and null is stored as a column null.
     */
    @Override
    public void realmSet$collabExpireTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.collabExpireTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.collabExpireTimeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.collabExpireTimeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.collabExpireTimeIndex, value);
            }
        }
    }

    /**
     * Wraps the scenes list column in a RealmList of PostScene on first use and caches it in
     * scenesList for later calls.
     */
    @Override
    public RealmList<PostScene> realmGet$scenes() {
        proxyState.getRealm$realm().checkIfValid();
        if (scenesList != null) {
            return scenesList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.scenesIndex);
            scenesList = new RealmList<PostScene>(PostScene.class, osList, proxyState.getRealm$realm());
            return scenesList;
        }
    }

    /**
     * Rewrites the scenes column: in place with setRow when the new list has the stored length,
     * and removeAll followed by addRow otherwise. During construction, unmanaged PostScene entries
     * go through realm.a1, while null and managed entries are kept.
     */
    @Override
    public void realmSet$scenes(RealmList<PostScene> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("scenes")) {
                return;
            }

            // Unmanaged elements are copied into the Realm before they are linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PostScene> original = value;
                value = new RealmList<PostScene>();
                for (PostScene item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a1(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.scenesIndex);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == links.size()) {
            // Lists of equal size are overwritten element by element.
            PostScene linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the existing elements are removed and the new ones appended.
            links.removeAll();
            if (value == null) {
                return;
            }
            PostScene linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns collabScope as stored, or null.
     */
    @Override
    public String realmGet$collabScope() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.collabScopeIndex);
    }

    /**
     * Writes collabScope. Null becomes a column null, and during construction the write is skipped
     * only when defaults are refused.
     */
    @Override
    public void realmSet$collabScope(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.collabScopeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.collabScopeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.collabScopeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.collabScopeIndex, value);
            }
        }
    }

    /**
     * Reads the musicTrack link as a Track; null when it is empty. The copy paths cast its column
     * info to io.realm.TrackColumnInfo.
     */
    @Override
    public Track realmGet$musicTrack() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.musicTrackIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Track.class, proxyState.getRow$realm().getLink(columnInfo.musicTrackIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears the Track. During construction the name musicTrack is checked against the
     * excluded fields, and an unmanaged Track goes through realm.b1.
     */
    @Override
    public void realmSet$musicTrack(Track value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("musicTrack")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.musicTrackIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.musicTrackIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.musicTrackIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.musicTrackIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns flair as stored, or null.
     */
    @Override
    public String realmGet$flair() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.flairIndex);
    }

    /**
     * Writes flair under the usual scalar rules. The construction branch writes through the table
     * with the final argument true, and the managed branch writes the row directly after
     * checkIfValid.
     */
    @Override
    public void realmSet$flair(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.flairIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.flairIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.flairIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.flairIndex, value);
            }
        }
    }

    /**
     * Returns bountyId as stored, or null. It is a plain string; nothing here looks it up as a key
     * of another table.
     */
    @Override
    public String realmGet$bountyId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bountyIdIndex);
    }

    /**
     * Writes bountyId. A null value is stored as a column null in both branches.
     */
    @Override
    public void realmSet$bountyId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bountyIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bountyIdIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.bountyIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.bountyIdIndex, value);
            }
        }
    }

    /**
     * Wraps the awardsReceived list column in a RealmList of Award on first use and caches it in
     * awardsReceivedList.
     */
    @Override
    public RealmList<Award> realmGet$awardsReceived() {
        proxyState.getRealm$realm().checkIfValid();
        if (awardsReceivedList != null) {
            return awardsReceivedList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.awardsReceivedIndex);
            awardsReceivedList = new RealmList<Award>(Award.class, osList, proxyState.getRealm$realm());
            return awardsReceivedList;
        }
    }

    /**
     * Rewrites awardsReceived with the in-place or clear-and-append rule shared by all list
     * setters. During construction, unmanaged Award entries go through realm.b1, unlike tags,
     * scenes and heatmap, which use realm.a1.
     */
    @Override
    public void realmSet$awardsReceived(RealmList<Award> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("awardsReceived")) {
                return;
            }

            // Unmanaged elements are copied into the Realm before they are linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Award> original = value;
                value = new RealmList<Award>();
                for (Award item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.awardsReceivedIndex);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == links.size()) {
            // Lists of equal size are overwritten element by element.
            Award linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the existing elements are removed and the new ones appended.
            links.removeAll();
            if (value == null) {
                return;
            }
            Award linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns isPostEdited as null, true or false, checking isNull first.
     */
    @Override
    public Boolean realmGet$isPostEdited() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isPostEditedIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isPostEditedIndex);
    }

    /**
     * Writes isPostEdited. A Boolean null is stored as null, and unboxing happens only in the
     * non-null branch.
     */
    @Override
    public void realmSet$isPostEdited(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isPostEditedIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isPostEditedIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isPostEditedIndex);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.isPostEditedIndex, value);
            }
        }
    }

    /**
     * Returns audioStatus as stored, or null. The column is free text; no set of allowed values is
     * enforced here.
     */
    @Override
    public String realmGet$audioStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.audioStatusIndex);
    }

    /**
     * Writes audioStatus under the usual scalar rules. During construction only acceptDefaultValue
     * matters.
     */
    @Override
    public void realmSet$audioStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.audioStatusIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.audioStatusIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.audioStatusIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.audioStatusIndex, value);
            }
        }
    }

    /**
     * Returns postProgram as stored, or null.
     */
    @Override
    public String realmGet$postProgram() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.postProgramIndex);
    }

    /**
     * Writes postProgram. Null becomes a column null, and during construction the write is skipped
     * when defaults are refused.
     */
    @Override
    public void realmSet$postProgram(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postProgramIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.postProgramIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.postProgramIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.postProgramIndex, value);
            }
        }
    }

    /**
     * Wraps the heatmap list column in a RealmList of Heatmap on first use and caches it in
     * heatmapList.
     */
    @Override
    public RealmList<Heatmap> realmGet$heatmap() {
        proxyState.getRealm$realm().checkIfValid();
        if (heatmapList != null) {
            return heatmapList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.heatmapIndex);
            heatmapList = new RealmList<Heatmap>(Heatmap.class, osList, proxyState.getRealm$realm());
            return heatmapList;
        }
    }

    /**
     * Rewrites the heatmap column: positions are overwritten when the sizes match, and otherwise
     * the list is cleared and refilled in the given order. During construction, unmanaged Heatmap
     * entries go through realm.a1.
     */
    @Override
    public void realmSet$heatmap(RealmList<Heatmap> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("heatmap")) {
                return;
            }

            // Unmanaged elements are copied into the Realm before they are linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Heatmap> original = value;
                value = new RealmList<Heatmap>();
                for (Heatmap item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a1(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.heatmapIndex);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == links.size()) {
            // Lists of equal size are overwritten element by element.
            Heatmap linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the existing elements are removed and the new ones appended.
            links.removeAll();
            if (value == null) {
                return;
            }
            Heatmap linkedObject;
            for (int i = 0; i < objects; i++) {
                linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns feedType as stored, or null. It is a plain string column that the accessors do not
     * interpret.
     */
    @Override
    public String realmGet$feedType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.feedTypeIndex);
    }

    /**
     * Writes feedType under the usual scalar rules, storing null as a column null.
     */
    @Override
    public void realmSet$feedType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feedTypeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.feedTypeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.feedTypeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.feedTypeIndex, value);
            }
        }
    }

    /**
     * Returns promptTag as stored, or null. The column is independent of the prompt link.
     */
    @Override
    public String realmGet$promptTag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.promptTagIndex);
    }

    /**
     * Writes promptTag. During construction the write is gated only by acceptDefaultValue, not by
     * excludeFields.
     */
    @Override
    public void realmSet$promptTag(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.promptTagIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.promptTagIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.promptTagIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.promptTagIndex, value);
            }
        }
    }

    /**
     * Returns taggedUsersCount as an Integer or null, narrowing the stored long. The value is
     * stored separately from the taggedUsers list, and nothing in this class derives one from the
     * other.
     */
    @Override
    public Integer realmGet$taggedUsersCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.taggedUsersCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.taggedUsersCountIndex);
    }

    /**
     * Stores taggedUsersCount as value.intValue() widened to long, or null. For example, an
     * Integer of 3 is stored as 3L.
     */
    @Override
    public void realmSet$taggedUsersCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taggedUsersCountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.taggedUsersCountIndex, row.getObjectKey(), value.intValue(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.taggedUsersCountIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.taggedUsersCountIndex, (long) value.intValue());
            }
        }
    }

    /**
     * Returns the primitive long directly with no null check. The model holds creationTime as a
     * primitive, and createOrUpdateUsingJsonObject rejects a JSON null for it.
     */
    @Override
    public long realmGet$creationTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.creationTimeIndex);
    }

    /**
     * Takes a primitive, so there is no null branch, unlike the other scalar setters. Under
     * construction the write is skipped only when default values are refused.
     */
    @Override
    public void realmSet$creationTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.creationTimeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.creationTimeIndex, value);
        }
    }

    /**
     * Returns type as stored, or null. It is a plain string, and nothing here branches on its
     * value.
     */
    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    /**
     * Writes type under the usual scalar rules, storing null as a column null in both modes.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.typeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
            }
        }
    }

    /**
     * Returns isCollabTemplate as null, true or false, checking isNull first. It is stored
     * separately from collabTemplateId.
     */
    @Override
    public Boolean realmGet$isCollabTemplate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isCollabTemplateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isCollabTemplateIndex);
    }

    /**
     * Writes isCollabTemplate. A null Boolean becomes a column null, so three states survive a
     * round trip.
     */
    @Override
    public void realmSet$isCollabTemplate(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isCollabTemplateIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isCollabTemplateIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.isCollabTemplateIndex);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.isCollabTemplateIndex, value);
            }
        }
    }

    /**
     * Describes the table this class expects: 38 persisted properties in the same order as the
     * column-info fields. Scalars use addPersistedProperty with their field type. Links use
     * addPersistedLinkProperty, with OBJECT for a single link and LIST for a list, plus the target
     * class name. The 12 OBJECT and 5 LIST properties make up the 17 link fields that
     * createOrUpdateUsingJsonObject may exclude.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 38 must match the number of addPersisted calls that follow and the super(38) in
        // ForYouFeedColumnInfo.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ForYouFeed", false, 38, 0);
        // id is the only property whose fourth argument is true, which fits its role as the lookup
        // column for every create-or-reuse decision in this class.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "user", RealmFieldType.OBJECT, "User");
        builder.addPersistedLinkProperty("", "taggedUsers", RealmFieldType.LIST, "User");
        builder.addPersistedLinkProperty("", "prompt", RealmFieldType.OBJECT, "Prompt");
        builder.addPersistedProperty("", "scheduledTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "episodeNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("", "video", RealmFieldType.OBJECT, "Video");
        builder.addPersistedLinkProperty("", "meta", RealmFieldType.OBJECT, "MetaFeed");
        builder.addPersistedLinkProperty("", "tags", RealmFieldType.LIST, "HashTag");
        builder.addPersistedLinkProperty("", "postStatus", RealmFieldType.OBJECT, "PostStatus");
        builder.addPersistedProperty("", "rejectReason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "immediateParentId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "collabTemplateId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "template", RealmFieldType.OBJECT, "Template");
        builder.addPersistedLinkProperty("", "garvivik", RealmFieldType.OBJECT, "GarvivikTemplate");
        builder.addPersistedLinkProperty("", "transition", RealmFieldType.OBJECT, "TransitionPost");
        builder.addPersistedLinkProperty("", "loop", RealmFieldType.OBJECT, "LoopPost");
        builder.addPersistedLinkProperty("", "context", RealmFieldType.OBJECT, "ContextFeed");
        builder.addPersistedLinkProperty("", "channel", RealmFieldType.OBJECT, "Channel");
        builder.addPersistedProperty("", "isWatched", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isCached", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "collabExpireTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "scenes", RealmFieldType.LIST, "PostScene");
        builder.addPersistedProperty("", "collabScope", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "musicTrack", RealmFieldType.OBJECT, "Track");
        builder.addPersistedProperty("", "flair", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "bountyId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "awardsReceived", RealmFieldType.LIST, "Award");
        builder.addPersistedProperty("", "isPostEdited", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "audioStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "postProgram", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "heatmap", RealmFieldType.LIST, "Heatmap");
        builder.addPersistedProperty("", "feedType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "promptTag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "taggedUsersCount", RealmFieldType.INTEGER, false, false, false);
        // creationTime is the only property besides id whose last argument is true. It is also the
        // only field held as a primitive long, and every writer here stores a value into it, never
        // null.
        builder.addPersistedProperty("", "creationTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isCollabTemplate", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialisation; callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates new column info for the given schema, resolving all 38 keys by name again on each
     * call.
     */
    public static ForYouFeedColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ForYouFeedColumnInfo(schemaInfo);
    }

    /**
     * Creates a new managed ForYouFeed from an object that has no row here yet. Scalars are
     * collected in an OsObjectBuilder and written in one createNewObject call. The new row is
     * wrapped in a proxy and recorded in the cache before any link is followed. Then each link and
     * list is set through the proxy's setters, recursing into the linked type's copyOrUpdate with
     * the same update flag, cache and flags.
     */
    public static ForYouFeed copy(Realm realm, ForYouFeedColumnInfo columnInfo, ForYouFeed newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already copied earlier in the same operation returns its managed copy, so a
        // graph that reaches this feed twice ends up with one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForYouFeed) cachedRealmObject;
        }
        // The builder is bound to the ForYouFeed table and carries the caller's import flags into
        // the write.
        Table table = realm.getTable(ForYouFeed.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key goes in with the scalars so that the row is created with its id, since
        // realmSet$id refuses changes later. The 21 add calls here cover every non-link column.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.scheduledTimeIndex, newObject.realmGet$scheduledTime());
        builder.addInteger(columnInfo.episodeNumIndex, newObject.realmGet$episodeNum());
        builder.addString(columnInfo.rejectReasonIndex, newObject.realmGet$rejectReason());
        builder.addString(columnInfo.immediateParentIdIndex, newObject.realmGet$immediateParentId());
        builder.addString(columnInfo.collabTemplateIdIndex, newObject.realmGet$collabTemplateId());
        builder.addBoolean(columnInfo.isWatchedIndex, newObject.realmGet$isWatched());
        builder.addBoolean(columnInfo.isCachedIndex, newObject.realmGet$isCached());
        builder.addString(columnInfo.collabExpireTimeIndex, newObject.realmGet$collabExpireTime());
        builder.addString(columnInfo.collabScopeIndex, newObject.realmGet$collabScope());
        builder.addString(columnInfo.flairIndex, newObject.realmGet$flair());
        builder.addString(columnInfo.bountyIdIndex, newObject.realmGet$bountyId());
        builder.addBoolean(columnInfo.isPostEditedIndex, newObject.realmGet$isPostEdited());
        builder.addString(columnInfo.audioStatusIndex, newObject.realmGet$audioStatus());
        builder.addString(columnInfo.postProgramIndex, newObject.realmGet$postProgram());
        builder.addString(columnInfo.feedTypeIndex, newObject.realmGet$feedType());
        builder.addString(columnInfo.promptTagIndex, newObject.realmGet$promptTag());
        builder.addInteger(columnInfo.taggedUsersCountIndex, newObject.realmGet$taggedUsersCount());
        builder.addInteger(columnInfo.creationTimeIndex, newObject.realmGet$creationTime());
        builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addBoolean(columnInfo.isCollabTemplateIndex, newObject.realmGet$isCollabTemplate());
        // newProxyInstance sets and clears the thread's object context around the constructor.
        // managedCopy is therefore past construction, and its setters below use the direct-write
        // branch.
        com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Registering before links are followed means a cycle back to this feed, such as a linked
        // object that links back to it, finds the managed copy in the cache instead of copying the
        // feed again.
        cache.put(newObject, managedCopy);

        // Each single link follows the same steps: null clears it, a cached managed copy is
        // reused, and anything else is copied or updated through the linked type's proxy, with
        // that type's column info taken from the schema.
        User userValue = newObject.realmGet$user();
        if (userValue == null) {
            managedCopy.realmSet$user(null);
        } else {
            User cachedUser = (User) cache.get(userValue);
            if (cachedUser != null) {
                managedCopy.realmSet$user(cachedUser);
            } else {
                managedCopy.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class),
                        userValue, update, cache, flags));
            }
        }

        // A null source list is skipped and leaves the new row's list as created. A non-null list
        // is copied element by element in order, and cached managed copies are reused.
        RealmList<User> taggedUsersValue = newObject.realmGet$taggedUsers();
        if (taggedUsersValue != null) {
            RealmList<User> managedTaggedUsers = managedCopy.realmGet$taggedUsers();
            // Clearing first means the managed list ends up holding exactly the source's elements,
            // whatever it held before.
            managedTaggedUsers.clear();
            for (int i = 0; i < taggedUsersValue.size(); i++) {
                User taggedUser = taggedUsersValue.get(i);
                User cachedTaggedUser = (User) cache.get(taggedUser);
                if (cachedTaggedUser != null) {
                    managedTaggedUsers.add(cachedTaggedUser);
                } else {
                    managedTaggedUsers.add(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class),
                            taggedUser, update, cache, flags));
                }
            }
        }

        Prompt promptValue = newObject.realmGet$prompt();
        if (promptValue == null) {
            managedCopy.realmSet$prompt(null);
        } else {
            Prompt cachedPrompt = (Prompt) cache.get(promptValue);
            if (cachedPrompt != null) {
                managedCopy.realmSet$prompt(cachedPrompt);
            } else {
                managedCopy.realmSet$prompt(com_mivolix_mitania_models_responseModels_PromptRealmProxy.copyOrUpdate(realm,
                        (io.realm.PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class),
                        promptValue, update, cache, flags));
            }
        }

        Video videoValue = newObject.realmGet$video();
        if (videoValue == null) {
            managedCopy.realmSet$video(null);
        } else {
            Video cachedVideo = (Video) cache.get(videoValue);
            if (cachedVideo != null) {
                managedCopy.realmSet$video(cachedVideo);
            } else {
                managedCopy.realmSet$video(com_mivolix_mitania_models_responseModels_VideoRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_VideoRealmProxy.VideoColumnInfo) realm.getSchema().getColumnInfo(Video.class),
                        videoValue, update, cache, flags));
            }
        }

        MetaFeed metaValue = newObject.realmGet$meta();
        if (metaValue == null) {
            managedCopy.realmSet$meta(null);
        } else {
            MetaFeed cachedMeta = (MetaFeed) cache.get(metaValue);
            if (cachedMeta != null) {
                managedCopy.realmSet$meta(cachedMeta);
            } else {
                managedCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.MetaFeedColumnInfo) realm.getSchema().getColumnInfo(MetaFeed.class),
                        metaValue, update, cache, flags));
            }
        }

        // Tags are handled like tagged users: each HashTag is looked up in the cache first and
        // copied or updated only when it is missing.
        RealmList<HashTag> tagsValue = newObject.realmGet$tags();
        if (tagsValue != null) {
            RealmList<HashTag> managedTags = managedCopy.realmGet$tags();
            managedTags.clear();
            for (int i = 0; i < tagsValue.size(); i++) {
                HashTag tag = tagsValue.get(i);
                HashTag cachedTag = (HashTag) cache.get(tag);
                if (cachedTag != null) {
                    managedTags.add(cachedTag);
                } else {
                    managedTags.add(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_HashTagRealmProxy.HashTagColumnInfo) realm.getSchema().getColumnInfo(HashTag.class),
                            tag, update, cache, flags));
                }
            }
        }

        PostStatus postStatusValue = newObject.realmGet$postStatus();
        if (postStatusValue == null) {
            managedCopy.realmSet$postStatus(null);
        } else {
            PostStatus cachedPostStatus = (PostStatus) cache.get(postStatusValue);
            if (cachedPostStatus != null) {
                managedCopy.realmSet$postStatus(cachedPostStatus);
            } else {
                managedCopy.realmSet$postStatus(com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.PostStatusColumnInfo) realm.getSchema().getColumnInfo(PostStatus.class),
                        postStatusValue, update, cache, flags));
            }
        }

        Template templateValue = newObject.realmGet$template();
        if (templateValue == null) {
            managedCopy.realmSet$template(null);
        } else {
            Template cachedTemplate = (Template) cache.get(templateValue);
            if (cachedTemplate != null) {
                managedCopy.realmSet$template(cachedTemplate);
            } else {
                managedCopy.realmSet$template(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_TemplateRealmProxy.TemplateColumnInfo) realm.getSchema().getColumnInfo(Template.class),
                        templateValue, update, cache, flags));
            }
        }

        GarvivikTemplate garvivikValue = newObject.realmGet$garvivik();
        if (garvivikValue == null) {
            managedCopy.realmSet$garvivik(null);
        } else {
            GarvivikTemplate cachedGarvivik = (GarvivikTemplate) cache.get(garvivikValue);
            if (cachedGarvivik != null) {
                managedCopy.realmSet$garvivik(cachedGarvivik);
            } else {
                managedCopy.realmSet$garvivik(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.copyOrUpdate(realm,
                        (io.realm.GarvivikTemplateColumnInfo) realm.getSchema().getColumnInfo(GarvivikTemplate.class),
                        garvivikValue, update, cache, flags));
            }
        }

        TransitionPost transitionValue = newObject.realmGet$transition();
        if (transitionValue == null) {
            managedCopy.realmSet$transition(null);
        } else {
            TransitionPost cachedTransition = (TransitionPost) cache.get(transitionValue);
            if (cachedTransition != null) {
                managedCopy.realmSet$transition(cachedTransition);
            } else {
                managedCopy.realmSet$transition(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.copyOrUpdate(realm,
                        (io.realm.TransitionPostColumnInfo) realm.getSchema().getColumnInfo(TransitionPost.class),
                        transitionValue, update, cache, flags));
            }
        }

        LoopPost loopValue = newObject.realmGet$loop();
        if (loopValue == null) {
            managedCopy.realmSet$loop(null);
        } else {
            LoopPost cachedLoop = (LoopPost) cache.get(loopValue);
            if (cachedLoop != null) {
                managedCopy.realmSet$loop(cachedLoop);
            } else {
                managedCopy.realmSet$loop(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.LoopPostColumnInfo) realm.getSchema().getColumnInfo(LoopPost.class),
                        loopValue, update, cache, flags));
            }
        }

        ContextFeed contextValue = newObject.realmGet$context();
        if (contextValue == null) {
            managedCopy.realmSet$context(null);
        } else {
            ContextFeed cachedContext = (ContextFeed) cache.get(contextValue);
            if (cachedContext != null) {
                managedCopy.realmSet$context(cachedContext);
            } else {
                managedCopy.realmSet$context(com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class),
                        contextValue, update, cache, flags));
            }
        }

        Channel channelValue = newObject.realmGet$channel();
        if (channelValue == null) {
            managedCopy.realmSet$channel(null);
        } else {
            Channel cachedChannel = (Channel) cache.get(channelValue);
            if (cachedChannel != null) {
                managedCopy.realmSet$channel(cachedChannel);
            } else {
                managedCopy.realmSet$channel(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.copyOrUpdate(realm,
                        (io.realm.ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class),
                        channelValue, update, cache, flags));
            }
        }

        RealmList<PostScene> scenesValue = newObject.realmGet$scenes();
        if (scenesValue != null) {
            RealmList<PostScene> managedScenes = managedCopy.realmGet$scenes();
            managedScenes.clear();
            for (int i = 0; i < scenesValue.size(); i++) {
                PostScene scene = scenesValue.get(i);
                PostScene cachedScene = (PostScene) cache.get(scene);
                if (cachedScene != null) {
                    managedScenes.add(cachedScene);
                } else {
                    managedScenes.add(com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.PostSceneColumnInfo) realm.getSchema().getColumnInfo(PostScene.class),
                            scene, update, cache, flags));
                }
            }
        }

        Track musicTrackValue = newObject.realmGet$musicTrack();
        if (musicTrackValue == null) {
            managedCopy.realmSet$musicTrack(null);
        } else {
            Track cachedMusicTrack = (Track) cache.get(musicTrackValue);
            if (cachedMusicTrack != null) {
                managedCopy.realmSet$musicTrack(cachedMusicTrack);
            } else {
                managedCopy.realmSet$musicTrack(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm,
                        (io.realm.TrackColumnInfo) realm.getSchema().getColumnInfo(Track.class),
                        musicTrackValue, update, cache, flags));
            }
        }

        RealmList<Award> awardsReceivedValue = newObject.realmGet$awardsReceived();
        if (awardsReceivedValue != null) {
            RealmList<Award> managedAwards = managedCopy.realmGet$awardsReceived();
            managedAwards.clear();
            for (int i = 0; i < awardsReceivedValue.size(); i++) {
                Award award = awardsReceivedValue.get(i);
                Award cachedAward = (Award) cache.get(award);
                if (cachedAward != null) {
                    managedAwards.add(cachedAward);
                } else {
                    managedAwards.add(com_mivolix_mitania_models_responseModels_AwardRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_AwardRealmProxy.AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class),
                            award, update, cache, flags));
                }
            }
        }

        RealmList<Heatmap> heatmapValue = newObject.realmGet$heatmap();
        if (heatmapValue != null) {
            RealmList<Heatmap> managedHeatmap = managedCopy.realmGet$heatmap();
            managedHeatmap.clear();
            for (int i = 0; i < heatmapValue.size(); i++) {
                Heatmap heatmap = heatmapValue.get(i);
                Heatmap cachedHeatmap = (Heatmap) cache.get(heatmap);
                if (cachedHeatmap != null) {
                    managedHeatmap.add(cachedHeatmap);
                } else {
                    managedHeatmap.add(com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo) realm.getSchema().getColumnInfo(Heatmap.class),
                            heatmap, update, cache, flags));
                }
            }
        }
        // The result is the managed proxy, not the argument, so callers must use it in place of
        // the unmanaged object they passed in.
        return managedCopy;
    }

    /**
     * Returns a managed ForYouFeed for the given object. A live proxy already in a Realm at the
     * same path is returned unchanged, and one from another thread is refused. Otherwise a cached
     * result is reused. When update is true and a row with the same id exists, that row is
     * updated; in every other case, copy creates a new row.
     */
    public static ForYouFeed copyOrUpdate(Realm realm, ForYouFeedColumnInfo columnInfo, ForYouFeed object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are handled like unmanaged ones, so they are
        // copied, or used to update a row, rather than returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread fails
                // even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already stored here and needs no
                // copy. An object from a different file on the same thread falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched early because the update branch needs the thread's context to build a proxy for
        // the existing row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ForYouFeed) cachedRealmObject;
        }
        com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy realmObject = null;
        // canUpdate starts as the caller's flag and is switched off when no row matches, which
        // routes the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ForYouFeed.class);
            // Looks up the object's id in the primary-key column. A found key names the row that
            // update will overwrite.
            long objKey = table.findFirstString(columnInfo.idIndex, object.realmGet$id());
            if (objKey == -1L) {
                // No stored object with this primary key: a new one is created instead.
                canUpdate = false;
            } else {
                try {
                    // The context holds the existing row and its column info for the proxy built
                    // next. acceptDefaultValue is false and nothing is excluded, so the setters'
                    // construction branch would write nothing during that construction.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy();
                    // Caching before update runs lets nested calls that reach this feed again
                    // reuse the same proxy.
                    cache.put(object, realmObject);
                } finally {
                    // finally clears the context even if construction throws, so a later proxy
                    // built on this thread cannot pick up this row.
                    objectContext.clear();
                }
            }
        }
        // update writes into the existing row through the proxy. copy makes a new row and still
        // passes the caller's update flag on to nested objects.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a plain ForYouFeed holding the values of a managed one, following links down to
     * maxDepth. Scalars are copied at every depth, and single links are detached at currentDepth
     * plus one. Lists are set to null when currentDepth equals maxDepth and are otherwise rebuilt
     * as new unmanaged RealmLists. The cache maps each managed object to its plain copy and the
     * smallest depth at which that copy was filled.
     */
    public static ForYouFeed createDetachedCopy(ForYouFeed realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null object, or a depth beyond maxDepth, yields null, which the caller stores as an
        // empty link. For example, with maxDepth 0, a call at depth 1 returns null at once.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object, so two links to the same row share one plain
        // copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForYouFeed unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ForYouFeed();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made earlier at this depth or a shallower one already holds at least as much
            // of the graph, so it is returned as is. If the earlier copy was made deeper, say at
            // depth 3 and now reached at depth 1, the same plain object is refilled below so that
            // more of its links are copied, and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (ForYouFeed) cachedObject.object;
            }
            unmanagedObject = (ForYouFeed) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        User userValue = realmObject.realmGet$user();
        // nextDepth is passed to every linked object, and each list element gets the same depth as
        // a single link.
        int nextDepth = currentDepth + 1;
        unmanagedObject.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy(userValue, nextDepth, maxDepth, cache));

        // At the depth limit, lists are set to null, not to empty lists. Below it, a new unmanaged
        // list is attached first and then filled in source order.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$taggedUsers(null);
        } else {
            RealmList<User> managedTaggedUsers = realmObject.realmGet$taggedUsers();
            RealmList<User> unmanagedTaggedUsers = new RealmList<User>();
            unmanagedObject.realmSet$taggedUsers(unmanagedTaggedUsers);
            int size = managedTaggedUsers.size();
            for (int i = 0; i < size; i++) {
                unmanagedTaggedUsers.add(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy(managedTaggedUsers.get(i), nextDepth, maxDepth, cache));
            }
        }
        // Single links are detached whatever the current depth; the linked type's
        // createDetachedCopy applies its own limit using nextDepth.
        unmanagedObject.realmSet$prompt(com_mivolix_mitania_models_responseModels_PromptRealmProxy.createDetachedCopy(realmObject.realmGet$prompt(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$scheduledTime(realmObject.realmGet$scheduledTime());
        unmanagedObject.realmSet$episodeNum(realmObject.realmGet$episodeNum());
        unmanagedObject.realmSet$video(com_mivolix_mitania_models_responseModels_VideoRealmProxy.createDetachedCopy(realmObject.realmGet$video(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.createDetachedCopy(realmObject.realmGet$meta(), nextDepth, maxDepth, cache));

        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$tags(null);
        } else {
            RealmList<HashTag> managedTags = realmObject.realmGet$tags();
            RealmList<HashTag> unmanagedTags = new RealmList<HashTag>();
            unmanagedObject.realmSet$tags(unmanagedTags);
            int size = managedTags.size();
            for (int i = 0; i < size; i++) {
                unmanagedTags.add(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.createDetachedCopy(managedTags.get(i), nextDepth, maxDepth, cache));
            }
        }
        unmanagedObject.realmSet$postStatus(com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.createDetachedCopy(realmObject.realmGet$postStatus(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$rejectReason(realmObject.realmGet$rejectReason());
        unmanagedObject.realmSet$immediateParentId(realmObject.realmGet$immediateParentId());
        unmanagedObject.realmSet$collabTemplateId(realmObject.realmGet$collabTemplateId());
        unmanagedObject.realmSet$template(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.createDetachedCopy(realmObject.realmGet$template(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$garvivik(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.createDetachedCopy(realmObject.realmGet$garvivik(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$transition(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.createDetachedCopy(realmObject.realmGet$transition(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$loop(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.createDetachedCopy(realmObject.realmGet$loop(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.createDetachedCopy(realmObject.realmGet$context(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$channel(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createDetachedCopy(realmObject.realmGet$channel(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$isWatched(realmObject.realmGet$isWatched());
        unmanagedObject.realmSet$isCached(realmObject.realmGet$isCached());
        unmanagedObject.realmSet$collabExpireTime(realmObject.realmGet$collabExpireTime());

        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$scenes(null);
        } else {
            RealmList<PostScene> managedScenes = realmObject.realmGet$scenes();
            RealmList<PostScene> unmanagedScenes = new RealmList<PostScene>();
            unmanagedObject.realmSet$scenes(unmanagedScenes);
            int size = managedScenes.size();
            for (int i = 0; i < size; i++) {
                unmanagedScenes.add(com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.createDetachedCopy(managedScenes.get(i), nextDepth, maxDepth, cache));
            }
        }
        unmanagedObject.realmSet$collabScope(realmObject.realmGet$collabScope());
        unmanagedObject.realmSet$musicTrack(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy(realmObject.realmGet$musicTrack(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$flair(realmObject.realmGet$flair());
        unmanagedObject.realmSet$bountyId(realmObject.realmGet$bountyId());

        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$awardsReceived(null);
        } else {
            RealmList<Award> managedAwards = realmObject.realmGet$awardsReceived();
            RealmList<Award> unmanagedAwards = new RealmList<Award>();
            unmanagedObject.realmSet$awardsReceived(unmanagedAwards);
            int size = managedAwards.size();
            for (int i = 0; i < size; i++) {
                unmanagedAwards.add(com_mivolix_mitania_models_responseModels_AwardRealmProxy.createDetachedCopy(managedAwards.get(i), nextDepth, maxDepth, cache));
            }
        }
        unmanagedObject.realmSet$isPostEdited(realmObject.realmGet$isPostEdited());
        unmanagedObject.realmSet$audioStatus(realmObject.realmGet$audioStatus());
        unmanagedObject.realmSet$postProgram(realmObject.realmGet$postProgram());

        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$heatmap(null);
        } else {
            RealmList<Heatmap> managedHeatmap = realmObject.realmGet$heatmap();
            RealmList<Heatmap> unmanagedHeatmap = new RealmList<Heatmap>();
            unmanagedObject.realmSet$heatmap(unmanagedHeatmap);
            int size = managedHeatmap.size();
            for (int i = 0; i < size; i++) {
                unmanagedHeatmap.add(com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.createDetachedCopy(managedHeatmap.get(i), nextDepth, maxDepth, cache));
            }
        }
        unmanagedObject.realmSet$feedType(realmObject.realmGet$feedType());
        unmanagedObject.realmSet$promptTag(realmObject.realmGet$promptTag());
        unmanagedObject.realmSet$taggedUsersCount(realmObject.realmGet$taggedUsersCount());
        // The primitive creationTime is copied like any scalar; there is no null case for it.
        unmanagedObject.realmSet$creationTime(realmObject.realmGet$creationTime());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$isCollabTemplate(realmObject.realmGet$isCollabTemplate());
        return unmanagedObject;
    }

    /**
     * Creates or updates a managed ForYouFeed from a JSON object. With update true, the id is
     * looked up first and an existing row is wrapped; otherwise, or when no row matches, a new
     * object is created with the id from the JSON. Each field present in the JSON is then written
     * through the managed setters, where a JSON null clears it. Fields absent from the JSON keep
     * their values.
     */
    public static ForYouFeed createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // Capacity 17 is the number of link fields that may be excluded below: 12 single links
            // and 5 lists.
            final List<String> excludeFields = new ArrayList<String>(17);
            com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy obj;
            if (update) {
                Table table = realm.getTable(ForYouFeed.class);
                long pkColumnKey = ((ForYouFeedColumnInfo) realm.getSchema().getColumnInfo(ForYouFeed.class)).idIndex;
                long objKey = -1L;
                // org.json isNull is true for a missing key as well as a JSON null, so either
                // leaves objKey at -1 and sends the input to the create path.
                if (!json.isNull("id")) {
                    objKey = table.findFirstString(pkColumnKey, json.getString("id"));
                }
                if (objKey != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                    try {
                        // The existing row is wrapped with defaults refused and nothing excluded,
                        // and finally clears the context whether or not construction succeeds.
                        objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(ForYouFeed.class), false, Collections.<String>emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy();
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    obj = null;
                }
            } else {
                obj = null;
            }
            // Only the create path reaches here with obj null. excludeFields goes to
            // createObjectInternal along with true, and any link setter that runs during
            // construction returns early for a listed name. Scalar setters ignore this list.
            if (obj == null) {
                // Link fields present in the JSON are filled in below, not with defaults.
                if (json.has("user")) {
                    excludeFields.add("user");
                }
                if (json.has("taggedUsers")) {
                    excludeFields.add("taggedUsers");
                }
                if (json.has("prompt")) {
                    excludeFields.add("prompt");
                }
                if (json.has("video")) {
                    excludeFields.add("video");
                }
                if (json.has("meta")) {
                    excludeFields.add("meta");
                }
                if (json.has("tags")) {
                    excludeFields.add("tags");
                }
                if (json.has("postStatus")) {
                    excludeFields.add("postStatus");
                }
                if (json.has("template")) {
                    excludeFields.add("template");
                }
                if (json.has("garvivik")) {
                    excludeFields.add("garvivik");
                }
                if (json.has("transition")) {
                    excludeFields.add("transition");
                }
                if (json.has("loop")) {
                    excludeFields.add("loop");
                }
                if (json.has("context")) {
                    excludeFields.add("context");
                }
                if (json.has("channel")) {
                    excludeFields.add("channel");
                }
                if (json.has("scenes")) {
                    excludeFields.add("scenes");
                }
                if (json.has("musicTrack")) {
                    excludeFields.add("musicTrack");
                }
                if (json.has("awardsReceived")) {
                    excludeFields.add("awardsReceived");
                }
                if (json.has("heatmap")) {
                    excludeFields.add("heatmap");
                }
                // A new object needs the id key, even with a null value. A missing key throws
                // IllegalArgumentException, while an explicit null creates the object with a null
                // id.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                // Both branches create the row with its primary key at once, because realmSet$id
                // refuses changes after construction.
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy) realm.createObjectInternal(ForYouFeed.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy) realm.createObjectInternal(ForYouFeed.class, json.getString("id"), true, excludeFields);
                }
            }
            // From here obj is a managed proxy past construction, so every setter writes the row
            // directly. Each field follows the same rule: an absent key changes nothing, a JSON
            // null stores null or clears the link, and any other value is converted and stored.
            if (json.has("user")) {
                if (json.isNull("user")) {
                    obj.realmSet$user(null);
                } else {
                    // The nested object is created or updated through User's own JSON method with
                    // the same update flag, and the managed result is linked.
                    obj.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
                }
            }
            if (json.has("taggedUsers")) {
                if (json.isNull("taggedUsers")) {
                    obj.realmSet$taggedUsers(null);
                } else {
                    // A JSON array replaces the list: the list is cleared, then each element is
                    // created or updated from its JSON object and appended in array order. An
                    // empty array leaves the list empty.
                    obj.realmGet$taggedUsers().clear();
                    JSONArray array = json.getJSONArray("taggedUsers");
                    for (int i = 0; i < array.length(); i++) {
                        User item = com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                        obj.realmGet$taggedUsers().add(item);
                    }
                }
            }
            if (json.has("prompt")) {
                if (json.isNull("prompt")) {
                    obj.realmSet$prompt(null);
                } else {
                    obj.realmSet$prompt(com_mivolix_mitania_models_responseModels_PromptRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("prompt"), update));
                }
            }
            if (json.has("scheduledTime")) {
                if (json.isNull("scheduledTime")) {
                    obj.realmSet$scheduledTime(null);
                } else {
                    obj.realmSet$scheduledTime(json.getString("scheduledTime"));
                }
            }
            if (json.has("episodeNum")) {
                if (json.isNull("episodeNum")) {
                    obj.realmSet$episodeNum(null);
                } else {
                    // getInt is used for episodeNum and taggedUsersCount, matching their Integer
                    // setters. A value org.json cannot read as an int makes it throw
                    // JSONException, which is rethrown unchanged below.
                    obj.realmSet$episodeNum(json.getInt("episodeNum"));
                }
            }
            if (json.has("video")) {
                if (json.isNull("video")) {
                    obj.realmSet$video(null);
                } else {
                    obj.realmSet$video(com_mivolix_mitania_models_responseModels_VideoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("video"), update));
                }
            }
            if (json.has("meta")) {
                if (json.isNull("meta")) {
                    obj.realmSet$meta(null);
                } else {
                    obj.realmSet$meta(com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update));
                }
            }
            if (json.has("tags")) {
                if (json.isNull("tags")) {
                    obj.realmSet$tags(null);
                } else {
                    obj.realmGet$tags().clear();
                    JSONArray array = json.getJSONArray("tags");
                    for (int i = 0; i < array.length(); i++) {
                        HashTag item = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                        obj.realmGet$tags().add(item);
                    }
                }
            }
            if (json.has("postStatus")) {
                if (json.isNull("postStatus")) {
                    obj.realmSet$postStatus(null);
                } else {
                    obj.realmSet$postStatus(com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("postStatus"), update));
                }
            }
            if (json.has("rejectReason")) {
                if (json.isNull("rejectReason")) {
                    obj.realmSet$rejectReason(null);
                } else {
                    obj.realmSet$rejectReason(json.getString("rejectReason"));
                }
            }
            if (json.has("immediateParentId")) {
                if (json.isNull("immediateParentId")) {
                    obj.realmSet$immediateParentId(null);
                } else {
                    obj.realmSet$immediateParentId(json.getString("immediateParentId"));
                }
            }
            if (json.has("collabTemplateId")) {
                if (json.isNull("collabTemplateId")) {
                    obj.realmSet$collabTemplateId(null);
                } else {
                    obj.realmSet$collabTemplateId(json.getString("collabTemplateId"));
                }
            }
            if (json.has("template")) {
                if (json.isNull("template")) {
                    obj.realmSet$template(null);
                } else {
                    obj.realmSet$template(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("template"), update));
                }
            }
            if (json.has("garvivik")) {
                if (json.isNull("garvivik")) {
                    obj.realmSet$garvivik(null);
                } else {
                    obj.realmSet$garvivik(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("garvivik"), update));
                }
            }
            if (json.has("transition")) {
                if (json.isNull("transition")) {
                    obj.realmSet$transition(null);
                } else {
                    obj.realmSet$transition(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("transition"), update));
                }
            }
            if (json.has("loop")) {
                if (json.isNull("loop")) {
                    obj.realmSet$loop(null);
                } else {
                    obj.realmSet$loop(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("loop"), update));
                }
            }
            if (json.has("context")) {
                if (json.isNull("context")) {
                    obj.realmSet$context(null);
                } else {
                    obj.realmSet$context(com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("context"), update));
                }
            }
            if (json.has("channel")) {
                if (json.isNull("channel")) {
                    obj.realmSet$channel(null);
                } else {
                    obj.realmSet$channel(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channel"), update));
                }
            }
            if (json.has("isWatched")) {
                if (json.isNull("isWatched")) {
                    obj.realmSet$isWatched(null);
                } else {
                    obj.realmSet$isWatched(json.getBoolean("isWatched"));
                }
            }
            if (json.has("isCached")) {
                if (json.isNull("isCached")) {
                    obj.realmSet$isCached(null);
                } else {
                    obj.realmSet$isCached(json.getBoolean("isCached"));
                }
            }
            if (json.has("collabExpireTime")) {
                if (json.isNull("collabExpireTime")) {
                    obj.realmSet$collabExpireTime(null);
                } else {
                    obj.realmSet$collabExpireTime(json.getString("collabExpireTime"));
                }
            }
            if (json.has("scenes")) {
                if (json.isNull("scenes")) {
                    obj.realmSet$scenes(null);
                } else {
                    obj.realmGet$scenes().clear();
                    JSONArray array = json.getJSONArray("scenes");
                    for (int i = 0; i < array.length(); i++) {
                        PostScene item = com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                        obj.realmGet$scenes().add(item);
                    }
                }
            }
            if (json.has("collabScope")) {
                if (json.isNull("collabScope")) {
                    obj.realmSet$collabScope(null);
                } else {
                    obj.realmSet$collabScope(json.getString("collabScope"));
                }
            }
            if (json.has("musicTrack")) {
                if (json.isNull("musicTrack")) {
                    obj.realmSet$musicTrack(null);
                } else {
                    obj.realmSet$musicTrack(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("musicTrack"), update));
                }
            }
            if (json.has("flair")) {
                if (json.isNull("flair")) {
                    obj.realmSet$flair(null);
                } else {
                    obj.realmSet$flair(json.getString("flair"));
                }
            }
            if (json.has("bountyId")) {
                if (json.isNull("bountyId")) {
                    obj.realmSet$bountyId(null);
                } else {
                    obj.realmSet$bountyId(json.getString("bountyId"));
                }
            }
            if (json.has("awardsReceived")) {
                if (json.isNull("awardsReceived")) {
                    obj.realmSet$awardsReceived(null);
                } else {
                    obj.realmGet$awardsReceived().clear();
                    JSONArray array = json.getJSONArray("awardsReceived");
                    for (int i = 0; i < array.length(); i++) {
                        Award item = com_mivolix_mitania_models_responseModels_AwardRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                        obj.realmGet$awardsReceived().add(item);
                    }
                }
            }
            if (json.has("isPostEdited")) {
                if (json.isNull("isPostEdited")) {
                    obj.realmSet$isPostEdited(null);
                } else {
                    obj.realmSet$isPostEdited(json.getBoolean("isPostEdited"));
                }
            }
            if (json.has("audioStatus")) {
                if (json.isNull("audioStatus")) {
                    obj.realmSet$audioStatus(null);
                } else {
                    obj.realmSet$audioStatus(json.getString("audioStatus"));
                }
            }
            if (json.has("postProgram")) {
                if (json.isNull("postProgram")) {
                    obj.realmSet$postProgram(null);
                } else {
                    obj.realmSet$postProgram(json.getString("postProgram"));
                }
            }
            if (json.has("heatmap")) {
                if (json.isNull("heatmap")) {
                    obj.realmSet$heatmap(null);
                } else {
                    obj.realmGet$heatmap().clear();
                    JSONArray array = json.getJSONArray("heatmap");
                    for (int i = 0; i < array.length(); i++) {
                        Heatmap item = com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                        obj.realmGet$heatmap().add(item);
                    }
                }
            }
            if (json.has("feedType")) {
                if (json.isNull("feedType")) {
                    obj.realmSet$feedType(null);
                } else {
                    obj.realmSet$feedType(json.getString("feedType"));
                }
            }
            if (json.has("promptTag")) {
                if (json.isNull("promptTag")) {
                    obj.realmSet$promptTag(null);
                } else {
                    obj.realmSet$promptTag(json.getString("promptTag"));
                }
            }
            if (json.has("taggedUsersCount")) {
                if (json.isNull("taggedUsersCount")) {
                    obj.realmSet$taggedUsersCount(null);
                } else {
                    obj.realmSet$taggedUsersCount(json.getInt("taggedUsersCount"));
                }
            }
            // creationTime is the only field where a JSON null is an error. An absent key still
            // leaves the stored value unchanged.
            if (json.has("creationTime")) {
                if (json.isNull("creationTime")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'creationTime' to null.");
                }
                // getLong reads the full long range, matching the primitive setter.
                obj.realmSet$creationTime(json.getLong("creationTime"));
            }
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj.realmSet$type(null);
                } else {
                    obj.realmSet$type(json.getString("type"));
                }
            }
            if (json.has("isCollabTemplate")) {
                if (json.isNull("isCollabTemplate")) {
                    obj.realmSet$isCollabTemplate(null);
                } else {
                    obj.realmSet$isCollabTemplate(json.getBoolean("isCollabTemplate"));
                }
            }
            // Returns the managed proxy; on the update path this is the proxy of the existing row.
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including the checked JSONException from org.json, leaves this method
            // as itself, not wrapped. rethrowUnchecked never returns, and the throw keyword is
            // there only so the method compiles.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Writes an object into a new row with native calls and returns the row's object key, without
     * building proxies. A live object already in this Realm returns its existing key. If the id is
     * already taken, throwDuplicatePrimaryKeyException is called instead of a write. Null scalars
     * and null links are skipped, leaving the new row's initial values. Each linked object or list
     * element is inserted recursively unless the cache already holds its key.
     */
    public static long insert(Realm realm, ForYouFeed object, Map<RealmModel, Long> cache) {
        // Frozen objects are not treated as already stored and go through the full insert.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The table, its native pointer and the column info are fetched once and used for every
        // native write below.
        Table table = realm.getTable(ForYouFeed.class);
        long tableNativePtr = table.getNativePtr();
        ForYouFeedColumnInfo columnInfo = (ForYouFeedColumnInfo) realm.getSchema().getColumnInfo(ForYouFeed.class);
        long pkColumnKey = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long objKey;
        // A null id is never searched for; it goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        } else {
            objKey = -1L;
        }
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing row with the same id is an error for insert, whereas insertOrUpdate
            // reuses that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the key before links are followed lets a linked object that points back to
        // this feed reuse the key instead of inserting the feed again.
        cache.put(object, objKey);

        // Linked objects are inserted before their key is written into this row, so the link
        // always refers to a row that exists.
        User userValue = object.realmGet$user();
        if (userValue != null) {
            Long userKey = cache.get(userValue);
            if (userKey == null) {
                userKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, userValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, objKey, userKey, false);
        }

        // Lists on a new row only need appending. Each element's key comes from the cache or from
        // a recursive insert, in the order of the source list.
        RealmList<User> taggedUsersValue = object.realmGet$taggedUsers();
        if (taggedUsersValue != null) {
            // The OsList is opened on the new row's list column, so the loop writes straight to
            // storage without a RealmList wrapper.
            OsList taggedUsersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.taggedUsersIndex);
            for (User taggedUser : taggedUsersValue) {
                Long itemKey = cache.get(taggedUser);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, taggedUser, cache);
                }
                taggedUsersOsList.addRow(itemKey);
            }
        }

        Prompt promptValue = object.realmGet$prompt();
        if (promptValue != null) {
            Long promptKey = cache.get(promptValue);
            if (promptKey == null) {
                promptKey = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insert(realm, promptValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.promptIndex, objKey, promptKey, false);
        }
        // Scalar columns are written only when non-null, with false as the final argument; a null
        // value is not written at all.
        String scheduledTime = object.realmGet$scheduledTime();
        if (scheduledTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scheduledTimeIndex, objKey, scheduledTime, false);
        }
        Integer episodeNum = object.realmGet$episodeNum();
        if (episodeNum != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.episodeNumIndex, objKey, episodeNum.longValue(), false);
        }

        Video videoValue = object.realmGet$video();
        if (videoValue != null) {
            Long videoKey = cache.get(videoValue);
            if (videoKey == null) {
                videoKey = com_mivolix_mitania_models_responseModels_VideoRealmProxy.insert(realm, videoValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, objKey, videoKey, false);
        }

        MetaFeed metaValue = object.realmGet$meta();
        if (metaValue != null) {
            Long metaKey = cache.get(metaValue);
            if (metaKey == null) {
                metaKey = com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.insert(realm, metaValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, objKey, metaKey, false);
        }

        RealmList<HashTag> tagsValue = object.realmGet$tags();
        if (tagsValue != null) {
            OsList tagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.tagsIndex);
            for (HashTag tag : tagsValue) {
                Long itemKey = cache.get(tag);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insert(realm, tag, cache);
                }
                tagsOsList.addRow(itemKey);
            }
        }

        PostStatus postStatusValue = object.realmGet$postStatus();
        if (postStatusValue != null) {
            Long postStatusKey = cache.get(postStatusValue);
            if (postStatusKey == null) {
                postStatusKey = com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.insert(realm, postStatusValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.postStatusIndex, objKey, postStatusKey, false);
        }
        String rejectReason = object.realmGet$rejectReason();
        if (rejectReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rejectReasonIndex, objKey, rejectReason, false);
        }
        String immediateParentId = object.realmGet$immediateParentId();
        if (immediateParentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.immediateParentIdIndex, objKey, immediateParentId, false);
        }
        String collabTemplateId = object.realmGet$collabTemplateId();
        if (collabTemplateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabTemplateIdIndex, objKey, collabTemplateId, false);
        }

        Template templateValue = object.realmGet$template();
        if (templateValue != null) {
            Long templateKey = cache.get(templateValue);
            if (templateKey == null) {
                templateKey = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insert(realm, templateValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.templateIndex, objKey, templateKey, false);
        }

        GarvivikTemplate garvivikValue = object.realmGet$garvivik();
        if (garvivikValue != null) {
            Long garvivikKey = cache.get(garvivikValue);
            if (garvivikKey == null) {
                garvivikKey = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.insert(realm, garvivikValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.garvivikIndex, objKey, garvivikKey, false);
        }

        TransitionPost transitionValue = object.realmGet$transition();
        if (transitionValue != null) {
            Long transitionKey = cache.get(transitionValue);
            if (transitionKey == null) {
                transitionKey = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.insert(realm, transitionValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transitionIndex, objKey, transitionKey, false);
        }

        LoopPost loopValue = object.realmGet$loop();
        if (loopValue != null) {
            Long loopKey = cache.get(loopValue);
            if (loopKey == null) {
                loopKey = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.insert(realm, loopValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.loopIndex, objKey, loopKey, false);
        }

        ContextFeed contextValue = object.realmGet$context();
        if (contextValue != null) {
            Long contextKey = cache.get(contextValue);
            if (contextKey == null) {
                contextKey = com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.insert(realm, contextValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, objKey, contextKey, false);
        }

        Channel channelValue = object.realmGet$channel();
        if (channelValue != null) {
            Long channelKey = cache.get(channelValue);
            if (channelKey == null) {
                channelKey = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insert(realm, channelValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelIndex, objKey, channelKey, false);
        }
        Boolean isWatched = object.realmGet$isWatched();
        if (isWatched != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isWatchedIndex, objKey, isWatched, false);
        }
        Boolean isCached = object.realmGet$isCached();
        if (isCached != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCachedIndex, objKey, isCached, false);
        }
        String collabExpireTime = object.realmGet$collabExpireTime();
        if (collabExpireTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabExpireTimeIndex, objKey, collabExpireTime, false);
        }

        RealmList<PostScene> scenesValue = object.realmGet$scenes();
        if (scenesValue != null) {
            OsList scenesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.scenesIndex);
            for (PostScene scene : scenesValue) {
                Long itemKey = cache.get(scene);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.insert(realm, scene, cache);
                }
                scenesOsList.addRow(itemKey);
            }
        }
        String collabScope = object.realmGet$collabScope();
        if (collabScope != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabScopeIndex, objKey, collabScope, false);
        }

        Track musicTrackValue = object.realmGet$musicTrack();
        if (musicTrackValue != null) {
            Long musicTrackKey = cache.get(musicTrackValue);
            if (musicTrackKey == null) {
                musicTrackKey = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, musicTrackValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.musicTrackIndex, objKey, musicTrackKey, false);
        }
        String flair = object.realmGet$flair();
        if (flair != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flairIndex, objKey, flair, false);
        }
        String bountyId = object.realmGet$bountyId();
        if (bountyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bountyIdIndex, objKey, bountyId, false);
        }

        RealmList<Award> awardsReceivedValue = object.realmGet$awardsReceived();
        if (awardsReceivedValue != null) {
            OsList awardsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.awardsReceivedIndex);
            for (Award award : awardsReceivedValue) {
                Long itemKey = cache.get(award);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_AwardRealmProxy.insert(realm, award, cache);
                }
                awardsOsList.addRow(itemKey);
            }
        }
        Boolean isPostEdited = object.realmGet$isPostEdited();
        if (isPostEdited != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPostEditedIndex, objKey, isPostEdited, false);
        }
        String audioStatus = object.realmGet$audioStatus();
        if (audioStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioStatusIndex, objKey, audioStatus, false);
        }
        String postProgram = object.realmGet$postProgram();
        if (postProgram != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postProgramIndex, objKey, postProgram, false);
        }

        RealmList<Heatmap> heatmapValue = object.realmGet$heatmap();
        if (heatmapValue != null) {
            OsList heatmapOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.heatmapIndex);
            for (Heatmap heatmap : heatmapValue) {
                Long itemKey = cache.get(heatmap);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.insert(realm, heatmap, cache);
                }
                heatmapOsList.addRow(itemKey);
            }
        }
        String feedType = object.realmGet$feedType();
        if (feedType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedTypeIndex, objKey, feedType, false);
        }
        String promptTag = object.realmGet$promptTag();
        if (promptTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promptTagIndex, objKey, promptTag, false);
        }
        Integer taggedUsersCount = object.realmGet$taggedUsersCount();
        if (taggedUsersCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.taggedUsersCountIndex, objKey, taggedUsersCount.longValue(), false);
        }
        // creationTime is written unconditionally because it is a primitive; 0 is stored as 0 like
        // any other value.
        Table.nativeSetLong(tableNativePtr, columnInfo.creationTimeIndex, objKey, object.realmGet$creationTime(), false);
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, type, false);
        }
        Boolean isCollabTemplate = object.realmGet$isCollabTemplate();
        if (isCollabTemplate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCollabTemplateIndex, objKey, isCollabTemplate, false);
        }
        // The returned key is the same one recorded in the cache above.
        return objKey;
    }

    /**
     * Works like insert, but an existing row with the same id is reused, and every column is
     * overwritten, nulls included. A null scalar is stored as null and a null link is cleared, so
     * values from the earlier row do not survive. Linked objects and list elements go through
     * their own insertOrUpdate unless the cache already holds their key.
     */
    public static long insertOrUpdate(Realm realm, ForYouFeed object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ForYouFeed.class);
        long tableNativePtr = table.getNativePtr();
        ForYouFeedColumnInfo columnInfo = (ForYouFeedColumnInfo) realm.getSchema().getColumnInfo(ForYouFeed.class);
        long pkColumnKey = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long foundKey;
        if (primaryKeyValue != null) {
            foundKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        } else {
            foundKey = -1L;
        }
        // A missing or null id creates a new row; a found key is reused, and no duplicate error is
        // raised.
        long objKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue) : foundKey;
        // Cached before links are followed, for the same cycle reason as in insert.
        cache.put(object, objKey);

        User userValue = object.realmGet$user();
        if (userValue != null) {
            Long userKey = cache.get(userValue);
            if (userKey == null) {
                userKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, userValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, objKey, userKey, false);
        } else {
            // The link is cleared explicitly because the reused row may still hold a link from an
            // earlier write.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, objKey);
        }

        // The OsList is opened before the size comparison because the choice depends on how many
        // entries the stored row already has.
        OsList taggedUsersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.taggedUsersIndex);
        RealmList<User> taggedUsersValue = object.realmGet$taggedUsers();
        // This is the same size rule as the realmSet$ list methods. With 4 stored users and 4 new
        // ones, each position is overwritten with setRow. With 4 stored and 5 new, or a null list,
        // the stored entries are removed first and the new ones appended.
        if (taggedUsersValue != null && taggedUsersValue.size() == taggedUsersOsList.size()) {
            int objects = taggedUsersValue.size();
            for (int i = 0; i < objects; i++) {
                User taggedUser = taggedUsersValue.get(i);
                Long itemKey = cache.get(taggedUser);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, taggedUser, cache);
                }
                taggedUsersOsList.setRow(i, itemKey);
            }
        } else {
            // A null list stops after removeAll, leaving the column empty.
            taggedUsersOsList.removeAll();
            if (taggedUsersValue != null) {
                for (User taggedUser : taggedUsersValue) {
                    Long itemKey = cache.get(taggedUser);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, taggedUser, cache);
                    }
                    taggedUsersOsList.addRow(itemKey);
                }
            }
        }

        Prompt promptValue = object.realmGet$prompt();
        if (promptValue != null) {
            Long promptKey = cache.get(promptValue);
            if (promptKey == null) {
                promptKey = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insertOrUpdate(realm, promptValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.promptIndex, objKey, promptKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.promptIndex, objKey);
        }
        String scheduledTime = object.realmGet$scheduledTime();
        if (scheduledTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scheduledTimeIndex, objKey, scheduledTime, false);
        } else {
            // Unlike insert, null scalars are written explicitly, so a value cleared on the model
            // is also cleared in the stored row.
            Table.nativeSetNull(tableNativePtr, columnInfo.scheduledTimeIndex, objKey, false);
        }
        Integer episodeNum = object.realmGet$episodeNum();
        if (episodeNum != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.episodeNumIndex, objKey, episodeNum.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.episodeNumIndex, objKey, false);
        }

        Video videoValue = object.realmGet$video();
        if (videoValue != null) {
            Long videoKey = cache.get(videoValue);
            if (videoKey == null) {
                videoKey = com_mivolix_mitania_models_responseModels_VideoRealmProxy.insertOrUpdate(realm, videoValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, objKey, videoKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, objKey);
        }

        MetaFeed metaValue = object.realmGet$meta();
        if (metaValue != null) {
            Long metaKey = cache.get(metaValue);
            if (metaKey == null) {
                metaKey = com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.insertOrUpdate(realm, metaValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, objKey, metaKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, objKey);
        }

        OsList tagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.tagsIndex);
        RealmList<HashTag> tagsValue = object.realmGet$tags();
        if (tagsValue != null && tagsValue.size() == tagsOsList.size()) {
            int objects = tagsValue.size();
            for (int i = 0; i < objects; i++) {
                HashTag tag = tagsValue.get(i);
                Long itemKey = cache.get(tag);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tag, cache);
                }
                tagsOsList.setRow(i, itemKey);
            }
        } else {
            tagsOsList.removeAll();
            if (tagsValue != null) {
                for (HashTag tag : tagsValue) {
                    Long itemKey = cache.get(tag);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tag, cache);
                    }
                    tagsOsList.addRow(itemKey);
                }
            }
        }

        PostStatus postStatusValue = object.realmGet$postStatus();
        if (postStatusValue != null) {
            Long postStatusKey = cache.get(postStatusValue);
            if (postStatusKey == null) {
                postStatusKey = com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.insertOrUpdate(realm, postStatusValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.postStatusIndex, objKey, postStatusKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.postStatusIndex, objKey);
        }
        String rejectReason = object.realmGet$rejectReason();
        if (rejectReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rejectReasonIndex, objKey, rejectReason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rejectReasonIndex, objKey, false);
        }
        String immediateParentId = object.realmGet$immediateParentId();
        if (immediateParentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.immediateParentIdIndex, objKey, immediateParentId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.immediateParentIdIndex, objKey, false);
        }
        String collabTemplateId = object.realmGet$collabTemplateId();
        if (collabTemplateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabTemplateIdIndex, objKey, collabTemplateId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collabTemplateIdIndex, objKey, false);
        }

        Template templateValue = object.realmGet$template();
        if (templateValue != null) {
            Long templateKey = cache.get(templateValue);
            if (templateKey == null) {
                templateKey = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insertOrUpdate(realm, templateValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.templateIndex, objKey, templateKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.templateIndex, objKey);
        }

        GarvivikTemplate garvivikValue = object.realmGet$garvivik();
        if (garvivikValue != null) {
            Long garvivikKey = cache.get(garvivikValue);
            if (garvivikKey == null) {
                garvivikKey = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.insertOrUpdate(realm, garvivikValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.garvivikIndex, objKey, garvivikKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.garvivikIndex, objKey);
        }

        TransitionPost transitionValue = object.realmGet$transition();
        if (transitionValue != null) {
            Long transitionKey = cache.get(transitionValue);
            if (transitionKey == null) {
                transitionKey = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.insertOrUpdate(realm, transitionValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transitionIndex, objKey, transitionKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.transitionIndex, objKey);
        }

        LoopPost loopValue = object.realmGet$loop();
        if (loopValue != null) {
            Long loopKey = cache.get(loopValue);
            if (loopKey == null) {
                loopKey = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.insertOrUpdate(realm, loopValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.loopIndex, objKey, loopKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.loopIndex, objKey);
        }

        ContextFeed contextValue = object.realmGet$context();
        if (contextValue != null) {
            Long contextKey = cache.get(contextValue);
            if (contextKey == null) {
                contextKey = com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.insertOrUpdate(realm, contextValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, objKey, contextKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, objKey);
        }

        Channel channelValue = object.realmGet$channel();
        if (channelValue != null) {
            Long channelKey = cache.get(channelValue);
            if (channelKey == null) {
                channelKey = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insertOrUpdate(realm, channelValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelIndex, objKey, channelKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelIndex, objKey);
        }
        Boolean isWatched = object.realmGet$isWatched();
        if (isWatched != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isWatchedIndex, objKey, isWatched, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isWatchedIndex, objKey, false);
        }
        Boolean isCached = object.realmGet$isCached();
        if (isCached != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCachedIndex, objKey, isCached, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isCachedIndex, objKey, false);
        }
        String collabExpireTime = object.realmGet$collabExpireTime();
        if (collabExpireTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabExpireTimeIndex, objKey, collabExpireTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collabExpireTimeIndex, objKey, false);
        }

        OsList scenesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.scenesIndex);
        RealmList<PostScene> scenesValue = object.realmGet$scenes();
        if (scenesValue != null && scenesValue.size() == scenesOsList.size()) {
            int objects = scenesValue.size();
            for (int i = 0; i < objects; i++) {
                PostScene scene = scenesValue.get(i);
                Long itemKey = cache.get(scene);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.insertOrUpdate(realm, scene, cache);
                }
                scenesOsList.setRow(i, itemKey);
            }
        } else {
            scenesOsList.removeAll();
            if (scenesValue != null) {
                for (PostScene scene : scenesValue) {
                    Long itemKey = cache.get(scene);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.insertOrUpdate(realm, scene, cache);
                    }
                    scenesOsList.addRow(itemKey);
                }
            }
        }
        String collabScope = object.realmGet$collabScope();
        if (collabScope != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabScopeIndex, objKey, collabScope, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collabScopeIndex, objKey, false);
        }

        Track musicTrackValue = object.realmGet$musicTrack();
        if (musicTrackValue != null) {
            Long musicTrackKey = cache.get(musicTrackValue);
            if (musicTrackKey == null) {
                musicTrackKey = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, musicTrackValue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.musicTrackIndex, objKey, musicTrackKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.musicTrackIndex, objKey);
        }
        String flair = object.realmGet$flair();
        if (flair != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flairIndex, objKey, flair, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.flairIndex, objKey, false);
        }
        String bountyId = object.realmGet$bountyId();
        if (bountyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bountyIdIndex, objKey, bountyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bountyIdIndex, objKey, false);
        }

        OsList awardsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.awardsReceivedIndex);
        RealmList<Award> awardsReceivedValue = object.realmGet$awardsReceived();
        if (awardsReceivedValue != null && awardsReceivedValue.size() == awardsOsList.size()) {
            int objects = awardsReceivedValue.size();
            for (int i = 0; i < objects; i++) {
                Award award = awardsReceivedValue.get(i);
                Long itemKey = cache.get(award);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_AwardRealmProxy.insertOrUpdate(realm, award, cache);
                }
                awardsOsList.setRow(i, itemKey);
            }
        } else {
            awardsOsList.removeAll();
            if (awardsReceivedValue != null) {
                for (Award award : awardsReceivedValue) {
                    Long itemKey = cache.get(award);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_AwardRealmProxy.insertOrUpdate(realm, award, cache);
                    }
                    awardsOsList.addRow(itemKey);
                }
            }
        }
        Boolean isPostEdited = object.realmGet$isPostEdited();
        if (isPostEdited != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPostEditedIndex, objKey, isPostEdited, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isPostEditedIndex, objKey, false);
        }
        String audioStatus = object.realmGet$audioStatus();
        if (audioStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioStatusIndex, objKey, audioStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioStatusIndex, objKey, false);
        }
        String postProgram = object.realmGet$postProgram();
        if (postProgram != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postProgramIndex, objKey, postProgram, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postProgramIndex, objKey, false);
        }

        OsList heatmapOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.heatmapIndex);
        RealmList<Heatmap> heatmapValue = object.realmGet$heatmap();
        if (heatmapValue != null && heatmapValue.size() == heatmapOsList.size()) {
            int objects = heatmapValue.size();
            for (int i = 0; i < objects; i++) {
                Heatmap heatmap = heatmapValue.get(i);
                Long itemKey = cache.get(heatmap);
                if (itemKey == null) {
                    itemKey = com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.insertOrUpdate(realm, heatmap, cache);
                }
                heatmapOsList.setRow(i, itemKey);
            }
        } else {
            heatmapOsList.removeAll();
            if (heatmapValue != null) {
                for (Heatmap heatmap : heatmapValue) {
                    Long itemKey = cache.get(heatmap);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.insertOrUpdate(realm, heatmap, cache);
                    }
                    heatmapOsList.addRow(itemKey);
                }
            }
        }
        String feedType = object.realmGet$feedType();
        if (feedType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedTypeIndex, objKey, feedType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feedTypeIndex, objKey, false);
        }
        String promptTag = object.realmGet$promptTag();
        if (promptTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promptTagIndex, objKey, promptTag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.promptTagIndex, objKey, false);
        }
        Integer taggedUsersCount = object.realmGet$taggedUsersCount();
        if (taggedUsersCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.taggedUsersCountIndex, objKey, taggedUsersCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taggedUsersCountIndex, objKey, false);
        }
        // creationTime is overwritten on every call, with no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.creationTimeIndex, objKey, object.realmGet$creationTime(), false);
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
        }
        Boolean isCollabTemplate = object.realmGet$isCollabTemplate();
        if (isCollabTemplate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCollabTemplateIndex, objKey, isCollabTemplate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isCollabTemplateIndex, objKey, false);
        }
        // The key returned is the reused or newly created row, the same one recorded in the cache.
        return objKey;
    }

    /**
     * Applies the rules of the single-object insertOrUpdate to every object from the iterator,
     * fetching the table, its pointer and the column info once for the whole batch. Objects whose
     * key is already cached, or that already live in this Realm, are skipped; the rest are matched
     * by id and overwritten or created. Two objects with the same id in one batch share a row, and
     * the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ForYouFeed.class);
        long tableNativePtr = table.getNativePtr();
        ForYouFeedColumnInfo columnInfo = (ForYouFeedColumnInfo) realm.getSchema().getColumnInfo(ForYouFeed.class);
        long pkColumnKey = columnInfo.idIndex;
        // Nothing is returned. Every object handled ends up with its key in the cache, where the
        // caller can read it.
        while (objects.hasNext()) {
            ForYouFeed object = (ForYouFeed) objects.next();
            // The cache is keyed by object, so an instance appearing twice, or already written as
            // a link of an earlier object, is written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            // A live proxy from this Realm only has its existing key recorded; its row is not
            // rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long objKey;
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            } else {
                objKey = -1L;
            }
            // Unlike insert there is no duplicate check; a found row is simply reused.
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Recorded before links so that links from later objects, or back-links in a cycle,
            // reuse this key.
            cache.put(object, objKey);

            User userValue = object.realmGet$user();
            if (userValue != null) {
                Long userKey = cache.get(userValue);
                if (userKey == null) {
                    userKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, userValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, objKey, userKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, objKey);
            }

            // Each list follows the in-place or clear-and-append rule of the single-object
            // version, with count in place of objects.
            OsList taggedUsersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.taggedUsersIndex);
            RealmList<User> taggedUsersValue = object.realmGet$taggedUsers();
            if (taggedUsersValue != null && taggedUsersValue.size() == taggedUsersOsList.size()) {
                int count = taggedUsersValue.size();
                for (int i = 0; i < count; i++) {
                    User taggedUser = taggedUsersValue.get(i);
                    Long itemKey = cache.get(taggedUser);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, taggedUser, cache);
                    }
                    taggedUsersOsList.setRow(i, itemKey);
                }
            } else {
                taggedUsersOsList.removeAll();
                if (taggedUsersValue != null) {
                    for (User taggedUser : taggedUsersValue) {
                        Long itemKey = cache.get(taggedUser);
                        if (itemKey == null) {
                            itemKey = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, taggedUser, cache);
                        }
                        taggedUsersOsList.addRow(itemKey);
                    }
                }
            }

            Prompt promptValue = object.realmGet$prompt();
            if (promptValue != null) {
                Long promptKey = cache.get(promptValue);
                if (promptKey == null) {
                    promptKey = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insertOrUpdate(realm, promptValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.promptIndex, objKey, promptKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.promptIndex, objKey);
            }
            String scheduledTime = object.realmGet$scheduledTime();
            if (scheduledTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scheduledTimeIndex, objKey, scheduledTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scheduledTimeIndex, objKey, false);
            }
            Integer episodeNum = object.realmGet$episodeNum();
            if (episodeNum != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.episodeNumIndex, objKey, episodeNum.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.episodeNumIndex, objKey, false);
            }

            Video videoValue = object.realmGet$video();
            if (videoValue != null) {
                Long videoKey = cache.get(videoValue);
                if (videoKey == null) {
                    videoKey = com_mivolix_mitania_models_responseModels_VideoRealmProxy.insertOrUpdate(realm, videoValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, objKey, videoKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, objKey);
            }

            MetaFeed metaValue = object.realmGet$meta();
            if (metaValue != null) {
                Long metaKey = cache.get(metaValue);
                if (metaKey == null) {
                    metaKey = com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.insertOrUpdate(realm, metaValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, objKey, metaKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, objKey);
            }

            OsList tagsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.tagsIndex);
            RealmList<HashTag> tagsValue = object.realmGet$tags();
            if (tagsValue != null && tagsValue.size() == tagsOsList.size()) {
                int count = tagsValue.size();
                for (int i = 0; i < count; i++) {
                    HashTag tag = tagsValue.get(i);
                    Long itemKey = cache.get(tag);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tag, cache);
                    }
                    tagsOsList.setRow(i, itemKey);
                }
            } else {
                tagsOsList.removeAll();
                if (tagsValue != null) {
                    for (HashTag tag : tagsValue) {
                        Long itemKey = cache.get(tag);
                        if (itemKey == null) {
                            itemKey = com_mivolix_mitania_models_responseModels_HashTagRealmProxy.insertOrUpdate(realm, tag, cache);
                        }
                        tagsOsList.addRow(itemKey);
                    }
                }
            }

            PostStatus postStatusValue = object.realmGet$postStatus();
            if (postStatusValue != null) {
                Long postStatusKey = cache.get(postStatusValue);
                if (postStatusKey == null) {
                    postStatusKey = com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.insertOrUpdate(realm, postStatusValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.postStatusIndex, objKey, postStatusKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.postStatusIndex, objKey);
            }
            String rejectReason = object.realmGet$rejectReason();
            if (rejectReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rejectReasonIndex, objKey, rejectReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rejectReasonIndex, objKey, false);
            }
            String immediateParentId = object.realmGet$immediateParentId();
            if (immediateParentId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.immediateParentIdIndex, objKey, immediateParentId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.immediateParentIdIndex, objKey, false);
            }
            String collabTemplateId = object.realmGet$collabTemplateId();
            if (collabTemplateId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.collabTemplateIdIndex, objKey, collabTemplateId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.collabTemplateIdIndex, objKey, false);
            }

            Template templateValue = object.realmGet$template();
            if (templateValue != null) {
                Long templateKey = cache.get(templateValue);
                if (templateKey == null) {
                    templateKey = com_mivolix_mitania_models_responseModels_TemplateRealmProxy.insertOrUpdate(realm, templateValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.templateIndex, objKey, templateKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.templateIndex, objKey);
            }

            GarvivikTemplate garvivikValue = object.realmGet$garvivik();
            if (garvivikValue != null) {
                Long garvivikKey = cache.get(garvivikValue);
                if (garvivikKey == null) {
                    garvivikKey = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.insertOrUpdate(realm, garvivikValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.garvivikIndex, objKey, garvivikKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.garvivikIndex, objKey);
            }

            TransitionPost transitionValue = object.realmGet$transition();
            if (transitionValue != null) {
                Long transitionKey = cache.get(transitionValue);
                if (transitionKey == null) {
                    transitionKey = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.insertOrUpdate(realm, transitionValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.transitionIndex, objKey, transitionKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.transitionIndex, objKey);
            }

            LoopPost loopValue = object.realmGet$loop();
            if (loopValue != null) {
                Long loopKey = cache.get(loopValue);
                if (loopKey == null) {
                    loopKey = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.insertOrUpdate(realm, loopValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.loopIndex, objKey, loopKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.loopIndex, objKey);
            }

            ContextFeed contextValue = object.realmGet$context();
            if (contextValue != null) {
                Long contextKey = cache.get(contextValue);
                if (contextKey == null) {
                    contextKey = com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.insertOrUpdate(realm, contextValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, objKey, contextKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, objKey);
            }

            Channel channelValue = object.realmGet$channel();
            if (channelValue != null) {
                Long channelKey = cache.get(channelValue);
                if (channelKey == null) {
                    channelKey = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insertOrUpdate(realm, channelValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.channelIndex, objKey, channelKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.channelIndex, objKey);
            }
            Boolean isWatched = object.realmGet$isWatched();
            if (isWatched != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isWatchedIndex, objKey, isWatched, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isWatchedIndex, objKey, false);
            }
            Boolean isCached = object.realmGet$isCached();
            if (isCached != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCachedIndex, objKey, isCached, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isCachedIndex, objKey, false);
            }
            String collabExpireTime = object.realmGet$collabExpireTime();
            if (collabExpireTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.collabExpireTimeIndex, objKey, collabExpireTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.collabExpireTimeIndex, objKey, false);
            }

            OsList scenesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.scenesIndex);
            RealmList<PostScene> scenesValue = object.realmGet$scenes();
            if (scenesValue != null && scenesValue.size() == scenesOsList.size()) {
                int count = scenesValue.size();
                for (int i = 0; i < count; i++) {
                    PostScene scene = scenesValue.get(i);
                    Long itemKey = cache.get(scene);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.insertOrUpdate(realm, scene, cache);
                    }
                    scenesOsList.setRow(i, itemKey);
                }
            } else {
                scenesOsList.removeAll();
                if (scenesValue != null) {
                    for (PostScene scene : scenesValue) {
                        Long itemKey = cache.get(scene);
                        if (itemKey == null) {
                            itemKey = com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.insertOrUpdate(realm, scene, cache);
                        }
                        scenesOsList.addRow(itemKey);
                    }
                }
            }
            String collabScope = object.realmGet$collabScope();
            if (collabScope != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.collabScopeIndex, objKey, collabScope, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.collabScopeIndex, objKey, false);
            }

            Track musicTrackValue = object.realmGet$musicTrack();
            if (musicTrackValue != null) {
                Long musicTrackKey = cache.get(musicTrackValue);
                if (musicTrackKey == null) {
                    musicTrackKey = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, musicTrackValue, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.musicTrackIndex, objKey, musicTrackKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.musicTrackIndex, objKey);
            }
            String flair = object.realmGet$flair();
            if (flair != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flairIndex, objKey, flair, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.flairIndex, objKey, false);
            }
            String bountyId = object.realmGet$bountyId();
            if (bountyId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bountyIdIndex, objKey, bountyId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bountyIdIndex, objKey, false);
            }

            OsList awardsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.awardsReceivedIndex);
            RealmList<Award> awardsReceivedValue = object.realmGet$awardsReceived();
            if (awardsReceivedValue != null && awardsReceivedValue.size() == awardsOsList.size()) {
                int count = awardsReceivedValue.size();
                for (int i = 0; i < count; i++) {
                    Award award = awardsReceivedValue.get(i);
                    Long itemKey = cache.get(award);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_AwardRealmProxy.insertOrUpdate(realm, award, cache);
                    }
                    awardsOsList.setRow(i, itemKey);
                }
            } else {
                awardsOsList.removeAll();
                if (awardsReceivedValue != null) {
                    for (Award award : awardsReceivedValue) {
                        Long itemKey = cache.get(award);
                        if (itemKey == null) {
                            itemKey = com_mivolix_mitania_models_responseModels_AwardRealmProxy.insertOrUpdate(realm, award, cache);
                        }
                        awardsOsList.addRow(itemKey);
                    }
                }
            }
            Boolean isPostEdited = object.realmGet$isPostEdited();
            if (isPostEdited != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPostEditedIndex, objKey, isPostEdited, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isPostEditedIndex, objKey, false);
            }
            String audioStatus = object.realmGet$audioStatus();
            if (audioStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.audioStatusIndex, objKey, audioStatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.audioStatusIndex, objKey, false);
            }
            String postProgram = object.realmGet$postProgram();
            if (postProgram != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postProgramIndex, objKey, postProgram, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postProgramIndex, objKey, false);
            }

            OsList heatmapOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.heatmapIndex);
            RealmList<Heatmap> heatmapValue = object.realmGet$heatmap();
            if (heatmapValue != null && heatmapValue.size() == heatmapOsList.size()) {
                int count = heatmapValue.size();
                for (int i = 0; i < count; i++) {
                    Heatmap heatmap = heatmapValue.get(i);
                    Long itemKey = cache.get(heatmap);
                    if (itemKey == null) {
                        itemKey = com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.insertOrUpdate(realm, heatmap, cache);
                    }
                    heatmapOsList.setRow(i, itemKey);
                }
            } else {
                heatmapOsList.removeAll();
                if (heatmapValue != null) {
                    for (Heatmap heatmap : heatmapValue) {
                        Long itemKey = cache.get(heatmap);
                        if (itemKey == null) {
                            itemKey = com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.insertOrUpdate(realm, heatmap, cache);
                        }
                        heatmapOsList.addRow(itemKey);
                    }
                }
            }
            String feedType = object.realmGet$feedType();
            if (feedType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.feedTypeIndex, objKey, feedType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.feedTypeIndex, objKey, false);
            }
            String promptTag = object.realmGet$promptTag();
            if (promptTag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.promptTagIndex, objKey, promptTag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.promptTagIndex, objKey, false);
            }
            Integer taggedUsersCount = object.realmGet$taggedUsersCount();
            if (taggedUsersCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.taggedUsersCountIndex, objKey, taggedUsersCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.taggedUsersCountIndex, objKey, false);
            }
            // creationTime is written for every object in the batch, with no null case.
            Table.nativeSetLong(tableNativePtr, columnInfo.creationTimeIndex, objKey, object.realmGet$creationTime(), false);
            String type = object.realmGet$type();
            if (type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
            }
            Boolean isCollabTemplate = object.realmGet$isCollabTemplate();
            if (isCollabTemplate != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCollabTemplateIndex, objKey, isCollabTemplate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isCollabTemplateIndex, objKey, false);
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy. It loads the row, the Realm and the ForYouFeed column
     * info into the thread's object context with defaults refused and no exclusions, constructs
     * the proxy and clears the context. The clear keeps the next proxy built on this thread from
     * seeing this row. copy uses it for the row made by OsObjectBuilder.
     */
    public static com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column info comes from the Realm's schema, so the keys match the file this row
        // belongs to.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForYouFeed.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy obj = new com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the row behind realmObject with every value of newObject in one builder pass and
     * returns realmObject. Linked objects and list elements are copied or updated with update
     * forced to true, and cached managed copies are reused. A null single link is written as null
     * and a null list as an empty list, so both clear what the row held.
     * updateExistingTopLevelObject then applies all 38 columns, the unchanged id included.
     */
    public static ForYouFeed update(Realm realm, ForYouFeedColumnInfo columnInfo, ForYouFeed realmObject, ForYouFeed newObject,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ForYouFeed.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id goes first; when called from copyOrUpdate it equals the existing row's id,
        // because that row was found by this id.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());

        // Single links use addNull or addObject on the builder instead of the proxy's setters, so
        // nothing touches this row until the final update call.
        User userValue = newObject.realmGet$user();
        if (userValue == null) {
            builder.addNull(columnInfo.userIndex);
        } else {
            User cachedUser = (User) cache.get(userValue);
            if (cachedUser != null) {
                builder.addObject(columnInfo.userIndex, cachedUser);
            } else {
                builder.addObject(columnInfo.userIndex, com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class),
                        userValue, true, cache, flags));
            }
        }

        // Lists are collected into a new unmanaged RealmList of managed elements and given to the
        // builder whole. The in-place size comparison used by the setters does not apply here.
        RealmList<User> taggedUsersValue = newObject.realmGet$taggedUsers();
        if (taggedUsersValue != null) {
            RealmList<User> managedTaggedUsers = new RealmList<User>();
            for (int i = 0; i < taggedUsersValue.size(); i++) {
                User taggedUser = taggedUsersValue.get(i);
                User cachedTaggedUser = (User) cache.get(taggedUser);
                if (cachedTaggedUser != null) {
                    managedTaggedUsers.add(cachedTaggedUser);
                } else {
                    managedTaggedUsers.add(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class),
                            taggedUser, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.taggedUsersIndex, managedTaggedUsers);
        } else {
            // A null source list is sent as an empty list rather than skipped.
            builder.addObjectList(columnInfo.taggedUsersIndex, new RealmList<User>());
        }

        Prompt promptValue = newObject.realmGet$prompt();
        if (promptValue == null) {
            builder.addNull(columnInfo.promptIndex);
        } else {
            Prompt cachedPrompt = (Prompt) cache.get(promptValue);
            if (cachedPrompt != null) {
                builder.addObject(columnInfo.promptIndex, cachedPrompt);
            } else {
                builder.addObject(columnInfo.promptIndex, com_mivolix_mitania_models_responseModels_PromptRealmProxy.copyOrUpdate(realm,
                        (io.realm.PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class),
                        promptValue, true, cache, flags));
            }
        }
        builder.addString(columnInfo.scheduledTimeIndex, newObject.realmGet$scheduledTime());
        builder.addInteger(columnInfo.episodeNumIndex, newObject.realmGet$episodeNum());

        Video videoValue = newObject.realmGet$video();
        if (videoValue == null) {
            builder.addNull(columnInfo.videoIndex);
        } else {
            Video cachedVideo = (Video) cache.get(videoValue);
            if (cachedVideo != null) {
                builder.addObject(columnInfo.videoIndex, cachedVideo);
            } else {
                builder.addObject(columnInfo.videoIndex, com_mivolix_mitania_models_responseModels_VideoRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_VideoRealmProxy.VideoColumnInfo) realm.getSchema().getColumnInfo(Video.class),
                        videoValue, true, cache, flags));
            }
        }

        MetaFeed metaValue = newObject.realmGet$meta();
        if (metaValue == null) {
            builder.addNull(columnInfo.metaIndex);
        } else {
            MetaFeed cachedMeta = (MetaFeed) cache.get(metaValue);
            if (cachedMeta != null) {
                builder.addObject(columnInfo.metaIndex, cachedMeta);
            } else {
                builder.addObject(columnInfo.metaIndex, com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.MetaFeedColumnInfo) realm.getSchema().getColumnInfo(MetaFeed.class),
                        metaValue, true, cache, flags));
            }
        }

        RealmList<HashTag> tagsValue = newObject.realmGet$tags();
        if (tagsValue != null) {
            RealmList<HashTag> managedTags = new RealmList<HashTag>();
            for (int i = 0; i < tagsValue.size(); i++) {
                HashTag tag = tagsValue.get(i);
                HashTag cachedTag = (HashTag) cache.get(tag);
                if (cachedTag != null) {
                    managedTags.add(cachedTag);
                } else {
                    managedTags.add(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_HashTagRealmProxy.HashTagColumnInfo) realm.getSchema().getColumnInfo(HashTag.class),
                            tag, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.tagsIndex, managedTags);
        } else {
            builder.addObjectList(columnInfo.tagsIndex, new RealmList<HashTag>());
        }

        PostStatus postStatusValue = newObject.realmGet$postStatus();
        if (postStatusValue == null) {
            builder.addNull(columnInfo.postStatusIndex);
        } else {
            PostStatus cachedPostStatus = (PostStatus) cache.get(postStatusValue);
            if (cachedPostStatus != null) {
                builder.addObject(columnInfo.postStatusIndex, cachedPostStatus);
            } else {
                builder.addObject(columnInfo.postStatusIndex, com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.PostStatusColumnInfo) realm.getSchema().getColumnInfo(PostStatus.class),
                        postStatusValue, true, cache, flags));
            }
        }
        builder.addString(columnInfo.rejectReasonIndex, newObject.realmGet$rejectReason());
        builder.addString(columnInfo.immediateParentIdIndex, newObject.realmGet$immediateParentId());
        builder.addString(columnInfo.collabTemplateIdIndex, newObject.realmGet$collabTemplateId());

        Template templateValue = newObject.realmGet$template();
        if (templateValue == null) {
            builder.addNull(columnInfo.templateIndex);
        } else {
            Template cachedTemplate = (Template) cache.get(templateValue);
            if (cachedTemplate != null) {
                builder.addObject(columnInfo.templateIndex, cachedTemplate);
            } else {
                builder.addObject(columnInfo.templateIndex, com_mivolix_mitania_models_responseModels_TemplateRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_TemplateRealmProxy.TemplateColumnInfo) realm.getSchema().getColumnInfo(Template.class),
                        templateValue, true, cache, flags));
            }
        }

        GarvivikTemplate garvivikValue = newObject.realmGet$garvivik();
        if (garvivikValue == null) {
            builder.addNull(columnInfo.garvivikIndex);
        } else {
            GarvivikTemplate cachedGarvivik = (GarvivikTemplate) cache.get(garvivikValue);
            if (cachedGarvivik != null) {
                builder.addObject(columnInfo.garvivikIndex, cachedGarvivik);
            } else {
                builder.addObject(columnInfo.garvivikIndex, com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.copyOrUpdate(realm,
                        (io.realm.GarvivikTemplateColumnInfo) realm.getSchema().getColumnInfo(GarvivikTemplate.class),
                        garvivikValue, true, cache, flags));
            }
        }

        TransitionPost transitionValue = newObject.realmGet$transition();
        if (transitionValue == null) {
            builder.addNull(columnInfo.transitionIndex);
        } else {
            TransitionPost cachedTransition = (TransitionPost) cache.get(transitionValue);
            if (cachedTransition != null) {
                builder.addObject(columnInfo.transitionIndex, cachedTransition);
            } else {
                builder.addObject(columnInfo.transitionIndex, com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.copyOrUpdate(realm,
                        (io.realm.TransitionPostColumnInfo) realm.getSchema().getColumnInfo(TransitionPost.class),
                        transitionValue, true, cache, flags));
            }
        }

        LoopPost loopValue = newObject.realmGet$loop();
        if (loopValue == null) {
            builder.addNull(columnInfo.loopIndex);
        } else {
            LoopPost cachedLoop = (LoopPost) cache.get(loopValue);
            if (cachedLoop != null) {
                builder.addObject(columnInfo.loopIndex, cachedLoop);
            } else {
                builder.addObject(columnInfo.loopIndex, com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.LoopPostColumnInfo) realm.getSchema().getColumnInfo(LoopPost.class),
                        loopValue, true, cache, flags));
            }
        }

        ContextFeed contextValue = newObject.realmGet$context();
        if (contextValue == null) {
            builder.addNull(columnInfo.contextIndex);
        } else {
            ContextFeed cachedContext = (ContextFeed) cache.get(contextValue);
            if (cachedContext != null) {
                builder.addObject(columnInfo.contextIndex, cachedContext);
            } else {
                builder.addObject(columnInfo.contextIndex, com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.copyOrUpdate(realm,
                        (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class),
                        contextValue, true, cache, flags));
            }
        }

        Channel channelValue = newObject.realmGet$channel();
        if (channelValue == null) {
            builder.addNull(columnInfo.channelIndex);
        } else {
            Channel cachedChannel = (Channel) cache.get(channelValue);
            if (cachedChannel != null) {
                builder.addObject(columnInfo.channelIndex, cachedChannel);
            } else {
                builder.addObject(columnInfo.channelIndex, com_mivolix_mitania_models_responseModels_ChannelRealmProxy.copyOrUpdate(realm,
                        (io.realm.ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class),
                        channelValue, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.isWatchedIndex, newObject.realmGet$isWatched());
        builder.addBoolean(columnInfo.isCachedIndex, newObject.realmGet$isCached());
        builder.addString(columnInfo.collabExpireTimeIndex, newObject.realmGet$collabExpireTime());

        RealmList<PostScene> scenesValue = newObject.realmGet$scenes();
        if (scenesValue != null) {
            RealmList<PostScene> managedScenes = new RealmList<PostScene>();
            for (int i = 0; i < scenesValue.size(); i++) {
                PostScene scene = scenesValue.get(i);
                PostScene cachedScene = (PostScene) cache.get(scene);
                if (cachedScene != null) {
                    managedScenes.add(cachedScene);
                } else {
                    managedScenes.add(com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.PostSceneColumnInfo) realm.getSchema().getColumnInfo(PostScene.class),
                            scene, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.scenesIndex, managedScenes);
        } else {
            builder.addObjectList(columnInfo.scenesIndex, new RealmList<PostScene>());
        }
        builder.addString(columnInfo.collabScopeIndex, newObject.realmGet$collabScope());

        Track musicTrackValue = newObject.realmGet$musicTrack();
        if (musicTrackValue == null) {
            builder.addNull(columnInfo.musicTrackIndex);
        } else {
            Track cachedMusicTrack = (Track) cache.get(musicTrackValue);
            if (cachedMusicTrack != null) {
                builder.addObject(columnInfo.musicTrackIndex, cachedMusicTrack);
            } else {
                builder.addObject(columnInfo.musicTrackIndex, com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm,
                        (io.realm.TrackColumnInfo) realm.getSchema().getColumnInfo(Track.class),
                        musicTrackValue, true, cache, flags));
            }
        }
        builder.addString(columnInfo.flairIndex, newObject.realmGet$flair());
        builder.addString(columnInfo.bountyIdIndex, newObject.realmGet$bountyId());

        RealmList<Award> awardsReceivedValue = newObject.realmGet$awardsReceived();
        if (awardsReceivedValue != null) {
            RealmList<Award> managedAwards = new RealmList<Award>();
            for (int i = 0; i < awardsReceivedValue.size(); i++) {
                Award award = awardsReceivedValue.get(i);
                Award cachedAward = (Award) cache.get(award);
                if (cachedAward != null) {
                    managedAwards.add(cachedAward);
                } else {
                    managedAwards.add(com_mivolix_mitania_models_responseModels_AwardRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_AwardRealmProxy.AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class),
                            award, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.awardsReceivedIndex, managedAwards);
        } else {
            builder.addObjectList(columnInfo.awardsReceivedIndex, new RealmList<Award>());
        }
        builder.addBoolean(columnInfo.isPostEditedIndex, newObject.realmGet$isPostEdited());
        builder.addString(columnInfo.audioStatusIndex, newObject.realmGet$audioStatus());
        builder.addString(columnInfo.postProgramIndex, newObject.realmGet$postProgram());

        RealmList<Heatmap> heatmapValue = newObject.realmGet$heatmap();
        if (heatmapValue != null) {
            RealmList<Heatmap> managedHeatmap = new RealmList<Heatmap>();
            for (int i = 0; i < heatmapValue.size(); i++) {
                Heatmap heatmap = heatmapValue.get(i);
                Heatmap cachedHeatmap = (Heatmap) cache.get(heatmap);
                if (cachedHeatmap != null) {
                    managedHeatmap.add(cachedHeatmap);
                } else {
                    managedHeatmap.add(com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.copyOrUpdate(realm,
                            (com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo) realm.getSchema().getColumnInfo(Heatmap.class),
                            heatmap, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.heatmapIndex, managedHeatmap);
        } else {
            builder.addObjectList(columnInfo.heatmapIndex, new RealmList<Heatmap>());
        }
        builder.addString(columnInfo.feedTypeIndex, newObject.realmGet$feedType());
        builder.addString(columnInfo.promptTagIndex, newObject.realmGet$promptTag());
        builder.addInteger(columnInfo.taggedUsersCountIndex, newObject.realmGet$taggedUsersCount());
        builder.addInteger(columnInfo.creationTimeIndex, newObject.realmGet$creationTime());
        builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addBoolean(columnInfo.isCollabTemplateIndex, newObject.realmGet$isCollabTemplate());

        // Changes to this row are applied only here; the add calls above just collected values,
        // although linked objects were already copied or updated on the way.
        builder.updateExistingTopLevelObject();
        // Returns the proxy that copyOrUpdate built for the existing row, now reflecting
        // newObject's values.
        return realmObject;
    }

    /**
     * Two proxies are equal only when they point at the same object key in the same table of a
     * Realm with the same path, frozen state and version. A plain ForYouFeed never equals a proxy
     * because the classes differ. The same row seen at two versions is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is compared, not instanceof, so only proxies of exactly this class can be
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy other = (com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy) o;

        // The path comparison below counts two null paths as equal.
        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = other.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        // A frozen proxy and a live one are unequal even for the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        // Version ids must also match, so proxies of the same row read at different versions
        // compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        // The table name is compared before the key, because object keys alone do not identify a
        // table.
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Reached only when Realm, version and table all match, so equal keys here mean the same
        // stored object.
        return proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Combines the Realm path, the table name and the object key, all of which equals also checks,
     * so equal proxies always get equal hashes. Frozen state and version are left out, so proxies
     * that differ only in those share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        // 527 is 17 times 31, the usual starting value, and a null path or table name adds 0. The
        // long key is folded into an int by XOR-ing its high half into its low half. For example,
        // key 5 gives 5, and key 4294967299, which is 2^32 plus 3, gives 1 XOR 4294967299 =
        // 4294967298, whose low 32 bits are 2.
        return ((527 + (realmName != null ? realmName.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (objKey >>> 32 ^ objKey);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the throw
        // without a throws clause, while the original Throwable, checked or not, propagates
        // unchanged.
        throw (T) thrown;
    }
}
