/*
 * Upgrades the app's Realm database, one schema version at a time, from any stored version up to
 * 94. migrate keeps a version counter and calls the matching fromXtoY step for each version
 * between the stored version and the target. Each step edits the RealmSchema: it adds, removes or
 * renames fields, creates or drops classes, and changes primary keys. Some steps also rewrite
 * stored rows with transform or create objects through the DynamicRealm. Later steps depend on
 * classes that earlier steps create, so the steps must stay in their order. The helpers
 * updateScenes and updateLabelColors are called only from inside those row rewrites.
 */
package com.mivolix.mitania.models.realm

import com.nexus.math.copyAssetToFile
import com.google.gson.reflect.TypeToken
import com.app.resources.getGson
import com.logging.Logger
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmList
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import java.lang.reflect.Type
import java.util.UUID

/*
Migration steps for Versions
1->2 Introduced SoundEffect, RealmList<> for SegmentWrapper.soundEffects
2->3 Introduced hashTag meta
3->4 Removed immediateParentId from PostData
5->6 RealmList<> for Scene, scenes rebuilt for segmentWrapper
6->7 Removed promptPlaceHolderColor from VideoCreationParcel
7->8 Converted Prompt and ForYouFeed tags to HashTag [name]
8->9 MitaniaEventsEntity events moved to eventList
10->11 User and UserMeta field changes
11->12 ForYouFeed rejectReason
12->13 Introduced emoji for categories and Channel channelEngagement
13->14 Added and modified some fields in VideoSegment, Introduced Label has RealmModel as segmentWrapper.labels

- 16 - versionCode in SegmentWrapper
       removed width and height in Scene
- 17 - Removed mergeDelayTime from Label
       Removed mergeDelayTime from SoundEffect
       added trimmedFileValid in VideoSegment
       feedTitle in ContextFeed
       autoSecondaryFeed in ContextFeed
- 18 - Added cumulativeAudioDelay in VideoSegment
- 19 - Added JourneyMeta class
     - contest in ForYouFeed
     - Field to see user is a winner in UserMeta
- 20 - Added votingEnabled in Journey
     - Added gifThumbnailUrl in Video model
     - Added filter in VideoSegment
     - Added musicTrack, backgroundTrack in SegmentWrapper
- 21 - prompt changes
- 22 - Journey, ContextFeed changes
- 23 - Added RecordingSpeed & isMuted
- 24 - Added Realm models for effects
- 25 - removed contest from forYouFeed
- 26 - language changes
- 27 - UserMeta model multiple field changes
- 29 - channel metadata change
- 32 - new filters entity
- 33 - music metadata changes
- 35 - field in segmentwrapper where copy has to be saved in Gallery
- 37 - HQ video Url
- 38 - Added a field transitionName
       added field recordStartTime in videoSegment
- 39 - added Ambience effect in segment wrapper with volume level
       added new implementation for sticker
- 41 - HashTag topcreators & description
- 44 - Added Speed for effects and filters, Language fields changes
- 45 - Added isAmbience and inLayer field for SoundEffect model
- 46 - Award Icon changes
- 47 - Pip screen coverage for recording
- 48 - is Background music field
- 49 - Added Remix posts - updated fields for MusicTrack and VideoSegment
- 53 - audio narrations
- 55 - delete term accepted field
- 65 - blend modes
- 76 - Transition Posts added and a lot of fields
- 77 - MusicTrack changes - normalCamera, transition, loopsMusictrack
- 79 - Loops changes
- 82 - Added tagPermission, firstFrameUrl
- 83 - Added share type
- 84 - GARVIVIK+ Feature related fields + models added
*/

object DefaultMigration : RealmMigration {

    /**
     * Realm calls this with the stored version and the version the app declares. The blocks below
     * are separate ifs, not else-ifs, so one call can pass through many steps. Each block runs
     * only when the counter equals its start version and is still below newVersion. For example,
     * oldVersion 90 with newVersion 94 runs 90→91, 91→92, 92→93 and 93→94. An oldVersion of 94 or
     * more matches no block, so the call changes nothing.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        Logger.tag("REALM").d("RealmMigration Triggered $oldVersion -> $newVersion")
        val schema = realm.schema

        // This is a local copy of oldVersion. Each block that runs increments it, which is what
        // lets the next block's equality test match.
        var version = oldVersion

        // Every block repeats this pattern: test the exact start version and the upper bound, run
        // the step, then increment. A new step needs a new block after the last one, with its own
        // start number.
        if (version == 0L && version < newVersion) {
            from0To1(schema)
            ++version
        }
        if (version == 1L && version < newVersion) {
            from1To2(schema)
            ++version
        }
        if (version == 2L && version < newVersion) {
            from2To3(schema)
            ++version
        }
        if (version == 3L && version < newVersion) {
            from3To4(schema)
            ++version
        }
        if (version == 4L && version < newVersion) {
            from4To5(schema)
            ++version
        }
        if (version == 5L && version < newVersion) {
            from5To6(realm)
            ++version
        }
        if (version == 6L && version < newVersion) {
            from6To7(schema)
            ++version
        }
        if (version == 7L && version < newVersion) {
            from7To8(realm)
            ++version
        }
        if (version == 8L && version < newVersion) {
            from8To9(realm)
            ++version
        }
        if (version == 9L && version < newVersion) {
            from9To10(realm)
            ++version
        }
        if (version == 10L && version < newVersion) {
            from10To11(realm)
            ++version
        }
        if (version == 11L && version < newVersion) {
            from11To12(realm)
            ++version
        }
        if (version == 12L && version < newVersion) {
            from12To13(realm)
            ++version
        }
        if (version == 13L && version < newVersion) {
            from13to14(realm)
            ++version
        }
        if (version == 14L && version < newVersion) {
            from14to15(realm)
            ++version
        }
        if (version == 15L && version < newVersion) {
            from15to16(realm)
            ++version
        }
        if (version == 16L && version < newVersion) {
            from16to17(realm)
            ++version
        }
        if (version == 17L && version < newVersion) {
            from17to18(realm)
            ++version
        }
        if (version == 18L && version < newVersion) {
            from18to19(realm)
            ++version
        }
        if (version == 19L && version < newVersion) {
            from19to20(realm)
            ++version
        }
        if (version == 20L && version < newVersion) {
            from20to21(realm)
            ++version
        }
        if (version == 21L && version < newVersion) {
            from21to22(realm)
            ++version
        }
        if (version == 22L && version < newVersion) {
            from22to23(realm)
            ++version
        }
        if (version == 23L && version < newVersion) {
            from23to24(realm)
            ++version
        }
        if (version == 24L && version < newVersion) {
            from24to25(realm)
            ++version
        }
        if (version == 25L && version < newVersion) {
            from25to26(realm)
            ++version
        }
        if (version == 26L && version < newVersion) {
            from26to27(realm)
            ++version
        }
        if (version == 27L && version < newVersion) {
            from27to28(realm)
            ++version
        }
        if (version == 28L && version < newVersion) {
            from28to29(realm)
            ++version
        }
        if (version == 29L && version < newVersion) {
            from29to30(realm)
            ++version
        }
        if (version == 30L && version < newVersion) {
            from30to31(realm)
            ++version
        }
        if (version == 31L && version < newVersion) {
            from31to32(realm)
            ++version
        }
        if (version == 32L && version < newVersion) {
            from32to33(realm)
            ++version
        }
        if (version == 33L && version < newVersion) {
            from33to34(realm)
            ++version
        }
        if (version == 34L && version < newVersion) {
            from34to35(realm)
            ++version
        }
        if (version == 35L && version < newVersion) {
            from35to36(realm)
            ++version
        }
        if (version == 36L && version < newVersion) {
            from36to37(realm)
            ++version
        }
        if (version == 37L && version < newVersion) {
            from37to38(realm)
            ++version
        }
        if (version == 38L && version < newVersion) {
            from38to39(realm)
            ++version
        }
        if (version == 39L && version < newVersion) {
            from39to40(realm)
            ++version
        }
        if (version == 40L && version < newVersion) {
            from40to41(realm)
            ++version
        }
        if (version == 41L && version < newVersion) {
            from41to42(realm)
            ++version
        }
        if (version == 42L && version < newVersion) {
            from42to43(realm)
            ++version
        }
        if (version == 43L && version < newVersion) {
            from43to44(realm)
            ++version
        }
        if (version == 44L && version < newVersion) {
            from44to45(realm)
            ++version
        }
        if (version == 45L && version < newVersion) {
            from45to46(realm)
            ++version
        }
        if (version == 46L && version < newVersion) {
            from46to47(realm)
            ++version
        }
        if (version == 47L && version < newVersion) {
            from47to48(realm)
            ++version
        }
        if (version == 48L && version < newVersion) {
            from48to49(realm)
            ++version
        }
        if (version == 49L && version < newVersion) {
            from49to50(realm)
            ++version
        }
        if (version == 50L && version < newVersion) {
            from50to51(realm)
            ++version
        }
        if (version == 51L && version < newVersion) {
            from51to52(realm)
            ++version
        }
        if (version == 52L && version < newVersion) {
            from52to53(realm)
            ++version
        }
        if (version == 53L && version < newVersion) {
            from53to54(realm)
            ++version
        }
        if (version == 54L && version < newVersion) {
            from54to55(realm)
            ++version
        }
        if (version == 55L && version < newVersion) {
            from55to56(realm)
            ++version
        }
        if (version == 56L && version < newVersion) {
            from56to57(realm)
            ++version
        }
        if (version == 57L && version < newVersion) {
            from57to58(realm)
            ++version
        }
        if (version == 58L && version < newVersion) {
            from58to59(realm)
            ++version
        }
        if (version == 59L && version < newVersion) {
            from59to60(realm)
            ++version
        }
        if (version == 60L && version < newVersion) {
            from60to61(realm)
            ++version
        }
        if (version == 61L && version < newVersion) {
            from61to62(realm)
            ++version
        }
        if (version == 62L && version < newVersion) {
            from62to63(realm)
            ++version
        }
        if (version == 63L && version < newVersion) {
            from63to64(realm)
            ++version
        }
        if (version == 64L && version < newVersion) {
            from64to65(realm)
            ++version
        }
        if (version == 65L && version < newVersion) {
            from65to66(realm)
            ++version
        }
        if (version == 66L && version < newVersion) {
            from66to67(realm)
            ++version
        }
        if (version == 67L && version < newVersion) {
            from67to68(realm)
            ++version
        }
        if (version == 68L && version < newVersion) {
            from68to69(realm)
            ++version
        }
        if (version == 69L && version < newVersion) {
            from69to70(realm)
            ++version
        }
        if (version == 70L && version < newVersion) {
            from70to71(realm)
            ++version
        }
        if (version == 71L && version < newVersion) {
            from71to72(realm)
            ++version
        }
        if (version == 72L && version < newVersion) {
            from72to73(realm)
            ++version
        }
        if (version == 73L && version < newVersion) {
            from73to74(realm)
            ++version
        }
        if (version == 74L && version < newVersion) {
            from74to75(realm)
            ++version
        }
        if (version == 75L && version < newVersion) {
            from75to76(realm)
            ++version
        }
        if (version == 76L && version < newVersion) {
            from76to77(realm)
            ++version
        }
        if (version == 77L && version < newVersion) {
            from77to78(realm)
            ++version
        }
        if (version == 78L && version < newVersion) {
            from78to79(realm)
            ++version
        }
        if (version == 79L && version < newVersion) {
            from79to80(realm)
            ++version
        }
        if (version == 80L && version < newVersion) {
            from80to81(realm)
            ++version
        }
        if (version == 81L && version < newVersion) {
            from81to82(realm)
            ++version
        }
        if (version == 82L && version < newVersion) {
            from82to83(realm)
            ++version
        }
        if (version == 83L && version < newVersion) {
            from83to84(realm)
            ++version
        }
        if (version == 84L && version < newVersion) {
            from84to85(realm)
            ++version
        }
        if (version == 85L && version < newVersion) {
            from85to86(realm)
            ++version
        }
        if (version == 86L && version < newVersion) {
            from86to87(realm)
            ++version
        }
        if (version == 87L && version < newVersion) {
            from87to88(realm)
            ++version
        }
        if (version == 88L && version < newVersion) {
            from88to89(realm)
            ++version
        }
        if (version == 89L && version < newVersion) {
            from89to90(realm)
            ++version
        }
        if (version == 90L && version < newVersion) {
            from90to91(realm)
            ++version
        }
        if (version == 91L && version < newVersion) {
            from91to92(realm)
            ++version
        }
        if (version == 92L && version < newVersion) {
            from92to93(realm)
            ++version
        }
        // This last block does not increment the counter because no later block reads it. Adding a
        // 94→95 step means adding the increment here and appending a new block.
        if (version == 93L && version < newVersion) from93to94(realm)
    }

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean type, so Realm adds a non-nullable
     * column and existing rows read false. Many later steps rely on the same rule for primitive
     * Long, Int and Float columns, which start at 0.
     */
    private fun from0To1(schema: RealmSchema) {
        // Add a new field to VideoSegment
        schema["VideoSegment"]?.addField("processed", Boolean::class.java)
    }

    /**
     * The schema object that createWithPrimaryKeyField returns is kept and reused for the list
     * field. The SoundEffect class is created even when SegmentWrapper is absent; in that case the
     * list is simply not added.
     */
    private fun from1To2(schema: RealmSchema) {
        // Add a new SoundEffects class
        val soundEffect = schema.createWithPrimaryKeyField("SoundEffect", "id", String::class.java)
            .setRequired("id", true)
            .addField("soundID", String::class.java, FieldAttribute.REQUIRED)
            .addField("filePath", String::class.java, FieldAttribute.REQUIRED)
            .addField("startTime", Long::class.java, FieldAttribute.REQUIRED)
            .addField("duration", Long::class.java, FieldAttribute.REQUIRED)
            .addField("color1", String::class.java, FieldAttribute.REQUIRED)
            .addField("color2", String::class.java, FieldAttribute.REQUIRED)
        // Add soundEffects list field
        schema["SegmentWrapper"]?.addRealmListField("soundEffects", soundEffect)
    }

    /**
     * An Int javaPrimitiveType column starts required, so setNullable(true) turns each counter
     * into a nullable Integer column.
     */
    private fun from2To3(schema: RealmSchema) {
        // Add a new TagMeta for HashTags mainly
        schema.create("TagMeta")
            .addField("postsViewCount", Int::class.javaPrimitiveType)
            .setNullable("postsViewCount", true)
            .addField("postCount", Int::class.javaPrimitiveType)
            .setNullable("postCount", true)
        // HashTag rows are keyed by their name here, which is what later lets 7→8 find or create a
        // tag by its name. 9→10 drops this key.
        val hashTag = schema.createWithPrimaryKeyField("HashTag", "name", String::class.java)
            .setRequired("name", true)
            .addField("recentSearchTime", Long::class.java)
            .setNullable("recentSearchTime", true)
        // The meta link is added only when TagMeta exists in the schema, which it does right after
        // the create call above.
        schema["TagMeta"]?.let { hashTag.addRealmObjectField("meta", it) }

        // Each field is added with REQUIRED and then made nullable again, so both id and name end
        // as nullable strings.
        schema.create("PromptTag")
            .addField("id", String::class.java, FieldAttribute.REQUIRED)
            .setNullable("id", true)
            .addField("name", String::class.java, FieldAttribute.REQUIRED)
            .setNullable("name", true)
        // Add tags list to prompt
        val prompt = schema["Prompt"]
        val promptTag = schema["PromptTag"]
        // The tags list is added only when both Prompt and the PromptTag class created above are
        // present.
        if (promptTag != null && prompt != null)
            prompt.addRealmListField("tags", promptTag)
        // Add userName field in PromptAuthor
        schema["PromptAuthor"]?.addField("userName", String::class.java, FieldAttribute.REQUIRED)?.setNullable("userName", true)

        // PostTag mirrors PromptTag, with both columns ending nullable. It is attached to
        // ForYouFeed as its tags list.
        schema.create("PostTag")
            .addField("id", String::class.java, FieldAttribute.REQUIRED)
            .setNullable("id", true)
            .addField("name", String::class.java, FieldAttribute.REQUIRED)
            .setNullable("name", true)
        // Add tags list to forYouFeed
        val forYouFeed = schema["ForYouFeed"]
        val postTag = schema["PostTag"]
        if (postTag != null && forYouFeed != null)
            forYouFeed.addRealmListField("tags", postTag)
        // addField VideoCreationParcel promptAuthorUserName, promptAuthorId and make the prompt fields nullable
        schema["VideoCreationParcel"]
            ?.addField("promptAuthorUserName", String::class.java, FieldAttribute.REQUIRED)
            ?.addField("promptAuthorId", String::class.java, FieldAttribute.REQUIRED)
            ?.setNullable("promptAuthorUserName", true)
            ?.setNullable("promptAuthorId", true)
            ?.setNullable("promptId", true)
            ?.setNullable("promptLeftIconUrl", true)
            ?.setNullable("promptRightIconUrl", true)
            ?.setNullable("promptImage", true)
            ?.setNullable("promptTitle", true)
            ?.setNullable("promptText", true)
            ?.setNullable("channelId", true)
    }

    /**
     * The hasField guard lets a schema that lacks immediateParentId pass this step, since
     * removeField fails on a column that does not exist.
     */
    private fun from3To4(schema: RealmSchema) {
        schema["PostData"]?.let {
            if (it.hasField("immediateParentId"))
                it.removeField("immediateParentId")
        }
    }

    /**
     * collabTemplateId is a nullable String column. collabCount uses the boxed Integer type, so it
     * is nullable from the start.
     */
    private fun from4To5(schema: RealmSchema) {
        // Add collabTemplateId field in forYouFeed
        schema["ForYouFeed"]?.let {
            // A String column added without attributes is already nullable, so the isRequired
            // check after it is only a guard.
            it.addField("collabTemplateId", String::class.java)
            if (it.isRequired("collabTemplateId"))
                it.setRequired("collabTemplateId", false)
        }
        // Add collabCount in MetaFeed
        schema["MetaFeed"]?.addField("collabCount", Int::class.javaObjectType)
    }

    /**
     * Scene gains its two list fields before any SegmentWrapper rows are rewritten, because
     * updateScenes writes the segments list on each new Scene. Each list is added only when both
     * the element class and Scene exist.
     */
    private fun from5To6(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SoundEffect"]?.let { soundEffect ->
            schema["Scene"]?.let {
                it.addRealmListField("soundEffects", soundEffect)
            }
        }
        schema["VideoSegment"]?.let { videoSegment ->
            schema["Scene"]?.let {
                it.addRealmListField("segments", videoSegment)
            }
        }

        // transform visits every stored SegmentWrapper. updateScenes itself skips wrappers that
        // are not in collab-creator mode.
        schema["SegmentWrapper"]?.transform { segmentWrapper -> updateScenes(segmentWrapper, realm) }
    }

    /**
     * This rebuilds a wrapper's scenes from its flat segments list. A segment whose sceneMarker is
     * true closes a scene that runs from the previous cut up to and including it. Segments after
     * the last marker each become a scene of their own. For example, markers [false, true, false,
     * false] give scenes {0,1}, {2} and {3}, with sceneOrder 0, 1 and 2.
     */
    private fun updateScenes(obj: DynamicRealmObject, realm: DynamicRealm) {
        val creationMode: String = obj.getString("creationMode")
        // If creationMode is null, it is still not equal to the literal, so the wrapper is left
        // untouched.
        if (creationMode != "COLLAB_CREATOR")
            return
        val scenes: RealmList<DynamicRealmObject> = obj.getList("scenes")
        // deleteAllFromRealm removes the old Scene objects themselves, not just their links, so
        // the rebuilt list does not mix old and new scenes.
        scenes.deleteAllFromRealm()
        val segments: RealmList<DynamicRealmObject> = obj.getList("segments")

        // Groups the segments from startIndex to endIndex into a new Scene appended to scenes
        fun createSceneWithSegments(startIndex: Int, endIndex: Int) {
            val sceneSegments = RealmList<DynamicRealmObject>()
            for (index in startIndex..endIndex)
                sceneSegments.add(segments[index])
            // The primary key is built from the wrapper's baseDirectoryPath, a slash, a random
            // UUID and ".mp4". The random UUID keeps two scenes of the same wrapper from sharing a
            // key.
            val sceneId = obj.getString("baseDirectoryPath") + "/" + UUID.randomUUID() + ".mp4"
            // The size is read before the new scene is appended, so orders count up from 0 in
            // creation order.
            val sceneOrder = scenes.size
            val scene = realm.createObject("Scene", sceneId)
            scene.setInt("sceneOrder", sceneOrder)
            // The scene's duration is the sum of its segments' duration values, each converted to
            // Int before adding. For example, segments of 1500 and 2500 give 4000.
            val duration = sceneSegments.sumOf { it.getLong("duration").toInt() }
            scene.setLong("duration", duration.toLong())
            // Every rebuilt scene gets the same fixed height and width. 15→16 removes both columns
            // from Scene.
            scene.setInt("height", 1280)
            scene.setInt("width", 720)
            scene.setList("segments", sceneSegments)
            scenes.add(scene)
        }

        var startIndex = 0
        // startIndex marks the first segment not yet placed in a scene. It moves past each marker
        // segment once that segment closes a scene.
        segments.forEachIndexed { index, segment ->
            if (segment.getBoolean("sceneMarker")) {
                createSceneWithSegments(startIndex, index)
                startIndex = index + 1
            }
        }
        // When the last segment is a marker, startIndex equals segments.size and this loop adds
        // nothing.
        for (index in startIndex until segments.size)
            createSceneWithSegments(index, index)
    }

    /**
     * isRejected is a primitive boolean made nullable. Existing rows keep the false written when
     * the column was added.
     */
    private fun from6To7(schema: RealmSchema) {
        schema["PostStatus"]?.let {
            it.addField("isRejected", Boolean::class.java)
            it.setNullable("isRejected", true)
        }
        schema["VideoCreationParcel"]?.let {
            if (it.hasField("promptPlaceHolderColor"))
                it.removeField("promptPlaceHolderColor")
            it.setNullable("isPromptTitle", true)
            it.setNullable("isPromptFeatured", true)
        }
        schema["PostData"]?.setNullable("title", true)
    }

    /**
     * Tags change from per-row PostTag and PromptTag objects to shared HashTag objects keyed by
     * name. For each class, the new list goes into a temporary tags_tmp field, the old tags field
     * is dropped, and tags_tmp is renamed to tags. That way readers of tags see the HashTag list.
     */
    private fun from7To8(realm: DynamicRealm) {
        val schema = realm.schema
        // Convert tags - to HashTag with primaryKey[name] for ForYouFeed & Prompt
        schema.create("TagContext").addField("sequenceNo", Int::class.java).setNullable("sequenceNo", true)
        schema["HashTag"]?.let { hashTag ->
            schema["TagContext"]?.let {
                hashTag.addRealmObjectField("context", it)
            }
        }
        schema["ForYouFeed"]?.let { forYou ->
            schema["HashTag"]?.let {
                forYou.addRealmListField("tags_tmp", it)
            }
            // The rewrite must run while the old tags field still exists, because it reads the
            // names from it.
            forYou.transform { feed ->
                val newTags = RealmList<DynamicRealmObject>()
                val oldTags = feed.getList("tags")
                oldTags.forEach { dynamicRealmObject ->
                    var hashTagTag = realm.where("HashTag").equalTo("name", dynamicRealmObject.getString("name")).findFirst()
                    if (hashTagTag == null)
                        hashTagTag = realm.createObject("HashTag", dynamicRealmObject.getString("name"))
                    newTags.add(hashTagTag)
                }
                feed.setList("tags_tmp", newTags)
            }
            if (forYou.hasField("tags"))
                forYou.removeField("tags")
            // renameField keeps the data, so the HashTag lists built above survive under the
            // original field name.
            forYou.renameField("tags_tmp", "tags")
        }
        schema["Prompt"]?.let { prompt ->
            schema["HashTag"]?.let {
                prompt.addRealmListField("tags_tmp", it)
            }
            prompt.transform { promptObj ->
                val newTags = RealmList<DynamicRealmObject>()
                val oldTags = promptObj.getList("tags")
                oldTags.forEach { dynamicRealmObject ->
                    var hashTagTag = realm.where("HashTag").equalTo("name", dynamicRealmObject.getString("name")).findFirst()
                    if (hashTagTag == null)
                        hashTagTag = realm.createObject("HashTag", dynamicRealmObject.getString("name"))
                    newTags.add(hashTagTag)
                }
                promptObj.setList("tags_tmp", newTags)
            }
            if (prompt.hasField("tags"))
                prompt.removeField("tags")
            prompt.renameField("tags_tmp", "tags")
        }

        schema["Video"]?.addField("fullShareUrl", String::class.java)
    }

    /**
     * The old event column held one JSON array string per entity. Gson parses it into a list of
     * events, and each element is serialized back into its own string in eventList. Malformed JSON
     * makes Gson throw, and the exception propagates out of migrate.
     */
    private fun from8To9(realm: DynamicRealm) {
        realm.schema["MitaniaEventsEntity"]?.let { eventsEntity ->
            eventsEntity.addRealmListField("eventList", String::class.java)
            eventsEntity.transform {
                val data = it.getString("event")
                // The anonymous TypeToken subclass keeps the generic List element type, which Gson
                // needs to parse the array into typed events.
                val groupsType: Type = object : TypeToken<List<RizzleBaseEvent>>() {}.type
                // fromJson returns null for a null string, as Gson does. In that case the entity
                // gets an empty eventList instead of failing.
                val events = getGson().fromJson<List<RizzleBaseEvent>>(data, groupsType) ?: arrayListOf()
                val realmList = RealmList<String>().also {
                    events.forEach { event -> it.add(getGson().toJson(event)) }
                }
                it.setList("eventList", realmList)
            }
            // The old column is dropped only after the transform has copied its contents into
            // eventList.
            if (eventsEntity.hasField("event"))
                eventsEntity.removeField("event")
        }
    }

    /**
     * Several fields are dropped, each behind a hasField guard, and TagMeta and TagContext gain a
     * nullable String id.
     */
    private fun from9To10(realm: DynamicRealm) {
        val schema = realm.schema

        schema["Prompt"]?.let {
            if (it.hasField("video"))
                it.removeField("video")
        }
        schema["Video"]?.let {
            if (it.hasField("shareUrl"))
                it.removeField("shareUrl")
        }
        schema["PostScene"]?.let {
            if (it.hasField("sceneOrder"))
                it.removeField("sceneOrder")
        }
        schema["PostStatus"]?.let {
            if (it.hasField("isDeleted"))
                it.removeField("isDeleted")
        }

        schema["TagMeta"]?.addField("id", String::class.java)
        schema["TagContext"]?.addField("id", String::class.java)
        // HashTag loses its primary key and gets an id field
        schema["HashTag"]?.let {
            // Once the key is removed, HashTag names are no longer unique in the schema. Later
            // code can therefore store two HashTag rows with the same name.
            it.removePrimaryKey()
            it.addField("id", String::class.java)
        }
    }

    /**
     * Each removal is guarded with hasField, so schemas that already lack these columns pass
     * through.
     */
    private fun from10To11(realm: DynamicRealm) {
        val schema = realm.schema
        schema["User"]?.let { user ->
            if (user.hasField("channelTerms"))
                user.removeField("channelTerms")
            if (user.hasField("isPayPalLinked"))
                user.removeField("isPayPalLinked")
        }
        schema["UserMeta"]?.let { userMeta ->
            if (userMeta.hasField("privacyPolicyAccepted"))
                userMeta.removeField("privacyPolicyAccepted")
        }
    }

    /**
     * mergeDelayTime is a required primitive Long, so existing SoundEffect rows start at 0. 16→17
     * removes it again.
     */
    private fun from11To12(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SoundEffect"]?.addField("mergeDelayTime", Long::class.java, FieldAttribute.REQUIRED)
        schema["ForYouFeed"]?.let {
            it.addField("rejectReason", String::class.java)
        }
        schema["Channel"]?.let {
            // Because Boolean::class.java is primitive, this column starts required and the
            // isRequired check does fire. It converts skipCleanup to a nullable Boolean, and
            // existing rows keep false. The same holds for Prompt and User below.
            it.addField("skipCleanup", Boolean::class.java)
            if (it.isRequired("skipCleanup"))
                it.setRequired("skipCleanup", false)
        }
        schema["Prompt"]?.let {
            it.addField("skipCleanup", Boolean::class.java)
            if (it.isRequired("skipCleanup"))
                it.setRequired("skipCleanup", false)
        }
        schema["User"]?.let {
            it.addField("skipCleanup", Boolean::class.java)
            if (it.isRequired("skipCleanup"))
                it.setRequired("skipCleanup", false)
        }
    }

    /**
     * Category is keyed by name but is not made required, so its key is a nullable String. The one
     * Category schema is shared by the categories lists on Channel and PostData.
     */
    private fun from12To13(realm: DynamicRealm) {
        val schema = realm.schema
        val category = schema.createWithPrimaryKeyField("Category", "name", String::class.java)
            .addField("emoji", String::class.java)
        schema["Channel"]?.apply {
            addRealmListField("categories", category)
            addField("channelEngagement", String::class.java)
        }
        schema["PostData"]?.apply {
            addRealmListField("categories", category)
        }
    }

    /**
     * termsAccepted is a primitive boolean that starts false; 54→55 removes it. The new Label
     * class, keyed by a required id, holds text styling and transform values.
     */
    private fun from13to14(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SegmentWrapper"]?.apply {
            addField("termsAccepted", Boolean::class.java)
        }

        schema["PromptsData"]?.apply {
            if (hasField("pageInfo"))
                removeField("pageInfo")
        }

        schema["PromptCategoriesData"]?.apply {
            if (hasField("pageInfo"))
                removeField("pageInfo")
        }

        schema["VideoSegment"]?.apply {
            addField("videoId", String::class.java)
            addField("originalPath", String::class.java)
            // originalPath starts as a nullable String, so this guard is a no-op when the column
            // was added that way.
            if (isRequired("originalPath"))
                setRequired("originalPath", false)
        }

        schema["SoundEffect"]?.apply {
            addField("videoId", String::class.java)
        }

        schema["Scene"]?.apply {
            addField("videoId", String::class.java)
        }

        // segmentWrapper labels
        schema.createWithPrimaryKeyField("Label", "id", String::class.java)
            .setRequired("id", true)
            .addField("videoId", String::class.java)
            .addField("text", String::class.java, FieldAttribute.REQUIRED)
            .addField("startTime", Long::class.java, FieldAttribute.REQUIRED)
            .addField("duration", Long::class.java, FieldAttribute.REQUIRED)
            .addField("startColor", String::class.java, FieldAttribute.REQUIRED)
            .addField("endColor", String::class.java, FieldAttribute.REQUIRED)
            .addField("scaleX", Float::class.java, FieldAttribute.REQUIRED)
            .addField("scaleY", Float::class.java, FieldAttribute.REQUIRED)
            .addField("rotation", Float::class.java, FieldAttribute.REQUIRED)
            .addField("translateX", Float::class.java, FieldAttribute.REQUIRED)
            .addField("translateY", Float::class.java, FieldAttribute.REQUIRED)
            .addField("boxMode", String::class.java, FieldAttribute.REQUIRED)
            .addField("boxType", String::class.java, FieldAttribute.REQUIRED)
            .addField("alignmentType", String::class.java, FieldAttribute.REQUIRED)
            .addField("bgResourceId", String::class.java, FieldAttribute.REQUIRED)

        // The labels list is added only when both Label and SegmentWrapper are present.
        schema["Label"]?.let { label ->
            schema["SegmentWrapper"]?.apply {
                addRealmListField("labels", label)
            }
        }
    }

    /**
     * languages is a list of Strings. categories reuses the Category class from 12→13 and is added
     * only if that class exists.
     */
    private fun from14to15(realm: DynamicRealm) {
        val schema = realm.schema
        schema["UserMeta"]?.apply {
            addRealmListField("languages", String::class.java)
            schema["Category"]?.let { addRealmListField("categories", it) }
        }

        schema["Label"]?.apply {
            addField("mergeDelayTime", Long::class.java, FieldAttribute.REQUIRED)
            addField("textSize", Int::class.java, FieldAttribute.REQUIRED)
        }
    }

    /**
     * The transform sets versionCode to 0 on every existing wrapper, the same value a new required
     * Long column already holds.
     */
    private fun from15to16(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SegmentWrapper"]?.apply {
            addField("versionCode", Long::class.java, FieldAttribute.REQUIRED).transform {
                it.setLong("versionCode", 0L)
            }
        }

        // These are the width and height columns that updateScenes filled in during 5→6.
        schema["Scene"]?.apply {
            if (hasField("width"))
                removeField("width")
            if (hasField("height"))
                removeField("height")
        }
    }

    /**
     * The mergeDelayTime columns added in 11→12 and 14→15 are dropped here. trimmedFileValid
     * starts false on existing segments.
     */
    private fun from16to17(realm: DynamicRealm) {
        val schema = realm.schema
        schema["Label"]?.apply {
            if (hasField("mergeDelayTime"))
                removeField("mergeDelayTime")
        }

        schema["SoundEffect"]?.apply {
            if (hasField("mergeDelayTime"))
                removeField("mergeDelayTime")
        }

        schema["VideoSegment"]?.apply {
            addField("trimmedFileValid", Boolean::class.java, FieldAttribute.REQUIRED)
        }

        schema["ContextFeed"]?.apply {
            addField("feedTitle", String::class.java)
            if (isRequired("feedTitle"))
                setRequired("feedTitle", false)
            // Long::class.java is primitive and required, so this guard fires and turns
            // autoSecondaryFeed into a nullable Long.
            addField("autoSecondaryFeed", Long::class.java)
            if (isRequired("autoSecondaryFeed"))
                setRequired("autoSecondaryFeed", false)
        }
    }

    private fun from17to18(realm: DynamicRealm) {
        realm.schema["VideoSegment"]?.apply {
            addField("cumulativeAudioDelay", Long::class.java, FieldAttribute.REQUIRED)
        }
    }

    /**
     * contest is added as REQUIRED and then made nullable, so it ends nullable; 24→25 removes it.
     * Journey's expireTime follows the same REQUIRED-then-nullable pattern.
     */
    private fun from18to19(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ForYouFeed"]?.apply {
            addField("contest", String::class.java, FieldAttribute.REQUIRED)?.setNullable("contest", true)
        }
        // Each apply block relaxes the primitive Long counter it follows, so all four JourneyMeta
        // counters end nullable.
        val journeyMeta = schema.create("JourneyMeta")
            .addField("viewCount", Long::class.java)
            .apply {
                if (isRequired("viewCount"))
                    setRequired("viewCount", false)
            }
            .addField("postCount", Long::class.java)
            .apply {
                if (isRequired("postCount"))
                    setRequired("postCount", false)
            }
            .addField("likeCount", Long::class.java)
            .apply {
                if (isRequired("likeCount"))
                    setRequired("likeCount", false)
            }
            .addField("participantCount", Long::class.java)
            .apply {
                if (isRequired("participantCount"))
                    setRequired("participantCount", false)
            }

        schema["Journey"]?.apply {
            addField("expireTime", String::class.java, FieldAttribute.REQUIRED)?.setNullable("expireTime", true)
            addRealmObjectField("meta", journeyMeta)
        }
        schema["UserMeta"]?.apply {
            addField("journeyWinnerStatus", String::class.java, FieldAttribute.REQUIRED)?.setNullable("journeyWinnerStatus", true)
        }
    }

    /**
     * votingEnabled ends as a nullable Boolean. gifThumbnailUrl and filter are nullable Strings,
     * and their isRequired guards are only checks.
     */
    private fun from19to20(realm: DynamicRealm) {
        val schema = realm.schema
        schema["Journey"]?.apply {
            addField("votingEnabled", Boolean::class.java, FieldAttribute.REQUIRED)?.setNullable("votingEnabled", true)
        }

        schema["Video"]?.apply {
            addField("gifThumbnailUrl", String::class.java)
            if (isRequired("gifThumbnailUrl"))
                setRequired("gifThumbnailUrl", false)
        }

        schema["VideoSegment"]?.apply {
            addField("filter", String::class.java)
            if (isRequired("filter"))
                setRequired("filter", false)
        }

        schema.create("MusicMeta")
            .addField("videoId", String::class.java, FieldAttribute.REQUIRED)
            .addField("viewCount", Long::class.java)
                .setNullable("viewCount", true)
            .addField("likeCount", Long::class.java)
                .setNullable("likeCount", true)
            .addField("postCount", Long::class.java)
                .setNullable("postCount", true)

        schema.create("MusicContext")
            .addField("videoId", String::class.java, FieldAttribute.REQUIRED)
            .addField("isSaved", Boolean::class.java)
                .setNullable("isSaved", true)

        // Track is keyed by videoId rather than by its id field, which is a required String. Its
        // meta and context links are added only when MusicMeta and MusicContext exist, which they
        // do right after their create calls above.
        val track = schema.createWithPrimaryKeyField("Track", "videoId", String::class.java)
            .setRequired("videoId", true)
            .addField("id", String::class.java, FieldAttribute.REQUIRED)
            .addField("trackName", String::class.java)
            .addField("category", String::class.java)
            .addField("duration", Long::class.java)
                .setNullable("duration", true)
            .addField("artist", String::class.java)
            .addField("albumArtUrl", String::class.java)
            .addField("language", String::class.java)
            .addField("type", String::class.java)
            .addField("addedBy", String::class.java)
            .addField("trackUrl", String::class.java)
        schema["MusicMeta"]?.let {
            track.addRealmObjectField("meta", it)
        }
        schema["MusicContext"]?.let {
            track.addRealmObjectField("context", it)
        }
        track.addField("maxAllowedDuration", Int::class.java)
                .setNullable("maxAllowedDuration", true)
            .addField("trackStartTime", Int::class.java)
                .setNullable("trackStartTime", true)
            .addField("trackEndTime", Int::class.java)
                .setNullable("trackEndTime", true)
            .addField("recentSearchTime", Long::class.java)
                .setNullable("recentSearchTime", true)
            .addField("trimmedLocalPath", String::class.java)
            .addField("trimStartTime", Long::class.java)
                .setNullable("trimStartTime", true)
            .addField("trimEndTime", Long::class.java)
                .setNullable("trimEndTime", true)

        schema["SegmentWrapper"]?.apply {
            addField("micVolLevel", Float::class.java).setNullable("micVolLevel", true)
            addField("trackVolLevel", Float::class.java).setNullable("trackVolLevel", true)
            addField("effectVolLevel", Float::class.java).setNullable("effectVolLevel", true)
            schema["Track"]?.let {
                addRealmObjectField("musicTrack", it)
            }
            schema["Track"]?.let {
                addRealmObjectField("backgroundTrack", it)
            }
            // Every existing wrapper gets mic and effect volume 1 and track volume 0.5. Without
            // this, the new nullable Float columns would start null on old rows.
            transform {
                it.setFloat("micVolLevel", 1F)
                it.setFloat("trackVolLevel", 0.5F)
                it.setFloat("effectVolLevel", 1F)
            }
        }

        schema["ForYouFeed"]?.let {
            schema["Track"]?.let { track ->
                it.addRealmObjectField("musicTrack", track)
            }
        }

        // musicId is removed from Channel and DraftChannel only where it still exists; the music
        // link now lives on the Track objects.
        schema["Channel"]?.let {
            if (it.hasField("musicId"))
                it.removeField("musicId")
        }

        schema["DraftChannel"]?.let {
            if (it.hasField("musicId"))
                it.removeField("musicId")
        }
    }

    /**
     * This drops the skipCleanup flags added in 11→12. It then empties every prompt-category class
     * that is present before keys and ids are added to them.
     */
    private fun from20to21(realm: DynamicRealm) {
        val schema = realm.schema
        schema["Prompt"]?.let {
            if (it.hasField("skipCleanup"))
                it.removeField("skipCleanup")
        }
        schema["User"]?.let {
            if (it.hasField("skipCleanup"))
                it.removeField("skipCleanup")
        }
        schema["Channel"]?.let {
            if (it.hasField("skipCleanup"))
                it.removeField("skipCleanup")
        }
        // delete Prompt categories
        if (schema.contains("PromptCategoriesResponse"))
            realm.delete("PromptCategoriesResponse")
        if (schema.contains("PromptCategoriesData"))
            realm.delete("PromptCategoriesData")
        if (schema.contains("PromptCategory"))
            realm.delete("PromptCategory")
        if (schema.contains("PromptCategoryImage"))
            realm.delete("PromptCategoryImage")
        if (schema.contains("PromptCategoryIcon"))
            realm.delete("PromptCategoryIcon")

        // The classes were emptied just above, so the new primary keys on PromptCategoriesData and
        // PromptCategory cannot clash with old duplicate or missing ids.
        schema["PromptCategoriesData"]?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
        schema["PromptCategory"]?.let {
            it.addPrimaryKey("id").setRequired("id", true)
        }
        schema["PromptCategoryIcon"]?.let {
            it.addField("id", String::class.java, FieldAttribute.REQUIRED).setNullable("id", true)
        }
        schema["PromptCategoryImage"]?.let {
            it.addField("id", String::class.java, FieldAttribute.REQUIRED).setNullable("id", true)
        }

        schema["MetaFeed"]?.apply {
            addField("totalResponseCount", Long::class.java)
            if (isRequired("totalResponseCount"))
                setRequired("totalResponseCount", false)
        }
    }

    /**
     * isVoted ends as a nullable Boolean. JourneyContext is a plain class with no key, linked once
     * from each Journey as its context.
     */
    private fun from21to22(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ContextFeed"]?.apply {
            addField("isVoted", Boolean::class.java)?.setNullable("isVoted", true)
        }

        val journeyContext = schema.create("JourneyContext")
        journeyContext.addField("isContestEligible", Boolean::class.java)?.setNullable("isContestEligible", true)
        journeyContext.addField("channelId", String::class.java)

        schema["Journey"]?.apply {
            addField("scheduleStatus", String::class.java)
            addRealmObjectField("context", journeyContext)
        }
    }


    private fun from22to23(realm: DynamicRealm) {
        realm.schema["VideoSegment"]?.apply {
            addField("recordingSpeed", Float::class.java)
            addField("isMuted", Boolean::class.java)
        }
    }


    /**
     * VideoEffect is keyed by a required id. VideoEffectsResponse holds a list of those effects
     * plus a nullable storedTime.
     */
    private fun from23to24(realm: DynamicRealm) {
        val schema = realm.schema
        val effect = schema.createWithPrimaryKeyField("VideoEffect", "id", String::class.java)
            .setRequired("id", true)
            .addField("version", Int::class.javaPrimitiveType)
                .setNullable("version", true)
            .addField("name", String::class.java)
            .addField("originalUrl", String::class.java)
            .addField("thumbnailUrl", String::class.java)
            .addField("localfilePath", String::class.java)

        schema.createWithPrimaryKeyField("VideoEffectsResponse", "id", String::class.java)
            .setRequired("id", true)
            .addRealmListField("effects", effect)
            .addField("storedTime", Long::class.javaPrimitiveType)
                .setNullable("storedTime", true)

        schema["VideoSegment"]?.apply {
            addField("effect", String::class.java)
        }

        schema["UserMeta"]?.apply {
            addField("userVerificationStatus", String::class.java)
        }

        schema["PromptAuthor"]?.apply {
            addField("userVerificationStatus", String::class.java)
        }

        schema["ForYouFeed"]?.apply {
            addField("flair", String::class.java)
        }
    }

    private fun from24to25(realm: DynamicRealm) {
        realm.schema["ForYouFeed"]?.apply {
            if (hasField("contest"))
                removeField("contest")
        }
    }

    /**
     * Language is created without a primary key here; 43→44 empties it and keys it on name.
     */
    private fun from25to26(realm: DynamicRealm) {
        val schema = realm.schema
        val language = schema.create("Language")
            .addField("name", String::class.java)
            .addField("text", String::class.java)
        schema["User"]?.apply {
            addRealmObjectField("defaultLanguage", language)
        }
        schema["PostData"]?.apply {
            addField("language", String::class.java)
        }
    }

    /**
     * Each primitive Boolean is followed by a guard that fires, so all three privacy and review
     * flags end nullable.
     */
    private fun from26to27(realm: DynamicRealm) {
        val schema = realm.schema
        schema["UserMeta"]?.apply {
            addField("isLikedVideosPrivate", Boolean::class.java)
            if (isRequired("isLikedVideosPrivate"))
                setRequired("isLikedVideosPrivate", false)
            addField("isSharedVideosPrivate", Boolean::class.java)
            if (isRequired("isSharedVideosPrivate"))
                setRequired("isSharedVideosPrivate", false)
            addField("askForReview", Boolean::class.java)
            if (isRequired("askForReview"))
                setRequired("askForReview", false)
        }

        // PipShapesResponse wraps a list of PipShape objects. Both classes are keyed by a required
        // String id.
        val pip: RealmObjectSchema = schema.createWithPrimaryKeyField("PipShape", "id", String::class.java)
            .setRequired("id", true)
            .addField("version", Int::class.java)
                .setNullable("version", true)
            .addField("bgImageUrl", String::class.java)
            .addField("shapeImageUrl", String::class.java)
            .addField("thumbnailUrl", String::class.java)

        schema.createWithPrimaryKeyField("PipShapesResponse", "id", String::class.java)
            .setRequired("id", true)
            .addRealmListField("pips", pip)
            .addField("storedTime", Long::class.javaPrimitiveType)
            .setNullable("storedTime", true)
    }

    private fun from27to28(realm: DynamicRealm) {
        realm.schema["SegmentWrapper"]?.apply {
            addField("errorCode", Int::class.java)
                .setNullable("errorCode", true)
        }
    }

    /**
     * For a primitive Long list, the isRequired check refers to its elements. Turning it off lets
     * hotspots hold null entries.
     */
    private fun from28to29(realm: DynamicRealm) {
        val schema = realm.schema
        schema["Track"]?.apply {
            addRealmListField("hotspots", Long::class.java)
            if (isRequired("hotspots"))
                setRequired("hotspots", false)
        }
        schema["ChannelMeta"]?.apply {
            addField("editNameMinDate", String::class.java)
        }
    }

    private fun from29to30(realm: DynamicRealm) {
        val schema = realm.schema
        schema["User"]?.let {
            // These removals carry no hasField guard, so User must still have both columns when
            // this step runs.
            it.removeField("isSessionInactive")
            it.removeField("inactiveSessionStartTime")
        }

        schema["VideoCreationParcel"]?.let {
            it.addField("hashtags", String::class.java)
        }

        schema["VideoEffect"]?.let {
            it.addField("type", String::class.java)
            it.addField("fragmentShader", String::class.java)
            it.addField("level", Int::class.java).setNullable("level", true)
        }
    }

    /**
     * TrackBounty is keyed by a required bountyId and linked from Track as bounty. 49→50 renames
     * the class to BountyStatus.
     */
    private fun from30to31(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ForYouFeed"]?.let {
            it.addField("bountyId", String::class.java)
        }

        val contestTrack = schema.createWithPrimaryKeyField("TrackBounty", "bountyId", String::class.java)
            .setRequired("bountyId", true)
            .addField("bountyGoalCount", Long::class.javaPrimitiveType).setNullable("bountyGoalCount", true)
            .addField("bountyIconUrl", String::class.java)
            .addField("isBountyActive", Boolean::class.javaPrimitiveType).setNullable("isBountyActive", true)

        schema["Track"]?.let {
            it.addRealmObjectField("bounty", contestTrack)
        }
    }

    /**
     * SoundEffect changes from a name stored in soundID to a richer model. New fields are added
     * first, existing rows are filled from old values, and soundID is removed last. The primitive
     * Long trim columns start at 0 before the transform runs.
     */
    private fun from31to32(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SoundEffect"]?.let {
            it.addField("name", String::class.java)
            it.addField("originalUrl", String::class.java)
            it.addField("thumbnailUrl", String::class.java)
            it.addField("emoji", String::class.java)
            it.addField("version", String::class.java)
            it.addField("isSaved", Boolean::class.javaPrimitiveType).setNullable("isSaved", true)
            it.addField("trimEndTime", Long::class.javaPrimitiveType)
            it.addField("trimStartTime", Long::class.javaPrimitiveType)
            it.addField("trimmedLocalPath", String::class.java)
            it.addField("recentSearchTime", Long::class.javaPrimitiveType).setNullable("recentSearchTime", true)
            it.addField("maxTrimDuration", Long::class.javaPrimitiveType)
            it.setNullable("color1", true)
            it.setNullable("color2", true)
            it.addField("originalSoundEffectId", String::class.java)
            // For each effect, the old soundID text becomes name, and trimEndTime is set to the
            // effect's full duration. For example, a 12000 duration gives trimEndTime 12000 while
            // trimStartTime stays 0.
            it.transform { obj ->
                obj.setString("name", obj.getString("soundID"))
                obj.setLong("trimEndTime", obj.getLong("duration"))
                obj.setString("recentSearchTime", null)
            }
            // This must follow the transform, which still reads soundID.
            it.removeField("soundID")
        }

        // RenderFilter is keyed by a required id. It has required type and fragmentShader Strings
        // and primitive start and end times.
        val filter = schema.createWithPrimaryKeyField("RenderFilter", "id", String::class.java)
            .setRequired("id", true)
            .addField("startTime", Long::class.javaPrimitiveType)
            .addField("endTime", Long::class.javaPrimitiveType)
            .addField("type", String::class.java, FieldAttribute.REQUIRED)
            .addField("fragmentShader", String::class.java, FieldAttribute.REQUIRED)
        schema["SegmentWrapper"]?.let {
            it.addRealmListField("videoFilters", filter)

            // For each sound effect in a wrapper, a new ".mp3" path is built from
            // SegmentWrapper.getSoundEffectsPath of the wrapper's baseDirectoryPath and a random
            // UUID. The effect's filePath and that path are passed to copyAssetToFile, and the new
            // path is stored as trimmedLocalPath.
            it.transform { obj ->
                val baseDirectory = obj.getString("baseDirectoryPath")
                obj.getList("soundEffects").asIterable().forEach { effect ->
                    val newPath = SegmentWrapper.getSoundEffectsPath(baseDirectory) + "/" + UUID.randomUUID() + ".mp3"
                    val effectPath = effect.getString("filePath")
                    effectPath.copyAssetToFile(newPath)
                    effect.setString("trimmedLocalPath", newPath)
                }
            }
        }


        schema["Channel"]?.addField("description", String::class.java)
    }

    private fun from32to33(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ContextFeed"]?.let {
            // Each primitive Boolean is followed by setRequired(false), so these flags are
            // nullable and existing rows keep false.
            it.addField("isPostMetaEditable", Boolean::class.javaPrimitiveType).setRequired("isPostMetaEditable", false)
            it.addField("isTitleEditable", Boolean::class.javaPrimitiveType).setRequired("isTitleEditable", false)
        }
        schema["ForYouFeed"]?.let {
            it.addField("isPostEdited", Boolean::class.javaPrimitiveType).setRequired("isPostEdited", false)
        }
        schema["Track"]?.let {
            it.addField("lyrics", String::class.java)
            if (it.isRequired("lyrics")) it.setRequired("lyrics", false)
            it.addField("provider", String::class.java)
            if (it.isRequired("provider")) it.setRequired("lyrics", false)
        }
        schema["ChannelVideo"]?.let {
            it.addField("gifThumbnailUrl", String::class.java)
            it.addField("gridGifThumbnailUrl", String::class.java)
        }
    }

    /**
     * creationSource is made required, so every existing wrapper must hold a non-null value
     * afterwards. frameDataList is removed without a guard, so VideoSegment must still have that
     * column.
     */
    private fun from33to34(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SegmentWrapper"]?.let {
            it.addField("creationSource", String::class.java).setRequired("creationSource", true)
        }
        schema["VideoSegment"]?.let {
            it.removeField("frameDataList")
        }
    }

    private fun from34to35(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SegmentWrapper"]?.let {
            it.addField("saveCopyToGallery", Boolean::class.javaPrimitiveType)
            // Every label reachable from a wrapper's labels list is passed to updateLabelColors,
            // which replaces its startColor and endColor.
            it.transform { segment ->
                segment.getList("labels").forEach { label ->
                    updateLabelColors(label)
                }
            }
        }
        schema["ForYouFeed"]?.let {
            it.addField("isAudioMuted", Boolean::class.javaPrimitiveType).setRequired("isAudioMuted", false)
        }
        schema["MusicContext"]?.let {
            it.addField("isTrackAvailable", Boolean::class.javaPrimitiveType).setRequired("isTrackAvailable", false)
        }
        // name and typeValue are required Strings, so existing filters get non-null values. The
        // two lookups of RenderFilter each add one field.
        schema["RenderFilter"]?.let {
            it.addField("name", String::class.java, FieldAttribute.REQUIRED)
        }

        schema["RenderFilter"]?.let {
            it.addField("typeValue", String::class.java, FieldAttribute.REQUIRED)
        }
    }

    /**
     * This maps a label's single stored start color to a new start and end pair. It matches only
     * the exact lowercase strings listed below.
     */
    private fun updateLabelColors(label: DynamicRealmObject) {
        // A null startColor becomes the empty string, which no branch matches, so it falls through
        // to the else pair.
        val color = label.getString("startColor") ?: ""
        val startColor: String
        val endColor: String
        // Tracing one branch: a label with startColor "#f64f26" leaves with startColor "#fa4d4d"
        // and endColor "#ff3171". An uppercase "#F64F26" does not match and takes the else branch.
        when (color) {
            "#ffffff" -> {
                startColor = "#ffffff"
                endColor = "#ffffff"
            }
            "#f64f26" -> {
                startColor = "#fa4d4d"
                endColor = "#ff3171"
            }
            "#e244fc" -> {
                startColor = "#db54b6"
                endColor = "#f823d7"
            }
            "#3e35f8" -> {
                startColor = "#ffe641"
                endColor = "#ffdc0b"
            }
            "#2781fa" -> {
                startColor = "#28bbeb"
                endColor = "#1773f0"
            }
            "#96cc38" -> {
                startColor = "#04b741"
                endColor = "#06cd76"
            }
            "#7875e1" -> {
                startColor = "#6762f1"
                endColor = "#5752f0"
            }
            "#00d6ff" -> {
                startColor = "#2dd0e0"
                endColor = "#04a7a8"
            }
            "#f7758e" -> {
                startColor = "#fb874e"
                endColor = "#f64f26"
            }
            else -> {
                // Unknown colors get the same pair as the "#ffffff" branch, so both colors are set
                // to "#ffffff".
                startColor = "#ffffff"
                endColor = "#ffffff"
            }
        }
        label.setString("startColor", startColor)
        label.setString("endColor", endColor)
    }

    /**
     * PipVideoInfo is keyed by a required videoId, and its trim, duration and transform numbers
     * all start at 0. It is linked from SegmentWrapper as pipReactVideoInfo.
     */
    private fun from35to36(realm: DynamicRealm) {
        val schema = realm.schema
        val pipInfo = schema.createWithPrimaryKeyField("PipVideoInfo", "videoId", String::class.java)
            .setRequired("videoId", true)
            .addField("filePath", String::class.java)
            .addField("trimStartTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("trimEndTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("recordedDuration", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("scale", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("rotation", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("translateX", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("translateY", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        schema["SegmentWrapper"]?.let {
            it.addRealmObjectField("pipReactVideoInfo", pipInfo)
        }

        schema["UserMeta"]?.let {
            it.addField("totalAwardsWon", Long::class.javaPrimitiveType).setNullable("totalAwardsWon", true)
            it.addField("totalBountiesWon", Long::class.javaPrimitiveType).setNullable("totalBountiesWon", true)
        }
        val context = schema.create("ContextAward")
        context.addField("isUserAwardedPost", Boolean::class.javaPrimitiveType)?.setNullable("isUserAwardedPost", true)
        context.addField("totalCountForPost", Long::class.javaPrimitiveType).setNullable("totalCountForPost", true)

        // Award's id key is not made required, so it is a nullable String. Each Award links to one
        // ContextAward. ForYouFeed's awardsReceived list is added only when Award exists.
        schema.createWithPrimaryKeyField("Award", "id", String::class.java)
            .addField("iconUrl", String::class.java)
            .addField("name", String::class.java)
            .addField("description", String::class.java)
            .addRealmObjectField("context", context)
        schema["ForYouFeed"]?.let {
            it.addField("postProgram", String::class.java)
            schema["Award"]?.let { curAward ->
                it.addRealmListField("awardsReceived", curAward)
            }
        }
    }

    private fun from36to37(realm: DynamicRealm) {
        realm.schema["Video"]?.let {
            it.addField("hqUrl", String::class.java)
        }
    }

    private fun from37to38(realm: DynamicRealm) {
        realm.schema["VideoSegment"]?.let {
            it.addField("transitionName", String::class.java)
            it.addField("recordStartTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        }
    }

    /**
     * The ambience effect reuses the SoundEffect class, which first gains a nullable volumeLevel.
     * The ambience link and its volume field are added only when both classes exist.
     */
    private fun from38to39(realm: DynamicRealm) {
        val schema = realm.schema
        val ambience = schema["SoundEffect"]
        ambience?.let {
            it.addField("volumeLevel", Float::class.javaPrimitiveType)
            it.setNullable("volumeLevel", true)
        }
        ambience?.let { effect ->
            schema["SegmentWrapper"]?.let {
                it.addRealmObjectField("ambienceEffect", effect)
                it.addField("ambienceVolLevel", Float::class.javaPrimitiveType).setNullable("ambienceVolLevel", true)
            }
        }
        schema["Label"]?.let {
            it.addField("scale", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        }
        schema["SegmentWrapper"]?.let {
            // Each label reached through a wrapper's labels gets its scale copied from scaleX. For
            // example, scaleX 1.5 and scaleY 2.0 give scale 1.5, and the scaleY value is lost when
            // it is dropped below.
            it.transform { segment ->
                segment.getList("labels").forEach { label ->
                    label.setFloat("scale", label.getFloat("scaleX"))
                }
            }
        }
        // The two old columns are dropped only after the transform above has read scaleX.
        schema["Label"]?.let {
            if (it.hasField("scaleX"))
                it.removeField("scaleX")
            if (it.hasField("scaleY"))
                it.removeField("scaleY")
        }
        // Sticker is keyed by a required id. Its timing and transform values are required
        // primitives that start at 0.
        schema.createWithPrimaryKeyField("Sticker", "id", String::class.java)
            .setRequired("id", true)
            .addField("videoId", String::class.java)
            .addField("path", String::class.java)
            .addField("type", String::class.java)
            .addField("startTime", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("duration", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("scale", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("rotation", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("translateX", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            .addField("translateY", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        schema["Sticker"]?.let { sticker ->
            schema["SegmentWrapper"]?.let {
                it.addRealmListField("stickers", sticker)
            }
        }
    }

    private fun from39to40(realm: DynamicRealm) {
        realm.schema["Award"]?.let {
            it.addField("iconURLnoBg", String::class.java)
            if (it.isRequired("iconURLnoBg"))
                it.setRequired("iconURLnoBg", false)
        }
    }

    /**
     * topCreators is a list of User objects on HashTag; 73→74 removes it.
     */
    private fun from40to41(realm: DynamicRealm) {
        val schema = realm.schema
        schema["HashTag"]?.let {
            it.addField("description", String::class.java)
            schema["User"]?.let { tempUser ->
                it.addRealmListField("topCreators", tempUser)
            }
        }
        schema["TagMeta"]?.let {
            it.addField("participantCount", Long::class.javaPrimitiveType).setNullable("participantCount", true)
        }
    }

    private fun from41to42(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ContextAward"]?.let {
            it.addField("totalAvailableForUser", Long::class.javaPrimitiveType).setNullable("totalAvailableForUser", true)
        }
        schema["UserMeta"]?.let {
            it.addField("totalAwardsAvailable", Long::class.javaPrimitiveType).setNullable("totalAwardsAvailable", true)
            it.addField("awardEarnings", Float::class.javaPrimitiveType).setNullable("awardEarnings", true)
        }
    }

    private fun from42to43(realm: DynamicRealm) {
        val schema = realm.schema
        schema["UserContext"]?.let {
            it.addField("isGuestUser", Boolean::class.javaPrimitiveType).setNullable("isGuestUser", true)
        }
        schema["MetaFeed"]?.let {
            it.addField("responseFeedCount", Long::class.javaPrimitiveType).setNullable("responseFeedCount", true)
        }
    }

    private fun from43to44(realm: DynamicRealm) {
        val schema = realm.schema
        schema["VideoEffect"]?.let {
            it.addField("speed", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        }
        schema["RenderFilter"]?.let {
            it.addField("speed", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            it.addField("overlayFilePath", String::class.java, FieldAttribute.REQUIRED)
        }
        // All Language rows are deleted before name becomes the key, so duplicate or missing names
        // cannot block addPrimaryKey. Any links to those rows are left empty.
        schema["Language"]?.let {
            realm.delete("Language")
            it.addPrimaryKey("name")
            it.addField("isDeviceSelected", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        }
        schema["Category"]?.let {
            it.addField("isDeviceSelected", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
        }
    }

    /**
     * The separate background-track and ambience fields on SegmentWrapper are folded into its
     * soundEffects list. The three old fields are then dropped. Track also gains a primitive
     * startTime that starts at 0.
     */
    private fun from44to45(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SoundEffect"]?.let {
            it.addField("isAmbience", Boolean::class.javaPrimitiveType)
            it.addField("inLayer", Int::class.javaPrimitiveType)
        }
        schema["SegmentWrapper"]?.let {
            // The transform reads backgroundTrack, ambienceEffect and the soundEffects list of
            // each wrapper before any of those fields are removed.
            it.transform { segmentWrapper ->
                val bgTrack = segmentWrapper.getObject("backgroundTrack")
                val ambience = segmentWrapper.getObject("ambienceEffect")
                val soundEffects = segmentWrapper.getList("soundEffects")
                // The new effect, keyed by a random UUID, copies the track's name, trimmed path,
                // source id, URL, trim times and duration. Its volumeLevel comes from the
                // wrapper's trackVolLevel. The trimmed path is used for both filePath and
                // trimmedLocalPath.
                val newSoundEffect = realm.createObject("SoundEffect", UUID.randomUUID().toString()).apply {
                    if (bgTrack != null) {
                        setString("name", bgTrack.getString("trackName"))
                        setString("trimmedLocalPath", bgTrack.getString("trimmedLocalPath"))
                        setString("filePath", bgTrack.getString("trimmedLocalPath"))
                        setString("originalSoundEffectId", bgTrack.getString("id"))
                        setString("originalUrl", bgTrack.getString("trackUrl"))
                        setLong("trimEndTime", bgTrack.getLong("trimEndTime"))
                        setLong("duration", bgTrack.getLong("duration"))
                        setFloat("volumeLevel", segmentWrapper.getFloat("trackVolLevel"))
                        setLong("trimStartTime", bgTrack.getLong("trimStartTime"))
                    }
                }
                // The converted background track is appended first, then the existing ambience
                // object itself, so a wrapper that had both ends with two new list entries in that
                // order.
                bgTrack?.run { soundEffects.add(newSoundEffect) }
                ambience?.run { soundEffects.add(this) }
            }
            // These removals come after the transform, which still reads all three fields.
            if (it.hasField("backgroundTrack"))
                it.removeField("backgroundTrack")
            if (it.hasField("ambienceEffect"))
                it.removeField("ambienceEffect")
            if (it.hasField("ambienceVolLevel"))
                it.removeField("ambienceVolLevel")
        }
        schema["Track"]?.let {
            it.addField("startTime", Long::class.javaPrimitiveType)
        }
    }

    private fun from45to46(realm: DynamicRealm) {
        realm.schema["Award"]?.let {
            it.addField("moneyIconUrl", String::class.java)
            if (it.isRequired("moneyIconUrl"))
                it.setRequired("moneyIconUrl", false)
        }
    }

    private fun from46to47(realm: DynamicRealm) {
        realm.schema["VideoSegment"]?.let {
            it.addField("pipScreenCoverage", Int::class.javaPrimitiveType).setNullable("pipScreenCoverage", true)
        }
    }

    private fun from47to48(realm: DynamicRealm) {
        realm.schema["SoundEffect"]?.let {
            it.addField("isBgMusic", Boolean::class.javaPrimitiveType)
        }
    }

    /**
     * Several cached classes are emptied with realm.delete and then given a primary key. Track and
     * TrackBounty lose columns. New Template classes are created for slideshow data.
     */
    private fun from48to49(realm: DynamicRealm) {
        val schema = realm.schema
        schema["MetaFeed"]?.let {
            it.addField("isRemixAllowed", Boolean::class.java).setNullable("isRemixAllowed", true)
        }
        schema["VideoCreationParcel"]?.let {
            it.addRealmListField("remixPostIds", String::class.java)
        }
        // MetaFeed
        schema["MetaFeed"]?.let {
            // Deleting every row first means addPrimaryKey cannot fail on duplicate ids. MetaFeed,
            // ContextFeed, PostStatus, MusicContext, MusicMeta and ChannelGoals all follow this
            // order.
            realm.delete("MetaFeed")
            it.addPrimaryKey("id")
            it.addField("trackStartTime", Long::class.java).setNullable("trackStartTime", true)
            it.addField("trackDuration", Long::class.java).setNullable("trackDuration", true)
        }
        schema["MusicMeta"]?.let {
            it.addField("trackStartTime", Long::class.java).setNullable("trackStartTime", true)
            it.addField("trackDuration", Long::class.java).setNullable("trackDuration", true)
        }
        schema["ContextFeed"]?.let {
            realm.delete("ContextFeed")
            it.addPrimaryKey("id")
        }
        schema["PostStatus"]?.let {
            realm.delete("PostStatus")
            it.addPrimaryKey("id")
        }
        schema["MusicContext"]?.let {
            realm.delete("MusicContext")
            it.addPrimaryKey("videoId")
        }
        schema["MusicMeta"]?.let {
            realm.delete("MusicMeta")
            it.addPrimaryKey("videoId")
        }
        // Track
        schema["Track"]?.let {
            it.removeField("trackStartTime")
            it.removeField("trackEndTime")
        }
        schema["TrackBounty"]?.let {
            it.removeField("bountyIconUrl")
        }
        schema["VideoSegment"]?.let {
            it.setNullable("originalWidth", true)
            it.setNullable("originalHeight", true)
            it.setNullable("sampleRate", true)
            it.setNullable("channelType", true)
            it.setNullable("isMuted", true)
            it.addField("postId", String::class.java)
        }
        schema["SegmentWrapper"]?.let {
            // The !! means this step throws if VideoSegment is absent. Both new lists hold
            // VideoSegment objects.
            val videoSegmentSchema = schema["VideoSegment"]!!
            it.addRealmListField("remixedSegmentsData", videoSegmentSchema)
            val remixRecordedSegmentSchema = schema["VideoSegment"]!!
            it.addRealmListField("remixRecordedSegments", remixRecordedSegmentSchema)
            it.addField("isCameraRecordingRequested", Boolean::class.java)
        }
        // channelId is added as the primary key on an emptied class and then made required.
        schema["ChannelGoals"]?.let {
            realm.delete("ChannelGoals")
            it.addField("channelId", String::class.java, FieldAttribute.PRIMARY_KEY).setRequired("channelId", true)
        }
        // TemplateTag and TemplateVideo have no primary key. TemplateVideo's duration is a
        // nullable Integer, because a primitive Int with setRequired(false) becomes nullable.
        schema.create("TemplateTag")
            .addField("name", String::class.java)

        schema.create("TemplateVideo")
            .addField("originalUrl", String::class.java)
            .addField("encodeUrl", String::class.java)
            .addField("thumbnailUrl", String::class.java)
            .addField("duration", Int::class.java)
                .setRequired("duration", false)

        schema.createWithPrimaryKeyField("TemplateTransition", "id", String::class.java)
            .setRequired("id", true)
            .addField("duration", Int::class.java)
                .setRequired("duration", false)
            .addField("fragmentShader", String::class.java)

        schema.createWithPrimaryKeyField("TemplateImage", "id", String::class.java)
            .setRequired("id", true)
            .addField("startTime", Int::class.java)
                .setRequired("startTime", false)
            .addField("duration", Int::class.java)
                .setRequired("duration", false)
            .addRealmObjectField("transition", schema["TemplateTransition"]!!)

        schema.createWithPrimaryKeyField("TemplateTrack", "id", String::class.java)
            .setRequired("id", true)
            .addField("startTime", Int::class.java)
                .setRequired("startTime", false)
            .addField("endTime", Int::class.java)
                .setRequired("endTime", false)
            .addField("trackUrl", String::class.java)
            .addField("trimmedLocalPath", String::class.java)

        // Template links lists of TemplateImage and VideoEffect and a single TemplateTrack. Its !!
        // lookups need all three classes, which exist once the creates above have run.
        schema.createWithPrimaryKeyField("Template", "id", String::class.java)
            .setRequired("id", true)
            .addRealmListField("images", schema["TemplateImage"]!!)
            .addRealmListField("effects", schema["VideoEffect"]!!)
            .addRealmObjectField("audio", schema["TemplateTrack"]!!)

        schema["VideoCreationParcel"]?.let {
            it.addField("videoTemplateId", String::class.java)
        }

        schema["VideoEffect"]?.let {
            it.addField("startTime", Int::class.java)
                .setRequired("startTime", false)
            it.addField("duration", Int::class.java)
                .setRequired("duration", false)
        }

        schema["ForYouFeed"]?.let {
            it.addField("slideshowTemplateId", String::class.java)
        }
    }

    private fun from49to50(realm: DynamicRealm) {
        val schema = realm.schema
        schema["TrackBounty"]?.let {
            // The rename keeps existing rows and the Track.bounty links from 30→31. Prompt then
            // links to the same class as bounty.
            it.setClassName("BountyStatus")
        }
        schema["Prompt"]?.let {
            schema["BountyStatus"]?.let { bountyStatus ->
                it.addRealmObjectField("bounty", bountyStatus)
            }
        }
        schema["VideoCreationParcel"]?.let {
            it.addField("bountyId", String::class.java)
        }
    }

    private fun from50to51(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SegmentWrapper"]?.let {
            it.removeField("remixedSegmentsData")
        }
        schema["VideoSegment"]?.let {
            // Each segment's filePath is copied into the new videoSegmentId, and the primary key
            // moves from the old key column to this field. addPrimaryKey needs those copied paths
            // to be distinct across all segments.
            it.addField("videoSegmentId", String::class.java, FieldAttribute.REQUIRED)
                ?.transform { segment ->
                    segment.setString("videoSegmentId", segment.getString("filePath"))
                }
                ?.removePrimaryKey()
                ?.addPrimaryKey("videoSegmentId")
        }
    }

    private fun from51to52(realm: DynamicRealm) {
        realm.schema["Template"]?.let {
            it.addField("version", Int::class.java)
            it.setRequired("version", false)
            it.addField("templateZipUrl", String::class.java)
        }
    }

    /**
     * VoiceOver is keyed by a required id. Its volumeLevel is added as REQUIRED and then made
     * nullable. The same VoiceOver class backs the voiceOvers lists on both SegmentWrapper and
     * Scene.
     */
    private fun from52to53(realm: DynamicRealm) {
        val schema = realm.schema
        schema.createWithPrimaryKeyField("VoiceOver", "id", String::class.java)
            .setRequired("id", true)
            .addField("path", String::class.java, FieldAttribute.REQUIRED)
            .addField("startTime", Long::class.java, FieldAttribute.REQUIRED)
            .addField("endTime", Long::class.java, FieldAttribute.REQUIRED)
            .addField("color1", String::class.java, FieldAttribute.REQUIRED)
            .addField("color2", String::class.java, FieldAttribute.REQUIRED)
            .addField("startPosPx", Float::class.java, FieldAttribute.REQUIRED)
            .addField("volumeLevel", Float::class.java, FieldAttribute.REQUIRED).setNullable("volumeLevel", true)
            .addField("endPosPx", Float::class.java, FieldAttribute.REQUIRED)
            .addField("selected", Boolean::class.java)
            .addField("videoId", String::class.java)

        val voiceOverRealmSchema = schema["VoiceOver"]!!
        schema["SegmentWrapper"]?.let {
            it.addRealmListField("voiceOvers", voiceOverRealmSchema)
            it.addField("coverImageStartTime", Long::class.java).setRequired("coverImageStartTime", false)
        }

        schema["Scene"]?.let {
            it.addRealmListField("voiceOvers", voiceOverRealmSchema)
        }
    }

    /**
     * Each numeric view counter is dropped and replaced by a display String, so old counts are not
     * carried over and the new field starts null.
     */
    private fun from53to54(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ChannelMeta"]?.let {
            it.removeField("postsViewCount")
            it.addField("viewCountDisplay", String::class.java)
        }
        schema["TagMeta"]?.let {
            it.removeField("postsViewCount")
            it.addField("viewCountDisplay", String::class.java)
        }
        schema["UserMeta"]?.let {
            it.removeField("viewCount")
            it.addField("viewCountDisplay", String::class.java)
        }
    }

    private fun from54to55(realm: DynamicRealm) {
        realm.schema["SegmentWrapper"]?.let {
            it.removeField("termsAccepted")
        }
    }

    /**
     * Track is looked up once and reused. It gains garvivikTemplateId, and if it is present it
     * becomes the target of the template's track link.
     */
    private fun from55to56(realm: DynamicRealm) {
        val schema = realm.schema
        val track = schema["Track"]
        track?.let {
            it.addNullableField("garvivikTemplateId", String::class.java)
        }
        schema["VideoCreationParcel"]?.let {
            it.addNullableField("garvivikTemplateId", String::class.java)
        }
        // GarvivikTemplate is keyed by a required id. The track link exists only if the Track class
        // does.
        val garvivikTemplate = schema.createWithPrimaryKeyField("GarvivikTemplate", "id", String::class.java, FieldAttribute.REQUIRED).apply {
            addNullableField("basePath", String::class.java)
            track?.let { addRealmObjectField("track", it) }
            addNullableField("templateZipUrl", String::class.java)
            addNullableField("version", Int::class.java)
        }

        // The wrapper link points at the GarvivikTemplate schema created above.
        schema["SegmentWrapper"]?.let { it.addRealmObjectField("garvivikTemplate", garvivikTemplate) }
    }

    private fun from56to57(realm: DynamicRealm) {
        val schema = realm.schema
        schema["VideoCreationParcel"]?.let {
            it.removeField("videoTemplateId")
        }
        schema["SegmentWrapper"]?.let {
            it.addNullableField("slideshowTemplateId", String::class.java)
        }
        schema["TemplateVideo"]?.let {
            it.addNullableField("thumbnailGifUrl", String::class.java)
        }
    }

    /**
     * These removals carry no hasField guard, so each named column must exist when this step runs.
     * Template drops the version added in 51→52.
     */
    private fun from57to58(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SoundEffect"]?.let {
            it.removeField("isAmbience")
        }
        schema["VideoCreationParcel"]?.let {
            it.removeField("isFeatured")
            it.removeField("isTrending")
            it.removeField("viewCount")
        }
        schema["PromptMetaInfo"]?.let {
            it.removeField("postsViewCount")
            it.addField("viewCountDisplay", String::class.java)
        }
        schema["Template"]?.let {
            it.addNullableField("type", String::class.java)
            it.removeField("version")
        }

        // TitanTemplate is keyed by a required id. The !! lookups make this step throw unless
        // Track and Sticker both exist.
        val titanTemplate = schema.createWithPrimaryKeyField("TitanTemplate", "id", String::class.java)
            .setRequired("id", true)
            .apply {
                addNullableField("basePath", String::class.java)
                addRealmObjectField("track", schema["Track"]!!)
                addRealmObjectField("sticker", schema["Sticker"]!!)
                addNullableField("foreground", Boolean::class.java)
                addNullableField("frames", Int::class.java)
                addNullableField("alignPath", String::class.java)
            }
        schema["SegmentWrapper"]?.let { it.addRealmObjectField("titanTemplate", titanTemplate) }
    }

    private fun from58to59(realm: DynamicRealm) {
        val schema = realm.schema
        schema["VideoCreationParcel"]?.let {
            it.removeField("garvivikTemplateId")
        }
        schema["GarvivikTemplate"]?.let {
            it.addField("actualId", String::class.java, FieldAttribute.REQUIRED)
        }
        schema["ChannelContext"]?.let {
            it.removeField("isOwnerBlockedStatus")
        }
    }

    private fun from59to60(realm: DynamicRealm) {
        realm.schema["TitanTemplate"]?.let {
            it.addNullableField("cameraRecordTime", Int::class.java)
        }
    }

    /**
     * The track links added in 55→56 and 57→58 are dropped from both template classes. ForYouFeed
     * gains a plain String garvivikTemplateId, which 69→70 replaces with an object link.
     */
    private fun from60to61(realm: DynamicRealm) {
        val schema = realm.schema
        schema["TitanTemplate"]?.let {
            it.removeField("track")
        }
        schema["GarvivikTemplate"]?.let {
            it.removeField("track")
        }
        schema["ForYouFeed"]?.let {
            it.addField("garvivikTemplateId", String::class.java)
        }
        schema["SegmentWrapper"]?.let {
            it.removeField("saveCopyToGallery")
        }
        schema["TitanTemplate"]?.let {
            it.addField("actualId", String::class.java, FieldAttribute.REQUIRED)
        }
        schema["PostData"]?.let {
            it.removeField("language")
        }
    }

    /**
     * VideoTransition has no primary key; 75→76 later gives it transitionId as its key.
     */
    private fun from61to62(realm: DynamicRealm) {
        val schema = realm.schema
        schema.create("VideoTransition").apply {
            addField("transitionName", String::class.java, FieldAttribute.REQUIRED)
            addField("shaderPath", String::class.java)
            addField("duration", Long::class.java)
            addNullableField("eligibleForRimix", Boolean::class.java)
        }

        // The old transitionName text column is dropped and a transition link is added, so
        // existing segments start with a null transition.
        schema["VideoSegment"]?.let {
            it.removeField("transitionName")
            schema["VideoTransition"]?.let {
                videoTransition -> it.addRealmObjectField("transition", videoTransition)
            }
        }

        schema["UserMeta"]?.let {
            it.removeField("profileLevelScore")
            it.removeField("collabVideosCount")
            it.removeField("awardEarnings")
        }
    }

    private fun from62to63(realm: DynamicRealm) {
        val schema = realm.schema
        schema["PostData"]?.let {
            it.addNullableField("sharePlatform", String::class.java)
        }
        schema["HashTag"]?.let {
            it.addNullableField("imageUrl", String::class.java)
        }
    }

    private fun from63to64(realm: DynamicRealm) {
        // RecentMedia is keyed by a primitive Int id and holds a list of path Strings.
        val recentMedia: RealmObjectSchema = realm.schema.createWithPrimaryKeyField("RecentMedia", "id", Int::class.javaPrimitiveType)
        recentMedia.addRealmListField("paths", String::class.java)
    }

    private fun from64to65(realm: DynamicRealm) {
        val schema = realm.schema
        schema["GarvivikTemplate"]?.let {
            it.addNullableField("isSaved", Boolean::class.java)
        }
        schema["RenderFilter"]?.let {
            it.addNullableField("blendMode", String::class.java)
        }
        schema["VideoEffect"]?.let {
            it.addNullableField("blendMode", String::class.java)
        }
    }

    /**
     * hqUrl, added in 36→37, is removed from Video here.
     */
    private fun from65to66(realm: DynamicRealm) {
        val schema = realm.schema
        schema["Video"]?.let {
            it.removeField("hqUrl")
        }

        // Both category classes start without a primary key and with required id and name; 75→76
        // keys them on id.
        val garvivikCategory = schema.create("GarvivikCategory")
            .addField("id", String::class.java, FieldAttribute.REQUIRED)
            .addField("name", String::class.java, FieldAttribute.REQUIRED)

        val templateCategory = schema.create("TemplateCategory")
            .addField("id", String::class.java, FieldAttribute.REQUIRED)
            .addField("name", String::class.java, FieldAttribute.REQUIRED)

        schema["TitanTemplate"]?.let {
            it.addRealmObjectField("category", templateCategory)
        }

        schema["GarvivikTemplate"]?.let {
            it.addRealmObjectField("category", garvivikCategory)
        }

        schema["SegmentWrapper"]?.let {
            it.addNullableField("slideshowTemplateCategory", String::class.java)
        }
    }

    private fun from66to67(realm: DynamicRealm) {
        val schema = realm.schema
        // Each search class is keyed by a primitive Int id and keeps its history as a list of
        // Strings.
        val templateSearch = schema.createWithPrimaryKeyField("TemplateSearch", "id", Int::class.javaPrimitiveType)
        templateSearch.addRealmListField("history", String::class.java)
        val garvivikSearch = schema.createWithPrimaryKeyField("GarvivikSearch", "id", Int::class.javaPrimitiveType)
        garvivikSearch.addRealmListField("history", String::class.java)
    }

    private fun from67to68(realm: DynamicRealm) {
        val templateIds = realm.schema.create("PersonalisedTemplateIds")
        templateIds.addRealmListField("templateIds", String::class.java)
    }

    private fun from68to69(realm: DynamicRealm) {
        realm.schema["SegmentWrapper"]?.let {
            it.removeField("effectVolLevel")
        }
    }

    private fun from69to70(realm: DynamicRealm) {
        val schema = realm.schema
        schema["GarvivikTemplate"]?.let {
            it.addNullableField("title", String::class.java)
        }

        // The String template id is replaced by a link to GarvivikTemplate, so old ids are dropped
        // and the link starts null.
        schema["ForYouFeed"]?.let {
            it.removeField("garvivikTemplateId")
            schema["GarvivikTemplate"]?.let { template ->
                it.addRealmObjectField("garvivik", template)
            }
        }
    }

    private fun from70to71(realm: DynamicRealm) {
        val schema = realm.schema
        // schema.remove drops the Template class together with all its rows before the class is
        // created again with a new shape.
        if (schema.contains("Template"))
            schema.remove("Template")
        // The new Template has a required id field but no primary key; 87→88 adds the key.
        schema.create("Template")
            .addField("id", String::class.java)
            .setRequired("id", true)
            .addField("title", String::class.java)

        schema["ForYouFeed"]?.let {
            it.removeField("slideshowTemplateId")
            it.addRealmObjectField("template", schema["Template"]!!)
        }
    }

    private fun from71to72(realm: DynamicRealm) {
        realm.schema["VideoCreationParcel"]?.let {
            it.addNullableField("nexusSource", String::class.java)
        }
    }

    private fun from72to73(realm: DynamicRealm) {
        realm.schema["SegmentWrapper"]?.let {
            it.addNullableField("userId", String::class.java)
        }
    }

    private fun from73to74(realm: DynamicRealm) {
        val schema = realm.schema
        schema["TagMeta"]?.let {
            it.removeField("participantCount")
        }
        schema["HashTag"]?.let {
            it.removeField("topCreators")
        }
    }

    private fun from74to75(realm: DynamicRealm) {
        val schema = realm.schema
        schema["MetaFeed"]?.let {
            it.addNullableField("artistMetaTag", String::class.java)
        }

        schema["MusicMeta"]?.let {
            it.addNullableField("isRizzleOriginal", Boolean::class.java)
        }
    }

    /**
     * This step adds TransitionBreakPoint and TransitionPost, keyed by required ids, and links
     * TransitionPost from ForYouFeed and SegmentWrapper. It also extends VideoEffect,
     * VideoSegment, VideoTransition and the two category classes.
     */
    private fun from75to76(realm: DynamicRealm) {
        val schema = realm.schema
        schema.createWithPrimaryKeyField("TransitionBreakPoint", "id", String::class.java)
            .setRequired("id", true)
            .apply {
                addNullableField("breakPointStartTime", Long::class.java)
                addNullableField("breakPointStartTimeModified", Long::class.java)
                addNullableField("duration", Long::class.java)

                schema["VideoEffect"]?.let {
                    addRealmObjectField("effect", it)
                }
                addField("selected", Boolean::class.javaPrimitiveType)
            }

        schema.createWithPrimaryKeyField("TransitionPost", "id", String::class.java)
            .setRequired("id", true)
            .apply {
                addNullableField("title", String::class.java)
                addNullableField("trackStartTime", Int::class.java)
                addNullableField("trackDuration", Int::class.java)

                schema["User"]?.let {
                    addRealmObjectField("user", it)
                }
                schema["Track"]?.let {
                    addRealmObjectField("track", it)
                }
                schema["TransitionBreakPoint"]?.let {
                    addRealmListField("transitionBreakPoints", it)
                }

                addField("isNewTransitionPost", Boolean::class.javaPrimitiveType)
            }

        schema["ForYouFeed"]?.let {
            schema["TransitionPost"]?.let {
                transitionPost -> it.addRealmObjectField("transition", transitionPost)
            }
        }

        schema["SegmentWrapper"]?.let {
            schema["TransitionPost"]?.let {
                transitionPost -> it.addRealmObjectField("cameraTransitionPost", transitionPost)
            }
            it.addField("isTransitionDisabledFromMasterPanel", Boolean::class.javaPrimitiveType)
        }

        schema["VideoEffect"]?.let {
            // The rename changes only the letter case of the column name, and stored paths are
            // kept.
            it.renameField("localfilePath", "localFilePath")
            it.addNullableField("transitionDuration", Long::class.java)
        }

        schema["VideoSegment"]?.let {
            // Every segment already stored is marked true, while the two breakpoint flags that
            // follow start false.
            it.addField("isCameraTransitionEnabled", Boolean::class.javaPrimitiveType)
                ?.transform { segment ->
                    segment.setBoolean("isCameraTransitionEnabled", true)
                }
            it.addField("isSegmentJustBeforeTransitionBreakpoint", Boolean::class.javaPrimitiveType)
            it.addField("isSegmentJustAfterTransitionBreakpoint", Boolean::class.javaPrimitiveType)
        }

        schema["VideoTransition"]?.let {
            // Each existing transition gets a random UUID before transitionId becomes the primary
            // key, so the key values are distinct.
            it.addField("transitionId", String::class.java, FieldAttribute.REQUIRED)
                ?.transform { transition ->
                    transition.setString("transitionId", UUID.randomUUID().toString())
                }
                ?.addPrimaryKey("transitionId")

            it.addNullableField("id", String::class.java)
            it.addNullableField("fragmentShader", String::class.java)
            it.addNullableField("breakPointStartTime", Long::class.java)
        }

        schema["GarvivikCategory"]?.let {
            it.addNullableField("iconUrl", String::class.java)
            // The existing `id` values of GarvivikCategory and TemplateCategory must already be
            // unique and non-null for addPrimaryKey to succeed.
            it.addPrimaryKey("id")
        }
        schema["TemplateCategory"]?.let {
            it.addNullableField("iconUrl", String::class.java)
            it.addPrimaryKey("id")
        }
    }

    /**
     * Three Track links are added to SegmentWrapper, but only the normal-camera one is filled. The
     * transition and loops tracks start null.
     */
    private fun from76to77(realm: DynamicRealm) {
        val schema = realm.schema
        schema["SegmentWrapper"]?.let { segmentWrapper ->
            // Adding new field just to copy the old value and retain
            schema["Track"]?.let { track ->
                segmentWrapper.addRealmObjectField("normalCameraMusicTrack", track)
                segmentWrapper.addRealmObjectField("transitionMusicTrack", track)
                segmentWrapper.addRealmObjectField("loopsMusicTrack", track)
            }

            // The old musicTrack link is copied into normalCameraMusicTrack for each wrapper
            // before the column is removed. A schema without musicTrack skips both steps.
            if (segmentWrapper.hasField("musicTrack")) {
                segmentWrapper.transform {
                    it.set("normalCameraMusicTrack", it.get<Any?>("musicTrack"))
                }
                segmentWrapper.removeField("musicTrack")
            }
        }
    }

    private fun from77to78(realm: DynamicRealm) {
        val schema = realm.schema
        schema["Template"]?.let {
            it.addField("type", String::class.java)
            it.addField("templateZipUrl", String::class.java)
        }

        // templates is a RealmSet, so a given Template object appears in it at most once.
        val personalisedNexus = schema.create("PersonalisedNexus")
        schema["Template"]?.let {
            personalisedNexus.addRealmSetField("templates", it)
        }
    }

    /**
     * This adds LoopVideo, LoopPostMeta and LoopPost, all plain classes with no primary key, and
     * links LoopPost from ForYouFeed and SegmentWrapper.
     */
    private fun from78to79(realm: DynamicRealm) {
        val schema = realm.schema
        val loopVideo = schema.create("LoopVideo").apply {
            addNullableField("originalUrl", String::class.java)
            addNullableField("encodeUrl", String::class.java)
            addNullableField("shareUrl", String::class.java)
            addNullableField("thumbnailUrl", String::class.java)
            addNullableField("thumbnailGifUrl", String::class.java)
            addNullableField("duration", Long::class.java)
        }

        val loopPostMeta = schema.create("LoopPostMeta").apply {
            addNullableField("postCount", Long::class.java)
            addNullableField("viewCountDisplay", String::class.java)
        }

        // LoopPost keeps its id as a nullable String, not a key. segmentPoints allows null
        // elements once the guard fires, and the three primitive flags start false.
        val loopPost = schema.create("LoopPost").apply {
            addNullableField("id", String::class.java)
            addNullableField("title", String::class.java)
            addNullableField("trackStartTime", Long::class.java)
            addNullableField("trackDuration", Long::class.java)

            schema["User"]?.let {
                addRealmObjectField("user", it)
            }

            schema["Track"]?.let {
                addRealmObjectField("track", it)
            }

            addRealmObjectField("video", loopVideo)
            addNullableField("loopBreakPoint", Long::class.java)
            addRealmListField("segmentPoints", Long::class.java)
            if (isRequired("segmentPoints"))
                setRequired("segmentPoints", false)
            addField("isEnabled", Boolean::class.javaPrimitiveType)
            addField("isCameraAudioFlow", Boolean::class.javaPrimitiveType)
            addField("isCustomLoopFlow", Boolean::class.javaPrimitiveType)
            addRealmObjectField("meta", loopPostMeta)
        }

        schema["ForYouFeed"]?.let {
            it.addRealmObjectField("loop", loopPost)
        }

        schema["SegmentWrapper"]?.let {
            it.addRealmObjectField("cameraLoopPost", loopPost)
        }
    }

    /**
     * VideoSegment.transition is retargeted from VideoTransition to VideoEffect. Each old
     * transition is converted into a new effect object.
     */
    private fun from79to80(realm: DynamicRealm) {
        val schema = realm.schema
        schema["VideoEffect"]?.let {
            it.addField("shaderPath", String::class.java)

            it.addField("eligibleForRemix", Boolean::class.javaPrimitiveType)
            // This makes the nullable Long column added in 75→76 required.
            it.setRequired("transitionDuration", true)
            it.setRequired("eligibleForRemix", false)
        }

        schema["VideoSegment"]?.let { videoSegment ->
            val secondSchema = schema["VideoEffect"]!!
            videoSegment.addRealmObjectField("transition_tmp", secondSchema)
            // For each segment with a transition, a new VideoEffect keyed by a random UUID is
            // created. Its name comes from transitionName, and shaderPath is copied over. Segments
            // without a transition keep a null transition_tmp.
            videoSegment.transform { segment ->
                val obj = segment.getObject("transition")
                if (obj != null) {
                    val effect = realm.createObject("VideoEffect", UUID.randomUUID().toString())
                    effect.setString("name", obj.getString("transitionName"))
                    effect.setString("shaderPath", obj.getString("shaderPath"))
                    // The source field is read by its stored name, eligibleForRimix. A null value
                    // becomes false.
                    effect.setBoolean("eligibleForRemix", if (obj.isNull("eligibleForRimix")) false else obj.getBoolean("eligibleForRimix"))
                    effect.setLong("transitionDuration", obj.getLong("duration"))
                    segment.set("transition_tmp", effect)
                }
            }
            // The old link is dropped and the temporary field is renamed, so readers of transition
            // now get the VideoEffect.
            videoSegment.removeField("transition")
            videoSegment.renameField("transition_tmp", "transition")
        }
    }

    private fun from80to81(realm: DynamicRealm) {
        val schema = realm.schema
        // Heatmap is a plain class of nullable fields, held as a list on ForYouFeed.
        val heatmap = schema.create("Heatmap").apply {
            addNullableField("postId", String::class.java)
            addNullableField("action", String::class.java)
            addNullableField("startTime", Int::class.java)
            addNullableField("duration", Int::class.java)
            addNullableField("opacity", Int::class.java)
            addNullableField("iconUrl", String::class.java)
            addNullableField("hexColorCode", String::class.java)
        }
        schema["ForYouFeed"]?.let {
            it.addRealmListField("heatmap", heatmap)
        }
    }

    private fun from81to82(realm: DynamicRealm) {
        val schema = realm.schema
        schema["UserMeta"]?.let {
            it.addNullableField("tagPermission", String::class.java)
        }

        schema["GarvivikVideo"]?.let {
            it.addNullableField("firstFrameUrl", String::class.java)
        }

        schema["LoopVideo"]?.let {
            it.addNullableField("firstFrameUrl", String::class.java)
        }

        // `category` is retargeted from TemplateCategory to GarvivikCategory. Existing category links
        // are dropped and start null.
        schema["TitanTemplate"]?.let {
            it.removeField("category")
            schema["GarvivikCategory"]?.let { category ->
                it.addRealmObjectField("category", category)
            }
        }
    }

    /**
     * The String sharePlatform is replaced by shareType, so old values are not carried over.
     */
    private fun from82to83(realm: DynamicRealm) {
        realm.schema["PostData"]?.let {
            it.removeField("sharePlatform")
            it.addNullableField("shareType", String::class.java)
        }
    }

    /**
     * GarvivikPlusEffect is keyed by a required id and held as a list on SegmentWrapper. The three
     * primitive flags on the wrapper start false.
     */
    private fun from83to84(realm: DynamicRealm) {
        val schema = realm.schema
        val garvivikPlusEffect = schema.createWithPrimaryKeyField("GarvivikPlusEffect", "id", String::class.java)
            .setRequired("id", true)
            .apply {
                addNullableField("effectId", Int::class.java)
                addNullableField("startTime", Long::class.java)
                addNullableField("endTime", Long::class.java)
            }

        schema["SegmentWrapper"]?.let {
            it.addField("garvivikPlusEnabled", Boolean::class.javaPrimitiveType)
            it.addField("reComputeGarvivikPlus", Boolean::class.javaPrimitiveType)
            it.addField("isUserDisabledGarvivikPlus", Boolean::class.javaPrimitiveType)

            it.addRealmListField("garvivikPlusEffects", garvivikPlusEffect)

            // A list of primitive floats has required elements by default; setRequired(false)
            // makes the elements nullable. The same applies to `appliedGarvivikEffectIds` below.
            it.addRealmListField("beats", Float::class.javaPrimitiveType)
            it.setRequired("beats", false)

            it.addRealmListField("appliedGarvivikEffectIds", Long::class.javaPrimitiveType)
            it.setRequired("appliedGarvivikEffectIds", false)

            // garvivikPlusVersion is added as a primitive Long and then relaxed to a nullable
            // Long.
            it.addField("garvivikPlusVersion", Long::class.javaPrimitiveType)
            it.setRequired("garvivikPlusVersion", false)
        }

        // EffectData is created with nullable fields and is not linked from any class in this
        // step.
        schema.create("EffectData")?.apply {
            addNullableField("fileName", String::class.java)
            addNullableField("startTime", Int::class.java)
            addNullableField("endTime", Int::class.java)
            addNullableField("type", String::class.java)
        }
    }

    private fun from84to85(realm: DynamicRealm) {
        realm.schema["SegmentWrapper"]?.let {
            it.addField("isConvertToGarvivikPlusFlow", Boolean::class.javaPrimitiveType)
        }
    }

    /**
     * GarvivikTransitionZip holds only a nullable basePath. Each VideoEffect links to one through
     * garvivikTransitionZip.
     */
    private fun from85to86(realm: DynamicRealm) {
        val schema = realm.schema
        val garvivikTransition = schema.create("GarvivikTransitionZip").apply {
            addNullableField("basePath", String::class.java)
        }

        // localFilePath, renamed in 75→76, is dropped here; 86→87 adds it again as a required
        // String.
        schema["VideoEffect"]?.let {
            it.removeField("localFilePath")
            it.addNullableField("zipUrl", String::class.java)
            it.addNullableField("gifPreviewUrl", String::class.java)
            it.addRealmObjectField("garvivikTransitionZip", garvivikTransition)
        }

        schema["SegmentWrapper"]?.let {
            it.addNullableField("lastEditedAt", Long::class.java)
            it.addNullableField("addedToDraftAt", Long::class.java)
        }
    }

    /**
     * VideoEffect's transitionDuration is merged into duration, and localFilePath returns as a
     * required field. ForYouFeed swaps isAudioMuted for a String audioStatus.
     */
    private fun from86to87(realm: DynamicRealm) {
        val schema = realm.schema
        schema["VideoEffect"]?.let {
            // Values are copied into duration before the column is removed, and only when
            // transitionDuration still exists.
            if (it.hasField("transitionDuration")) {
                it.transform { effect ->
                    effect.set("duration", effect.get<Any?>("transitionDuration"))
                }
                it.removeField("transitionDuration")
            }
            it.addField("localFilePath", String::class.java)
                .setRequired("localFilePath", true)
        }

        schema["TransitionPost"]?.let {
            it.addRealmListField("inflectionPoints", Long::class.javaPrimitiveType)
            if (it.isRequired("inflectionPoints"))
                it.setRequired("inflectionPoints", false)
        }

        // The boolean isAudioMuted is dropped without carrying its values into the new audioStatus
        // field.
        realm.schema["ForYouFeed"]?.let {
            it.removeField("isAudioMuted")
            it.addNullableField("audioStatus", String::class.java)
        }
    }

    /**
     * TemplateMeta and a recreated TemplateVideo, both keyed by required ids, are attached to
     * Template. All Template rows are deleted first so that id can become Template's primary key.
     */
    private fun from87to88(realm: DynamicRealm) {
        val schema = realm.schema
        val templateMeta = schema.createWithPrimaryKeyField("TemplateMeta", "id", String::class.java)
            .setRequired("id", true)
            .apply { addNullableField("viewCountDisplay", String::class.java) }
        // Removing TemplateVideo drops its old unkeyed rows, so the class can be rebuilt with an
        // id primary key.
        if (schema.contains("TemplateVideo"))
            schema.remove("TemplateVideo")
        val templateVideo = schema.createWithPrimaryKeyField("TemplateVideo", "id", String::class.java)
            .setRequired("id", true)
            .apply { addNullableField("thumbnailUrl", String::class.java) }

        // Emptying Template means addPrimaryKey on id cannot meet duplicate ids.
        realm.delete("Template")
        schema["Template"]?.let {
            it.addRealmObjectField("meta", templateMeta)
                .addRealmObjectField("video", templateVideo)

            it.addNullableField("imageCount", Int::class.java)
            it.addNullableField("recentSearchTime", Long::class.java)
            it.transform { template ->
                template.setString("recentSearchTime", null)
            }
            it.addPrimaryKey("id")
        }

        schema["VideoEffectsResponse"]?.let {
            it.addNullableField("type", String::class.java)
            it.addNullableField("level", Int::class.java)
        }
    }

    private fun from88to89(realm: DynamicRealm) {
        realm.schema["VideoEffect"]?.let {
            it.addNullableField("actualId", String::class.java)
        }
    }

    private fun from89to90(realm: DynamicRealm) {
        val schema = realm.schema
        // GarvivikPlusPreset has required id and videoId but no primary key. It is linked from
        // GarvivikPlusEffect as preset.
        val garvivikPlusPreset = schema.create("GarvivikPlusPreset")
            .addField("id", String::class.java)
                .setRequired("id", true)
            .addField("videoId", String::class.java)
                .setRequired("videoId", true)
            .apply {
                addNullableField("name", String::class.java)
                addNullableField("zipUrl", String::class.java)
                addNullableField("intensity", String::class.java)
                addNullableField("type", String::class.java)
                addNullableField("layerType", String::class.java)
                addNullableField("time", Long::class.java)
                addNullableField("version", Long::class.java)
            }

        // GarvivikPlusEffect gains a required videoId and a preset link, and loses its Int
        // effectId.
        schema["GarvivikPlusEffect"]?.let {
            it.addField("videoId", String::class.java)
                .setRequired("videoId", true)
            it.addRealmObjectField("preset", garvivikPlusPreset)
            it.removeField("effectId")
        }

        schema["SegmentWrapper"]?.let {
            // A wrapper holding any garvivik+ effects loses them from the Realm, and its three garvivik+
            // flags are reset to false. Wrappers without effects keep their flags.
            it.transform { segmentWrapper ->
                val fxArray = segmentWrapper.getList("garvivikPlusEffects")
                // The log reports how many effects each wrapper held before any deletion.
                Logger.tag("GARVIVIK_PLUS").d("garvivik+ effects are added -> " + fxArray.size)
                if (fxArray.isNotEmpty()) {
                    fxArray.deleteAllFromRealm()
                    segmentWrapper.setBoolean("reComputeGarvivikPlus", false)
                    segmentWrapper.setBoolean("isUserDisabledGarvivikPlus", false)
                    segmentWrapper.setBoolean("garvivikPlusEnabled", false)
                }
            }

            // beats is dropped and added again, so every wrapper's beats list starts empty.
            it.removeField("beats")
            it.addRealmListField("beats", Float::class.javaPrimitiveType)
            it.setRequired("beats", false)

            it.removeField("garvivikPlusVersion")

            // The old Long ids are not carried into the new String list
            // `appliedGarvivikPlusEffectIds`, which starts empty.
            it.removeField("appliedGarvivikEffectIds")
            it.addRealmListField("appliedGarvivikPlusEffectIds", String::class.java)
        }
    }

    /**
     * Without the primary key, GarvivikPlusEffect id values may repeat.
     */
    private fun from90to91(realm: DynamicRealm) {
        realm.schema["GarvivikPlusEffect"]?.let {
            it.removePrimaryKey()
        }
    }

    private fun from91to92(realm: DynamicRealm) {
        val schema = realm.schema
        schema["VideoCreationParcel"]?.let {
            it.addNullableField("garvivikPlusReCreationPostId", String::class.java)
        }

        // The link field is removed before the class it points to, so no VideoEffect column still
        // references GarvivikTransitionZip when the class is removed.
        schema["VideoEffect"]?.let {
            it.removeField("garvivikTransitionZip")
        }

        if (schema.contains("GarvivikTransitionZip"))
            schema.remove("GarvivikTransitionZip")

        schema["SegmentWrapper"]?.let {
            it.addField("motionTrackingEnabled", Boolean::class.javaPrimitiveType)
        }
    }

    /**
     * These removals carry no hasField guard, so each column must exist. motionTrackingAlpha is a
     * primitive Float that starts at 0.
     */
    private fun from92to93(realm: DynamicRealm) {
        val schema = realm.schema
        schema["UserContext"]?.let {
            it.removeField("isAgent")
        }

        schema["Channel"]?.let {
            it.removeField("hasAgent")
            it.removeField("agent")
            it.removeField("pendingAgent")
        }

        schema["ChannelMeta"]?.let {
            it.removeField("agentPopup")
        }

        schema["SegmentWrapper"]?.let {
            it.addField("motionTrackingAlpha", Float::class.javaPrimitiveType)
        }
    }

    /**
     * Channel, ChannelContext and ChannelMeta lose their sponsorship, goal and earnings columns
     * without hasField guards. The channelGoals link is removed before the rows it pointed to are
     * deleted.
     */
    private fun from93to94(realm: DynamicRealm) {
        val schema = realm.schema
        schema["ChannelContext"]?.let {
            it.removeField("sponsorship")
        }

        schema["Channel"]?.let {
            it.removeField("premiumPopupClose")
            it.removeField("channelGoals")
            it.removeField("eligiblityState")
            it.removeField("type")
            it.removeField("freeChannelCount")
            it.removeField("lifeTimeEarnings")
            it.removeField("publicLifeTimeEarnings")
            it.removeField("lifeTimeEarningsLocal")
            it.removeField("publicLifeTimeEarningsLocal")
        }

        schema["ChannelMeta"]?.let {
            it.removeField("postsLikeCount")
            it.removeField("postsShareCount")
            it.removeField("sponsorShipCount")
        }

        // realm.delete empties each class that is present, but the classes stay in the schema.
        if (schema.contains("ChannelGoal"))
            realm.delete("ChannelGoal")

        if (schema.contains("ChannelGoals"))
            realm.delete("ChannelGoals")

        if (schema.contains("Sponsorship"))
            realm.delete("Sponsorship")
    }
}
