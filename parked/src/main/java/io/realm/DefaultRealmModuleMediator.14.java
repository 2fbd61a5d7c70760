/*
 * Extends RealmProxyMediator for the default Realm module with two overrides: w(), a constant
 * flag, and updateEmbeddedObject. updateEmbeddedObject takes the class of the managed target and
 * steps up to its direct superclass. It tests that class against a fixed chain of 89 model
 * classes: 70 in responseModels, 17 in dataModels, then Language and MitaniaEventsEntity. Every
 * path ends in a throw, so the method never returns normally. A known class yields the
 * not-embedded exception, built from the class's fully qualified name. Anything else yields the
 * missing-proxy exception, built from the Class itself. The class holds no fields, so calls share
 * no state and can come in any order.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.RealmModel;
import com.proxy.RealmObjectProxy;
import com.proxy.RealmProxyMediator;

import io.realm.annotations.RealmModule;
import java.util.Map;
import java.util.Set;

/**
 * Mediator for the default Realm module. It covers 89 model classes from the responseModels and
 * dataModels packages, plus Language and MitaniaEventsEntity, which live outside those two
 * subpackages.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Takes no arguments and reads no field, so each call on any instance returns true no matter
     * which realm, model class or flags are in play.
     */
    @Override
    public boolean w() {
        return true;
    }

    // None of the schema's model classes is embedded, so every known class is rejected here.
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedTarget, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The model class is found as the direct parent of the target's runtime class, so the
        // target is expected to be a generated subclass of a model class. An instance of the model
        // class itself would test that model's own parent instead. A null managedTarget fails here
        // with a NullPointerException from getClass before any test runs. Class does not override
        // equals, so each test below compares Class objects by identity. A same-named class from
        // another class loader matches nothing and falls to the final branch.
        Class clazz = managedTarget.getClass().getSuperclass();
        // Each test is an exact match, and every literal names a different class, so at most one
        // branch can fire. A test's position changes only how many comparisons run, not the
        // outcome. For example, a managed Video target fails the VideoEffectsResponse and
        // VideoEffect tests, then matches the third. It throws with the Video name after three
        // comparisons.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
            // The method declares no throws clause, so whatever getNotEmbeddedClassException
            // returns must be an unchecked throwable for this throw to compile; the same holds for
            // every branch below. The name string is written out rather than taken from clazz. It
            // must stay equal to the fully qualified name of the class literal tested just above,
            // and a rename must change both.
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.VideoEffectsResponse");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.VideoEffect");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Video");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.UserSocialLinks");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.UserProfileImage");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.UserMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.UserContext");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.User");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TransitionPost");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TransitionBreakPoint");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Track");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TemplateVideo");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TemplateSearch");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TemplateMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TemplateCategory");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Template");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TagMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.TagContext");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Subscription");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.RecentMedia");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptsResponse");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptsData");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptSource");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptMetaInfo");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptLatestContributors");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptImage");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptContributors");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptContributorUrl");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptContext");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptCategoryImage");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptCategoryIcon");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptCategory");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptCategoriesResponse");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptCategoriesData");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PromptAuthor");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Prompt");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ProgramVideo");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Program");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PostTag");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PostStatus");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PostScene");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PipShapesResponse");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PipShape");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.PersonalisedNexus");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.MusicMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.MusicContext");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.MetaFeed");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.LoopVideo");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.LoopPostMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.LoopPost");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.JourneyMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.JourneyContext");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Journey");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Heatmap");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.HashTag");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ForYouFeed");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.GarvivikTemplate");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.GarvivikSearch");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.GarvivikCategory");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ContextFeed");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ContextAward");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ChannelVideo");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ChannelStatus");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ChannelMeta");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.ChannelContext");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Channel");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Category");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.BountyStatus");
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.responseModels.Award");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.VoiceOver");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.VideoSegment");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.VideoCreationParcel");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.TitanTemplate");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.Sticker");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.SoundEffect");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.SegmentWrapper");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.Scene");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.RenderFilter");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.PostData");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.PipVideoInfo");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.Label");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.FrameData");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.GarvivikPlusPreset");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.GarvivikPlusEffect");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.DraftUser");
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.dataModels.DraftChannel");
        } else if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.models.Language");
        } else if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
            throw getNotEmbeddedClassException("com.mivolix.mitania.analytics.MitaniaEventsEntity");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
