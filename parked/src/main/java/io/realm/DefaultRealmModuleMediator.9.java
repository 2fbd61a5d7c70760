/*
 * Picks the generated proxy class for a model object from its class and forwards the realm, the
 * object and the caller's map to a static method on that proxy, returning the proxy's long result
 * unchanged. The class is worked out first, stepping up one level for a managed proxy instance,
 * and then compared with a fixed chain of exact class checks grouped by package: response models,
 * data models, one class in the models package itself, and one analytics entity. The first match
 * returns at once and skips all later checks; if nothing matches, the exception from the inherited
 * getMissingProxyClassException is thrown. The map is never read or written here; the same
 * reference goes to whichever proxy method is chosen, so anything a proxy method puts in it is
 * seen by later calls given that map.
 */
package io.realm;

import com.melvonia.model.RealmModel;
import com.vq.RealmObjectProxy;
import com.vq.RealmProxyMediator;

import io.realm.annotations.RealmModule;
import java.util.Map;

/**
 * Carries the RealmModule annotation and extends RealmProxyMediator; the only behaviour declared
 * in this class is the class-based dispatch in r, and its failure path relies on
 * getMissingProxyClassException from the base class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever long the matched proxy method returns. The object must not be null:
     * instanceof gives false for null, so the fallback calls getClass on null and throws
     * NullPointerException before any branch runs. An unmanaged object is matched by its own
     * class, and a proxy instance by its immediate superclass. A non-proxy subclass of a model
     * class, or a proxy more than one level below its model, leaves clazz equal to no listed class
     * and ends at the exception.
     */
    @Override
    public long r(io.realm.Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Managed objects are proxy subclasses; dispatch on the model class they extend.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Each branch pairs one model class with the proxy class whose name is the model's package
        // and simple name joined by underscores plus RealmProxy. The cast cannot fail, because
        // clazz equals the model class and object is either that class or its direct subclass.
        // Example: an unmanaged VideoEffectsResponse matches here on the first comparison and no
        // other equals call is made.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
            // The realm and cache arguments go through as received, so the proxy works on the
            // caller's own map reference rather than a new one.
            return com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.VideoEffectsResponse) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
            return com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.VideoEffect) object, cache);
        }
        // Example: a managed Video proxy resolves to clazz Video above, fails the
        // VideoEffectsResponse and VideoEffect checks, and is dispatched here on the third
        // comparison; sharing a name prefix with those classes does not matter, since equals
        // compares class objects, not names.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
            return com_mivolix_mitania_models_responseModels_VideoRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Video) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
            return com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.UserSocialLinks) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
            return com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.UserProfileImage) object, cache);
        }
        // A managed UserMeta proxy reaches this check as UserMeta, not as its proxy class, because
        // the superclass step above runs before any comparison; without it, no proxy instance
        // would match any branch.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
            return com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.UserMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
            return com_mivolix_mitania_models_responseModels_UserContextRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.UserContext) object, cache);
        }
        // User is tested eighth, after UserSocialLinks, UserProfileImage, UserMeta and
        // UserContext; those four checks cost one equals call each but cannot take a User, since
        // each needs the identical class object.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
            return com_mivolix_mitania_models_responseModels_UserRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.User) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
            return com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TransitionPost) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
            return com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TransitionBreakPoint) object, cache);
        }
        // Track, like every branch in this group, casts to the exact model class; a cast to a
        // different model type would compile but fail at run time with ClassCastException.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
            return com_mivolix_mitania_models_responseModels_TrackRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Track) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TemplateVideo) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TemplateSearch) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TemplateMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TemplateCategory) object, cache);
        }
        // Template is tested sixteenth, after TemplateVideo, TemplateSearch, TemplateMeta and
        // TemplateCategory; exact class equality keeps each of those from matching a Template.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Template) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
            return com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TagMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
            return com_mivolix_mitania_models_responseModels_TagContextRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.TagContext) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
            return com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Subscription) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
            return com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.RecentMedia) object, cache);
        }
        // PromptsResponse and the Prompt-named branches that follow each need their own check; a
        // new Prompt model class would not be picked up by any of them and would reach the
        // exception unless its own branch is added.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptsResponse) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
            return com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptsData) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
            return com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptSource) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
            return com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptMetaInfo) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
            return com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptLatestContributors) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
            return com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptImage) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptContributors) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptContributorUrl) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptContext) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptCategoryImage) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptCategoryIcon) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptCategory) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptCategoriesResponse) object, cache);
        }
        // PromptCategoriesData follows PromptCategoriesResponse; the two differ only in their last
        // word, so when editing, keep the class literal, the cast and the proxy class name aligned
        // within each branch.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptCategoriesData) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
            return com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PromptAuthor) object, cache);
        }
        // Prompt is the thirty-sixth comparison, so an unmanaged Prompt pays thirty-five failed
        // equals calls, most of them against the Prompt-named classes above.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
            return com_mivolix_mitania_models_responseModels_PromptRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Prompt) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
            return com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ProgramVideo) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
            return com_mivolix_mitania_models_responseModels_ProgramRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Program) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
            return com_mivolix_mitania_models_responseModels_PostTagRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PostTag) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
            return com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PostStatus) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
            return com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PostScene) object, cache);
        }
        // PipShapesResponse and PipShape are separate model classes, each with its own proxy;
        // matching one never forwards to the other's proxy.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PipShapesResponse) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
            return com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PipShape) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
            return com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds) object, cache);
        }
        // PersonalisedNexus follows PersonalisedTemplateIds; both call the proxy method o with the
        // same three arguments in the same order used throughout the response models.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
            return com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.PersonalisedNexus) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
            return com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.MusicMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
            return com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.MusicContext) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
            return com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.MetaFeed) object, cache);
        }
        // The Loop branches each route to their own proxy; a LoopPost object is cast to LoopPost
        // only, even though two other checks with similar names come just before it.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
            return com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.LoopVideo) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
            return com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.LoopPostMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
            return com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.LoopPost) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.JourneyMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.JourneyContext) object, cache);
        }
        // Journey is the fifty-fourth comparison, checked after JourneyMeta and JourneyContext,
        // and exact equality keeps the order of these three from affecting which proxy a Journey
        // reaches.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Journey) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
            return com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Heatmap) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
            return com_mivolix_mitania_models_responseModels_HashTagRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.HashTag) object, cache);
        }
        // ForYouFeed sits between HashTag and the Garvivik classes; since only exact matches
        // count, this placement changes how many comparisons an object pays, not which proxy it
        // reaches.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
            return com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ForYouFeed) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.GarvivikTemplate) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.GarvivikSearch) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.GarvivikCategory) object, cache);
        }
        // ContextFeed and ContextAward are dispatched separately; an object of either class is
        // cast only after its own class check succeeds.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
            return com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ContextFeed) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
            return com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ContextAward) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ChannelVideo) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ChannelStatus) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ChannelMeta) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.ChannelContext) object, cache);
        }
        // Channel is the sixty-seventh comparison, following ChannelVideo, ChannelStatus,
        // ChannelMeta and ChannelContext.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Channel) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
            return com_mivolix_mitania_models_responseModels_CategoryRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Category) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
            return com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.BountyStatus) object, cache);
        }
        // Award is the seventieth comparison and the last of the responseModels group; an
        // unmanaged Award pays sixty-nine failed equals calls before it is dispatched here.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
            return com_mivolix_mitania_models_responseModels_AwardRealmProxy.o(realm, (com.mivolix.mitania.models.responseModels.Award) object, cache);
        }
        // Checks from here on cover models.dataModels; a managed VoiceOver proxy resolves to
        // VoiceOver and is matched on the seventy-first comparison, after every responseModels
        // check has failed.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
            return com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.VoiceOver) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
            return com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.VideoSegment) object, cache);
        }
        // VideoCreationParcel follows the same pattern as the other data models: exact class
        // check, cast, then the proxy's o with the unchanged realm and map.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
            return com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.VideoCreationParcel) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
            return com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.TitanTemplate) object, cache);
        }
        // This branch calls the proxy's r, not o; the method name differs per proxy class, so any
        // edit to these calls must use the name each proxy class itself declares.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
            return com_mivolix_mitania_models_dataModels_StickerRealmProxy.r(realm, (com.mivolix.mitania.models.dataModels.Sticker) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
            return com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.SoundEffect) object, cache);
        }
        // This branch calls the proxy's p rather than o; as with Sticker, keep the method name
        // that this proxy class declares when changing the call.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
            return com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.SegmentWrapper) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
            return com_mivolix_mitania_models_dataModels_SceneRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.Scene) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
            return com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.RenderFilter) object, cache);
        }
        // PostData is separate from the response models' Post-named classes; an object of one is
        // never routed to another's proxy, because each check needs the exact class.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
            return com_mivolix_mitania_models_dataModels_PostDataRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.PostData) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
            return com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.PipVideoInfo) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
            return com_mivolix_mitania_models_dataModels_LabelRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.Label) object, cache);
        }
        // FrameData is checked before the two GarvivikPlus data models; placement only affects how
        // many equals calls precede a match.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
            return com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.FrameData) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
            return com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.GarvivikPlusPreset) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
            return com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.GarvivikPlusEffect) object, cache);
        }
        // DraftUser and DraftChannel come last in the dataModels group and are dispatched the same
        // way as the rest of it.
        if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
            return com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.DraftUser) object, cache);
        }
        if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
            return com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.o(realm, (com.mivolix.mitania.models.dataModels.DraftChannel) object, cache);
        }
        // Language lives directly in the models package, so its proxy class name has no subpackage
        // segment between models and the simple name.
        if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
            return com_mivolix_mitania_models_LanguageRealmProxy.o(realm, (com.mivolix.mitania.models.Language) object, cache);
        }
        // This is the 90th and last comparison. A MitaniaEventsEntity therefore goes through 89
        // failed equals calls before it is dispatched. A Language goes through 88. Order has no
        // effect on the result, so branches can be rearranged freely, provided each one keeps its
        // own class, cast and proxy call together.
        if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
            // The analytics entity is the one class outside the models packages; its proxy name
            // follows the same package-plus-name rule, using the analytics package.
            return com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.o(realm, (com.mivolix.mitania.analytics.MitaniaEventsEntity) object, cache);
        }
        // Reached only when clazz matched no branch, for example a model class not listed above, a
        // non-proxy subclass of a listed class, or a proxy whose immediate superclass is not
        // listed. The unmatched class is passed on so the thrown exception can name it; adding a
        // model class without adding a branch here sends its objects to this line.
        throw getMissingProxyClassException(clazz);
    }

}
