/*
 * Registers the persisted model classes of one Realm module and supplies the schema each of them
 * is expected to have. i() builds a new HashMap on every call, pairing each model class with the
 * OsObjectSchemaInfo returned by the static getExpectedObjectSchemaInfo() of that class's
 * generated proxy. l() returns one static set of model classes, and it is the same reference on
 * every call. Both methods override members of the superclass, so callers reach them through that
 * type. The shown code keeps no other state, and neither method depends on the other having been
 * called first.
 */
package io.realm;

import com.melvonia.model.m2;
import com.vq.l;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * RealmModule is the Realm library annotation that marks a class as a module of model classes. The
 * class itself is package-private, so only code in io.realm can name it directly. It describes the
 * module only through the two overridden methods below.
 */
@RealmModule
class DefaultRealmModuleMediator extends l {

    /**
     * Static and final, so every instance of this mediator and every call to l() yields this same
     * Set reference. Its element bound matches the key type of the map built in i(), so both
     * describe classes that are subtypes of m2.
     */
    public static final Set<Class<? extends m2>> MODEL_CLASSES;

    // Expected schema of every model class in this module.
    @Override
    public Map<Class<? extends m2>, OsObjectSchemaInfo> i() {
        final Map<Class<? extends m2>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends m2>, OsObjectSchemaInfo>(89);
        // Each value comes from a static method on a generated proxy class. The proxy's name is
        // the model's fully qualified name with dots replaced by underscores, followed by
        // RealmProxy. For example, com.mivolix.mitania.models.responseModels.VideoEffectsResponse
        // pairs with com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy. A
        // new model needs its key and its proxy call to follow this pattern. The key's class must
        // be a subtype of m2 or the put will not compile.
        infoMap.put(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class, com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.VideoEffect.class, com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Video.class, com_mivolix_mitania_models_responseModels_VideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.UserSocialLinks.class, com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.UserProfileImage.class, com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.UserMeta.class, com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.UserContext.class, com_mivolix_mitania_models_responseModels_UserContextRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.User.class, com_mivolix_mitania_models_responseModels_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TransitionPost.class, com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class, com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Track.class, com_mivolix_mitania_models_responseModels_TrackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TemplateVideo.class, com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TemplateSearch.class, com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TemplateMeta.class, com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TemplateCategory.class, com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Template.class, com_mivolix_mitania_models_responseModels_TemplateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TagMeta.class, com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.TagContext.class, com_mivolix_mitania_models_responseModels_TagContextRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Subscription.class, com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.RecentMedia.class, com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptsResponse.class, com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptsData.class, com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptSource.class, com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class, com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class, com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptImage.class, com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptContributors.class, com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class, com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptContext.class, com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class, com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class, com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptCategory.class, com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class, com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class, com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PromptAuthor.class, com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.getExpectedObjectSchemaInfo());
        // Prompt and the Prompt-prefixed classes around it are separate Class keys, so each gets
        // its own entry. A name that merely shares a prefix never collides in the map. Only a
        // repeated Class object would overwrite an earlier value, because a later put replaces the
        // earlier one for an equal key.
        infoMap.put(com.mivolix.mitania.models.responseModels.Prompt.class, com_mivolix_mitania_models_responseModels_PromptRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ProgramVideo.class, com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Program.class, com_mivolix_mitania_models_responseModels_ProgramRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PostTag.class, com_mivolix_mitania_models_responseModels_PostTagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PostStatus.class, com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PostScene.class, com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PipShapesResponse.class, com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PipShape.class, com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class, com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class, com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.MusicMeta.class, com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.MusicContext.class, com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.MetaFeed.class, com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.LoopVideo.class, com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.LoopPostMeta.class, com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.LoopPost.class, com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.JourneyMeta.class, com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.JourneyContext.class, com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Journey.class, com_mivolix_mitania_models_responseModels_JourneyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Heatmap.class, com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.HashTag.class, com_mivolix_mitania_models_responseModels_HashTagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ForYouFeed.class, com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.getExpectedObjectSchemaInfo());
        // The order of these calls has no effect on the result, because HashMap does not keep
        // insertion order. Here GarvivikTemplate follows ForYouFeed even though the neighbouring
        // entries run in reverse alphabetical order. New entries can go anywhere in the list, and
        // callers iterating the returned map must not rely on any order.
        infoMap.put(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class, com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.GarvivikSearch.class, com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.GarvivikCategory.class, com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ContextFeed.class, com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ContextAward.class, com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ChannelVideo.class, com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ChannelStatus.class, com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ChannelMeta.class, com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.ChannelContext.class, com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Channel.class, com_mivolix_mitania_models_responseModels_ChannelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Category.class, com_mivolix_mitania_models_responseModels_CategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.BountyStatus.class, com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.responseModels.Award.class, com_mivolix_mitania_models_responseModels_AwardRealmProxy.getExpectedObjectSchemaInfo());
        // From here the keys move from the responseModels package to dataModels, and the proxy
        // prefix changes to match. For example, VoiceOver pairs with
        // com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy. Classes from different
        // packages can share a simple name without clashing, because the key is the Class object,
        // not its short name.
        infoMap.put(com.mivolix.mitania.models.dataModels.VoiceOver.class, com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.VideoSegment.class, com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class, com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.TitanTemplate.class, com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.Sticker.class, com_mivolix_mitania_models_dataModels_StickerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.SoundEffect.class, com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.SegmentWrapper.class, com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.Scene.class, com_mivolix_mitania_models_dataModels_SceneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.RenderFilter.class, com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.PostData.class, com_mivolix_mitania_models_dataModels_PostDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.PipVideoInfo.class, com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.Label.class, com_mivolix_mitania_models_dataModels_LabelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.FrameData.class, com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class, com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class, com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.DraftUser.class, com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.mivolix.mitania.models.dataModels.DraftChannel.class, com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.getExpectedObjectSchemaInfo());
        // This entry and the next are the only keys outside the two model subpackages: one is in
        // the models package itself and one is in analytics. Their proxies follow the same
        // dot-to-underscore rule, so com.mivolix.mitania.models.Language becomes
        // com_mivolix_mitania_models_LanguageRealmProxy.
        infoMap.put(com.mivolix.mitania.models.Language.class, com_mivolix_mitania_models_LanguageRealmProxy.getExpectedObjectSchemaInfo());
        // This is the last of the 89 puts: 70 from responseModels, 17 from dataModels, and these
        // two.
        infoMap.put(com.mivolix.mitania.analytics.MitaniaEventsEntity.class, com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.getExpectedObjectSchemaInfo());
        // The 89 keys are all distinct classes, so the returned map holds exactly 89 entries. Each
        // call returns a HashMap built during that call. A caller can add or remove entries
        // without affecting another caller's map or the static set. The schema info objects inside
        // are whatever the proxies returned, and this method does not copy them.
        return infoMap;
    }

    /**
     * Like i(), this overrides a superclass member. Unlike i(), it builds nothing per call, so
     * calling it often adds no allocation.
     */
    @Override
    public Set<Class<? extends m2>> l() {
        // Returns the field itself, not a copy, so the same instance is seen by every caller and
        // two calls compare equal by identity.
        return MODEL_CLASSES;
    }
}
