/*
 * Maps a model class to the value returned by a static method on that model's proxy class, passing
 * the OsSchemaInfo along unchanged. d first hands clazz to the inherited l.a, then tests it
 * against one model class after another with exact Class.equals checks and returns as soon as one
 * matches. A class that no check matches falls through to the end, where the value built by l.j is
 * thrown. The class holds no fields or shared state, so each call depends only on its two
 * arguments and needs no earlier setup call on this object.
 */
package io.realm;

import com.melvonia.model.m2;
import com.vq.l;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsSchemaInfo;

@RealmModule
class DefaultRealmModuleMediator extends l {

    /**
     * d replaces a method of l with the same signature, so a call to d on an l reaches this
     * dispatch. The type bound limits clazz to subtypes of m2. schemaInfo is not read here; it is
     * only forwarded to whichever proxy method matches.
     */
    @Override
    public com.vq.c d(Class<? extends m2> clazz, OsSchemaInfo schemaInfo) {
        // l.a receives clazz before any comparison runs. If clazz were null and l.a returned
        // normally, the first equals call below would throw NullPointerException, because nothing
        // in d handles null itself.
        l.a(clazz);

        // For Class objects, equals is identity, so only the exact class passes and a subclass of
        // a listed model matches nothing. Example: d(Video.class, info) fails this check and the
        // VideoEffect check, then matches the third test and returns from there.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
            // Each branch returns at once, so at most one proxy method runs per call. The result
            // comes straight from the proxy's static f with schemaInfo, and nothing is added or
            // checked here.
            return com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
            return com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
            return com_mivolix_mitania_models_responseModels_VideoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
            return com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
            return com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
            return com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
            return com_mivolix_mitania_models_responseModels_UserContextRealmProxy.f(schemaInfo);
        }
        // User is tested after UserSocialLinks, UserProfileImage, UserMeta and UserContext.
        // Because matching is exact, the shared prefix gives no precedence: User.class never
        // matches the UserMeta check, and UserMeta.class never matches this one.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
            return com_mivolix_mitania_models_responseModels_UserRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
            return com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
            return com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
            return com_mivolix_mitania_models_responseModels_TrackRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
            // TemplateCategory and the plain Category near the end of the response checks are
            // separate classes with separate proxies. equals keeps them apart whatever their names
            // share.
            return com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
            return com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
            return com_mivolix_mitania_models_responseModels_TagContextRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
            return com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
            return com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.f(schemaInfo);
        }
        // PromptsResponse and PromptsData are distinct models with distinct proxies. With
        // near-duplicate names like these, the class in the test and the proxy in the return must
        // name the same model when a branch is added or edited.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
            return com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
            return com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
            return com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
            return com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
            return com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
            return com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.f(schemaInfo);
        }
        // Prompt comes after many Prompt-prefixed relatives. For a lookup of Prompt.class this
        // changes only the number of failed comparisons made before it is reached.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
            return com_mivolix_mitania_models_responseModels_PromptRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
            return com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
            return com_mivolix_mitania_models_responseModels_ProgramRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
            return com_mivolix_mitania_models_responseModels_PostTagRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
            return com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
            return com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
            return com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
            return com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
            return com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
            return com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
            return com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
            return com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
            return com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
            return com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
            return com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
            return com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
            return com_mivolix_mitania_models_responseModels_HashTagRealmProxy.f(schemaInfo);
        }
        // Each model class appears in exactly one check, so the order of the tests changes only
        // how many comparisons run, never which branch wins. ForYouFeed sitting ahead of the
        // G-named entries therefore has no effect on any result.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
            return com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
            return com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
            return com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
            return com_mivolix_mitania_models_responseModels_CategoryRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
            return com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
            return com_mivolix_mitania_models_responseModels_AwardRealmProxy.f(schemaInfo);
        }
        // From here the checks move from the responseModels package to dataModels. Classes are
        // compared as Class objects, so two models with the same simple name in different packages
        // would each need a branch of their own.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
            return com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.f(schemaInfo);
        }
        // VideoSegment here and Video among the response models are unrelated checks. A lookup of
        // Video.class has already returned near the top, so it never gets this far.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
            return com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
            return com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
            return com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
            // Sticker's proxy is reached through k rather than the f used by most branches, and
            // its result is returned the same way. When editing, keep each branch's method name as
            // its proxy declares it instead of copying from a neighbouring line.
            return com_mivolix_mitania_models_dataModels_StickerRealmProxy.k(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
            return com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
            // SegmentWrapper's proxy is reached through i. This branch and Sticker's k are the
            // only two whose method name is not f.
            return com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.i(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
            return com_mivolix_mitania_models_dataModels_SceneRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
            return com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
            return com_mivolix_mitania_models_dataModels_PostDataRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
            return com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
            return com_mivolix_mitania_models_dataModels_LabelRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
            return com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
            return com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
            return com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
            return com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.f(schemaInfo);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
            return com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.f(schemaInfo);
        }
        // Language sits directly in the models package, outside both subpackages, and is matched
        // by the same exact test.
        if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
            return com_mivolix_mitania_models_LanguageRealmProxy.f(schemaInfo);
        }
        // MitaniaEventsEntity sits in the analytics package, not under models. It still belongs to
        // this module and follows the same exact-class rule.
        if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
            return com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.f(schemaInfo);
        }
        // This line is reached only when every check has failed, for example for a subclass of a
        // listed model or for a class outside this module. l.j builds the value that is thrown.
        // Because d declares no checked exceptions, that value must be unchecked (a
        // RuntimeException or an Error), so callers are not forced to catch it. d therefore never
        // ends without either returning a proxy result or throwing.
        throw l.j(clazz);
    }

}
