/*
 * Builds the object for a requested model class. `v` first passes the realm, row, column info,
 * default-value flag and excluded field names to the object context it gets from `a.B`, then calls
 * `l.a` with the class. Next it tests the class against 89 model classes in a fixed if-else chain
 * and returns a newly constructed proxy for the one that matches. A class with no branch ends in
 * throwing whatever `l.j` returns. The context is prepared before any proxy is constructed, and
 * its `a()` runs after every way out of the method, whether by return or by throw.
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
import com.vq.l;
import com.vq.m;

import io.realm.annotations.RealmModule;
import java.util.List;

/**
 * The class is package-private, so only code in the `io.realm` package can name it directly. All
 * of its behaviour is the single `v` override below.
 */
@RealmModule
class DefaultRealmModuleMediator extends l {

    /**
     * The generic bound ties the result to `clazz`: callers get back an `E` that extends `m2`, and
     * `E` must match the class they passed in. `row`, `columnInfo`, `acceptDefaultValue` and
     * `excludeFields` are not read by the dispatch itself. They only reach the context through
     * `g`, so their effect depends on that call and not on which branch is taken.
     */
    @Override
    public <E extends m2> E v(Class<E> clazz, Object baseRealm, m row, com.vq.c columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try block. If `a.B.get()` throws, the finally block
        // never runs, so `a()` is called only on a context that was actually obtained. It is
        // final, so `g` and the later `a()` in finally always act on the same object.
        final a.e objectContext = a.B.get();
        // Everything from `g` onward is inside the try, so a failure in `g`, `l.a`, a proxy
        // constructor or a cast still reaches the `a()` call in finally.
        try {
            // The `(a)` cast is checked here at run time. A null `baseRealm` passes the cast
            // unchanged. A non-null value that is not an `a` throws `ClassCastException` before
            // `l.a` or any branch runs, and `a()` still runs in finally.
            objectContext.g((a) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The return value is discarded. The call runs after the context is prepared and
            // before any class comparison, so if it throws, no proxy is built and only the finally
            // block runs.
            l.a(clazz);

            // Dispatch uses equals on Class objects, so only an exact match selects a branch. A
            // subclass of a listed model, or a null clazz, gets no branch. A null clazz fails with
            // a NullPointerException at this first equals call, unless an earlier call has already
            // thrown. Each model class appears once, so reordering the branches never changes
            // which proxy is returned. Order only changes how many comparisons run: a request for
            // VideoEffectsResponse needs 1 equals call, while MitaniaEventsEntity needs all 89.
            if (clazz.equals(VideoEffectsResponse.class)) {
                // `Class.cast` returns the new proxy typed as `E`. It throws `ClassCastException`
                // at run time if the object is not an instance of `clazz`, so a mismatched proxy
                // fails here rather than later at the caller.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy());
            } else if (clazz.equals(VideoEffect.class)) {
                // `VideoEffect` and `VideoEffectsResponse` are separate classes. A request for
                // `VideoEffect` fails the first test, matches here on the second `equals` call,
                // and never gets the response proxy.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy());
            } else if (clazz.equals(Video.class)) {
                // Each branch constructs a new proxy with a no-argument constructor. Two calls
                // asking for `Video` therefore return two distinct objects, and nothing is cached
                // between calls.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_VideoRealmProxy());
            } else if (clazz.equals(UserSocialLinks.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy());
            } else if (clazz.equals(UserProfileImage.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy());
            } else if (clazz.equals(UserMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_UserMetaRealmProxy());
            } else if (clazz.equals(UserContext.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_UserContextRealmProxy());
            } else if (clazz.equals(User.class)) {
                // The match compares `Class` objects, not names. `User` is unaffected by the four
                // `User`-prefixed branches before it: `UserMeta.class` never equals `User.class`
                // even though one name starts with the other.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_UserRealmProxy());
            } else if (clazz.equals(TransitionPost.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy());
            } else if (clazz.equals(TransitionBreakPoint.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy());
            } else if (clazz.equals(Track.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TrackRealmProxy());
            } else if (clazz.equals(TemplateVideo.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy());
            } else if (clazz.equals(TemplateSearch.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy());
            } else if (clazz.equals(TemplateMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy());
            } else if (clazz.equals(TemplateCategory.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy());
            } else if (clazz.equals(Template.class)) {
                // `Template` is tested after `TemplateVideo`, `TemplateSearch`, `TemplateMeta` and
                // `TemplateCategory`. Because each test is exact, putting `Template` first would
                // change only the comparison count, never the result.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TemplateRealmProxy());
            } else if (clazz.equals(TagMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TagMetaRealmProxy());
            } else if (clazz.equals(TagContext.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_TagContextRealmProxy());
            } else if (clazz.equals(Subscription.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy());
            } else if (clazz.equals(RecentMedia.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy());
            } else if (clazz.equals(PromptsResponse.class)) {
                // Sixteen `Prompt`-prefixed classes run from here down to `Prompt` itself. Each
                // one gets its own proxy type, so a `PromptsData` row is never built as a
                // `PromptsResponse` proxy.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy());
            } else if (clazz.equals(PromptsData.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy());
            } else if (clazz.equals(PromptSource.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy());
            } else if (clazz.equals(PromptMetaInfo.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy());
            } else if (clazz.equals(PromptLatestContributors.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy());
            } else if (clazz.equals(PromptImage.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptImageRealmProxy());
            } else if (clazz.equals(PromptContributors.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy());
            } else if (clazz.equals(PromptContributorUrl.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy());
            } else if (clazz.equals(PromptContext.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptContextRealmProxy());
            } else if (clazz.equals(PromptCategoryImage.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy());
            } else if (clazz.equals(PromptCategoryIcon.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy());
            } else if (clazz.equals(PromptCategory.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy());
            } else if (clazz.equals(PromptCategoriesResponse.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy());
            } else if (clazz.equals(PromptCategoriesData.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy());
            } else if (clazz.equals(PromptAuthor.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy());
            } else if (clazz.equals(Prompt.class)) {
                // Worked count: `Prompt` is the 36th test, so a request for it costs 35 failed
                // `equals` calls before this one succeeds, fifteen of them against other
                // `Prompt`-prefixed classes.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PromptRealmProxy());
            } else if (clazz.equals(ProgramVideo.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy());
            } else if (clazz.equals(Program.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ProgramRealmProxy());
            } else if (clazz.equals(PostTag.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PostTagRealmProxy());
            } else if (clazz.equals(PostStatus.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PostStatusRealmProxy());
            } else if (clazz.equals(PostScene.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PostSceneRealmProxy());
            } else if (clazz.equals(PipShapesResponse.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy());
            } else if (clazz.equals(PipShape.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PipShapeRealmProxy());
            } else if (clazz.equals(PersonalisedTemplateIds.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy());
            } else if (clazz.equals(PersonalisedNexus.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy());
            } else if (clazz.equals(MusicMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy());
            } else if (clazz.equals(MusicContext.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_MusicContextRealmProxy());
            } else if (clazz.equals(MetaFeed.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy());
            } else if (clazz.equals(LoopVideo.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy());
            } else if (clazz.equals(LoopPostMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy());
            } else if (clazz.equals(LoopPost.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_LoopPostRealmProxy());
            } else if (clazz.equals(JourneyMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy());
            } else if (clazz.equals(JourneyContext.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy());
            } else if (clazz.equals(Journey.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_JourneyRealmProxy());
            } else if (clazz.equals(Heatmap.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_HeatmapRealmProxy());
            } else if (clazz.equals(HashTag.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_HashTagRealmProxy());
            } else if (clazz.equals(ForYouFeed.class)) {
                // Worked count: `ForYouFeed` is the 57th test. Its branch sits between `HashTag`
                // and `GarvivikTemplate`, so the chain is not in strict alphabetical order and
                // lookups cannot rely on sorted position.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy());
            } else if (clazz.equals(GarvivikTemplate.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy());
            } else if (clazz.equals(GarvivikSearch.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy());
            } else if (clazz.equals(GarvivikCategory.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy());
            } else if (clazz.equals(ContextFeed.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy());
            } else if (clazz.equals(ContextAward.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy());
            } else if (clazz.equals(ChannelVideo.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy());
            } else if (clazz.equals(ChannelStatus.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy());
            } else if (clazz.equals(ChannelMeta.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy());
            } else if (clazz.equals(ChannelContext.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy());
            } else if (clazz.equals(Channel.class)) {
                // `Channel` is matched only after the four `Channel`-prefixed classes and
                // `ChannelVideo` have been tested. It is the 67th comparison.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_ChannelRealmProxy());
            } else if (clazz.equals(Category.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_CategoryRealmProxy());
            } else if (clazz.equals(BountyStatus.class)) {
                return clazz.cast(new com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy());
            } else if (clazz.equals(Award.class)) {
                // `Award` is the 70th branch and the last class from the `responseModels` package.
                // `ContextAward`, tested earlier, is a different class and never reaches this
                // branch.
                return clazz.cast(new com_mivolix_mitania_models_responseModels_AwardRealmProxy());
            } else if (clazz.equals(VoiceOver.class)) {
                // From here the classes come from the `dataModels` package, and the proxy class
                // names carry `dataModels` in their prefix instead of `responseModels`.
                // `VoiceOver` is the 71st test.
                return clazz.cast(new com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy());
            } else if (clazz.equals(VideoSegment.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy());
            } else if (clazz.equals(VideoCreationParcel.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy());
            } else if (clazz.equals(TitanTemplate.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy());
            } else if (clazz.equals(Sticker.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_StickerRealmProxy());
            } else if (clazz.equals(SoundEffect.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy());
            } else if (clazz.equals(SegmentWrapper.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy());
            } else if (clazz.equals(Scene.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_SceneRealmProxy());
            } else if (clazz.equals(RenderFilter.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy());
            } else if (clazz.equals(PostData.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_PostDataRealmProxy());
            } else if (clazz.equals(PipVideoInfo.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy());
            } else if (clazz.equals(Label.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_LabelRealmProxy());
            } else if (clazz.equals(FrameData.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_FrameDataRealmProxy());
            } else if (clazz.equals(GarvivikPlusPreset.class)) {
                // `GarvivikPlusPreset` and `GarvivikPlusEffect` live in `dataModels`, apart from
                // the three `Garvivik` classes in `responseModels`. Each of the five has its own
                // branch and its own proxy type.
                return clazz.cast(new com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy());
            } else if (clazz.equals(GarvivikPlusEffect.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy());
            } else if (clazz.equals(DraftUser.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_DraftUserRealmProxy());
            } else if (clazz.equals(DraftChannel.class)) {
                return clazz.cast(new com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy());
            } else if (clazz.equals(Language.class)) {
                // Proxy names follow one rule: take the model's full class name, replace each dot
                // with an underscore and append `RealmProxy`. Worked example:
                // `com.mivolix.mitania.models.Language` becomes
                // `com_mivolix_mitania_models_LanguageRealmProxy`. `Language` is the only class
                // here taken directly from the `models` package.
                return clazz.cast(new com_mivolix_mitania_models_LanguageRealmProxy());
            } else if (clazz.equals(MitaniaEventsEntity.class)) {
                // `MitaniaEventsEntity`, from the `analytics` package, is the final and 89th test.
                // A request for it runs every comparison in the chain, and any later class added
                // below it would cost one more.
                return clazz.cast(new com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy());
            } else {
                // This branch is reached by any class with no exact match. That includes a model
                // added to the program without a branch here, and a subclass of a listed model.
                // `l.j` must return a `Throwable` for the throw to compile, and the method never
                // returns null.
                throw l.j(clazz);
            }
        } finally {
            // This runs after a successful return, after the else-branch throw, and after a
            // failure in `g`, `l.a`, a constructor or a cast. The context is therefore released
            // once for each call that got past `a.B.get()`.
            objectContext.a();
        }
    }

}
