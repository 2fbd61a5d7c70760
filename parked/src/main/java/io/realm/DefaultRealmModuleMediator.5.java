/*
 * Builds or refreshes a Realm model object from a JSONObject by handing the work to the generated
 * proxy class for the type the caller asks for. The single method f walks a chain of exact Class
 * comparisons from top to bottom. The first match calls that proxy's static JSON method with the
 * same Realm, JSON and update flag, then casts the proxy's result back to the requested type. No
 * fields are kept, so each call depends only on its arguments. A class that matches no test falls
 * through to the throw at the end, whose exception comes from l.j.
 */
package io.realm;

import com.melvonia.model.m2;
import com.vq.l;

import io.realm.annotations.RealmModule;

import org.json.JSONObject;

/**
 * Class used as default for all Realm Objects in a project.
 */
@RealmModule
class DefaultRealmModuleMediator extends l {

    /**
     * Overrides the JSON entry point of l. The bound E extends m2 limits callers to those types at
     * compile time, but the chain below still decides at run time which of them it can build. A
     * type that meets the bound yet has no test of its own compiles fine and reaches the throw
     * when called.
     */
    @Override
    public <E extends m2> E f(Class<E> clazz, Realm realm, JSONObject json, boolean update) {
        // l.a receives clazz before any comparison runs, so it is called on every path, including
        // ones that end in the throw. Each branch below returns straight away, so moving this call
        // under the chain would skip it for every matched class.
        l.a(clazz);

        // Class does not override equals, so this is an identity check and only the exact model
        // class matches. A subclass passed as clazz fails this test and every other one written
        // the same way, and ends at the throw unless it gets its own branch.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
            // clazz.cast checks at run time that the proxy's result is an instance of clazz and
            // throws ClassCastException if not, which turns the proxy's declared return type into
            // E without an unchecked cast. A null result passes cast as null. realm, json and
            // update go on unchanged; the same JSONObject reference is handed over and this method
            // reads none of its keys.
            return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        // Branch order changes only how many comparisons run, never which proxy is chosen, because
        // each class is named in exactly one test. VideoEffect is reached after one failed
        // comparison against VideoEffectsResponse; the similar names do not interfere under
        // identity matching.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_VideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
            // The proxies do not share one static method name. This branch calls
            // createOrUpdateFromJson while most neighbours call createOrUpdateUsingJsonObject. A
            // new branch has to use whatever name its own proxy declares, not a name copied from
            // the line above.
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Worked trace for a call with User.class: the seven tests from VideoEffectsResponse down
        // to UserContext each fail, this eighth test matches, the User proxy is called, and the
        // method returns without touching any later test or the throw.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // A call with Template.class fails fifteen tests first, including the four
        // Template-prefixed classes just above. Because matching is exact, placing Template after
        // TemplateVideo, TemplateSearch, TemplateMeta and TemplateCategory is not needed for
        // correctness. It could sit anywhere above the throw.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TagContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
            // This proxy is reached through createFromJson, a name without OrUpdate, yet it still
            // receives the update flag. What the flag does there is decided inside that proxy, so
            // swapping in a neighbour's call name would change which proxy method runs.
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.createFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // The update flag is forwarded here exactly as in every other branch. This method never
        // branches on it, so its effect is settled per proxy and cannot be changed from this
        // chain.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PostTagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
            // PostScene calls createUsingJsonObject, as do the PersonalisedNexus and JourneyMeta
            // branches below. These three are the only call sites with that name, and each still
            // forwards update. A rename on either side must be matched in its proxy.
            return clazz.cast(com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.createUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.createUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.createUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
            // Journey, JourneyContext and JourneyMeta each have a separate test. No branch builds
            // a related class on another's behalf, so removing one of these sends requests for
            // that class to the throw even while its siblings still work.
            return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_AwardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Tests for the dataModels package start here. The dispatch is identical; only the package
        // differs, and the proxy class name spells out the model's full package path. A model
        // moved to another package therefore needs both its class literal and its proxy name
        // changed here.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_StickerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_SceneRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
            // Among the dataModels branches, this is the only one that calls
            // createOrUpdateFromJson; every other dataModels branch calls
            // createOrUpdateUsingJsonObject. Keep that difference when editing this line.
            return clazz.cast(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.createOrUpdateFromJson(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
            // DraftChannel is the last dataModels test. A call with it fails every responseModels
            // and dataModels test above first, so classes near the bottom of the chain pay for the
            // longest run of comparisons before their proxy is reached.
            return clazz.cast(com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Language and MitaniaEventsEntity sit outside both model packages but are dispatched the
        // same way. If either branch is removed, requests for that class reach the throw.
        if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
            // The proxy names here and in every branch are written without qualification, and no
            // import covers them. They therefore resolve to classes in io.realm alongside this
            // mediator, and a proxy declared elsewhere would not compile here.
            return clazz.cast(com_mivolix_mitania_models_LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
            // This is the final branch. Any model class added to the schema later needs its own
            // test placed before the throw, because nothing here matches by package, superclass or
            // annotation.
            return clazz.cast(com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Reached only when no exact match was found. l.j is given clazz, and whatever it returns
        // is thrown, so this path always ends in an exception and never returns a value or a
        // fallback object to the caller.
        throw l.j(clazz);
    }

}
