/*
 * Routes Realm storage operations for a fixed list of 39 model classes to the static members of
 * each class's matching RealmProxy type. Most methods first settle on one model Class, taken from
 * an argument or from an object's class or superclass. They then walk an if-else chain that tests
 * all 39 classes with equals in one shared order and call the proxy member that matches. When
 * nothing matches, they throw the throwable that m_2.f returns for the class. The static
 * modelClasses set is the only shared state. Method n alone needs a call order: b on a context,
 * then construction, then a in a finally.
 */
package io.realm;

import com.mivolix.mitania.analytics.MitaniaEventsEntity;
import com.mivolix.mitania.models.Language;
import com.mivolix.mitania.models.dataModels.FrameData;
import com.mivolix.mitania.models.dataModels.Label;
import com.mivolix.mitania.models.dataModels.PipVideoInfo;
import com.mivolix.mitania.models.dataModels.PostData;
import com.mivolix.mitania.models.dataModels.Scene;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.VideoCreationParcel;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.responseModels.Category;
import com.mivolix.mitania.models.responseModels.Channel;
import com.mivolix.mitania.models.responseModels.ChannelContext;
import com.mivolix.mitania.models.responseModels.ChannelGoal;
import com.mivolix.mitania.models.responseModels.ChannelGoals;
import com.mivolix.mitania.models.responseModels.ChannelMeta;
import com.mivolix.mitania.models.responseModels.ChannelStatus;
import com.mivolix.mitania.models.responseModels.ChannelVideo;
import com.mivolix.mitania.models.responseModels.Journey;
import com.mivolix.mitania.models.responseModels.JourneyContext;
import com.mivolix.mitania.models.responseModels.JourneyMeta;
import com.mivolix.mitania.models.responseModels.MusicContext;
import com.mivolix.mitania.models.responseModels.MusicMeta;
import com.mivolix.mitania.models.responseModels.PipShape;
import com.mivolix.mitania.models.responseModels.PipShapesResponse;
import com.mivolix.mitania.models.responseModels.Program;
import com.mivolix.mitania.models.responseModels.ProgramVideo;
import com.mivolix.mitania.models.responseModels.RenderFilter;
import com.mivolix.mitania.models.responseModels.Sponsorship;
import com.mivolix.mitania.models.responseModels.Track;
import com.mivolix.mitania.models.responseModels.User;
import com.mivolix.mitania.models.responseModels.UserContext;
import com.mivolix.mitania.models.responseModels.UserMeta;
import com.mivolix.mitania.models.responseModels.UserProfileImage;
import com.mivolix.mitania.models.responseModels.UserSocialLinks;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse;
import com.mivolix.mitania.views.soundeffects.SoundEffect;

import h.e.f0;
import h.e.i3.c;
import h.e.i3.l_2;
import h.e.i3.m_2;
import h.e.i3.n_2;
import h.e.l0;
import h.e.z;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the class as a Realm module and gives the m_2 overrides for the 39 listed model types. To
 * add a model type, add a branch to every chain below and an entry to modelClasses and e(). A type
 * missing from one chain reaches that chain's final m_2.f throw, even when the other methods
 * accept it. Proxy names follow the model's package with dots replaced by underscores. So
 * com.mivolix.mitania.views.soundeffects.SoundEffect pairs with
 * com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.
 */
@RealmModule
public class SegmentWrapperModuleMediator extends m_2 {

    /**
     * Holds the 39 model classes the chains below test. It is filled once during class
     * initialization and then wrapped read-only, so g() can hand the same instance to every
     * caller. The order of the adds gives the set no iteration order, because a HashSet backs it;
     * each if-else chain carries its own fixed order instead.
     */
    public static final Set<Class<? extends f0>> modelClasses;
    static {
        // An initial capacity of 39 gives the backing HashMap 64 buckets, the next power of two.
        // At the default load factor of 0.75 it resizes only after 48 entries, so the 39 adds
        // below never rehash. Adding ten more classes would pass 48 and cause one rehash during
        // class initialization, which changes cost, not contents.
        Set<Class<? extends f0>> modelClassesSet = new HashSet<Class<? extends f0>>(39);
        // Channel is added first and is also the first test in every chain. A Channel call
        // therefore costs one equals check, while VideoCreationParcel, added last, costs 39. An
        // unknown class fails all 39 checks before the throw.
        modelClassesSet.add(Channel.class);
        modelClassesSet.add(VideoSegment.class);
        modelClassesSet.add(Program.class);
        modelClassesSet.add(User.class);
        modelClassesSet.add(MitaniaEventsEntity.class);
        modelClassesSet.add(Scene.class);
        modelClassesSet.add(ChannelMeta.class);
        modelClassesSet.add(Label.class);
        modelClassesSet.add(UserProfileImage.class);
        modelClassesSet.add(PipShapesResponse.class);
        modelClassesSet.add(PostData.class);
        modelClassesSet.add(Track.class);
        modelClassesSet.add(RenderFilter.class);
        modelClassesSet.add(FrameData.class);
        modelClassesSet.add(Category.class);
        modelClassesSet.add(Sponsorship.class);
        modelClassesSet.add(PipVideoInfo.class);
        modelClassesSet.add(Sticker.class);
        modelClassesSet.add(ChannelGoals.class);
        modelClassesSet.add(MusicContext.class);
        modelClassesSet.add(UserContext.class);
        modelClassesSet.add(SoundEffect.class);
        modelClassesSet.add(ChannelStatus.class);
        modelClassesSet.add(VideoEffect.class);
        modelClassesSet.add(ChannelContext.class);
        modelClassesSet.add(Language.class);
        modelClassesSet.add(ChannelGoal.class);
        modelClassesSet.add(VideoEffectsResponse.class);
        modelClassesSet.add(ChannelVideo.class);
        modelClassesSet.add(SegmentWrapper.class);
        modelClassesSet.add(UserMeta.class);
        modelClassesSet.add(MusicMeta.class);
        modelClassesSet.add(PipShape.class);
        modelClassesSet.add(UserSocialLinks.class);
        modelClassesSet.add(ProgramVideo.class);
        modelClassesSet.add(Journey.class);
        modelClassesSet.add(JourneyMeta.class);
        modelClassesSet.add(JourneyContext.class);
        modelClassesSet.add(VideoCreationParcel.class);
        // Collections.unmodifiableSet makes add, remove and clear on modelClasses throw
        // UnsupportedOperationException, so callers of g() cannot change the list the chains
        // depend on. The local modelClassesSet is unreachable once this block ends, so nothing
        // else can alter the contents through it.
        modelClasses = Collections.unmodifiableSet(modelClassesSet);
    }

    /**
     * Hands obj to the matching proxy's copyOrUpdate together with realm, that model's column
     * info, update, cache and flags, and returns the result cast to the model type. If obj is an
     * l_2, its superclass decides the branch; otherwise its own class does. Matching uses exact
     * equality, so a plain subclass of a listed model that is not an l_2 matches nothing and
     * reaches the throw. A null obj fails at getClass with a NullPointerException, because
     * instanceof is false for null.
     */
    @Override
    public <E extends f0> E a(z realm, E obj, boolean update, Map<f0, l_2> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof l_2)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // Every branch repeats three steps: read realm.p into config, call config.a(), then fetch
        // config.f.a(ModelClass.class) and cast it to that model's ColumnInfo type before
        // copyOrUpdate. If config.f.a returns a different ColumnInfo type, the cast fails with
        // ClassCastException before the proxy runs.
        if (clazz.equals(Channel.class)) {
            l0 config = realm.p;
            // config.a() comes before the config.f.a lookup in all 39 branches. A new branch
            // should keep the same order, or the new type would be handled differently from the
            // other 38.
            config.a();
        // clazz.cast checks at run time that copyOrUpdate's result is an instance of Channel. Any
        // subclass of Channel passes the check. A null result passes through as null, because
        // Class.cast accepts null.
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelRealmProxy.ChannelColumnInfo) config.f.a(Channel.class), (Channel) obj, update, cache, flags));
        } else if (clazz.equals(VideoSegment.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) config.f.a(VideoSegment.class), (VideoSegment) obj, update, cache, flags));
        } else if (clazz.equals(Program.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ProgramRealmProxy.ProgramColumnInfo) config.f.a(Program.class), (Program) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) config.f.a(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            l0 config = realm.p;
            config.a();
        // The MitaniaEventsEntity branch follows the same pattern as the others here, with update
        // and flags forwarded. This differs from d, where this type is called without the update
        // flag.
        return clazz.cast(com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.MitaniaEventsEntityColumnInfo) config.f.a(MitaniaEventsEntity.class), (MitaniaEventsEntity) obj, update, cache, flags));
        } else if (clazz.equals(Scene.class)) {
            // From Scene on, each branch matches the Channel one, changing only the model class,
            // the proxy class and its ColumnInfo type. All three must name the same model, or a
            // cast fails at run time.
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_SceneRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_SceneRealmProxy.SceneColumnInfo) config.f.a(Scene.class), (Scene) obj, update, cache, flags));
        } else if (clazz.equals(ChannelMeta.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.ChannelMetaColumnInfo) config.f.a(ChannelMeta.class), (ChannelMeta) obj, update, cache, flags));
        } else if (clazz.equals(Label.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_LabelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_LabelRealmProxy.LabelColumnInfo) config.f.a(Label.class), (Label) obj, update, cache, flags));
        } else if (clazz.equals(UserProfileImage.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) config.f.a(UserProfileImage.class), (UserProfileImage) obj, update, cache, flags));
        } else if (clazz.equals(PipShapesResponse.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.PipShapesResponseColumnInfo) config.f.a(PipShapesResponse.class), (PipShapesResponse) obj, update, cache, flags));
        } else if (clazz.equals(PostData.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PostDataRealmProxy.PostDataColumnInfo) config.f.a(PostData.class), (PostData) obj, update, cache, flags));
        } else if (clazz.equals(Track.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TrackRealmProxy.TrackColumnInfo) config.f.a(Track.class), (Track) obj, update, cache, flags));
        } else if (clazz.equals(RenderFilter.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.RenderFilterColumnInfo) config.f.a(RenderFilter.class), (RenderFilter) obj, update, cache, flags));
        } else if (clazz.equals(FrameData.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.FrameDataColumnInfo) config.f.a(FrameData.class), (FrameData) obj, update, cache, flags));
        } else if (clazz.equals(Category.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) config.f.a(Category.class), (Category) obj, update, cache, flags));
        } else if (clazz.equals(Sponsorship.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.SponsorshipColumnInfo) config.f.a(Sponsorship.class), (Sponsorship) obj, update, cache, flags));
        } else if (clazz.equals(PipVideoInfo.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.PipVideoInfoColumnInfo) config.f.a(PipVideoInfo.class), (PipVideoInfo) obj, update, cache, flags));
        } else if (clazz.equals(Sticker.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_dataModels_StickerRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo) config.f.a(Sticker.class), (Sticker) obj, update, cache, flags));
        } else if (clazz.equals(ChannelGoals.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.ChannelGoalsColumnInfo) config.f.a(ChannelGoals.class), (ChannelGoals) obj, update, cache, flags));
        } else if (clazz.equals(MusicContext.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.MusicContextColumnInfo) config.f.a(MusicContext.class), (MusicContext) obj, update, cache, flags));
        } else if (clazz.equals(UserContext.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserContextRealmProxy.UserContextColumnInfo) config.f.a(UserContext.class), (UserContext) obj, update, cache, flags));
        } else if (clazz.equals(SoundEffect.class)) {
            l0 config = realm.p;
            config.a();
        // SoundEffect's model lives under views.soundeffects, not models. Its proxy name therefore
        // starts com_mivolix_mitania_views_soundeffects rather than the models_responseModels
        // prefix of its neighbours.
        return clazz.cast(com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.SoundEffectColumnInfo) config.f.a(SoundEffect.class), (SoundEffect) obj, update, cache, flags));
        } else if (clazz.equals(ChannelStatus.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.ChannelStatusColumnInfo) config.f.a(ChannelStatus.class), (ChannelStatus) obj, update, cache, flags));
        } else if (clazz.equals(VideoEffect.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.VideoEffectColumnInfo) config.f.a(VideoEffect.class), (VideoEffect) obj, update, cache, flags));
        } else if (clazz.equals(ChannelContext.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.ChannelContextColumnInfo) config.f.a(ChannelContext.class), (ChannelContext) obj, update, cache, flags));
        } else if (clazz.equals(Language.class)) {
            l0 config = realm.p;
            config.a();
        // Language sits directly in the models package. Its proxy name has no dataModels or
        // responseModels segment, unlike every other model in this chain.
        return clazz.cast(com_mivolix_mitania_models_LanguageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_LanguageRealmProxy.LanguageColumnInfo) config.f.a(Language.class), (Language) obj, update, cache, flags));
        } else if (clazz.equals(ChannelGoal.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.ChannelGoalColumnInfo) config.f.a(ChannelGoal.class), (ChannelGoal) obj, update, cache, flags));
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.VideoEffectsResponseColumnInfo) config.f.a(VideoEffectsResponse.class), (VideoEffectsResponse) obj, update, cache, flags));
        } else if (clazz.equals(ChannelVideo.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.ChannelVideoColumnInfo) config.f.a(ChannelVideo.class), (ChannelVideo) obj, update, cache, flags));
        } else if (clazz.equals(SegmentWrapper.class)) {
            l0 config = realm.p;
            config.a();
        // SegmentWrapper is the 30th test in this chain, so a SegmentWrapper copy runs 30 equals
        // comparisons before copyOrUpdate is reached.
        return clazz.cast(com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.SegmentWrapperColumnInfo) config.f.a(SegmentWrapper.class), (SegmentWrapper) obj, update, cache, flags));
        } else if (clazz.equals(UserMeta.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.UserMetaColumnInfo) config.f.a(UserMeta.class), (UserMeta) obj, update, cache, flags));
        } else if (clazz.equals(MusicMeta.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.MusicMetaColumnInfo) config.f.a(MusicMeta.class), (MusicMeta) obj, update, cache, flags));
        } else if (clazz.equals(PipShape.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.PipShapeColumnInfo) config.f.a(PipShape.class), (PipShape) obj, update, cache, flags));
        } else if (clazz.equals(UserSocialLinks.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo) config.f.a(UserSocialLinks.class), (UserSocialLinks) obj, update, cache, flags));
        } else if (clazz.equals(ProgramVideo.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo) config.f.a(ProgramVideo.class), (ProgramVideo) obj, update, cache, flags));
        } else if (clazz.equals(Journey.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_JourneyRealmProxy.JourneyColumnInfo) config.f.a(Journey.class), (Journey) obj, update, cache, flags));
        } else if (clazz.equals(JourneyMeta.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) config.f.a(JourneyMeta.class), (JourneyMeta) obj, update, cache, flags));
        } else if (clazz.equals(JourneyContext.class)) {
            l0 config = realm.p;
            config.a();
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.JourneyContextColumnInfo) config.f.a(JourneyContext.class), (JourneyContext) obj, update, cache, flags));
        } else if (clazz.equals(VideoCreationParcel.class)) {
            l0 config = realm.p;
            config.a();
        // Last of the 39 branches: a VideoCreationParcel reaches copyOrUpdate only after 38 failed
        // comparisons.
        return clazz.cast(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.VideoCreationParcelColumnInfo) config.f.a(VideoCreationParcel.class), (VideoCreationParcel) obj, update, cache, flags));
        } else {
        // Reached when clazz matches none of the 39 models. Examples are an l_2 whose superclass
        // is unlisted, or a plain subclass of a listed model. The throwable m_2.f returns for
        // clazz is thrown here, so a() never returns null for an unknown class.
        throw m_2.f(clazz);
    }
    }

    /**
     * Builds a fresh ColumnInfo for clazz by calling the matching proxy's ColumnInfo constructor
     * with schemaInfo, so repeated calls return distinct instances. Unlike a(), the class is
     * compared exactly as passed. Passing a proxy class instead of the model class therefore
     * matches no branch and ends in the m_2.f throw.
     */
    @Override
    public c b(Class<? extends f0> clazz, OsSchemaInfo schemaInfo) {
        // A null clazz stops here with a NullPointerException carrying this message, before any
        // branch is tested. Without this check, the first clazz.equals call would throw a
        // NullPointerException with no message.
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
        // Branches in this method take no realm and read no config. Each one only constructs the
        // ColumnInfo from schemaInfo, so this method can run before any realm object exists for
        // the caller.
        if (clazz.equals(Channel.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelRealmProxy.ChannelColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoSegment.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo(schemaInfo);
        } else if (clazz.equals(Program.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ProgramRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ProgramRealmProxy.ProgramColumnInfo(schemaInfo);
        } else if (clazz.equals(User.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_UserRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo(schemaInfo);
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.MitaniaEventsEntityColumnInfo(schemaInfo);
        } else if (clazz.equals(Scene.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_SceneRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_SceneRealmProxy.SceneColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelMeta.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.ChannelMetaColumnInfo(schemaInfo);
        } else if (clazz.equals(Label.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_LabelRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_LabelRealmProxy.LabelColumnInfo(schemaInfo);
        } else if (clazz.equals(UserProfileImage.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo(schemaInfo);
        } else if (clazz.equals(PipShapesResponse.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.PipShapesResponseColumnInfo(schemaInfo);
        } else if (clazz.equals(PostData.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_PostDataRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_PostDataRealmProxy.PostDataColumnInfo(schemaInfo);
        } else if (clazz.equals(Track.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_TrackRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_TrackRealmProxy.TrackColumnInfo(schemaInfo);
        } else if (clazz.equals(RenderFilter.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.RenderFilterColumnInfo(schemaInfo);
        } else if (clazz.equals(FrameData.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.FrameDataColumnInfo(schemaInfo);
        } else if (clazz.equals(Category.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo(schemaInfo);
        } else if (clazz.equals(Sponsorship.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.SponsorshipColumnInfo(schemaInfo);
        } else if (clazz.equals(PipVideoInfo.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.PipVideoInfoColumnInfo(schemaInfo);
        } else if (clazz.equals(Sticker.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_StickerRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelGoals.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.ChannelGoalsColumnInfo(schemaInfo);
        } else if (clazz.equals(MusicContext.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.MusicContextColumnInfo(schemaInfo);
        } else if (clazz.equals(UserContext.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_UserContextRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_UserContextRealmProxy.UserContextColumnInfo(schemaInfo);
        } else if (clazz.equals(SoundEffect.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.SoundEffectColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelStatus.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.ChannelStatusColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoEffect.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.VideoEffectColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelContext.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.ChannelContextColumnInfo(schemaInfo);
        } else if (clazz.equals(Language.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_LanguageRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_LanguageRealmProxy.LanguageColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelGoal.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.ChannelGoalColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.VideoEffectsResponseColumnInfo(schemaInfo);
        } else if (clazz.equals(ChannelVideo.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.ChannelVideoColumnInfo(schemaInfo);
        } else if (clazz.equals(SegmentWrapper.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.SegmentWrapperColumnInfo(schemaInfo);
        } else if (clazz.equals(UserMeta.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.UserMetaColumnInfo(schemaInfo);
        } else if (clazz.equals(MusicMeta.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.MusicMetaColumnInfo(schemaInfo);
        } else if (clazz.equals(PipShape.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.PipShapeColumnInfo(schemaInfo);
        } else if (clazz.equals(UserSocialLinks.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo(schemaInfo);
        } else if (clazz.equals(ProgramVideo.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo(schemaInfo);
        } else if (clazz.equals(Journey.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_JourneyRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_JourneyRealmProxy.JourneyColumnInfo(schemaInfo);
        } else if (clazz.equals(JourneyMeta.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo(schemaInfo);
        } else if (clazz.equals(JourneyContext.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.JourneyContextColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoCreationParcel.class)) {
            OsObjectSchemaInfo realmSchemaInfo = com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.expectedObjectSchemaInfo;
            return new com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.VideoCreationParcelColumnInfo(schemaInfo);
        } else {
        // Same fallback as in a(). Any class outside the 39, including a proxy class or an
        // interface type, ends here after 39 failed comparisons.
        throw m_2.f(clazz);
    }
    }

    /**
     * Returns the detached copy that the matching proxy's createDetachedCopy builds from
     * realmObject. maxDepth and cache are forwarded unchanged, and every branch passes the literal
     * 0 ahead of maxDepth. The class always comes from getSuperclass, with no l_2 check as in a(),
     * so realmObject is expected to be a proxy instance. A null realmObject fails at getClass with
     * a NullPointerException.
     */
    @Override
    public <E extends f0> E c(E realmObject, int maxDepth, Map<f0, l_2.a<f0>> cache) {
        // realmObject is a proxy here, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Channel.class)) {
        // The 0 and maxDepth are the only numbers this method supplies. With maxDepth 2 the proxy
        // receives (0, 2); with maxDepth 0 it receives (0, 0). Any depth handling therefore
        // happens inside createDetachedCopy, not here.
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createDetachedCopy((Channel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoSegment.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createDetachedCopy((VideoSegment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Program.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.createDetachedCopy((Program) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
        // MitaniaEventsEntity has no special case here. Unlike d(), every createDetachedCopy call
        // in this chain takes the same four arguments.
        return clazz.cast(com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.createDetachedCopy((MitaniaEventsEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Scene.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_SceneRealmProxy.createDetachedCopy((Scene) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.createDetachedCopy((ChannelMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Label.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_LabelRealmProxy.createDetachedCopy((Label) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserProfileImage.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.createDetachedCopy((UserProfileImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PipShapesResponse.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.createDetachedCopy((PipShapesResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostData.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.createDetachedCopy((PostData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Track.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy((Track) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RenderFilter.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.createDetachedCopy((RenderFilter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FrameData.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.createDetachedCopy((FrameData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Category.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createDetachedCopy((Category) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sponsorship.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.createDetachedCopy((Sponsorship) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PipVideoInfo.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.createDetachedCopy((PipVideoInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sticker.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_StickerRealmProxy.createDetachedCopy((Sticker) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelGoals.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.createDetachedCopy((ChannelGoals) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MusicContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.createDetachedCopy((MusicContext) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.createDetachedCopy((UserContext) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SoundEffect.class)) {
        return clazz.cast(com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.createDetachedCopy((SoundEffect) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelStatus.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.createDetachedCopy((ChannelStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoEffect.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createDetachedCopy((VideoEffect) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.createDetachedCopy((ChannelContext) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Language.class)) {
        return clazz.cast(com_mivolix_mitania_models_LanguageRealmProxy.createDetachedCopy((Language) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelGoal.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.createDetachedCopy((ChannelGoal) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoEffectsResponse.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.createDetachedCopy((VideoEffectsResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelVideo.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.createDetachedCopy((ChannelVideo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SegmentWrapper.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.createDetachedCopy((SegmentWrapper) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.createDetachedCopy((UserMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MusicMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.createDetachedCopy((MusicMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PipShape.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.createDetachedCopy((PipShape) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserSocialLinks.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.createDetachedCopy((UserSocialLinks) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProgramVideo.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.createDetachedCopy((ProgramVideo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Journey.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.createDetachedCopy((Journey) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(JourneyMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.createDetachedCopy((JourneyMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(JourneyContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.createDetachedCopy((JourneyContext) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoCreationParcel.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.createDetachedCopy((VideoCreationParcel) realmObject, 0, maxDepth, cache));
        } else {
        // Reached for a superclass outside the list, such as when the object passed in is not a
        // proxy of a listed type.
        throw m_2.f(clazz);
    }
    }

    /**
     * Creates or updates an object of type clazz in realm from a JSON object. Any JSONException
     * from the proxy propagates to the caller. Eight types call the two-argument
     * createOrUpdateUsingJsonObject and never receive update: MitaniaEventsEntity, FrameData,
     * MusicContext, Language, ChannelGoal, MusicMeta, JourneyMeta and JourneyContext. For those
     * eight, passing true or false gives the same call.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends f0> E d(Class<E> clazz, z realm, JSONObject json, boolean update)
        throws JSONException {
        // A null clazz fails here with this message before any proxy is called, so nothing is
        // created in realm from json.
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
        // This method never reads json itself; it passes json to the proxy unchanged. Any check of
        // its keys and values happens inside the proxy, and the method adds none of its own.
        if (clazz.equals(Channel.class)) {
        // Channel and 30 other types use the three-argument form and receive update; the eight
        // named above use the two-argument form. clazz.cast then checks the result's type at run
        // time, and a null result is returned as null.
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VideoSegment.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Program.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
        // The update argument is not passed for MitaniaEventsEntity, so its value has no effect on
        // this type. Changing this call to the three-argument form requires that the proxy
        // declares one.
        return clazz.cast(com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(Scene.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_SceneRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Label.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserProfileImage.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PipShapesResponse.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostData.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Track.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RenderFilter.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FrameData.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(Category.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sponsorship.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PipVideoInfo.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sticker.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_StickerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelGoals.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MusicContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(UserContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SoundEffect.class)) {
        return clazz.cast(com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelStatus.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VideoEffect.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Language.class)) {
        return clazz.cast(com_mivolix_mitania_models_LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(ChannelGoal.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(VideoEffectsResponse.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelVideo.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SegmentWrapper.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MusicMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(PipShape.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserSocialLinks.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProgramVideo.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Journey.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(JourneyMeta.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(JourneyContext.class)) {
        return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.createOrUpdateUsingJsonObject(realm, json));
        } else if (clazz.equals(VideoCreationParcel.class)) {
        return clazz.cast(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
        // An unknown clazz throws from m_2.f before json is handed anywhere. A malformed JSON
        // object paired with an unlisted class therefore reports the class problem, not a
        // JSONException.
        throw m_2.f(clazz);
    }
    }

    /**
     * Builds a new map from each of the 39 model classes to its proxy's expectedObjectSchemaInfo
     * on every call. The keys match modelClasses one for one; a type added to the set but not
     * here, or the reverse, leaves the two lists disagreeing. A fresh HashMap is returned each
     * time, so a caller that edits it changes only its own copy. The next call again starts from
     * all 39 entries.
     */
    @Override
    public Map<Class<? extends f0>, OsObjectSchemaInfo> e() {
        // An initial capacity of 39 rounds up to 64 buckets with a resize threshold of 48, so the
        // 39 puts below fit without rehashing.
        Map<Class<? extends f0>, OsObjectSchemaInfo> map = new HashMap<Class<? extends f0>, OsObjectSchemaInfo>(39);
        map.put(Channel.class, com_mivolix_mitania_models_responseModels_ChannelRealmProxy.expectedObjectSchemaInfo);
        map.put(VideoSegment.class, com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.expectedObjectSchemaInfo);
        map.put(Program.class, com_mivolix_mitania_models_responseModels_ProgramRealmProxy.expectedObjectSchemaInfo);
        map.put(User.class, com_mivolix_mitania_models_responseModels_UserRealmProxy.expectedObjectSchemaInfo);
        map.put(MitaniaEventsEntity.class, com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.expectedObjectSchemaInfo);
        map.put(Scene.class, com_mivolix_mitania_models_dataModels_SceneRealmProxy.expectedObjectSchemaInfo);
        map.put(ChannelMeta.class, com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.expectedObjectSchemaInfo);
        map.put(Label.class, com_mivolix_mitania_models_dataModels_LabelRealmProxy.expectedObjectSchemaInfo);
        map.put(UserProfileImage.class, com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.expectedObjectSchemaInfo);
        map.put(PipShapesResponse.class, com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.expectedObjectSchemaInfo);
        map.put(PostData.class, com_mivolix_mitania_models_dataModels_PostDataRealmProxy.expectedObjectSchemaInfo);
        map.put(Track.class, com_mivolix_mitania_models_responseModels_TrackRealmProxy.expectedObjectSchemaInfo);
        map.put(RenderFilter.class, com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.expectedObjectSchemaInfo);
        map.put(FrameData.class, com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.expectedObjectSchemaInfo);
        map.put(Category.class, com_mivolix_mitania_models_responseModels_CategoryRealmProxy.expectedObjectSchemaInfo);
        map.put(Sponsorship.class, com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.expectedObjectSchemaInfo);
        map.put(PipVideoInfo.class, com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.expectedObjectSchemaInfo);
        map.put(Sticker.class, com_mivolix_mitania_models_dataModels_StickerRealmProxy.expectedObjectSchemaInfo);
        map.put(ChannelGoals.class, com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.expectedObjectSchemaInfo);
        map.put(MusicContext.class, com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.expectedObjectSchemaInfo);
        map.put(UserContext.class, com_mivolix_mitania_models_responseModels_UserContextRealmProxy.expectedObjectSchemaInfo);
        map.put(SoundEffect.class, com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.expectedObjectSchemaInfo);
        map.put(ChannelStatus.class, com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.expectedObjectSchemaInfo);
        map.put(VideoEffect.class, com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.expectedObjectSchemaInfo);
        map.put(ChannelContext.class, com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.expectedObjectSchemaInfo);
        map.put(Language.class, com_mivolix_mitania_models_LanguageRealmProxy.expectedObjectSchemaInfo);
        map.put(ChannelGoal.class, com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.expectedObjectSchemaInfo);
        map.put(VideoEffectsResponse.class, com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.expectedObjectSchemaInfo);
        map.put(ChannelVideo.class, com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.expectedObjectSchemaInfo);
        map.put(SegmentWrapper.class, com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.expectedObjectSchemaInfo);
        map.put(UserMeta.class, com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.expectedObjectSchemaInfo);
        map.put(MusicMeta.class, com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.expectedObjectSchemaInfo);
        map.put(PipShape.class, com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.expectedObjectSchemaInfo);
        map.put(UserSocialLinks.class, com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.expectedObjectSchemaInfo);
        map.put(ProgramVideo.class, com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.expectedObjectSchemaInfo);
        map.put(Journey.class, com_mivolix_mitania_models_responseModels_JourneyRealmProxy.expectedObjectSchemaInfo);
        map.put(JourneyMeta.class, com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.expectedObjectSchemaInfo);
        map.put(JourneyContext.class, com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.expectedObjectSchemaInfo);
        map.put(VideoCreationParcel.class, com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.expectedObjectSchemaInfo);
        // The map is returned mutable and unshared. Its iteration order follows HashMap hashing,
        // not the order of the puts above.
        return map;
    }

    /**
     * Returns the static modelClasses set itself, so every call yields the same read-only instance
     * and nothing is copied per call.
     */
    @Override
    public Set<Class<? extends f0>> g() {
        return modelClasses;
    }

    /**
     * Maps each of the 39 model classes to a string equal to its simple class name, with no
     * package part. SoundEffect from the views package gives "SoundEffect", and Language gives
     * "Language". Nothing guards against null, so a null clazz fails at the first clazz.equals
     * with a NullPointerException. Two models with the same simple name in different packages
     * would get the same string from this method.
     */
    @Override
    public String j(Class<? extends f0> clazz) {
        if (clazz.equals(Channel.class)) {
            // Each string is a literal that matches the class name exactly, including case, as
            // "PipShapesResponse" and "VideoEffectsResponse" below show. Renaming a model class
            // therefore does not change the string returned here until the literal is edited too.
            return "Channel";
        } else if (clazz.equals(VideoSegment.class)) {
            return "VideoSegment";
        } else if (clazz.equals(Program.class)) {
            return "Program";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            return "MitaniaEventsEntity";
        } else if (clazz.equals(Scene.class)) {
            return "Scene";
        } else if (clazz.equals(ChannelMeta.class)) {
            return "ChannelMeta";
        } else if (clazz.equals(Label.class)) {
            return "Label";
        } else if (clazz.equals(UserProfileImage.class)) {
            return "UserProfileImage";
        } else if (clazz.equals(PipShapesResponse.class)) {
            return "PipShapesResponse";
        } else if (clazz.equals(PostData.class)) {
            return "PostData";
        } else if (clazz.equals(Track.class)) {
            return "Track";
        } else if (clazz.equals(RenderFilter.class)) {
            return "RenderFilter";
        } else if (clazz.equals(FrameData.class)) {
            return "FrameData";
        } else if (clazz.equals(Category.class)) {
            return "Category";
        } else if (clazz.equals(Sponsorship.class)) {
            return "Sponsorship";
        } else if (clazz.equals(PipVideoInfo.class)) {
            return "PipVideoInfo";
        } else if (clazz.equals(Sticker.class)) {
            return "Sticker";
        } else if (clazz.equals(ChannelGoals.class)) {
            return "ChannelGoals";
        } else if (clazz.equals(MusicContext.class)) {
            return "MusicContext";
        } else if (clazz.equals(UserContext.class)) {
            return "UserContext";
        } else if (clazz.equals(SoundEffect.class)) {
            return "SoundEffect";
        } else if (clazz.equals(ChannelStatus.class)) {
            return "ChannelStatus";
        } else if (clazz.equals(VideoEffect.class)) {
            return "VideoEffect";
        } else if (clazz.equals(ChannelContext.class)) {
            return "ChannelContext";
        } else if (clazz.equals(Language.class)) {
            return "Language";
        } else if (clazz.equals(ChannelGoal.class)) {
            return "ChannelGoal";
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            return "VideoEffectsResponse";
        } else if (clazz.equals(ChannelVideo.class)) {
            return "ChannelVideo";
        } else if (clazz.equals(SegmentWrapper.class)) {
            return "SegmentWrapper";
        } else if (clazz.equals(UserMeta.class)) {
            return "UserMeta";
        } else if (clazz.equals(MusicMeta.class)) {
            return "MusicMeta";
        } else if (clazz.equals(PipShape.class)) {
            return "PipShape";
        } else if (clazz.equals(UserSocialLinks.class)) {
            return "UserSocialLinks";
        } else if (clazz.equals(ProgramVideo.class)) {
            return "ProgramVideo";
        } else if (clazz.equals(Journey.class)) {
            return "Journey";
        } else if (clazz.equals(JourneyMeta.class)) {
            return "JourneyMeta";
        } else if (clazz.equals(JourneyContext.class)) {
            return "JourneyContext";
        } else if (clazz.equals(VideoCreationParcel.class)) {
            return "VideoCreationParcel";
        } else {
        // Unlike p(), which uses fully qualified names, this method returns simple names. An
        // unknown class still ends in the m_2.f throw.
        throw m_2.f(clazz);
    }
    }

    /**
     * Passes obj, realm and cache to the matching proxy's static insert and returns nothing. The
     * class is resolved as in a(): the superclass for an l_2, the object's own class otherwise. A
     * null obj fails at getClass. A subclass of a listed model that is not an l_2 fails the exact
     * equals tests and reaches the m_2.f throw.
     */
    @Override
    public void k(z realm, f0 obj, Map<f0, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<f0> clazz = (Class<f0>) ((obj instanceof l_2)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // k and l share the same class resolution and chain; k calls insert where l calls
        // insertOrUpdate. A type added to one must also be added to the other, with the matching
        // proxy method name.
        if (clazz.equals(Channel.class)) {
            com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insert(realm, (Channel) obj, cache);
        } else if (clazz.equals(VideoSegment.class)) {
            com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, (VideoSegment) obj, cache);
        } else if (clazz.equals(Program.class)) {
            com_mivolix_mitania_models_responseModels_ProgramRealmProxy.insert(realm, (Program) obj, cache);
        } else if (clazz.equals(User.class)) {
            com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, (User) obj, cache);
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            // MitaniaEventsEntity is inserted with the same three arguments as every other type.
            // The two-argument special case exists only in d().
            com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.insert(realm, (MitaniaEventsEntity) obj, cache);
        } else if (clazz.equals(Scene.class)) {
            com_mivolix_mitania_models_dataModels_SceneRealmProxy.insert(realm, (Scene) obj, cache);
        } else if (clazz.equals(ChannelMeta.class)) {
            com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.insert(realm, (ChannelMeta) obj, cache);
        } else if (clazz.equals(Label.class)) {
            com_mivolix_mitania_models_dataModels_LabelRealmProxy.insert(realm, (Label) obj, cache);
        } else if (clazz.equals(UserProfileImage.class)) {
            com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.insert(realm, (UserProfileImage) obj, cache);
        } else if (clazz.equals(PipShapesResponse.class)) {
            com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.insert(realm, (PipShapesResponse) obj, cache);
        } else if (clazz.equals(PostData.class)) {
            com_mivolix_mitania_models_dataModels_PostDataRealmProxy.insert(realm, (PostData) obj, cache);
        } else if (clazz.equals(Track.class)) {
            com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, (Track) obj, cache);
        } else if (clazz.equals(RenderFilter.class)) {
            com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.insert(realm, (RenderFilter) obj, cache);
        } else if (clazz.equals(FrameData.class)) {
            com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.insert(realm, (FrameData) obj, cache);
        } else if (clazz.equals(Category.class)) {
            com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insert(realm, (Category) obj, cache);
        } else if (clazz.equals(Sponsorship.class)) {
            com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.insert(realm, (Sponsorship) obj, cache);
        } else if (clazz.equals(PipVideoInfo.class)) {
            com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.insert(realm, (PipVideoInfo) obj, cache);
        } else if (clazz.equals(Sticker.class)) {
            com_mivolix_mitania_models_dataModels_StickerRealmProxy.insert(realm, (Sticker) obj, cache);
        } else if (clazz.equals(ChannelGoals.class)) {
            com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.insert(realm, (ChannelGoals) obj, cache);
        } else if (clazz.equals(MusicContext.class)) {
            com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.insert(realm, (MusicContext) obj, cache);
        } else if (clazz.equals(UserContext.class)) {
            com_mivolix_mitania_models_responseModels_UserContextRealmProxy.insert(realm, (UserContext) obj, cache);
        } else if (clazz.equals(SoundEffect.class)) {
            com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.insert(realm, (SoundEffect) obj, cache);
        } else if (clazz.equals(ChannelStatus.class)) {
            com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.insert(realm, (ChannelStatus) obj, cache);
        } else if (clazz.equals(VideoEffect.class)) {
            com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insert(realm, (VideoEffect) obj, cache);
        } else if (clazz.equals(ChannelContext.class)) {
            com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.insert(realm, (ChannelContext) obj, cache);
        } else if (clazz.equals(Language.class)) {
            com_mivolix_mitania_models_LanguageRealmProxy.insert(realm, (Language) obj, cache);
        } else if (clazz.equals(ChannelGoal.class)) {
            com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.insert(realm, (ChannelGoal) obj, cache);
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.insert(realm, (VideoEffectsResponse) obj, cache);
        } else if (clazz.equals(ChannelVideo.class)) {
            com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.insert(realm, (ChannelVideo) obj, cache);
        } else if (clazz.equals(SegmentWrapper.class)) {
            com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.insert(realm, (SegmentWrapper) obj, cache);
        } else if (clazz.equals(UserMeta.class)) {
            com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.insert(realm, (UserMeta) obj, cache);
        } else if (clazz.equals(MusicMeta.class)) {
            com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.insert(realm, (MusicMeta) obj, cache);
        } else if (clazz.equals(PipShape.class)) {
            com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insert(realm, (PipShape) obj, cache);
        } else if (clazz.equals(UserSocialLinks.class)) {
            com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.insert(realm, (UserSocialLinks) obj, cache);
        } else if (clazz.equals(ProgramVideo.class)) {
            com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.insert(realm, (ProgramVideo) obj, cache);
        } else if (clazz.equals(Journey.class)) {
            com_mivolix_mitania_models_responseModels_JourneyRealmProxy.insert(realm, (Journey) obj, cache);
        } else if (clazz.equals(JourneyMeta.class)) {
            com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.insert(realm, (JourneyMeta) obj, cache);
        } else if (clazz.equals(JourneyContext.class)) {
            com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.insert(realm, (JourneyContext) obj, cache);
        } else if (clazz.equals(VideoCreationParcel.class)) {
            com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.insert(realm, (VideoCreationParcel) obj, cache);
        } else {
        // An object whose type is outside the list is never passed to any proxy. The m_2.f
        // throwable is raised before any insert call is made.
        throw m_2.f(clazz);
    }
    }

    /**
     * Uses the same dispatch as k, but each branch calls the proxy's insertOrUpdate instead of
     * insert, with the same realm, obj and cache arguments. The choice between k and l rests with
     * the caller. This method makes no check of its own on whether obj already has a stored
     * counterpart.
     */
    @Override
    public void l(z realm, f0 obj, Map<f0, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<f0> clazz = (Class<f0>) ((obj instanceof l_2)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // As in k, all 39 types take this three-argument call. Unlike d(), no type in this method
        // drops an argument.
        if (clazz.equals(Channel.class)) {
            com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insertOrUpdate(realm, (Channel) obj, cache);
        } else if (clazz.equals(VideoSegment.class)) {
            com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insertOrUpdate(realm, (VideoSegment) obj, cache);
        } else if (clazz.equals(Program.class)) {
            com_mivolix_mitania_models_responseModels_ProgramRealmProxy.insertOrUpdate(realm, (Program) obj, cache);
        } else if (clazz.equals(User.class)) {
            com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, (User) obj, cache);
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.insertOrUpdate(realm, (MitaniaEventsEntity) obj, cache);
        } else if (clazz.equals(Scene.class)) {
            com_mivolix_mitania_models_dataModels_SceneRealmProxy.insertOrUpdate(realm, (Scene) obj, cache);
        } else if (clazz.equals(ChannelMeta.class)) {
            com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.insertOrUpdate(realm, (ChannelMeta) obj, cache);
        } else if (clazz.equals(Label.class)) {
            com_mivolix_mitania_models_dataModels_LabelRealmProxy.insertOrUpdate(realm, (Label) obj, cache);
        } else if (clazz.equals(UserProfileImage.class)) {
            com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.insertOrUpdate(realm, (UserProfileImage) obj, cache);
        } else if (clazz.equals(PipShapesResponse.class)) {
            com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.insertOrUpdate(realm, (PipShapesResponse) obj, cache);
        } else if (clazz.equals(PostData.class)) {
            com_mivolix_mitania_models_dataModels_PostDataRealmProxy.insertOrUpdate(realm, (PostData) obj, cache);
        } else if (clazz.equals(Track.class)) {
            com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, (Track) obj, cache);
        } else if (clazz.equals(RenderFilter.class)) {
            com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy.insertOrUpdate(realm, (RenderFilter) obj, cache);
        } else if (clazz.equals(FrameData.class)) {
            com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.insertOrUpdate(realm, (FrameData) obj, cache);
        } else if (clazz.equals(Category.class)) {
            com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, (Category) obj, cache);
        } else if (clazz.equals(Sponsorship.class)) {
            com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy.insertOrUpdate(realm, (Sponsorship) obj, cache);
        } else if (clazz.equals(PipVideoInfo.class)) {
            com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.insertOrUpdate(realm, (PipVideoInfo) obj, cache);
        } else if (clazz.equals(Sticker.class)) {
            com_mivolix_mitania_models_dataModels_StickerRealmProxy.insertOrUpdate(realm, (Sticker) obj, cache);
        } else if (clazz.equals(ChannelGoals.class)) {
            com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy.insertOrUpdate(realm, (ChannelGoals) obj, cache);
        } else if (clazz.equals(MusicContext.class)) {
            com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.insertOrUpdate(realm, (MusicContext) obj, cache);
        } else if (clazz.equals(UserContext.class)) {
            com_mivolix_mitania_models_responseModels_UserContextRealmProxy.insertOrUpdate(realm, (UserContext) obj, cache);
        } else if (clazz.equals(SoundEffect.class)) {
            com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy.insertOrUpdate(realm, (SoundEffect) obj, cache);
        } else if (clazz.equals(ChannelStatus.class)) {
            com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.insertOrUpdate(realm, (ChannelStatus) obj, cache);
        } else if (clazz.equals(VideoEffect.class)) {
            com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, (VideoEffect) obj, cache);
        } else if (clazz.equals(ChannelContext.class)) {
            com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.insertOrUpdate(realm, (ChannelContext) obj, cache);
        } else if (clazz.equals(Language.class)) {
            com_mivolix_mitania_models_LanguageRealmProxy.insertOrUpdate(realm, (Language) obj, cache);
        } else if (clazz.equals(ChannelGoal.class)) {
            com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy.insertOrUpdate(realm, (ChannelGoal) obj, cache);
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.insertOrUpdate(realm, (VideoEffectsResponse) obj, cache);
        } else if (clazz.equals(ChannelVideo.class)) {
            com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.insertOrUpdate(realm, (ChannelVideo) obj, cache);
        } else if (clazz.equals(SegmentWrapper.class)) {
            com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.insertOrUpdate(realm, (SegmentWrapper) obj, cache);
        } else if (clazz.equals(UserMeta.class)) {
            com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.insertOrUpdate(realm, (UserMeta) obj, cache);
        } else if (clazz.equals(MusicMeta.class)) {
            com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.insertOrUpdate(realm, (MusicMeta) obj, cache);
        } else if (clazz.equals(PipShape.class)) {
            com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insertOrUpdate(realm, (PipShape) obj, cache);
        } else if (clazz.equals(UserSocialLinks.class)) {
            com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.insertOrUpdate(realm, (UserSocialLinks) obj, cache);
        } else if (clazz.equals(ProgramVideo.class)) {
            com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.insertOrUpdate(realm, (ProgramVideo) obj, cache);
        } else if (clazz.equals(Journey.class)) {
            com_mivolix_mitania_models_responseModels_JourneyRealmProxy.insertOrUpdate(realm, (Journey) obj, cache);
        } else if (clazz.equals(JourneyMeta.class)) {
            com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.insertOrUpdate(realm, (JourneyMeta) obj, cache);
        } else if (clazz.equals(JourneyContext.class)) {
            com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.insertOrUpdate(realm, (JourneyContext) obj, cache);
        } else if (clazz.equals(VideoCreationParcel.class)) {
            com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.insertOrUpdate(realm, (VideoCreationParcel) obj, cache);
        } else {
        // Fallback for classes outside the list; realm and cache are left untouched by this method
        // on this path.
        throw m_2.f(clazz);
    }
    }

    /**
     * Returns false for each of the 39 listed classes and throws from m_2.f for any other, so it
     * never returns true. It cannot serve as a membership test that answers false for unknown
     * classes, because an unlisted class produces an exception instead. A null clazz fails at the
     * first equals with a NullPointerException.
     */
    @Override
    public <E extends f0> boolean m(Class<E> clazz) {
        // Every branch returns the same literal. The order of tests only sets how many comparisons
        // run before false comes back: 1 for Channel, 39 for VideoCreationParcel.
        if (clazz.equals(Channel.class)) {
            return false;
        } else if (clazz.equals(VideoSegment.class)) {
            return false;
        } else if (clazz.equals(Program.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            return false;
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            return false;
        } else if (clazz.equals(Scene.class)) {
            return false;
        } else if (clazz.equals(ChannelMeta.class)) {
            return false;
        } else if (clazz.equals(Label.class)) {
            return false;
        } else if (clazz.equals(UserProfileImage.class)) {
            return false;
        } else if (clazz.equals(PipShapesResponse.class)) {
            return false;
        } else if (clazz.equals(PostData.class)) {
            return false;
        } else if (clazz.equals(Track.class)) {
            return false;
        } else if (clazz.equals(RenderFilter.class)) {
            return false;
        } else if (clazz.equals(FrameData.class)) {
            return false;
        } else if (clazz.equals(Category.class)) {
            return false;
        } else if (clazz.equals(Sponsorship.class)) {
            return false;
        } else if (clazz.equals(PipVideoInfo.class)) {
            return false;
        } else if (clazz.equals(Sticker.class)) {
            return false;
        } else if (clazz.equals(ChannelGoals.class)) {
            return false;
        } else if (clazz.equals(MusicContext.class)) {
            return false;
        } else if (clazz.equals(UserContext.class)) {
            return false;
        } else if (clazz.equals(SoundEffect.class)) {
            return false;
        } else if (clazz.equals(ChannelStatus.class)) {
            return false;
        } else if (clazz.equals(VideoEffect.class)) {
            return false;
        } else if (clazz.equals(ChannelContext.class)) {
            return false;
        } else if (clazz.equals(Language.class)) {
            return false;
        } else if (clazz.equals(ChannelGoal.class)) {
            return false;
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            return false;
        } else if (clazz.equals(ChannelVideo.class)) {
            return false;
        } else if (clazz.equals(SegmentWrapper.class)) {
            return false;
        } else if (clazz.equals(UserMeta.class)) {
            return false;
        } else if (clazz.equals(MusicMeta.class)) {
            return false;
        } else if (clazz.equals(PipShape.class)) {
            return false;
        } else if (clazz.equals(UserSocialLinks.class)) {
            return false;
        } else if (clazz.equals(ProgramVideo.class)) {
            return false;
        } else if (clazz.equals(Journey.class)) {
            return false;
        } else if (clazz.equals(JourneyMeta.class)) {
            return false;
        } else if (clazz.equals(JourneyContext.class)) {
            return false;
        } else if (clazz.equals(VideoCreationParcel.class)) {
            return false;
        } else {
        // Only classes outside the list reach here. This is the sole path out of m() that does not
        // return false.
        throw m_2.f(clazz);
    }
    }

    /**
     * Creates a new proxy for clazz using its no-argument constructor, while a context object from
     * h.e.a.o holds baseRealm, row, columnInfo, acceptDefaultValue and excludeFields. Those five
     * parameters are used only in the b call on that context; the constructors receive none of
     * them. The order is fixed. First b runs on the context, then the class check and
     * construction, then a on the context in the finally block, which runs on normal return and on
     * every exception thrown inside the try.
     */
    @Override
    public <E extends f0> E n(Class<E> clazz,
        Object baseRealm,
        n_2 row,
        c columnInfo,
        boolean acceptDefaultValue,
        List<String> excludeFields) {
        // objectContext is final and obtained before the try, so the finally block calls a() on
        // the same object whose b() was called. If get() itself throws, neither b nor a runs.
        final h.e.a.b objectContext = h.e.a.o.get();
        // The try opens right after the context is obtained and before b. a() in the finally
        // therefore still runs if b throws partway through.
        try {
            // The cast of baseRealm to h.e.a happens here. A baseRealm of another type throws
            // ClassCastException before b runs, and the finally still calls objectContext.a(). A
            // null baseRealm passes the cast and reaches b as null.
            objectContext.b((h.e.a) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The null check on clazz comes after b, so a null clazz throws its
            // NullPointerException only once the context has been filled, and the finally then
            // calls a(). Moving this check above the try would make a null clazz fail without b or
            // a being called.
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
            // Each branch builds the proxy with new and no arguments. clazz.cast succeeds only if
            // the proxy is a subtype of the listed model; otherwise ClassCastException is raised
            // after construction, and a() still runs.
            if (clazz.equals(Channel.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelRealmProxy());
        } else if (clazz.equals(VideoSegment.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy());
        } else if (clazz.equals(Program.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ProgramRealmProxy());
        } else if (clazz.equals(User.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_UserRealmProxy());
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            return clazz.cast(new com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy());
        } else if (clazz.equals(Scene.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_SceneRealmProxy());
        } else if (clazz.equals(ChannelMeta.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy());
        } else if (clazz.equals(Label.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_LabelRealmProxy());
        } else if (clazz.equals(UserProfileImage.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy());
        } else if (clazz.equals(PipShapesResponse.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy());
        } else if (clazz.equals(PostData.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_PostDataRealmProxy());
        } else if (clazz.equals(Track.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_TrackRealmProxy());
        } else if (clazz.equals(RenderFilter.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_RenderFilterRealmProxy());
        } else if (clazz.equals(FrameData.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_FrameDataRealmProxy());
        } else if (clazz.equals(Category.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_CategoryRealmProxy());
        } else if (clazz.equals(Sponsorship.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_SponsorshipRealmProxy());
        } else if (clazz.equals(PipVideoInfo.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy());
        } else if (clazz.equals(Sticker.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_StickerRealmProxy());
        } else if (clazz.equals(ChannelGoals.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelGoalsRealmProxy());
        } else if (clazz.equals(MusicContext.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_MusicContextRealmProxy());
        } else if (clazz.equals(UserContext.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_UserContextRealmProxy());
        } else if (clazz.equals(SoundEffect.class)) {
            return clazz.cast(new com_mivolix_mitania_views_soundeffects_SoundEffectRealmProxy());
        } else if (clazz.equals(ChannelStatus.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy());
        } else if (clazz.equals(VideoEffect.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy());
        } else if (clazz.equals(ChannelContext.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy());
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(new com_mivolix_mitania_models_LanguageRealmProxy());
        } else if (clazz.equals(ChannelGoal.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelGoalRealmProxy());
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy());
        } else if (clazz.equals(ChannelVideo.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy());
        } else if (clazz.equals(SegmentWrapper.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy());
        } else if (clazz.equals(UserMeta.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_UserMetaRealmProxy());
        } else if (clazz.equals(MusicMeta.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy());
        } else if (clazz.equals(PipShape.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_PipShapeRealmProxy());
        } else if (clazz.equals(UserSocialLinks.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy());
        } else if (clazz.equals(ProgramVideo.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy());
        } else if (clazz.equals(Journey.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_JourneyRealmProxy());
        } else if (clazz.equals(JourneyMeta.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy());
        } else if (clazz.equals(JourneyContext.class)) {
            return clazz.cast(new com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy());
        } else if (clazz.equals(VideoCreationParcel.class)) {
            return clazz.cast(new com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy());
        } else {
        // An unknown clazz throws from m_2.f inside the try, after b has run. The finally block
        // pairs it with a() just as it does for a successful construction.
        throw m_2.f(clazz);
    }
        } finally {
            // Java evaluates the returned expression before the finally block runs. The new proxy
            // is therefore fully constructed while the context still holds the values given to b,
            // and a() runs before the proxy reaches the caller.
            objectContext.a();
        }
    }

    /**
     * Throws for every input, so no call returns normally. Each of the 39 listed classes throws
     * what m_2.h returns for that model's fully qualified name, and any other class throws what
     * m_2.f returns. The class comes from realmObject's superclass, not from obj. A null
     * realmObject fails at getClass with a NullPointerException before any branch is tested.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends f0> void p(z realm, E obj, E realmObject, Map<f0, l_2> cache, Set<ImportFlag> flags) {
        // A raw Class is used, so the equals tests need no generic cast. The value is the
        // superclass of realmObject's runtime class, so a realmObject whose class directly extends
        // Channel selects the Channel branch.
        Class clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(Channel.class)) {
        // Each string is the model's fully qualified name, matching its import: here
        // com.mivolix.mitania.models.responseModels.Channel, where j() gives only "Channel". The
        // package part differs per model, for example analytics for MitaniaEventsEntity,
        // views.soundeffects for SoundEffect and models for Language.
        throw m_2.h("com.mivolix.mitania.models.responseModels.Channel");
        } else if (clazz.equals(VideoSegment.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.VideoSegment");
        } else if (clazz.equals(Program.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.Program");
        } else if (clazz.equals(User.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.User");
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
        // MitaniaEventsEntity's string carries the analytics package. It throws like every other
        // branch, with no special case as in d().
        throw m_2.h("com.mivolix.mitania.analytics.MitaniaEventsEntity");
        } else if (clazz.equals(Scene.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.Scene");
        } else if (clazz.equals(ChannelMeta.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ChannelMeta");
        } else if (clazz.equals(Label.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.Label");
        } else if (clazz.equals(UserProfileImage.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.UserProfileImage");
        } else if (clazz.equals(PipShapesResponse.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.PipShapesResponse");
        } else if (clazz.equals(PostData.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.PostData");
        } else if (clazz.equals(Track.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.Track");
        } else if (clazz.equals(RenderFilter.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.RenderFilter");
        } else if (clazz.equals(FrameData.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.FrameData");
        } else if (clazz.equals(Category.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.Category");
        } else if (clazz.equals(Sponsorship.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.Sponsorship");
        } else if (clazz.equals(PipVideoInfo.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.PipVideoInfo");
        } else if (clazz.equals(Sticker.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.Sticker");
        } else if (clazz.equals(ChannelGoals.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ChannelGoals");
        } else if (clazz.equals(MusicContext.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.MusicContext");
        } else if (clazz.equals(UserContext.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.UserContext");
        } else if (clazz.equals(SoundEffect.class)) {
        throw m_2.h("com.mivolix.mitania.views.soundeffects.SoundEffect");
        } else if (clazz.equals(ChannelStatus.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ChannelStatus");
        } else if (clazz.equals(VideoEffect.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.VideoEffect");
        } else if (clazz.equals(ChannelContext.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ChannelContext");
        } else if (clazz.equals(Language.class)) {
        throw m_2.h("com.mivolix.mitania.models.Language");
        } else if (clazz.equals(ChannelGoal.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ChannelGoal");
        } else if (clazz.equals(VideoEffectsResponse.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.VideoEffectsResponse");
        } else if (clazz.equals(ChannelVideo.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ChannelVideo");
        } else if (clazz.equals(SegmentWrapper.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.SegmentWrapper");
        } else if (clazz.equals(UserMeta.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.UserMeta");
        } else if (clazz.equals(MusicMeta.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.MusicMeta");
        } else if (clazz.equals(PipShape.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.PipShape");
        } else if (clazz.equals(UserSocialLinks.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.UserSocialLinks");
        } else if (clazz.equals(ProgramVideo.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.ProgramVideo");
        } else if (clazz.equals(Journey.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.Journey");
        } else if (clazz.equals(JourneyMeta.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.JourneyMeta");
        } else if (clazz.equals(JourneyContext.class)) {
        throw m_2.h("com.mivolix.mitania.models.responseModels.JourneyContext");
        } else if (clazz.equals(VideoCreationParcel.class)) {
        throw m_2.h("com.mivolix.mitania.models.dataModels.VideoCreationParcel");
        } else {
        // Reached only by classes outside the 39, as in the other chains. Each listed class throws
        // in its own branch before getting this far.
        throw m_2.f(clazz);
    }
    }

    /**
     * Returns true unconditionally; no argument or field is consulted, so the answer is the same
     * on every call and every instance.
     */
    @Override
    public boolean o() {
        return true;
    }
}
