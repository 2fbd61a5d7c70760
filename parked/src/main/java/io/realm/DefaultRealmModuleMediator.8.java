/*
 * Maps model classes to fixed string names and answers a yes-or-no test for each class, as two
 * overrides of the base type l in a class marked as a Realm module. The name lookup in o is an
 * exact-class if/else chain over 89 model types from the responseModels, dataModels, models and
 * analytics packages, and it throws for any other class. The test in q is a separate OR chain over
 * a 64-class subset, and it uses isAssignableFrom, so it also accepts subclasses. The two methods
 * share no state and need no call order. Both lists are kept by hand, so adding a model means
 * editing o and deciding separately whether q should list it.
 */
package io.realm;

import com.melvonia.model.m2;
import com.vq.l;

/**
 * Carries the Realm RealmModule annotation with no arguments. Within this class, the only place
 * the set of classes it answers for is written down is the two hand-kept chains below, so they
 * must stay in step with the model classes the module is meant to cover.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends l {

    // Maps each model class to the name it is stored under.
    @Override
    public String o(Class<? extends m2> clazz) {
        // This call runs before any comparison, so it applies to every argument, including classes
        // that later fall through to the throw at the bottom.
        l.a(clazz);
        // Matching uses equals rather than isAssignableFrom, so only the exact Class object
        // matches. A subclass of User, for example, skips every branch and reaches the throw,
        // while q returns true for that same subclass. If clazz is null and the call above returns
        // normally, this first equals call throws NullPointerException.
        if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class)) {
            // Every returned string is the class's simple name with no package. Two model classes
            // with the same simple name in different packages would therefore get the same string.
            // The names returned here are currently all distinct.
            return "VideoEffectsResponse";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.VideoEffect.class)) {
            // VideoEffect and VideoEffectsResponse share a name prefix, but only the Class objects
            // are compared and never the name text, so each class reaches only its own branch.
            return "VideoEffect";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Video.class)) {
            return "Video";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserSocialLinks.class)) {
            return "UserSocialLinks";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserProfileImage.class)) {
            return "UserProfileImage";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserMeta.class)) {
            return "UserMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.UserContext.class)) {
            return "UserContext";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.User.class)) {
            return "User";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionPost.class)) {
            return "TransitionPost";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class)) {
            return "TransitionBreakPoint";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Track.class)) {
            return "Track";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateVideo.class)) {
            return "TemplateVideo";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateSearch.class)) {
            return "TemplateSearch";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateMeta.class)) {
            return "TemplateMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TemplateCategory.class)) {
            return "TemplateCategory";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Template.class)) {
            return "Template";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagMeta.class)) {
            return "TagMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.TagContext.class)) {
            return "TagContext";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Subscription.class)) {
            return "Subscription";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.RecentMedia.class)) {
            return "RecentMedia";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsResponse.class)) {
            return "PromptsResponse";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptsData.class)) {
            return "PromptsData";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptSource.class)) {
            return "PromptSource";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptMetaInfo.class)) {
            return "PromptMetaInfo";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptLatestContributors.class)) {
            return "PromptLatestContributors";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptImage.class)) {
            return "PromptImage";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributors.class)) {
            return "PromptContributors";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContributorUrl.class)) {
            return "PromptContributorUrl";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptContext.class)) {
            return "PromptContext";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryImage.class)) {
            return "PromptCategoryImage";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoryIcon.class)) {
            return "PromptCategoryIcon";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategory.class)) {
            return "PromptCategory";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class)) {
            return "PromptCategoriesResponse";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptCategoriesData.class)) {
            return "PromptCategoriesData";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PromptAuthor.class)) {
            return "PromptAuthor";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Prompt.class)) {
            // This family has 16 Prompt-prefixed classes named in this chain, and q checks only 10
            // of them. For the same Prompt class, o can return a name while q returns false.
            return "Prompt";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ProgramVideo.class)) {
            return "ProgramVideo";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Program.class)) {
            return "Program";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostTag.class)) {
            return "PostTag";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostStatus.class)) {
            return "PostStatus";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PostScene.class)) {
            return "PostScene";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShapesResponse.class)) {
            return "PipShapesResponse";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PipShape.class)) {
            return "PipShape";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds.class)) {
            return "PersonalisedTemplateIds";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.PersonalisedNexus.class)) {
            return "PersonalisedNexus";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicMeta.class)) {
            return "MusicMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MusicContext.class)) {
            return "MusicContext";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.MetaFeed.class)) {
            return "MetaFeed";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopVideo.class)) {
            return "LoopVideo";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPostMeta.class)) {
            return "LoopPostMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.LoopPost.class)) {
            return "LoopPost";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyMeta.class)) {
            return "JourneyMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.JourneyContext.class)) {
            return "JourneyContext";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Journey.class)) {
            // Journey is in q's list, but JourneyMeta and JourneyContext just above are not. For
            // these three classes, o returns a name for all of them, while q returns true for
            // Journey and for its subclasses only.
            return "Journey";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Heatmap.class)) {
            return "Heatmap";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.HashTag.class)) {
            return "HashTag";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ForYouFeed.class)) {
            return "ForYouFeed";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class)) {
            return "GarvivikTemplate";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikSearch.class)) {
            return "GarvivikSearch";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.GarvivikCategory.class)) {
            return "GarvivikCategory";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextFeed.class)) {
            return "ContextFeed";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ContextAward.class)) {
            return "ContextAward";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelVideo.class)) {
            return "ChannelVideo";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelStatus.class)) {
            return "ChannelStatus";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelMeta.class)) {
            return "ChannelMeta";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.ChannelContext.class)) {
            return "ChannelContext";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Channel.class)) {
            // Channel and its four companion classes above are all also checked in q. For the
            // exact classes of this family the two methods agree: o returns a name and q returns
            // true.
            return "Channel";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Category.class)) {
            return "Category";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.BountyStatus.class)) {
            return "BountyStatus";
        } else if (clazz.equals(com.mivolix.mitania.models.responseModels.Award.class)) {
            return "Award";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VoiceOver.class)) {
            return "VoiceOver";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoSegment.class)) {
            return "VideoSegment";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.VideoCreationParcel.class)) {
            return "VideoCreationParcel";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.TitanTemplate.class)) {
            return "TitanTemplate";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Sticker.class)) {
            return "Sticker";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SoundEffect.class)) {
            return "SoundEffect";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.SegmentWrapper.class)) {
            return "SegmentWrapper";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Scene.class)) {
            return "Scene";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.RenderFilter.class)) {
            return "RenderFilter";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PostData.class)) {
            return "PostData";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.PipVideoInfo.class)) {
            return "PipVideoInfo";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.Label.class)) {
            return "Label";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.FrameData.class)) {
            return "FrameData";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusPreset.class)) {
            return "GarvivikPlusPreset";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.GarvivikPlusEffect.class)) {
            return "GarvivikPlusEffect";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftUser.class)) {
            return "DraftUser";
        } else if (clazz.equals(com.mivolix.mitania.models.dataModels.DraftChannel.class)) {
            return "DraftChannel";
        } else if (clazz.equals(com.mivolix.mitania.models.Language.class)) {
            return "Language";
        } else if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
            return "MitaniaEventsEntity";
        } else {
            // Any class that matches no branch ends here, and the value built by l.j(clazz) is
            // thrown. o declares no checked exceptions, so the declared type of that value is
            // unchecked, and callers see a runtime failure instead of a null or empty name.
            throw l.j(clazz);
        }
    }

    /**
     * Only 64 of the 89 classes that o names are checked here. The other 25 always give false:
     * Video, TagMeta, TagContext, PromptsData, PromptLatestContributors, PromptContributors,
     * PromptContributorUrl, PromptCategoryImage, PromptCategoryIcon, PostTag, PostScene,
     * PersonalisedTemplateIds, PersonalisedNexus, LoopVideo, LoopPostMeta, LoopPost, JourneyMeta,
     * JourneyContext, Heatmap, HashTag, ContextAward, FrameData, GarvivikPlusPreset, GarvivikPlusEffect
     * and MitaniaEventsEntity. A model added to o needs an entry here only if it should answer true.
     */
    @Override
    public boolean q(Class<? extends m2> clazz) {
        // Returns true as soon as clazz equals, or is a subclass of, any listed class, so the
        // order changes only how many checks run. For example, a subclass of Program returns true
        // at the Program test, even though o would throw for it. A class matching nothing returns
        // false instead of throwing, unlike o. A null clazz makes the first isAssignableFrom call
        // throw NullPointerException.
        return com.mivolix.mitania.models.responseModels.VideoEffectsResponse.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.VideoEffect.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.UserSocialLinks.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.UserProfileImage.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.UserMeta.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.UserContext.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.User.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.TransitionPost.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.TransitionBreakPoint.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Track.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.TemplateVideo.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.TemplateSearch.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.TemplateMeta.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.TemplateCategory.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Template.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Subscription.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.RecentMedia.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptsResponse.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptSource.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptMetaInfo.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptImage.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptContext.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptCategory.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptCategoriesResponse.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptCategoriesData.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PromptAuthor.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Prompt.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ProgramVideo.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Program.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PostStatus.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PipShapesResponse.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.PipShape.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.MusicMeta.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.MusicContext.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.MetaFeed.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Journey.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ForYouFeed.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.GarvivikTemplate.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.GarvivikSearch.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.GarvivikCategory.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ContextFeed.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ChannelVideo.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ChannelStatus.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ChannelMeta.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.ChannelContext.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Channel.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Category.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.BountyStatus.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.responseModels.Award.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.VoiceOver.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.VideoSegment.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.VideoCreationParcel.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.TitanTemplate.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.Sticker.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.SoundEffect.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.SegmentWrapper.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.Scene.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.RenderFilter.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.PostData.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.PipVideoInfo.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.Label.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.DraftUser.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.dataModels.DraftChannel.class.isAssignableFrom(clazz)
                || com.mivolix.mitania.models.Language.class.isAssignableFrom(clazz);
    }
}
