/*
 * Routes a persistent model object to the copyOrUpdate routine of the proxy class that belongs to
 * its model type. The single method first resolves the object's model class, unwrapping a proxy to
 * its direct superclass, and then walks an if-else chain of exact class comparisons until one
 * matches. The matching branch reads that model's column info from the given realm's schema, casts
 * it and the object to the types the proxy expects, and returns the proxy's result cast back to
 * the model class. A class that matches no branch ends in the exception built by
 * missingProxyClassException. The class keeps no fields, so each call depends only on its
 * arguments.
 */
package io.realm;

import com.model.ImportOption;
import com.model.PersistentModel;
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
import com.proxy.ObjectProxy;
import com.proxy.ProxyMediator;

import io.realm.annotations.RealmModule;
import java.util.Map;
import java.util.Set;

/**
 * Marked as a Realm module and extending ProxyMediator, so the routing below is an override of the
 * base mediator's copyOrUpdate. It declares no fields and no constructor, so an instance carries
 * no state of its own, and two calls whose objects have the same model class always take the same
 * branch.
 */
@RealmModule
class DefaultRealmModuleMediator extends ProxyMediator {

    /**
     * Returns whatever the matching proxy's copyOrUpdate returns, typed as the caller's E. The
     * update flag, the cache map and the import flags are passed to that proxy unchanged; this
     * method neither reads nor writes them, so any record of already copied objects in cache is
     * kept by the proxies. A null obj fails with NullPointerException on the next line: instanceof
     * is false for null, so the conditional's else part calls getClass on it.
     */
    @Override
    public <E extends PersistentModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<PersistentModel, ObjectProxy> cache, Set<ImportOption> flags) {
        // A proxy instance is mapped back to the model class it extends
        Class<?> clazz = obj instanceof ObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();

        // Tests use equals on Class objects, which compares identity, not isAssignableFrom. Only a
        // listed model class itself, or a proxy whose direct superclass it is, can match. A plain
        // subclass of a listed model that is not a proxy fails every test and reaches the final
        // else. Because matches are exact, the order of tests only changes how many comparisons
        // run before a match, never which branch is taken.
        if (clazz.equals(VideoEffectsResponse.class)) {
            // Every branch has the same three parts: the model's own proxy class, a cast of the
            // schema's column info to the type that proxy's copyOrUpdate takes, and a cast of obj
            // to the model. Proxy names follow the model's full package path with dots replaced by
            // underscores. For example,
            // com.mivolix.mitania.models.responseModels.VideoEffectsResponse gives
            // com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy. Column
            // info is read from the given realm's schema on every call rather than held here, so
            // it always comes from the realm passed in.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectsResponseColumnInfo) realm.getSchema().getColumnInfo(VideoEffectsResponse.class), (VideoEffectsResponse) obj, update, cache, flags));
        } else if (clazz.equals(VideoEffect.class)) {
            // VideoEffect is tested after VideoEffectsResponse. With identity comparison a
            // VideoEffect object never enters the response branch, even though the names share a
            // prefix. Its column info is the top-level io.realm.VideoEffectColumnInfo, the same
            // kind as the branch above.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.getSchema().getColumnInfo(VideoEffect.class), (VideoEffect) obj, update, cache, flags));
        } else if (clazz.equals(Video.class)) {
            // Here the column info cast targets a class nested inside the proxy,
            // VideoRealmProxy.VideoColumnInfo, not a top-level io.realm type. Each branch must
            // cast to exactly the type its own proxy's copyOrUpdate declares, so a cast borrowed
            // from a neighbouring branch would not match that parameter.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_VideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_VideoRealmProxy.VideoColumnInfo) realm.getSchema().getColumnInfo(Video.class), (Video) obj, update, cache, flags));
        } else if (clazz.equals(UserSocialLinks.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo) realm.getSchema().getColumnInfo(UserSocialLinks.class), (UserSocialLinks) obj, update, cache, flags));
        } else if (clazz.equals(UserProfileImage.class)) {
            // Nested column info types in this chain are all named as the proxy, then a dot, then
            // the model's simple name followed by ColumnInfo, as in
            // UserProfileImageRealmProxy.UserProfileImageColumnInfo. The type's name therefore
            // shows which proxy owns it.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.getSchema().getColumnInfo(UserProfileImage.class), (UserProfileImage) obj, update, cache, flags));
        } else if (clazz.equals(UserMeta.class)) {
            // UserMeta and UserContext use top-level io.realm column info types, while
            // UserProfileImage above and User below use types nested in their proxies. Which kind
            // a model uses cannot be told from its name, so each branch's cast has to be checked
            // on its own.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.copyOrUpdate(realm, (io.realm.UserMetaColumnInfo) realm.getSchema().getColumnInfo(UserMeta.class), (UserMeta) obj, update, cache, flags));
        } else if (clazz.equals(UserContext.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.copyOrUpdate(realm, (io.realm.UserContextColumnInfo) realm.getSchema().getColumnInfo(UserContext.class), (UserContext) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // For a User proxy object, getSuperclass returned User, so this branch runs. The same
            // instance is passed to the proxy's copyOrUpdate, cast to User and not unwrapped. How
            // an object that is already a proxy gets copied or updated is left entirely to that
            // proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(TransitionPost.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.copyOrUpdate(realm, (io.realm.TransitionPostColumnInfo) realm.getSchema().getColumnInfo(TransitionPost.class), (TransitionPost) obj, update, cache, flags));
        } else if (clazz.equals(TransitionBreakPoint.class)) {
            // TransitionBreakPoint uses a nested column info type, while TransitionPost just above
            // uses a top-level one. Adding a model anywhere in the chain needs its own else-if
            // with its proxy, its column info type and its cast. Without one, objects of that
            // model fail every test and throw at the final else.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo) realm.getSchema().getColumnInfo(TransitionBreakPoint.class), (TransitionBreakPoint) obj, update, cache, flags));
        } else if (clazz.equals(Track.class)) {
            // Track uses the top-level io.realm.TrackColumnInfo. The schema lookup and the cast
            // are argument expressions, so they run before the proxy call starts. A column info
            // object of another type stops the call with ClassCastException before any copy
            // begins.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.getSchema().getColumnInfo(Track.class), (Track) obj, update, cache, flags));
        } else if (clazz.equals(TemplateVideo.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.TemplateVideoColumnInfo) realm.getSchema().getColumnInfo(TemplateVideo.class), (TemplateVideo) obj, update, cache, flags));
        } else if (clazz.equals(TemplateSearch.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.TemplateSearchColumnInfo) realm.getSchema().getColumnInfo(TemplateSearch.class), (TemplateSearch) obj, update, cache, flags));
        } else if (clazz.equals(TemplateMeta.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.TemplateMetaColumnInfo) realm.getSchema().getColumnInfo(TemplateMeta.class), (TemplateMeta) obj, update, cache, flags));
        } else if (clazz.equals(TemplateCategory.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.copyOrUpdate(realm, (io.realm.TemplateCategoryColumnInfo) realm.getSchema().getColumnInfo(TemplateCategory.class), (TemplateCategory) obj, update, cache, flags));
        } else if (clazz.equals(Template.class)) {
            // Template is tested after four Template-prefixed branches: TemplateVideo,
            // TemplateSearch, TemplateMeta and TemplateCategory. A Template object is compared
            // with each of them and rejected by identity, so the five branches never overlap. Of
            // the five, only TemplateCategory uses a top-level column info type.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TemplateRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateRealmProxy.TemplateColumnInfo) realm.getSchema().getColumnInfo(Template.class), (Template) obj, update, cache, flags));
        } else if (clazz.equals(TagMeta.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.TagMetaColumnInfo) realm.getSchema().getColumnInfo(TagMeta.class), (TagMeta) obj, update, cache, flags));
        } else if (clazz.equals(TagContext.class)) {
            // TagContext and TagMeta sit next to each other but use different column info kinds:
            // top-level for TagContext and nested for TagMeta.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_TagContextRealmProxy.copyOrUpdate(realm, (io.realm.TagContextColumnInfo) realm.getSchema().getColumnInfo(TagContext.class), (TagContext) obj, update, cache, flags));
        } else if (clazz.equals(Subscription.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.SubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class), (Subscription) obj, update, cache, flags));
        } else if (clazz.equals(RecentMedia.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.RecentMediaColumnInfo) realm.getSchema().getColumnInfo(RecentMedia.class), (RecentMedia) obj, update, cache, flags));
        } else if (clazz.equals(PromptsResponse.class)) {
            // The Prompt-prefixed branches run from here down to Prompt. The column info kind
            // varies inside the group. PromptsResponse, PromptImage, PromptContext,
            // PromptCategoriesResponse, PromptCategoriesData, PromptAuthor and Prompt use
            // top-level io.realm types. The other eight use types nested in their proxies.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.copyOrUpdate(realm, (io.realm.PromptsResponseColumnInfo) realm.getSchema().getColumnInfo(PromptsResponse.class), (PromptsResponse) obj, update, cache, flags));
        } else if (clazz.equals(PromptsData.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.PromptsDataColumnInfo) realm.getSchema().getColumnInfo(PromptsData.class), (PromptsData) obj, update, cache, flags));
        } else if (clazz.equals(PromptSource.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.PromptSourceColumnInfo) realm.getSchema().getColumnInfo(PromptSource.class), (PromptSource) obj, update, cache, flags));
        } else if (clazz.equals(PromptMetaInfo.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(PromptMetaInfo.class), (PromptMetaInfo) obj, update, cache, flags));
        } else if (clazz.equals(PromptLatestContributors.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.PromptLatestContributorsColumnInfo) realm.getSchema().getColumnInfo(PromptLatestContributors.class), (PromptLatestContributors) obj, update, cache, flags));
        } else if (clazz.equals(PromptImage.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.copyOrUpdate(realm, (io.realm.PromptImageColumnInfo) realm.getSchema().getColumnInfo(PromptImage.class), (PromptImage) obj, update, cache, flags));
        } else if (clazz.equals(PromptContributors.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.PromptContributorsColumnInfo) realm.getSchema().getColumnInfo(PromptContributors.class), (PromptContributors) obj, update, cache, flags));
        } else if (clazz.equals(PromptContributorUrl.class)) {
            // PromptContributorUrl and PromptContributors, and further down PromptCategory and
            // PromptCategoriesData, differ only after a shared prefix. Class equality compares the
            // loaded classes themselves, not their names, so each of them reaches only its own
            // proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo) realm.getSchema().getColumnInfo(PromptContributorUrl.class), (PromptContributorUrl) obj, update, cache, flags));
        } else if (clazz.equals(PromptContext.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.copyOrUpdate(realm, (io.realm.PromptContextColumnInfo) realm.getSchema().getColumnInfo(PromptContext.class), (PromptContext) obj, update, cache, flags));
        } else if (clazz.equals(PromptCategoryImage.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.PromptCategoryImageColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryImage.class), (PromptCategoryImage) obj, update, cache, flags));
        } else if (clazz.equals(PromptCategoryIcon.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.PromptCategoryIconColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryIcon.class), (PromptCategoryIcon) obj, update, cache, flags));
        } else if (clazz.equals(PromptCategory.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.PromptCategoryColumnInfo) realm.getSchema().getColumnInfo(PromptCategory.class), (PromptCategory) obj, update, cache, flags));
        } else if (clazz.equals(PromptCategoriesResponse.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.copyOrUpdate(realm, (io.realm.PromptCategoriesResponseColumnInfo) realm.getSchema().getColumnInfo(PromptCategoriesResponse.class), (PromptCategoriesResponse) obj, update, cache, flags));
        } else if (clazz.equals(PromptCategoriesData.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.copyOrUpdate(realm, (io.realm.PromptCategoriesDataColumnInfo) realm.getSchema().getColumnInfo(PromptCategoriesData.class), (PromptCategoriesData) obj, update, cache, flags));
        } else if (clazz.equals(PromptAuthor.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.copyOrUpdate(realm, (io.realm.PromptAuthorColumnInfo) realm.getSchema().getColumnInfo(PromptAuthor.class), (PromptAuthor) obj, update, cache, flags));
        } else if (clazz.equals(Prompt.class)) {
            // Prompt is the last of its group. A Prompt object therefore fails fifteen
            // Prompt-prefixed comparisons, plus every branch above them, before it matches. A
            // test's position in the chain changes only how much work the lookup does, not the
            // result.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PromptRealmProxy.copyOrUpdate(realm, (io.realm.PromptColumnInfo) realm.getSchema().getColumnInfo(Prompt.class), (Prompt) obj, update, cache, flags));
        } else if (clazz.equals(ProgramVideo.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo) realm.getSchema().getColumnInfo(ProgramVideo.class), (ProgramVideo) obj, update, cache, flags));
        } else if (clazz.equals(Program.class)) {
            // Program uses the top-level io.realm.ProgramColumnInfo, while ProgramVideo just above
            // uses a type nested in its proxy, so the two casts are not interchangeable.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.copyOrUpdate(realm, (io.realm.ProgramColumnInfo) realm.getSchema().getColumnInfo(Program.class), (Program) obj, update, cache, flags));
        } else if (clazz.equals(PostTag.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PostTagRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PostTagRealmProxy.PostTagColumnInfo) realm.getSchema().getColumnInfo(PostTag.class), (PostTag) obj, update, cache, flags));
        } else if (clazz.equals(PostStatus.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.PostStatusColumnInfo) realm.getSchema().getColumnInfo(PostStatus.class), (PostStatus) obj, update, cache, flags));
        } else if (clazz.equals(PostScene.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.PostSceneColumnInfo) realm.getSchema().getColumnInfo(PostScene.class), (PostScene) obj, update, cache, flags));
        } else if (clazz.equals(PipShapesResponse.class)) {
            // PipShapesResponse and PipShape, below, both use top-level io.realm column info
            // types. Exact matching keeps the two apart even though one name is a prefix of the
            // other.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.copyOrUpdate(realm, (io.realm.PipShapesResponseColumnInfo) realm.getSchema().getColumnInfo(PipShapesResponse.class), (PipShapesResponse) obj, update, cache, flags));
        } else if (clazz.equals(PipShape.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.copyOrUpdate(realm, (io.realm.PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class), (PipShape) obj, update, cache, flags));
        } else if (clazz.equals(PersonalisedTemplateIds.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo) realm.getSchema().getColumnInfo(PersonalisedTemplateIds.class), (PersonalisedTemplateIds) obj, update, cache, flags));
        } else if (clazz.equals(PersonalisedNexus.class)) {
            // PersonalisedNexus uses a top-level column info type, while PersonalisedTemplateIds
            // just above uses one nested in its proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.copyOrUpdate(realm, (io.realm.PersonalisedNexusColumnInfo) realm.getSchema().getColumnInfo(PersonalisedNexus.class), (PersonalisedNexus) obj, update, cache, flags));
        } else if (clazz.equals(MusicMeta.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.MusicMetaColumnInfo) realm.getSchema().getColumnInfo(MusicMeta.class), (MusicMeta) obj, update, cache, flags));
        } else if (clazz.equals(MusicContext.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.copyOrUpdate(realm, (io.realm.MusicContextColumnInfo) realm.getSchema().getColumnInfo(MusicContext.class), (MusicContext) obj, update, cache, flags));
        } else if (clazz.equals(MetaFeed.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.MetaFeedColumnInfo) realm.getSchema().getColumnInfo(MetaFeed.class), (MetaFeed) obj, update, cache, flags));
        } else if (clazz.equals(LoopVideo.class)) {
            // LoopVideo uses the top-level io.realm.LoopVideoColumnInfo. LoopPostMeta and
            // LoopPost, which follow it, use column info types nested in their proxies.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.copyOrUpdate(realm, (io.realm.LoopVideoColumnInfo) realm.getSchema().getColumnInfo(LoopVideo.class), (LoopVideo) obj, update, cache, flags));
        } else if (clazz.equals(LoopPostMeta.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.LoopPostMetaColumnInfo) realm.getSchema().getColumnInfo(LoopPostMeta.class), (LoopPostMeta) obj, update, cache, flags));
        } else if (clazz.equals(LoopPost.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.LoopPostColumnInfo) realm.getSchema().getColumnInfo(LoopPost.class), (LoopPost) obj, update, cache, flags));
        } else if (clazz.equals(JourneyMeta.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) realm.getSchema().getColumnInfo(JourneyMeta.class), (JourneyMeta) obj, update, cache, flags));
        } else if (clazz.equals(JourneyContext.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.copyOrUpdate(realm, (io.realm.JourneyContextColumnInfo) realm.getSchema().getColumnInfo(JourneyContext.class), (JourneyContext) obj, update, cache, flags));
        } else if (clazz.equals(Journey.class)) {
            // Journey and JourneyContext use top-level column info types. JourneyMeta, between
            // MetaFeed-style neighbours, uses one nested in its proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.copyOrUpdate(realm, (io.realm.JourneyColumnInfo) realm.getSchema().getColumnInfo(Journey.class), (Journey) obj, update, cache, flags));
        } else if (clazz.equals(Heatmap.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo) realm.getSchema().getColumnInfo(Heatmap.class), (Heatmap) obj, update, cache, flags));
        } else if (clazz.equals(HashTag.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_HashTagRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_HashTagRealmProxy.HashTagColumnInfo) realm.getSchema().getColumnInfo(HashTag.class), (HashTag) obj, update, cache, flags));
        } else if (clazz.equals(ForYouFeed.class)) {
            // ForYouFeed uses a top-level column info type and is matched only by its own class or
            // a proxy that directly extends it.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.copyOrUpdate(realm, (io.realm.ForYouFeedColumnInfo) realm.getSchema().getColumnInfo(ForYouFeed.class), (ForYouFeed) obj, update, cache, flags));
        } else if (clazz.equals(GarvivikTemplate.class)) {
            // GarvivikTemplate is a separate model class from Template above. It has its own proxy
            // and its own top-level column info type, so its objects never reach the Template
            // proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.copyOrUpdate(realm, (io.realm.GarvivikTemplateColumnInfo) realm.getSchema().getColumnInfo(GarvivikTemplate.class), (GarvivikTemplate) obj, update, cache, flags));
        } else if (clazz.equals(GarvivikSearch.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.GarvivikSearchColumnInfo) realm.getSchema().getColumnInfo(GarvivikSearch.class), (GarvivikSearch) obj, update, cache, flags));
        } else if (clazz.equals(GarvivikCategory.class)) {
            // GarvivikSearch and GarvivikCategory both use column info types nested in their
            // proxies, unlike GarvivikTemplate just above.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.GarvivikCategoryColumnInfo) realm.getSchema().getColumnInfo(GarvivikCategory.class), (GarvivikCategory) obj, update, cache, flags));
        } else if (clazz.equals(ContextFeed.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class), (ContextFeed) obj, update, cache, flags));
        } else if (clazz.equals(ContextAward.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.copyOrUpdate(realm, (io.realm.ContextAwardColumnInfo) realm.getSchema().getColumnInfo(ContextAward.class), (ContextAward) obj, update, cache, flags));
        } else if (clazz.equals(ChannelVideo.class)) {
            // All five Channel-prefixed models use top-level io.realm column info types:
            // ChannelVideo, ChannelStatus, ChannelMeta, ChannelContext and Channel. Each still has
            // its own proxy and its own column info class.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.copyOrUpdate(realm, (io.realm.ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class), (ChannelVideo) obj, update, cache, flags));
        } else if (clazz.equals(ChannelStatus.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.copyOrUpdate(realm, (io.realm.ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class), (ChannelStatus) obj, update, cache, flags));
        } else if (clazz.equals(ChannelMeta.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.copyOrUpdate(realm, (io.realm.ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class), (ChannelMeta) obj, update, cache, flags));
        } else if (clazz.equals(ChannelContext.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.copyOrUpdate(realm, (io.realm.ChannelContextColumnInfo) realm.getSchema().getColumnInfo(ChannelContext.class), (ChannelContext) obj, update, cache, flags));
        } else if (clazz.equals(Channel.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.copyOrUpdate(realm, (io.realm.ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class), (Channel) obj, update, cache, flags));
        } else if (clazz.equals(Category.class)) {
            // Category is a different class from TemplateCategory, PromptCategory and
            // GarvivikCategory, which are tested earlier. Identity comparison means none of those
            // branches can capture a Category object. Its column info is nested in its proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), (Category) obj, update, cache, flags));
        } else if (clazz.equals(BountyStatus.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.BountyStatusColumnInfo) realm.getSchema().getColumnInfo(BountyStatus.class), (BountyStatus) obj, update, cache, flags));
        } else if (clazz.equals(Award.class)) {
            // Award is the last model from the responseModels package. BountyStatus and Award both
            // use column info types nested in their proxies.
            return (E) clazz.cast(com_mivolix_mitania_models_responseModels_AwardRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_AwardRealmProxy.AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class), (Award) obj, update, cache, flags));
        } else if (clazz.equals(VoiceOver.class)) {
            // From here the branches cover the dataModels package, so the proxy names carry
            // dataModels where the branches above carry responseModels. VoiceOver's column info is
            // nested in its proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.VoiceOverColumnInfo) realm.getSchema().getColumnInfo(VoiceOver.class), (VoiceOver) obj, update, cache, flags));
        } else if (clazz.equals(VideoSegment.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm.getSchema().getColumnInfo(VideoSegment.class), (VideoSegment) obj, update, cache, flags));
        } else if (clazz.equals(VideoCreationParcel.class)) {
            // VideoCreationParcel uses the top-level io.realm.VideoCreationParcelColumnInfo.
            // VideoSegment just above and TitanTemplate below use types nested in their proxies.
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.copyOrUpdate(realm, (io.realm.VideoCreationParcelColumnInfo) realm.getSchema().getColumnInfo(VideoCreationParcel.class), (VideoCreationParcel) obj, update, cache, flags));
        } else if (clazz.equals(TitanTemplate.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.TitanTemplateColumnInfo) realm.getSchema().getColumnInfo(TitanTemplate.class), (TitanTemplate) obj, update, cache, flags));
        } else if (clazz.equals(Sticker.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_StickerRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo) realm.getSchema().getColumnInfo(Sticker.class), (Sticker) obj, update, cache, flags));
        } else if (clazz.equals(SoundEffect.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.copyOrUpdate(realm, (io.realm.SoundEffectColumnInfo) realm.getSchema().getColumnInfo(SoundEffect.class), (SoundEffect) obj, update, cache, flags));
        } else if (clazz.equals(SegmentWrapper.class)) {
            // SegmentWrapper is a different class from VideoSegment, tested earlier. Its column
            // info is top-level, as is that of SoundEffect just above.
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.copyOrUpdate(realm, (io.realm.SegmentWrapperColumnInfo) realm.getSchema().getColumnInfo(SegmentWrapper.class), (SegmentWrapper) obj, update, cache, flags));
        } else if (clazz.equals(Scene.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_SceneRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_SceneRealmProxy.SceneColumnInfo) realm.getSchema().getColumnInfo(Scene.class), (Scene) obj, update, cache, flags));
        } else if (clazz.equals(RenderFilter.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.copyOrUpdate(realm, (io.realm.RenderFilterColumnInfo) realm.getSchema().getColumnInfo(RenderFilter.class), (RenderFilter) obj, update, cache, flags));
        } else if (clazz.equals(PostData.class)) {
            // PostData in dataModels is a different class from PostScene, PostStatus and PostTag
            // in responseModels. It uses a column info type nested in its proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PostDataRealmProxy.PostDataColumnInfo) realm.getSchema().getColumnInfo(PostData.class), (PostData) obj, update, cache, flags));
        } else if (clazz.equals(PipVideoInfo.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.PipVideoInfoColumnInfo) realm.getSchema().getColumnInfo(PipVideoInfo.class), (PipVideoInfo) obj, update, cache, flags));
        } else if (clazz.equals(Label.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_LabelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_LabelRealmProxy.LabelColumnInfo) realm.getSchema().getColumnInfo(Label.class), (Label) obj, update, cache, flags));
        } else if (clazz.equals(FrameData.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.copyOrUpdate(realm, (io.realm.FrameDataColumnInfo) realm.getSchema().getColumnInfo(FrameData.class), (FrameData) obj, update, cache, flags));
        } else if (clazz.equals(GarvivikPlusPreset.class)) {
            // GarvivikPlusPreset and GarvivikPlusEffect belong to dataModels and are distinct from
            // GarvivikTemplate, GarvivikSearch and GarvivikCategory in responseModels. Both use
            // column info types nested in their proxies.
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.GarvivikPlusPresetColumnInfo) realm.getSchema().getColumnInfo(GarvivikPlusPreset.class), (GarvivikPlusPreset) obj, update, cache, flags));
        } else if (clazz.equals(GarvivikPlusEffect.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.GarvivikPlusEffectColumnInfo) realm.getSchema().getColumnInfo(GarvivikPlusEffect.class), (GarvivikPlusEffect) obj, update, cache, flags));
        } else if (clazz.equals(DraftUser.class)) {
            // DraftUser and DraftChannel are different classes from User and Channel in
            // responseModels, with separate proxies and nested column info types. A draft object
            // is therefore never routed to the User or Channel proxy.
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.DraftUserColumnInfo) realm.getSchema().getColumnInfo(DraftUser.class), (DraftUser) obj, update, cache, flags));
        } else if (clazz.equals(DraftChannel.class)) {
            return (E) clazz.cast(com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.DraftChannelColumnInfo) realm.getSchema().getColumnInfo(DraftChannel.class), (DraftChannel) obj, update, cache, flags));
        } else if (clazz.equals(Language.class)) {
            // Language sits directly in the models package, so its proxy name has no subpackage
            // segment: com_mivolix_mitania_models_LanguageRealmProxy.
            return (E) clazz.cast(com_mivolix_mitania_models_LanguageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_LanguageRealmProxy.LanguageColumnInfo) realm.getSchema().getColumnInfo(Language.class), (Language) obj, update, cache, flags));
        } else if (clazz.equals(MitaniaEventsEntity.class)) {
            // The analytics entity lives outside the models package, so its proxy name follows its
            // own package path, and its column info is nested in that proxy. It is the last test
            // before the fallback.
            return (E) clazz.cast(com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.MitaniaEventsEntityColumnInfo) realm.getSchema().getColumnInfo(MitaniaEventsEntity.class), (MitaniaEventsEntity) obj, update, cache, flags));
        } else {
            // Reached when clazz equals none of the listed model classes, such as an unlisted
            // class or a plain, non-proxy subclass of a listed one. The exception is built by
            // missingProxyClassException from the base mediator and thrown here, so this method
            // never returns a value for an unmatched class.
            throw missingProxyClassException(clazz);
        }
    }

}
