/*
 * Takes a collection of model objects and forwards it to static helpers on per-model proxy
 * classes. The helper is chosen only by the model class of the first element. That first element
 * is passed on by itself through one branch chain. If more elements remain, the same iterator,
 * already past the first element, is passed through a second chain that tests the same classes in
 * the same order. One HashMap from model object to Long is created per call and handed to both
 * helpers. An empty collection does nothing, and an unlisted first class ends the call with the
 * throwable that l.j returns.
 */
package io.realm;

import com.melvonia.model.m2;
import com.vq.k;
import com.vq.l;

import io.realm.annotations.RealmModule;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

@RealmModule
class DefaultRealmModuleMediator extends l {


    /**
     * Returns nothing: all persistence work is delegated to the proxy helpers. objects must not be
     * null, because its iterator is taken at once. Its first element must not be null either,
     * because getClass() or getSuperclass() is called on it. Either null raises
     * NullPointerException before any helper runs and before the cache is used. realm is passed
     * through unchanged and is not checked here.
     */
    @Override
    public void t(c realm, Collection<? extends m2> objects) {
        // A single iterator serves both chains. The first chain consumes exactly one element with
        // next(), and the second chain receives the iterator in that advanced state, so no element
        // is handed over twice. Creating a fresh iterator for the second chain would send the
        // first element again.
        Iterator<? extends m2> iterator = objects.iterator();
        // Stays null only when the collection is empty. In that case the block below is skipped
        // and the method returns without calling any helper or throwing.
        m2 object = null;
        // The initial capacity equals the collection size, and a size of 0 is accepted by HashMap.
        // The map is local to this call and is keyed through m2's equals and hashCode, so two
        // equal objects in the collection share one entry. The same map instance goes to the
        // first-chain helper and then to the second-chain helper, so entries written by the first
        // are visible to the second.
        HashMap<m2, Long> cache = new HashMap<m2, Long>(objects.size());
        // Guards the empty case: without it, next() on an exhausted iterator would throw
        // NoSuchElementException. Only the first element is read before routing. Its class is
        // unwrapped once, taking the direct superclass only when the object is an instance of k,
        // and that single clazz value drives both chains below.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Generated proxies extend the model class, so for them the superclass is the model type
            @SuppressWarnings("unchecked") Class<m2> clazz = (Class<m2>) ((object instanceof k) ? object.getClass().getSuperclass() : object.getClass());

            // Routing compares Class objects with equals, so only an exact match is taken. An
            // object that is not a k but belongs to a subclass of a listed model matches no branch
            // and reaches the throw. The unchecked Class<m2> cast above is not verified at
            // runtime, so a wrong clazz would show up only as a failed cast inside a branch.
            // Example: if the first element is a plain VideoEffectsResponse, clazz is
            // VideoEffectsResponse.class and this branch runs.
            if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
                // This cast cannot fail here: clazz is either the object's own class or its direct
                // superclass, and both make the object assignable to VideoEffectsResponse. The
                // cache is still empty at this point, because nothing has written to it yet in
                // this call.
                com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.VideoEffectsResponse) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
                // Every branch in this chain has the same shape. A static method of the matching
                // proxy class receives realm, the first object cast to its model type, and the
                // shared cache. Any value that method returns is discarded.
                com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.VideoEffect) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
                // Example: for a list [v1, v2, v3] of Video objects, this call receives v1 only.
                // The iterator still holds v2 and v3, which reach the Video branch of the second
                // chain together with the same cache.
                com_mivolix_mitania_models_responseModels_VideoRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Video) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
                // The k check that produced clazz ran only on the first element. Later elements
                // are not unwrapped or tested in this method, whatever their class.
                com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.UserSocialLinks) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
                com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.UserProfileImage) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
                // Adding a model means adding a branch here and a matching branch in the second
                // chain. Each branch must name the proxy class and the exact static methods that
                // proxy exposes.
                com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.UserMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
                com_mivolix_mitania_models_responseModels_UserContextRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.UserContext) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
                // User is tested after UserSocialLinks, UserProfileImage, UserMeta and
                // UserContext. A User object still reaches only this branch, because the tests
                // compare Class objects exactly and not by name prefix.
                com_mivolix_mitania_models_responseModels_UserRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.User) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
                com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TransitionPost) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
                com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TransitionBreakPoint) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
                com_mivolix_mitania_models_responseModels_TrackRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Track) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
                com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TemplateVideo) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
                com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TemplateSearch) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
                com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TemplateMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
                com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TemplateCategory) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
                // The test order does not change which branch is taken, since at most one Class
                // can be equal to clazz. It only changes how many comparisons run before a match:
                // 16 for Template, and up to 89 for the last class listed.
                com_mivolix_mitania_models_responseModels_TemplateRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Template) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
                com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TagMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
                com_mivolix_mitania_models_responseModels_TagContextRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.TagContext) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
                com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Subscription) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
                com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.RecentMedia) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
                // PromptsResponse and PromptsData are separate models from Prompt further down,
                // with their own proxy classes. Each is matched only by its own Class object.
                com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptsResponse) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
                com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptsData) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
                com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptSource) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
                com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptMetaInfo) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
                com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptLatestContributors) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
                com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptImage) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
                com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptContributors) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
                com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptContributorUrl) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
                com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptContext) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
                com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptCategoryImage) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
                com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptCategoryIcon) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
                com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptCategory) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
                com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptCategoriesResponse) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
                com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptCategoriesData) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
                com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PromptAuthor) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
                // For a list [a, b] of Prompt objects, a is routed here alone. b is handled
                // through the Prompt branch of the second chain, and both calls see one map.
                com_mivolix_mitania_models_responseModels_PromptRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Prompt) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
                com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ProgramVideo) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
                com_mivolix_mitania_models_responseModels_ProgramRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Program) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
                com_mivolix_mitania_models_responseModels_PostTagRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PostTag) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
                com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PostStatus) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
                com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PostScene) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
                com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PipShapesResponse) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
                com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PipShape) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
                // The cast here and in every branch targets the same class as the equals test just
                // above. Pairing a test for one class with a cast to another would throw
                // ClassCastException at this line.
                com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
                com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.PersonalisedNexus) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
                com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.MusicMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
                com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.MusicContext) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
                com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.MetaFeed) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
                com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.LoopVideo) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
                com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.LoopPostMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
                // Duplicate objects in the collection are not removed here. The first element is
                // passed alone, and any repeats stay in the iterator for the second chain.
                com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.LoopPost) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
                com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.JourneyMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
                com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.JourneyContext) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
                com_mivolix_mitania_models_responseModels_JourneyRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Journey) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
                com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Heatmap) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
                com_mivolix_mitania_models_responseModels_HashTagRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.HashTag) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
                // The branch order in this part of the chain is not alphabetical, and it does not
                // need to be. Only the exact equals match matters for which helper is called.
                com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ForYouFeed) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
                com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.GarvivikTemplate) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
                com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.GarvivikSearch) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
                com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.GarvivikCategory) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
                com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ContextFeed) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
                com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ContextAward) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
                com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ChannelVideo) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
                com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ChannelStatus) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
                com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ChannelMeta) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
                com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.ChannelContext) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
                com_mivolix_mitania_models_responseModels_ChannelRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Channel) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
                com_mivolix_mitania_models_responseModels_CategoryRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Category) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
                com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.BountyStatus) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
                // This is the last branch for classes from the responseModels package. The
                // branches that follow test classes from dataModels, then one from models and one
                // from analytics. A new class needs a branch in both chains whatever its package.
                com_mivolix_mitania_models_responseModels_AwardRealmProxy.p(realm, (com.mivolix.mitania.models.responseModels.Award) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
                // Branches for the dataModels package follow the same shape: the first object is
                // cast to its model type and passed with realm and the shared cache.
                com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.VoiceOver) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
                com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.VideoSegment) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
                com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.VideoCreationParcel) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
                com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.TitanTemplate) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
                // Unlike most branches, this proxy is reached through a method named s rather than
                // p. Its second-chain branch calls w instead of q, so for this class both names
                // must be kept in step with the proxy.
                com_mivolix_mitania_models_dataModels_StickerRealmProxy.s(realm, (com.mivolix.mitania.models.dataModels.Sticker) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
                com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.SoundEffect) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
                // Here the single first object goes to a method named q. In most other proxies, q
                // is the name called in the second chain, so the method name alone does not show
                // which of the two calls it is. This proxy's second-chain branch calls r.
                com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.q(realm, (com.mivolix.mitania.models.dataModels.SegmentWrapper) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
                com_mivolix_mitania_models_dataModels_SceneRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.Scene) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
                com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.RenderFilter) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
                com_mivolix_mitania_models_dataModels_PostDataRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.PostData) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
                com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.PipVideoInfo) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
                // Label follows the same pattern as its neighbours: a p call here with the cast
                // object, and a q call in the second chain with the iterator.
                com_mivolix_mitania_models_dataModels_LabelRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.Label) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
                com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.FrameData) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
                com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.GarvivikPlusPreset) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
                com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.GarvivikPlusEffect) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
                // DraftUser and DraftChannel have their own branches, separate from User and
                // Channel. An object routed here is never sent to the User or Channel helpers.
                com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.DraftUser) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
                com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.p(realm, (com.mivolix.mitania.models.dataModels.DraftChannel) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
                // This is the only class routed from the models package itself rather than a
                // subpackage. The test still compares the full Class object.
                com_mivolix_mitania_models_LanguageRealmProxy.p(realm, (com.mivolix.mitania.models.Language) object, cache);
            } else if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
                // This is the one class here outside the models packages. Its branch has the same
                // shape as the others, and it is the last one tested in this chain.
                com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.p(realm, (com.mivolix.mitania.analytics.MitaniaEventsEntity) object, cache);
            } else {
                // Reached only when clazz matched none of the listed classes. The throwable that
                // l.j returns for clazz is thrown before the iterator is touched again. Nothing
                // after the first element is passed to any helper, and the cache is dropped
                // unused.
                throw l.j(clazz);
            }
            // Checked after the first chain, so a one-element collection stops here. Example: [u1]
            // of User calls only the User branch of the first chain, while [u1, u2] also calls the
            // User branch of the second chain with the iterator positioned at u2.
            if (iterator.hasNext()) {
                // This chain tests the same clazz again, computed from the first element. The
                // remaining elements are not inspected, so with [Video, User] the iterator holding
                // the User object goes to the Video helper. This method makes no per-element class
                // check.
                if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
                    // Every branch in this chain passes the iterator itself, not a copy or a list,
                    // so the helper reads the remaining elements from where next() left off. The
                    // cache is the map the first-chain call already received.
                    com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
                    com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
                    // This continues the Video example above: this q call receives the iterator
                    // with v2 and v3 left and the cache as the Video p call left it.
                    com_mivolix_mitania_models_responseModels_VideoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
                    com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
                    com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
                    com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
                    com_mivolix_mitania_models_responseModels_UserContextRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
                    // With [u1, u2, u3] of User, this call sees u2 and u3 through the iterator.
                    // Together with the earlier u1 call, each element is handed over exactly once.
                    com_mivolix_mitania_models_responseModels_UserRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
                    com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
                    com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
                    com_mivolix_mitania_models_responseModels_TrackRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
                    com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
                    com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
                    com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
                    com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
                    // This test compares the same Class object as the Template branch in the first
                    // chain, so a list routed there by its first element is always routed here
                    // too.
                    com_mivolix_mitania_models_responseModels_TemplateRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
                    com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
                    com_mivolix_mitania_models_responseModels_TagContextRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
                    com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
                    com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
                    com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
                    com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
                    com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
                    com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
                    com_mivolix_mitania_models_responseModels_PromptLatestContributorsRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
                    com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
                    com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
                    com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
                    com_mivolix_mitania_models_responseModels_PromptContextRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
                    com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
                    com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
                    com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
                    com_mivolix_mitania_models_responseModels_PromptCategoriesResponseRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
                    com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
                    com_mivolix_mitania_models_responseModels_PromptAuthorRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
                    // Prompt pairs a p call in the first chain with this q call. Changing the
                    // helper for one chain without the other would split one collection across two
                    // proxies.
                    com_mivolix_mitania_models_responseModels_PromptRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
                    com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
                    com_mivolix_mitania_models_responseModels_ProgramRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
                    com_mivolix_mitania_models_responseModels_PostTagRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
                    com_mivolix_mitania_models_responseModels_PostStatusRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
                    com_mivolix_mitania_models_responseModels_PostSceneRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
                    com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
                    com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
                    com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
                    com_mivolix_mitania_models_responseModels_PersonalisedNexusRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
                    com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
                    com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
                    com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
                    com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
                    com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
                    com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
                    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
                    com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
                    com_mivolix_mitania_models_responseModels_JourneyRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
                    com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
                    com_mivolix_mitania_models_responseModels_HashTagRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
                    com_mivolix_mitania_models_responseModels_ForYouFeedRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
                    com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
                    com_mivolix_mitania_models_responseModels_GarvivikSearchRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
                    com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
                    com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
                    com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
                    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
                    com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
                    com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
                    com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
                    com_mivolix_mitania_models_responseModels_ChannelRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
                    com_mivolix_mitania_models_responseModels_CategoryRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
                    com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
                    // This is the last responseModels branch of this chain, mirroring the Award
                    // branch above. The package order matches the first chain.
                    com_mivolix_mitania_models_responseModels_AwardRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
                    com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
                    com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
                    com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
                    com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
                    // This is the second call for Sticker, named w, paired with the s call in the
                    // first chain. The other proxies use q here.
                    com_mivolix_mitania_models_dataModels_StickerRealmProxy.w(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
                    com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
                    // This is the second call for SegmentWrapper, named r, because in this proxy q
                    // is the name used for the single first object.
                    com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy.r(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
                    com_mivolix_mitania_models_dataModels_SceneRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
                    com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
                    com_mivolix_mitania_models_dataModels_PostDataRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
                    com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
                    com_mivolix_mitania_models_dataModels_LabelRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
                    com_mivolix_mitania_models_dataModels_FrameDataRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
                    com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
                    com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
                    com_mivolix_mitania_models_dataModels_DraftUserRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
                    com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
                    // The iterator branch for the Language class from the models package matches
                    // its first-chain counterpart.
                    com_mivolix_mitania_models_LanguageRealmProxy.q(realm, iterator, cache);
                } else if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
                    // This is the last branch of the second chain. It mirrors the first chain's
                    // last branch, so this chain also lists the same classes in the same order.
                    com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy.q(realm, iterator, cache);
                } else {
                    // The first chain already threw for any clazz it does not list, so this throw
                    // is reached only if a class appears in the first chain but not in this one. A
                    // collection of two or more such objects would then reach here after its first
                    // element was already passed to its first-chain helper.
                    throw l.j(clazz);
                }
            }
        }
    }

}
