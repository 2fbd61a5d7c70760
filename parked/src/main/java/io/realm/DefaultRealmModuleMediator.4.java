/*
 * Turns a model object into a standalone, unmanaged copy by routing it to the generated Realm
 * proxy class for its model type. The one method reads the object's runtime class, steps up to its
 * superclass, and compares that class for exact equality against each supported model in a fixed
 * chain of if-checks. On the first match it casts the object to that model and hands it to that
 * model proxy's static copier, along with a starting depth of 0, the caller's maxDepth and the
 * caller's cache map. It then casts the result back to the requested type. A class that no check
 * matches falls through to an exception built by the RealmProxyMediator base class. The class
 * declares no fields, so everything the copy needs arrives as arguments.
 */
package io.realm;

import com.mivolix.mitania.analytics.MitaniaEventsEntity;
import com.mivolix.mitania.models.Language;
import com.mivolix.mitania.models.dataModels.DraftChannel;
import com.mivolix.mitania.models.dataModels.DraftUser;
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect;
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset;
import com.mivolix.mitania.models.dataModels.FrameData;
import com.mivolix.mitania.models.dataModels.Label;
import com.mivolix.mitania.models.dataModels.PipVideoInfo;
import com.mivolix.mitania.models.dataModels.PostData;
import com.mivolix.mitania.models.dataModels.RenderFilter;
import com.mivolix.mitania.models.dataModels.Scene;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.SoundEffect;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.TitanTemplate;
import com.mivolix.mitania.models.dataModels.VideoCreationParcel;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.dataModels.VoiceOver;
import com.mivolix.mitania.models.responseModels.Award;
import com.mivolix.mitania.models.responseModels.BountyStatus;
import com.mivolix.mitania.models.responseModels.Category;
import com.mivolix.mitania.models.responseModels.Channel;
import com.mivolix.mitania.models.responseModels.ChannelContext;
import com.mivolix.mitania.models.responseModels.ChannelMeta;
import com.mivolix.mitania.models.responseModels.ChannelStatus;
import com.mivolix.mitania.models.responseModels.ChannelVideo;
import com.mivolix.mitania.models.responseModels.ContextAward;
import com.mivolix.mitania.models.responseModels.ContextFeed;
import com.mivolix.mitania.models.responseModels.GarvivikCategory;
import com.mivolix.mitania.models.responseModels.GarvivikSearch;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.mivolix.mitania.models.responseModels.ForYouFeed;
import com.mivolix.mitania.models.responseModels.HashTag;
import com.mivolix.mitania.models.responseModels.Heatmap;
import com.mivolix.mitania.models.responseModels.Journey;
import com.mivolix.mitania.models.responseModels.JourneyContext;
import com.mivolix.mitania.models.responseModels.JourneyMeta;
import com.mivolix.mitania.models.responseModels.LoopPost;
import com.mivolix.mitania.models.responseModels.LoopPostMeta;
import com.mivolix.mitania.models.responseModels.LoopVideo;
import com.mivolix.mitania.models.responseModels.MetaFeed;
import com.mivolix.mitania.models.responseModels.MusicContext;
import com.mivolix.mitania.models.responseModels.MusicMeta;
import com.mivolix.mitania.models.responseModels.PersonalisedNexus;
import com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds;
import com.mivolix.mitania.models.responseModels.PipShape;
import com.mivolix.mitania.models.responseModels.PipShapesResponse;
import com.mivolix.mitania.models.responseModels.PostScene;
import com.mivolix.mitania.models.responseModels.PostStatus;
import com.mivolix.mitania.models.responseModels.PostTag;
import com.mivolix.mitania.models.responseModels.Program;
import com.mivolix.mitania.models.responseModels.ProgramVideo;
import com.mivolix.mitania.models.responseModels.Prompt;
import com.mivolix.mitania.models.responseModels.PromptAuthor;
import com.mivolix.mitania.models.responseModels.PromptCategoriesData;
import com.mivolix.mitania.models.responseModels.PromptCategoriesResponse;
import com.mivolix.mitania.models.responseModels.PromptCategory;
import com.mivolix.mitania.models.responseModels.PromptCategoryIcon;
import com.mivolix.mitania.models.responseModels.PromptCategoryImage;
import com.mivolix.mitania.models.responseModels.PromptContext;
import com.mivolix.mitania.models.responseModels.PromptContributorUrl;
import com.mivolix.mitania.models.responseModels.PromptContributors;
import com.mivolix.mitania.models.responseModels.PromptImage;
import com.mivolix.mitania.models.responseModels.PromptLatestContributors;
import com.mivolix.mitania.models.responseModels.PromptMetaInfo;
import com.mivolix.mitania.models.responseModels.PromptSource;
import com.mivolix.mitania.models.responseModels.PromptsData;
import com.mivolix.mitania.models.responseModels.PromptsResponse;
import com.mivolix.mitania.models.responseModels.RecentMedia;
import com.mivolix.mitania.models.responseModels.Subscription;
import com.mivolix.mitania.models.responseModels.TagContext;
import com.mivolix.mitania.models.responseModels.TagMeta;
import com.mivolix.mitania.models.responseModels.Template;
import com.mivolix.mitania.models.responseModels.TemplateCategory;
import com.mivolix.mitania.models.responseModels.TemplateMeta;
import com.mivolix.mitania.models.responseModels.TemplateSearch;
import com.mivolix.mitania.models.responseModels.TemplateVideo;
import com.mivolix.mitania.models.responseModels.Track;
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint;
import com.mivolix.mitania.models.responseModels.TransitionPost;
import com.mivolix.mitania.models.responseModels.User;
import com.mivolix.mitania.models.responseModels.UserContext;
import com.mivolix.mitania.models.responseModels.UserMeta;
import com.mivolix.mitania.models.responseModels.UserProfileImage;
import com.mivolix.mitania.models.responseModels.UserSocialLinks;
import com.mivolix.mitania.models.responseModels.Video;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import io.realm.annotations.RealmModule;
import java.util.Map;

/**
 * The class is package-private and extends RealmProxyMediator, so code outside the io.realm
 * package cannot name it and reaches its copy logic only through the base type; the RealmModule
 * annotation on it comes from io.realm.annotations.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Overrides the base mediator's copy hook. Because E is bound by the argument, a caller
     * passing a User gets a User back with no cast of its own; maxDepth and cache are not read
     * here at all, only forwarded to whichever proxy handles the object.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E model, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model's superclass selects the proxy that makes the copy
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) model.getClass().getSuperclass();

        // A null model fails with NullPointerException at model.getClass() before this first
        // check, so no branch guards against null. Each check costs one Class.equals call, and the
        // method returns as soon as one matches, so at most one proxy copier runs per call.
        if (clazz.equals(VideoEffectsResponse.class)) {
            // Class.cast turns the proxy's concretely typed result into E with a runtime check
            // instead of another unchecked cast; the literal 0 is the starting depth, so the
            // caller's maxDepth is counted from the object passed in here.
            return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.createDetachedCopy((VideoEffectsResponse) model, 0, maxDepth, cache));
        }
        // The downcast of model in each branch cannot fail: clazz is the superclass of model's own
        // runtime class and has just been found equal to the branch's model class, so model is an
        // instance of it. The same reasoning holds for every branch below.
        if (clazz.equals(VideoEffect.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createDetachedCopy((VideoEffect) model, 0, maxDepth, cache));
        }
        // No branch validates maxDepth; any int, including 0 or a negative value, reaches the
        // proxy exactly as the caller gave it, and what happens with it is decided there.
        if (clazz.equals(Video.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_VideoRealmProxy.createDetachedCopy((Video) model, 0, maxDepth, cache));
        }
        // The cache map is likewise forwarded untouched, null included; this method neither reads
        // nor clears it, so any entries the caller put in before the call are still there when the
        // proxy receives it.
        if (clazz.equals(UserSocialLinks.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.createDetachedCopy((UserSocialLinks) model, 0, maxDepth, cache));
        }
        if (clazz.equals(UserProfileImage.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.createDetachedCopy((UserProfileImage) model, 0, maxDepth, cache));
        }
        if (clazz.equals(UserMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.createDetachedCopy((UserMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(UserContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.createDetachedCopy((UserContext) model, 0, maxDepth, cache));
        }
        // Worked example: a managed User object has the generated
        // com_mivolix_mitania_models_responseModels_UserRealmProxy as its runtime class, so clazz
        // is User. That value fails the seven checks above, from VideoEffectsResponse to
        // UserContext, then matches here, and the User proxy receives the object with depth 0, the
        // caller's maxDepth and the caller's cache.
        if (clazz.equals(User.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy((User) model, 0, maxDepth, cache));
        }
        // Matching is by exact class, not instanceof or isAssignableFrom, so a class that extends
        // a listed model but has no branch of its own does not borrow its parent's proxy; it falls
        // through to the exception at the end.
        if (clazz.equals(TransitionPost.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.createDetachedCopy((TransitionPost) model, 0, maxDepth, cache));
        }
        if (clazz.equals(TransitionBreakPoint.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.createDetachedCopy((TransitionBreakPoint) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Track.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy((Track) model, 0, maxDepth, cache));
        }
        // TemplateVideo, TemplateSearch, TemplateMeta and TemplateCategory are checked before
        // Template. Because each test compares whole Class objects, the shared name prefix has no
        // effect, and reordering these branches would not change which proxy a given class
        // reaches, as long as no class is tested twice.
        if (clazz.equals(TemplateVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.createDetachedCopy((TemplateVideo) model, 0, maxDepth, cache));
        }
        if (clazz.equals(TemplateSearch.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.createDetachedCopy((TemplateSearch) model, 0, maxDepth, cache));
        }
        if (clazz.equals(TemplateMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.createDetachedCopy((TemplateMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(TemplateCategory.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.createDetachedCopy((TemplateCategory) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Template.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.createDetachedCopy((Template) model, 0, maxDepth, cache));
        }
        if (clazz.equals(TagMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.createDetachedCopy((TagMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(TagContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_TagContextRealmProxy.createDetachedCopy((TagContext) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Subscription.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.createDetachedCopy((Subscription) model, 0, maxDepth, cache));
        }
        if (clazz.equals(RecentMedia.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.createDetachedCopy((RecentMedia) model, 0, maxDepth, cache));
        }
        // The branches from PromptsResponse down to Prompt each dispatch one prompt-related class.
        // This method dispatches only on the top-level object it is given, so every class that can
        // be passed in directly needs its own branch, whatever other models refer to it.
        if (clazz.equals(PromptsResponse.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.createDetachedCopy((PromptsResponse) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptsData.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.createDetachedCopy((PromptsData) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptSource.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.createDetachedCopy((PromptSource) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptMetaInfo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.createDetachedCopy((PromptMetaInfo) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptLatestContributors.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.createDetachedCopy((PromptLatestContributors) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptImage.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.createDetachedCopy((PromptImage) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptContributors.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.createDetachedCopy((PromptContributors) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptContributorUrl.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.createDetachedCopy((PromptContributorUrl) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.createDetachedCopy((PromptContext) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptCategoryImage.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.createDetachedCopy((PromptCategoryImage) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptCategoryIcon.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.createDetachedCopy((PromptCategoryIcon) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptCategory.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.createDetachedCopy((PromptCategory) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptCategoriesResponse.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.createDetachedCopy((PromptCategoriesResponse) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptCategoriesData.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.createDetachedCopy((PromptCategoriesData) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PromptAuthor.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.createDetachedCopy((PromptAuthor) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Prompt.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PromptRealmProxy.createDetachedCopy((Prompt) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ProgramVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.createDetachedCopy((ProgramVideo) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Program.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.createDetachedCopy((Program) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PostTag.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PostTagRealmProxy.createDetachedCopy((PostTag) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PostStatus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.createDetachedCopy((PostStatus) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PostScene.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.createDetachedCopy((PostScene) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PipShapesResponse.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.createDetachedCopy((PipShapesResponse) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PipShape.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.createDetachedCopy((PipShape) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PersonalisedTemplateIds.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.createDetachedCopy((PersonalisedTemplateIds) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PersonalisedNexus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.createDetachedCopy((PersonalisedNexus) model, 0, maxDepth, cache));
        }
        if (clazz.equals(MusicMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.createDetachedCopy((MusicMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(MusicContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.createDetachedCopy((MusicContext) model, 0, maxDepth, cache));
        }
        if (clazz.equals(MetaFeed.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.createDetachedCopy((MetaFeed) model, 0, maxDepth, cache));
        }
        // Branch position only affects time: an object of a class listed further down runs through
        // every failing equals test above it first. A LoopVideo, for example, is compared against
        // every class from VideoEffectsResponse through MetaFeed before it matches here.
        if (clazz.equals(LoopVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.createDetachedCopy((LoopVideo) model, 0, maxDepth, cache));
        }
        if (clazz.equals(LoopPostMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.createDetachedCopy((LoopPostMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(LoopPost.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.createDetachedCopy((LoopPost) model, 0, maxDepth, cache));
        }
        if (clazz.equals(JourneyMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.createDetachedCopy((JourneyMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(JourneyContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.createDetachedCopy((JourneyContext) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Journey.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.createDetachedCopy((Journey) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Heatmap.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.createDetachedCopy((Heatmap) model, 0, maxDepth, cache));
        }
        if (clazz.equals(HashTag.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.createDetachedCopy((HashTag) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ForYouFeed.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.createDetachedCopy((ForYouFeed) model, 0, maxDepth, cache));
        }
        // GarvivikTemplate, GarvivikSearch and GarvivikCategory each have their own proxy,
        // distinct from the Template, TemplateSearch and Category proxies; a Garvivik object is
        // never copied by those, since its class equals none of them.
        if (clazz.equals(GarvivikTemplate.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.createDetachedCopy((GarvivikTemplate) model, 0, maxDepth, cache));
        }
        if (clazz.equals(GarvivikSearch.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.createDetachedCopy((GarvivikSearch) model, 0, maxDepth, cache));
        }
        if (clazz.equals(GarvivikCategory.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.createDetachedCopy((GarvivikCategory) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ContextFeed.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.createDetachedCopy((ContextFeed) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ContextAward.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.createDetachedCopy((ContextAward) model, 0, maxDepth, cache));
        }
        // The five Channel branches sit together. ChannelVideo, ChannelStatus, ChannelMeta and
        // ChannelContext are tested before Channel, so a Channel object fails those four tests
        // before it matches at the Channel branch.
        if (clazz.equals(ChannelVideo.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.createDetachedCopy((ChannelVideo) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ChannelStatus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.createDetachedCopy((ChannelStatus) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ChannelMeta.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.createDetachedCopy((ChannelMeta) model, 0, maxDepth, cache));
        }
        if (clazz.equals(ChannelContext.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.createDetachedCopy((ChannelContext) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Channel.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createDetachedCopy((Channel) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Category.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createDetachedCopy((Category) model, 0, maxDepth, cache));
        }
        if (clazz.equals(BountyStatus.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.createDetachedCopy((BountyStatus) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Award.class)) {
            return clazz.cast(com_mivolix_mitania_models_responseModels_AwardRealmProxy.createDetachedCopy((Award) model, 0, maxDepth, cache));
        }
        // From here on the branches cover the dataModels package. Each proxy is named after its
        // model's full package and class name, with dots turned into underscores and RealmProxy
        // appended, so VoiceOver in com.mivolix.mitania.models.dataModels maps to
        // com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy; a new model needs an import
        // above and a branch that follows this pattern.
        if (clazz.equals(VoiceOver.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.createDetachedCopy((VoiceOver) model, 0, maxDepth, cache));
        }
        if (clazz.equals(VideoSegment.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createDetachedCopy((VideoSegment) model, 0, maxDepth, cache));
        }
        if (clazz.equals(VideoCreationParcel.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.createDetachedCopy((VideoCreationParcel) model, 0, maxDepth, cache));
        }
        // TitanTemplate lives in dataModels, unlike Template and GarvivikTemplate in
        // responseModels, so its proxy carries the dataModels prefix; the package, not only the
        // simple name, decides which proxy class is called.
        if (clazz.equals(TitanTemplate.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.createDetachedCopy((TitanTemplate) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Sticker.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_StickerRealmProxy.createDetachedCopy((Sticker) model, 0, maxDepth, cache));
        }
        if (clazz.equals(SoundEffect.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.createDetachedCopy((SoundEffect) model, 0, maxDepth, cache));
        }
        if (clazz.equals(SegmentWrapper.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.copyDetached((SegmentWrapper) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Scene.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_SceneRealmProxy.createDetachedCopy((Scene) model, 0, maxDepth, cache));
        }
        if (clazz.equals(RenderFilter.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.createDetachedCopy((RenderFilter) model, 0, maxDepth, cache));
        }
        // PostData shares a name stem with PostScene, PostStatus and PostTag but sits in
        // dataModels, so it goes to a dataModels proxy while those three go to responseModels
        // proxies.
        if (clazz.equals(PostData.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.createDetachedCopy((PostData) model, 0, maxDepth, cache));
        }
        if (clazz.equals(PipVideoInfo.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.createDetachedCopy((PipVideoInfo) model, 0, maxDepth, cache));
        }
        if (clazz.equals(Label.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_LabelRealmProxy.createDetachedCopy((Label) model, 0, maxDepth, cache));
        }
        if (clazz.equals(FrameData.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.createDetachedCopy((FrameData) model, 0, maxDepth, cache));
        }
        // GarvivikPlusPreset and GarvivikPlusEffect are dataModels classes, separate from the
        // responseModels Garvivik classes checked earlier, so their proxies carry the dataModels
        // prefix.
        if (clazz.equals(GarvivikPlusPreset.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.createDetachedCopy((GarvivikPlusPreset) model, 0, maxDepth, cache));
        }
        if (clazz.equals(GarvivikPlusEffect.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.createDetachedCopy((GarvivikPlusEffect) model, 0, maxDepth, cache));
        }
        // DraftUser and DraftChannel are separate classes from User and Channel, with their own
        // proxies; a DraftUser passed in never matches the User branch even though that branch
        // comes first.
        if (clazz.equals(DraftUser.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.createDetachedCopy((DraftUser) model, 0, maxDepth, cache));
        }
        if (clazz.equals(DraftChannel.class)) {
            return clazz.cast(com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.createDetachedCopy((DraftChannel) model, 0, maxDepth, cache));
        }
        // Language is imported from com.mivolix.mitania.models itself rather than a subpackage, so
        // its proxy name has no dataModels or responseModels segment.
        if (clazz.equals(Language.class)) {
            return clazz.cast(com_mivolix_mitania_models_LanguageRealmProxy.createDetachedCopy((Language) model, 0, maxDepth, cache));
        }
        // This is the last check, so a MitaniaEventsEntity pays for every failing comparison above
        // before it matches; its class comes from the analytics package, which the proxy name
        // reflects.
        if (clazz.equals(MitaniaEventsEntity.class)) {
            return clazz.cast(com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.createDetachedCopy((MitaniaEventsEntity) model, 0, maxDepth, cache));
        }
        // Reached only when clazz matches no branch. One case is a model class with no branch
        // here. Another is an object whose runtime class is the model class itself, whose
        // superclass is then the model's own parent type and matches only if that parent is one of
        // the listed models. The base class builds the exception from clazz and it is thrown here,
        // so this method has no fallback return value.
        throw getMissingProxyClassException(clazz);
    }

}
