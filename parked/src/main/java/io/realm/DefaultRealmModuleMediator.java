/*
 * Records the fixed collection of persistent model classes that a Realm module handles, kept in
 * one read-only set built once when the class is first loaded. A static initializer fills a
 * temporary HashSet with 89 class literals drawn from the response models, the data models, the
 * Language model and an analytics events entity. It then wraps that set so the public field
 * exposes it without allowing changes. The class extends the Realm library's RealmProxyMediator,
 * and its only constructor takes no arguments and does nothing, so all state lives in the shared
 * static field and is ready before any instance exists.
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

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*
 * Static set of model classes that the realm module registers.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Assigned exactly once, at the end of the static block below, so it is never null once the
     * class is initialized. Every caller sees the same unmodifiable view, and any attempt to add
     * or remove through it throws UnsupportedOperationException.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // The initial capacity 89 equals the number of add calls that follow, so the backing table
        // is sized up front rather than grown while filling. It is only a sizing hint: adding or
        // removing a model class without updating the number still gives a correct set. Because
        // this is a HashSet, iteration order follows hashing rather than the order of the calls
        // below, and adding the same class twice would leave a single entry.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(89);
        // The response model classes come first, mostly in descending name order from
        // VideoEffectsResponse down to Award. The order only helps a reader find an entry and has
        // no effect on membership or lookup.
        set.add(VideoEffectsResponse.class);
        set.add(VideoEffect.class);
        set.add(Video.class);
        set.add(UserSocialLinks.class);
        set.add(UserProfileImage.class);
        set.add(UserMeta.class);
        set.add(UserContext.class);
        set.add(User.class);
        set.add(TransitionPost.class);
        set.add(TransitionBreakPoint.class);
        set.add(Track.class);
        set.add(TemplateVideo.class);
        set.add(TemplateSearch.class);
        set.add(TemplateMeta.class);
        set.add(TemplateCategory.class);
        set.add(Template.class);
        set.add(TagMeta.class);
        set.add(TagContext.class);
        set.add(Subscription.class);
        set.add(RecentMedia.class);
        set.add(PromptsResponse.class);
        set.add(PromptsData.class);
        set.add(PromptSource.class);
        set.add(PromptMetaInfo.class);
        set.add(PromptLatestContributors.class);
        set.add(PromptImage.class);
        set.add(PromptContributors.class);
        set.add(PromptContributorUrl.class);
        set.add(PromptContext.class);
        set.add(PromptCategoryImage.class);
        set.add(PromptCategoryIcon.class);
        set.add(PromptCategory.class);
        set.add(PromptCategoriesResponse.class);
        set.add(PromptCategoriesData.class);
        set.add(PromptAuthor.class);
        set.add(Prompt.class);
        set.add(ProgramVideo.class);
        set.add(Program.class);
        set.add(PostTag.class);
        set.add(PostStatus.class);
        set.add(PostScene.class);
        set.add(PipShapesResponse.class);
        set.add(PipShape.class);
        set.add(PersonalisedTemplateIds.class);
        set.add(PersonalisedNexus.class);
        set.add(MusicMeta.class);
        set.add(MusicContext.class);
        set.add(MetaFeed.class);
        set.add(LoopVideo.class);
        set.add(LoopPostMeta.class);
        set.add(LoopPost.class);
        set.add(JourneyMeta.class);
        set.add(JourneyContext.class);
        set.add(Journey.class);
        set.add(Heatmap.class);
        set.add(HashTag.class);
        set.add(ForYouFeed.class);
        set.add(GarvivikTemplate.class);
        set.add(GarvivikSearch.class);
        set.add(GarvivikCategory.class);
        set.add(ContextFeed.class);
        set.add(ContextAward.class);
        set.add(ChannelVideo.class);
        set.add(ChannelStatus.class);
        set.add(ChannelMeta.class);
        set.add(ChannelContext.class);
        set.add(Channel.class);
        set.add(Category.class);
        set.add(BountyStatus.class);
        set.add(Award.class);
        // The data model classes start here, again mostly in descending name order, followed by
        // Language and the analytics events entity. A new persistent model becomes part of the set
        // only if it is imported at the top and given its own add line in this block.
        set.add(VoiceOver.class);
        set.add(VideoSegment.class);
        set.add(VideoCreationParcel.class);
        set.add(TitanTemplate.class);
        set.add(Sticker.class);
        set.add(SoundEffect.class);
        set.add(SegmentWrapper.class);
        set.add(Scene.class);
        set.add(RenderFilter.class);
        set.add(PostData.class);
        set.add(PipVideoInfo.class);
        set.add(Label.class);
        set.add(FrameData.class);
        set.add(GarvivikPlusPreset.class);
        set.add(GarvivikPlusEffect.class);
        set.add(DraftUser.class);
        set.add(DraftChannel.class);
        set.add(Language.class);
        // The analytics events entity comes from a separate analytics package, yet it sits in the
        // same set as the app's model classes.
        set.add(MitaniaEventsEntity.class);
        // Only the unmodifiable wrapper is published, so the local set variable is the only handle
        // that can change the contents. That variable goes out of scope when this block ends,
        // after which the membership stays fixed for the life of the class.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Does no work, because everything the mediator knows about its models is already in
     * modelClasses. The static block runs when the class is initialized, which happens before this
     * constructor can run.
     */
    public DefaultRealmModuleMediator() {
    }

}
