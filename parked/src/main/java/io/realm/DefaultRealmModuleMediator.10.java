/*
 * Takes one model object, finds the exact model class it belongs to, and passes it to a static
 * method on the proxy class named after that model, along with the same realm and cache map. The
 * long that method returns is passed back unchanged. The only entry point is the override s, and
 * the class holds no state between calls. The cache map is the one piece of shared state: the
 * caller owns it, and it is handed untouched to whichever proxy runs. Dispatch is a single chain
 * of exact class comparisons, so no call order is needed, and a class with no branch ends in
 * whatever l.j builds being thrown.
 */
package io.realm;

import com.melvonia.model.m2;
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
import com.vq.k;
import com.vq.l;

import io.realm.annotations.RealmModule;
import java.util.Map;

@RealmModule
class DefaultRealmModuleMediator extends l {

    // Routes the object to the proxy class generated for its model type and returns that proxy's result.
    // A managed proxy is first mapped back to the model class it extends.
    @Override
    public long s(c realm, m2 obj, Map<m2, Long> cache) {
        // obj must not be null, because instanceof is false for null and the other side then calls
        // obj.getClass(), which throws NullPointerException before any branch is tried. Only one
        // level of superclass is removed. For example, if Z implements k and extends Video, clazz
        // is Video.class and the Video branch runs. If Z instead extends a class that itself
        // extends Video, clazz is that middle class, and the chain ends at the throw.
        Class clazz = ((obj instanceof k) ? obj.getClass().getSuperclass() : obj.getClass());

        // Every branch compares with equals(), so only the exact class matches. A subclass of a
        // model that is not an instance of k matches no branch and reaches the throw at the end.
        // Because no two branches can match the same class, their order never changes which proxy
        // runs. It only changes how many comparisons come first, and MitaniaEventsEntity is tested
        // after every other listed class.
        if (clazz.equals(VideoEffectsResponse.class)) {
            // Each branch casts obj to the class it has just matched, and the cast cannot fail.
            // Either obj's class equals that class, or obj is an instance of k whose direct
            // superclass is that class, and an object is always an instance of its superclass. The
            // proxy's long is returned as is, so the chain stops at the first match.
            return com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.p(realm, (VideoEffectsResponse) obj, cache);
        } else if (clazz.equals(VideoEffect.class)) {
            // VideoEffect is tested apart from VideoEffectsResponse. Because the test is equals()
            // on Class objects, an object of one never reaches the other's proxy, however the two
            // models are related.
            return com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.p(realm, (VideoEffect) obj, cache);
        } else if (clazz.equals(Video.class)) {
            // A Video object stops here. TemplateVideo, LoopVideo, ProgramVideo and ChannelVideo
            // further down each need their own branch, because sharing part of a name has no
            // effect on matching.
            return com_mivolix_mitania_models_responseModels_VideoRealmProxy.p(realm, (Video) obj, cache);
        } else if (clazz.equals(UserSocialLinks.class)) {
            return com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.p(realm, (UserSocialLinks) obj, cache);
        } else if (clazz.equals(UserProfileImage.class)) {
            return com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.p(realm, (UserProfileImage) obj, cache);
        } else if (clazz.equals(UserMeta.class)) {
            return com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.p(realm, (UserMeta) obj, cache);
        } else if (clazz.equals(UserContext.class)) {
            return com_mivolix_mitania_models_responseModels_UserContextRealmProxy.p(realm, (UserContext) obj, cache);
        } else if (clazz.equals(User.class)) {
            // The cache passed to each proxy is the caller's map reference itself, not a copy made
            // here. Whatever a proxy puts into that map is therefore still there for the caller
            // after s returns.
            return com_mivolix_mitania_models_responseModels_UserRealmProxy.p(realm, (User) obj, cache);
        } else if (clazz.equals(TransitionPost.class)) {
            return com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.p(realm, (TransitionPost) obj, cache);
        } else if (clazz.equals(TransitionBreakPoint.class)) {
            return com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.p(realm, (TransitionBreakPoint) obj, cache);
        } else if (clazz.equals(Track.class)) {
            return com_mivolix_mitania_models_responseModels_TrackRealmProxy.p(realm, (Track) obj, cache);
        } else if (clazz.equals(TemplateVideo.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.p(realm, (TemplateVideo) obj, cache);
        } else if (clazz.equals(TemplateSearch.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.p(realm, (TemplateSearch) obj, cache);
        } else if (clazz.equals(TemplateMeta.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.p(realm, (TemplateMeta) obj, cache);
        } else if (clazz.equals(TemplateCategory.class)) {
            return com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.p(realm, (TemplateCategory) obj, cache);
        } else if (clazz.equals(Template.class)) {
            // Template and each Template-prefixed model have separate branches and separate
            // proxies. A new model needs both its own import and its own branch, or its objects
            // fall through to the throw at the end.
            return com_mivolix_mitania_models_responseModels_TemplateRealmProxy.p(realm, (Template) obj, cache);
        } else if (clazz.equals(TagMeta.class)) {
            return com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.p(realm, (TagMeta) obj, cache);
        } else if (clazz.equals(TagContext.class)) {
            return com_mivolix_mitania_models_responseModels_TagContextRealmProxy.p(realm, (TagContext) obj, cache);
        } else if (clazz.equals(Subscription.class)) {
            return com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.p(realm, (Subscription) obj, cache);
        } else if (clazz.equals(RecentMedia.class)) {
            return com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.p(realm, (RecentMedia) obj, cache);
        } else if (clazz.equals(PromptsResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.p(realm, (PromptsResponse) obj, cache);
        } else if (clazz.equals(PromptsData.class)) {
            return com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.p(realm, (PromptsData) obj, cache);
        } else if (clazz.equals(PromptSource.class)) {
            return com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.p(realm, (PromptSource) obj, cache);
        } else if (clazz.equals(PromptMetaInfo.class)) {
            return com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.p(realm, (PromptMetaInfo) obj, cache);
        } else if (clazz.equals(PromptLatestContributors.class)) {
            // PromptLatestContributors and PromptContributors are different classes with different
            // proxies. equals() compares whole classes, not names, so a shared word in the names
            // never routes one model to the other's proxy.
            return com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.p(realm, (PromptLatestContributors) obj, cache);
        } else if (clazz.equals(PromptImage.class)) {
            return com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.p(realm, (PromptImage) obj, cache);
        } else if (clazz.equals(PromptContributors.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.p(realm, (PromptContributors) obj, cache);
        } else if (clazz.equals(PromptContributorUrl.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.p(realm, (PromptContributorUrl) obj, cache);
        } else if (clazz.equals(PromptContext.class)) {
            return com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.p(realm, (PromptContext) obj, cache);
        } else if (clazz.equals(PromptCategoryImage.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.p(realm, (PromptCategoryImage) obj, cache);
        } else if (clazz.equals(PromptCategoryIcon.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.p(realm, (PromptCategoryIcon) obj, cache);
        } else if (clazz.equals(PromptCategory.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.p(realm, (PromptCategory) obj, cache);
        } else if (clazz.equals(PromptCategoriesResponse.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.p(realm, (PromptCategoriesResponse) obj, cache);
        } else if (clazz.equals(PromptCategoriesData.class)) {
            return com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.p(realm, (PromptCategoriesData) obj, cache);
        } else if (clazz.equals(PromptAuthor.class)) {
            return com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.p(realm, (PromptAuthor) obj, cache);
        } else if (clazz.equals(Prompt.class)) {
            // s handles only the object it is given and does not look into its fields. Related
            // models such as PromptAuthor or PromptContext reach their own branches only when they
            // are passed to s directly.
            return com_mivolix_mitania_models_responseModels_PromptRealmProxy.p(realm, (Prompt) obj, cache);
        } else if (clazz.equals(ProgramVideo.class)) {
            return com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.p(realm, (ProgramVideo) obj, cache);
        } else if (clazz.equals(Program.class)) {
            return com_mivolix_mitania_models_responseModels_ProgramRealmProxy.p(realm, (Program) obj, cache);
        } else if (clazz.equals(PostTag.class)) {
            return com_mivolix_mitania_models_responseModels_PostTagRealmProxy.p(realm, (PostTag) obj, cache);
        } else if (clazz.equals(PostStatus.class)) {
            return com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.p(realm, (PostStatus) obj, cache);
        } else if (clazz.equals(PostScene.class)) {
            return com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.p(realm, (PostScene) obj, cache);
        } else if (clazz.equals(PipShapesResponse.class)) {
            // PipShapesResponse and PipShape are matched one branch apart. Passing a response
            // object runs only the response's proxy, and this method does not go through any
            // shapes that object may hold.
            return com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.p(realm, (PipShapesResponse) obj, cache);
        } else if (clazz.equals(PipShape.class)) {
            return com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.p(realm, (PipShape) obj, cache);
        } else if (clazz.equals(PersonalisedTemplateIds.class)) {
            return com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.p(realm, (PersonalisedTemplateIds) obj, cache);
        } else if (clazz.equals(PersonalisedNexus.class)) {
            return com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.p(realm, (PersonalisedNexus) obj, cache);
        } else if (clazz.equals(MusicMeta.class)) {
            return com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.p(realm, (MusicMeta) obj, cache);
        } else if (clazz.equals(MusicContext.class)) {
            return com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.p(realm, (MusicContext) obj, cache);
        } else if (clazz.equals(MetaFeed.class)) {
            return com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.p(realm, (MetaFeed) obj, cache);
        } else if (clazz.equals(LoopVideo.class)) {
            return com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.p(realm, (LoopVideo) obj, cache);
        } else if (clazz.equals(LoopPostMeta.class)) {
            return com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.p(realm, (LoopPostMeta) obj, cache);
        } else if (clazz.equals(LoopPost.class)) {
            return com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.p(realm, (LoopPost) obj, cache);
        } else if (clazz.equals(JourneyMeta.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.p(realm, (JourneyMeta) obj, cache);
        } else if (clazz.equals(JourneyContext.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.p(realm, (JourneyContext) obj, cache);
        } else if (clazz.equals(Journey.class)) {
            return com_mivolix_mitania_models_responseModels_JourneyRealmProxy.p(realm, (Journey) obj, cache);
        } else if (clazz.equals(Heatmap.class)) {
            return com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.p(realm, (Heatmap) obj, cache);
        } else if (clazz.equals(HashTag.class)) {
            return com_mivolix_mitania_models_responseModels_HashTagRealmProxy.p(realm, (HashTag) obj, cache);
        } else if (clazz.equals(ForYouFeed.class)) {
            return com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.p(realm, (ForYouFeed) obj, cache);
        } else if (clazz.equals(GarvivikTemplate.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.p(realm, (GarvivikTemplate) obj, cache);
        } else if (clazz.equals(GarvivikSearch.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.p(realm, (GarvivikSearch) obj, cache);
        } else if (clazz.equals(GarvivikCategory.class)) {
            return com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.p(realm, (GarvivikCategory) obj, cache);
        } else if (clazz.equals(ContextFeed.class)) {
            return com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.p(realm, (ContextFeed) obj, cache);
        } else if (clazz.equals(ContextAward.class)) {
            return com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.p(realm, (ContextAward) obj, cache);
        } else if (clazz.equals(ChannelVideo.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.p(realm, (ChannelVideo) obj, cache);
        } else if (clazz.equals(ChannelStatus.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.p(realm, (ChannelStatus) obj, cache);
        } else if (clazz.equals(ChannelMeta.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.p(realm, (ChannelMeta) obj, cache);
        } else if (clazz.equals(ChannelContext.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.p(realm, (ChannelContext) obj, cache);
        } else if (clazz.equals(Channel.class)) {
            return com_mivolix_mitania_models_responseModels_ChannelRealmProxy.p(realm, (Channel) obj, cache);
        } else if (clazz.equals(Category.class)) {
            return com_mivolix_mitania_models_responseModels_CategoryRealmProxy.p(realm, (Category) obj, cache);
        } else if (clazz.equals(BountyStatus.class)) {
            return com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.p(realm, (BountyStatus) obj, cache);
        } else if (clazz.equals(Award.class)) {
            return com_mivolix_mitania_models_responseModels_AwardRealmProxy.p(realm, (Award) obj, cache);
        } else if (clazz.equals(VoiceOver.class)) {
            // From here on the branches cover the dataModels package. The proxy name is the
            // model's full package path with dots turned into underscores, followed by RealmProxy.
            // For example, com.mivolix.mitania.models.dataModels.VoiceOver becomes
            // com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.
            return com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.p(realm, (VoiceOver) obj, cache);
        } else if (clazz.equals(VideoSegment.class)) {
            // VideoSegment and SegmentWrapper are dispatched separately, and neither branch hands
            // the object on to the other's proxy.
            return com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.p(realm, (VideoSegment) obj, cache);
        } else if (clazz.equals(VideoCreationParcel.class)) {
            return com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.p(realm, (VideoCreationParcel) obj, cache);
        } else if (clazz.equals(TitanTemplate.class)) {
            return com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.p(realm, (TitanTemplate) obj, cache);
        } else if (clazz.equals(Sticker.class)) {
            // Sticker's proxy is called through s, not p as most branches are, and
            // SegmentWrapper's below is called through q. When adding or editing a branch, the
            // method name must be taken from the proxy class being called rather than copied from
            // a neighbouring branch, or the call may not build or may reach a different method.
            return com_mivolix_mitania_models_dataModels_StickerRealmProxy.s(realm, (Sticker) obj, cache);
        } else if (clazz.equals(SoundEffect.class)) {
            return com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.p(realm, (SoundEffect) obj, cache);
        } else if (clazz.equals(SegmentWrapper.class)) {
            // Like Sticker's branch above, this one calls a method other than p on its proxy; here
            // it is q.
            return com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.q(realm, (SegmentWrapper) obj, cache);
        } else if (clazz.equals(Scene.class)) {
            return com_mivolix_mitania_models_dataModels_SceneRealmProxy.p(realm, (Scene) obj, cache);
        } else if (clazz.equals(RenderFilter.class)) {
            return com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.p(realm, (RenderFilter) obj, cache);
        } else if (clazz.equals(PostData.class)) {
            // PostData is in dataModels, while PostTag, PostStatus and PostScene are matched among
            // the responseModels branches above. The package changes only the prefix of the
            // proxy's name, not how the branch is matched.
            return com_mivolix_mitania_models_dataModels_PostDataRealmProxy.p(realm, (PostData) obj, cache);
        } else if (clazz.equals(PipVideoInfo.class)) {
            return com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.p(realm, (PipVideoInfo) obj, cache);
        } else if (clazz.equals(Label.class)) {
            return com_mivolix_mitania_models_dataModels_LabelRealmProxy.p(realm, (Label) obj, cache);
        } else if (clazz.equals(FrameData.class)) {
            return com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.p(realm, (FrameData) obj, cache);
        } else if (clazz.equals(GarvivikPlusPreset.class)) {
            return com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.p(realm, (GarvivikPlusPreset) obj, cache);
        } else if (clazz.equals(GarvivikPlusEffect.class)) {
            return com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.p(realm, (GarvivikPlusEffect) obj, cache);
        } else if (clazz.equals(DraftUser.class)) {
            // DraftUser and DraftChannel are matched separately from User and Channel. Every Class
            // literal here is resolved through a single-type import, so two models with the same
            // simple name in different packages could not both be imported this way, and one of
            // them would have to be written with its fully qualified name.
            return com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.p(realm, (DraftUser) obj, cache);
        } else if (clazz.equals(DraftChannel.class)) {
            return com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.p(realm, (DraftChannel) obj, cache);
        } else if (clazz.equals(Language.class)) {
            // Language sits directly in the models package, so its proxy name has no dataModels or
            // responseModels segment: com_mivolix_mitania_models_LanguageRealmProxy.
            return com_mivolix_mitania_models_LanguageRealmProxy.p(realm, (Language) obj, cache);
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            // MitaniaEventsEntity comes from the analytics package, and its proxy name follows that
            // path: com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.
            return com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.p(realm, (MitaniaEventsEntity) obj, cache);
        } else {
            // This is reached for any class without a branch. That includes an instance of k whose
            // direct superclass is not a listed model, and a subclass of a model that is not an
            // instance of k. l.j receives the resolved clazz, not necessarily obj's own class, so
            // for an instance of k it sees the superclass. Whatever l.j returns is thrown, so s
            // returns no value for such objects, and it leaves the cache map exactly as it found
            // it.
            throw l.j(clazz);
        }
    }
}
