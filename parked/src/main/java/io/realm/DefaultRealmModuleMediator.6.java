/*
 * Maps a model's simple class name to its Class object for this Realm module. It covers each model
 * class imported above: 70 from the responseModels package, 17 from dataModels, Language and
 * MitaniaEventsEntity. The one method first passes the name to the inherited checkClassName
 * helper. It then walks a fixed chain of exact string comparisons and returns the first class
 * whose name matches. A name that matches nothing ends in an exception obtained from the parent
 * class. The class has no fields, so the result depends only on the argument and repeated lookups
 * of the same name return the same class.
 */
package io.realm;

import com.melvonia.mediator.RealmProxyMediator;
import com.melvonia.model.RealmModel;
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

import io.realm.annotations.RealmModule;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Resolves a model class from its simple class name.
    @Override
    public Class<? extends RealmModel> getModelClass(String className) {
        // Runs before any comparison, so every name, including one that will match, goes through
        // the parent's check first. A name that check rejects never reaches the chain below.
        RealmProxyMediator.checkClassName(className);
        // Matching uses String.equals on the simple name, so it is exact and case-sensitive.
        // "video" does not match, and neither does a package-qualified name such as
        // "responseModels.Video". No check is a prefix test, so "User" cannot shadow "UserMeta" or
        // "UserContext". The order of checks therefore changes only cost, never the result. A name
        // is compared against up to 89 entries: 88 positive checks plus the final one.
        // MitaniaEventsEntity and unknown names always pay all 89.
        if (className.equals("VideoEffectsResponse")) {
            // Cost example: "VideoEffectsResponse" returns after one comparison. "Video" returns
            // after three, because "VideoEffectsResponse" and "VideoEffect" are tested first and
            // neither equals "Video".
            return VideoEffectsResponse.class;
        }
        // Each entry is a separate if with its own return. Adding or removing one entry never
        // changes which class any other name resolves to, only how many comparisons later names
        // take.
        if (className.equals("VideoEffect")) {
            return VideoEffect.class;
        }
        if (className.equals("Video")) {
            return Video.class;
        }
        if (className.equals("UserSocialLinks")) {
            return UserSocialLinks.class;
        }
        if (className.equals("UserProfileImage")) {
            return UserProfileImage.class;
        }
        if (className.equals("UserMeta")) {
            return UserMeta.class;
        }
        if (className.equals("UserContext")) {
            return UserContext.class;
        }
        // Near-misses such as "Users" or "user" fail here and at every later check. They end in
        // the exception rather than resolving to User.
        if (className.equals("User")) {
            return User.class;
        }
        if (className.equals("TransitionPost")) {
            return TransitionPost.class;
        }
        if (className.equals("TransitionBreakPoint")) {
            return TransitionBreakPoint.class;
        }
        if (className.equals("Track")) {
            return Track.class;
        }
        if (className.equals("TemplateVideo")) {
            return TemplateVideo.class;
        }
        if (className.equals("TemplateSearch")) {
            return TemplateSearch.class;
        }
        if (className.equals("TemplateMeta")) {
            return TemplateMeta.class;
        }
        if (className.equals("TemplateCategory")) {
            return TemplateCategory.class;
        }
        // "TemplateVideo", "TemplateSearch", "TemplateMeta" and "TemplateCategory" have already
        // returned above. "Template" itself is matched at the sixteenth comparison.
        if (className.equals("Template")) {
            return Template.class;
        }
        if (className.equals("TagMeta")) {
            return TagMeta.class;
        }
        if (className.equals("TagContext")) {
            return TagContext.class;
        }
        if (className.equals("Subscription")) {
            return Subscription.class;
        }
        if (className.equals("RecentMedia")) {
            return RecentMedia.class;
        }
        if (className.equals("PromptsResponse")) {
            return PromptsResponse.class;
        }
        if (className.equals("PromptsData")) {
            return PromptsData.class;
        }
        if (className.equals("PromptSource")) {
            return PromptSource.class;
        }
        if (className.equals("PromptMetaInfo")) {
            return PromptMetaInfo.class;
        }
        if (className.equals("PromptLatestContributors")) {
            return PromptLatestContributors.class;
        }
        if (className.equals("PromptImage")) {
            return PromptImage.class;
        }
        if (className.equals("PromptContributors")) {
            return PromptContributors.class;
        }
        if (className.equals("PromptContributorUrl")) {
            return PromptContributorUrl.class;
        }
        if (className.equals("PromptContext")) {
            return PromptContext.class;
        }
        if (className.equals("PromptCategoryImage")) {
            return PromptCategoryImage.class;
        }
        if (className.equals("PromptCategoryIcon")) {
            return PromptCategoryIcon.class;
        }
        if (className.equals("PromptCategory")) {
            return PromptCategory.class;
        }
        if (className.equals("PromptCategoriesResponse")) {
            return PromptCategoriesResponse.class;
        }
        if (className.equals("PromptCategoriesData")) {
            return PromptCategoriesData.class;
        }
        if (className.equals("PromptAuthor")) {
            return PromptAuthor.class;
        }
        // "Prompt" is matched at the thirty-sixth comparison. Its longer relatives, such as
        // "PromptsResponse" and "PromptCategory", returned earlier. That order is not needed for
        // correctness, because equals never matches a prefix.
        if (className.equals("Prompt")) {
            return Prompt.class;
        }
        if (className.equals("ProgramVideo")) {
            return ProgramVideo.class;
        }
        if (className.equals("Program")) {
            return Program.class;
        }
        if (className.equals("PostTag")) {
            return PostTag.class;
        }
        if (className.equals("PostStatus")) {
            return PostStatus.class;
        }
        if (className.equals("PostScene")) {
            return PostScene.class;
        }
        if (className.equals("PipShapesResponse")) {
            return PipShapesResponse.class;
        }
        if (className.equals("PipShape")) {
            return PipShape.class;
        }
        if (className.equals("PersonalisedTemplateIds")) {
            return PersonalisedTemplateIds.class;
        }
        // Only the exact spelling "PersonalisedNexus" matches, and the same holds for
        // "PersonalisedTemplateIds" above. A caller passing a differently spelled name gets the
        // missing-class exception.
        if (className.equals("PersonalisedNexus")) {
            return PersonalisedNexus.class;
        }
        if (className.equals("MusicMeta")) {
            return MusicMeta.class;
        }
        if (className.equals("MusicContext")) {
            return MusicContext.class;
        }
        if (className.equals("MetaFeed")) {
            return MetaFeed.class;
        }
        if (className.equals("LoopVideo")) {
            return LoopVideo.class;
        }
        if (className.equals("LoopPostMeta")) {
            return LoopPostMeta.class;
        }
        if (className.equals("LoopPost")) {
            return LoopPost.class;
        }
        if (className.equals("JourneyMeta")) {
            return JourneyMeta.class;
        }
        if (className.equals("JourneyContext")) {
            return JourneyContext.class;
        }
        if (className.equals("Journey")) {
            return Journey.class;
        }
        if (className.equals("Heatmap")) {
            return Heatmap.class;
        }
        if (className.equals("HashTag")) {
            return HashTag.class;
        }
        if (className.equals("ForYouFeed")) {
            return ForYouFeed.class;
        }
        // The three Garvivik response models sit together here. Their dataModels counterparts,
        // GarvivikPlusPreset and GarvivikPlusEffect, are checked much later, near the end of the
        // chain.
        if (className.equals("GarvivikTemplate")) {
            return GarvivikTemplate.class;
        }
        if (className.equals("GarvivikSearch")) {
            return GarvivikSearch.class;
        }
        if (className.equals("GarvivikCategory")) {
            return GarvivikCategory.class;
        }
        if (className.equals("ContextFeed")) {
            return ContextFeed.class;
        }
        if (className.equals("ContextAward")) {
            return ContextAward.class;
        }
        if (className.equals("ChannelVideo")) {
            return ChannelVideo.class;
        }
        if (className.equals("ChannelStatus")) {
            return ChannelStatus.class;
        }
        if (className.equals("ChannelMeta")) {
            return ChannelMeta.class;
        }
        if (className.equals("ChannelContext")) {
            return ChannelContext.class;
        }
        // "Channel" is tested only after "ChannelVideo", "ChannelStatus", "ChannelMeta" and
        // "ChannelContext". Each of those returns its own class, so none can be resolved as
        // Channel.
        if (className.equals("Channel")) {
            return Channel.class;
        }
        if (className.equals("Category")) {
            return Category.class;
        }
        if (className.equals("BountyStatus")) {
            return BountyStatus.class;
        }
        if (className.equals("Award")) {
            // Award is the seventieth comparison and the last response model. Every check after it
            // is for the dataModels package, then Language, then the analytics entity.
            return Award.class;
        }
        if (className.equals("VoiceOver")) {
            // The dataModels entries start here, running from VoiceOver down to DraftChannel. Each
            // of these names also needs its import above, or the class literal will not compile.
            return VoiceOver.class;
        }
        if (className.equals("VideoSegment")) {
            return VideoSegment.class;
        }
        if (className.equals("VideoCreationParcel")) {
            return VideoCreationParcel.class;
        }
        if (className.equals("TitanTemplate")) {
            return TitanTemplate.class;
        }
        if (className.equals("Sticker")) {
            return Sticker.class;
        }
        if (className.equals("SoundEffect")) {
            return SoundEffect.class;
        }
        if (className.equals("SegmentWrapper")) {
            return SegmentWrapper.class;
        }
        // "Scene" and "PostScene" are distinct entries. "PostScene" returned long before as a
        // response model, and "Scene" resolves only to the dataModels class.
        if (className.equals("Scene")) {
            return Scene.class;
        }
        if (className.equals("RenderFilter")) {
            return RenderFilter.class;
        }
        if (className.equals("PostData")) {
            return PostData.class;
        }
        if (className.equals("PipVideoInfo")) {
            return PipVideoInfo.class;
        }
        if (className.equals("Label")) {
            return Label.class;
        }
        if (className.equals("FrameData")) {
            return FrameData.class;
        }
        // GarvivikPlusPreset is checked before GarvivikPlusEffect. Because both are exact matches,
        // swapping the two checks would change only which one costs one comparison more.
        if (className.equals("GarvivikPlusPreset")) {
            return GarvivikPlusPreset.class;
        }
        if (className.equals("GarvivikPlusEffect")) {
            return GarvivikPlusEffect.class;
        }
        if (className.equals("DraftUser")) {
            return DraftUser.class;
        }
        if (className.equals("DraftChannel")) {
            // DraftChannel is the last of the seventeen dataModels entries. "DraftUser" was
            // matched one comparison earlier.
            return DraftChannel.class;
        }
        if (className.equals("Language")) {
            // Language is the last positive check, so the name "Language" returns after
            // eighty-eight comparisons, the most of any match except the analytics entity below.
            return Language.class;
        }
        // The final test is negated. Any name that reaches this point and is not
        // "MitaniaEventsEntity", for example "Foo", gets the exception. A new model's check must
        // be inserted above this line, because nothing after the return below runs for other
        // names.
        if (!className.equals("MitaniaEventsEntity")) {
            // getMissingProxyClassException only supplies the exception, and this throw is what
            // ends the call. A caller therefore never receives a null Class for an unknown name;
            // it receives an exception instead.
            throw RealmProxyMediator.getMissingProxyClassException(className);
        }
        // Reached only when the name equals "MitaniaEventsEntity". That makes this the single
        // entry whose match is expressed as the fall-through after a negated test rather than as
        // an early return.
        return MitaniaEventsEntity.class;
    }
}
