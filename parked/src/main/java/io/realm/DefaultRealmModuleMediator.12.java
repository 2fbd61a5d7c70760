/*
 * Answers one yes-or-no question about a model class object. Each of 89 distinct listed model
 * classes yields false, and any other class ends in a throw, including a subclass of a listed
 * type. The single class extends l, and its method u overrides a generic method whose type
 * parameter is bounded by m2, so callers pass class literals of m2 subtypes. Nothing is stored:
 * there are no fields and no shared state, and no call depends on an earlier one, so calls may
 * come in any order. The imports only make the compared class literals resolvable.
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

import io.realm.annotations.RealmModule;

@RealmModule
class DefaultRealmModuleMediator extends l {

    /**
     * Matching uses Class.equals, which is exact identity, so a subclass of a listed type does not
     * match its parent's branch and falls through to the throw. A null argument fails on the first
     * equals call with a NullPointerException before any branch is tested. Every listed type gives
     * false, so the order of branches never changes the result. Order only sets the cost: one
     * comparison for MitaniaEventsEntity, and 89 for PostData or for any unlisted class before the
     * throw.
     */
    @Override
    public <E extends m2> boolean u(Class<E> clazz) {
        // No known model class is embedded; an unknown class is rejected
        if (clazz.equals(com.mivolix.mitania.analytics.MitaniaEventsEntity.class)) {
            // This branch names MitaniaEventsEntity by its fully qualified name even though it is
            // also imported; both forms denote the same Class object, so the test is identical to
            // the short form.
            return false;
        } else if (clazz.equals(VideoCreationParcel.class)) {
            return false;
        } else if (clazz.equals(PromptMetaInfo.class)) {
            return false;
        } else if (clazz.equals(Template.class)) {
            return false;
        } else if (clazz.equals(PromptAuthor.class)) {
            return false;
        } else if (clazz.equals(Journey.class)) {
            // Journey, JourneyContext (33rd test) and JourneyMeta (46th test) are three unrelated
            // classes as far as Class.equals is concerned, so each needs its own branch. Passing
            // JourneyMeta.class runs 46 comparisons before returning false.
            return false;
        } else if (clazz.equals(GarvivikCategory.class)) {
            return false;
        } else if (clazz.equals(ChannelStatus.class)) {
            return false;
        } else if (clazz.equals(Language.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            // User is the 10th test. DraftUser (56th), UserContext (70th), UserMeta (72nd),
            // UserProfileImage (73rd) and UserSocialLinks (68th) are separate branches, because a
            // shared word in a class name plays no part in matching.
            return false;
        } else if (clazz.equals(VideoEffectsResponse.class)) {
            return false;
        } else if (clazz.equals(PromptCategory.class)) {
            return false;
        } else if (clazz.equals(GarvivikTemplate.class)) {
            return false;
        } else if (clazz.equals(Video.class)) {
            // Video is matched 14th. TemplateVideo (24th), ProgramVideo (41st), ChannelVideo
            // (42nd) and LoopVideo (75th) each have their own branch, since only an exact class
            // matches.
            return false;
        } else if (clazz.equals(SegmentWrapper.class)) {
            return false;
        } else if (clazz.equals(PromptCategoriesResponse.class)) {
            return false;
        } else if (clazz.equals(VideoEffect.class)) {
            return false;
        } else if (clazz.equals(PromptContext.class)) {
            return false;
        } else if (clazz.equals(Channel.class)) {
            // Channel comes 19th, after ChannelStatus at 8th. Each branch returns the same false,
            // so that order creates no dependency: moving Channel above ChannelStatus would change
            // only how many comparisons each one costs.
            return false;
        } else if (clazz.equals(Label.class)) {
            return false;
        } else if (clazz.equals(MusicMeta.class)) {
            return false;
        } else if (clazz.equals(TagContext.class)) {
            return false;
        } else if (clazz.equals(PromptImage.class)) {
            return false;
        } else if (clazz.equals(TemplateVideo.class)) {
            return false;
        } else if (clazz.equals(VoiceOver.class)) {
            return false;
        } else if (clazz.equals(RenderFilter.class)) {
            return false;
        } else if (clazz.equals(Category.class)) {
            // Category is tested 27th. GarvivikCategory (7th), PromptCategory (12th) and
            // TemplateCategory (86th) are distinct classes, so passing TemplateCategory.class does
            // not stop here and goes on to its own branch after 86 comparisons.
            return false;
        } else if (clazz.equals(PipShapesResponse.class)) {
            return false;
        } else if (clazz.equals(DraftChannel.class)) {
            return false;
        } else if (clazz.equals(LoopPost.class)) {
            return false;
        } else if (clazz.equals(ChannelMeta.class)) {
            return false;
        } else if (clazz.equals(GarvivikSearch.class)) {
            return false;
        } else if (clazz.equals(JourneyContext.class)) {
            return false;
        } else if (clazz.equals(VideoSegment.class)) {
            return false;
        } else if (clazz.equals(PersonalisedNexus.class)) {
            return false;
        } else if (clazz.equals(BountyStatus.class)) {
            return false;
        } else if (clazz.equals(ForYouFeed.class)) {
            return false;
        } else if (clazz.equals(PromptCategoriesData.class)) {
            return false;
        } else if (clazz.equals(Program.class)) {
            return false;
        } else if (clazz.equals(HashTag.class)) {
            return false;
        } else if (clazz.equals(ProgramVideo.class)) {
            return false;
        } else if (clazz.equals(ChannelVideo.class)) {
            return false;
        } else if (clazz.equals(MusicContext.class)) {
            return false;
        } else if (clazz.equals(PipVideoInfo.class)) {
            return false;
        } else if (clazz.equals(ContextAward.class)) {
            return false;
        } else if (clazz.equals(JourneyMeta.class)) {
            return false;
        } else if (clazz.equals(GarvivikPlusEffect.class)) {
            return false;
        } else if (clazz.equals(PostTag.class)) {
            return false;
        } else if (clazz.equals(PromptCategoryIcon.class)) {
            return false;
        } else if (clazz.equals(Award.class)) {
            // Award is 50th, while ContextAward was already tested at 45th. Passing Award.class
            // therefore skips the ContextAward branch, because equals compares whole class
            // identity, not names or prefixes.
            return false;
        } else if (clazz.equals(Heatmap.class)) {
            return false;
        } else if (clazz.equals(PersonalisedTemplateIds.class)) {
            return false;
        } else if (clazz.equals(Sticker.class)) {
            return false;
        } else if (clazz.equals(LoopPostMeta.class)) {
            return false;
        } else if (clazz.equals(ContextFeed.class)) {
            return false;
        } else if (clazz.equals(DraftUser.class)) {
            return false;
        } else if (clazz.equals(TransitionBreakPoint.class)) {
            return false;
        } else if (clazz.equals(FrameData.class)) {
            return false;
        } else if (clazz.equals(TemplateSearch.class)) {
            return false;
        } else if (clazz.equals(PostScene.class)) {
            return false;
        } else if (clazz.equals(Scene.class)) {
            // Scene is tested 61st, right after PostScene at 60th. A PostScene object's class
            // never equals Scene.class, so each of the two needs its own entry.
            return false;
        } else if (clazz.equals(SoundEffect.class)) {
            return false;
        } else if (clazz.equals(TransitionPost.class)) {
            return false;
        } else if (clazz.equals(PromptContributorUrl.class)) {
            return false;
        } else if (clazz.equals(TemplateMeta.class)) {
            return false;
        } else if (clazz.equals(PromptSource.class)) {
            return false;
        } else if (clazz.equals(GarvivikPlusPreset.class)) {
            return false;
        } else if (clazz.equals(UserSocialLinks.class)) {
            return false;
        } else if (clazz.equals(MetaFeed.class)) {
            return false;
        } else if (clazz.equals(UserContext.class)) {
            return false;
        } else if (clazz.equals(PostStatus.class)) {
            return false;
        } else if (clazz.equals(UserMeta.class)) {
            return false;
        } else if (clazz.equals(UserProfileImage.class)) {
            return false;
        } else if (clazz.equals(PipShape.class)) {
            // PipShape is 74th and PipShapesResponse is 28th. These are separate types, so a call
            // with PipShapesResponse.class returns at the 28th test without reaching this branch.
            return false;
        } else if (clazz.equals(LoopVideo.class)) {
            return false;
        } else if (clazz.equals(PromptsResponse.class)) {
            return false;
        } else if (clazz.equals(PromptLatestContributors.class)) {
            return false;
        } else if (clazz.equals(Prompt.class)) {
            // Prompt is matched 78th, after many Prompt-named classes such as PromptMetaInfo
            // (3rd), PromptAuthor (5th) and PromptContext (18th). None of those branches can
            // capture Prompt.class, since each compares a single exact class.
            return false;
        } else if (clazz.equals(PromptContributors.class)) {
            return false;
        } else if (clazz.equals(TagMeta.class)) {
            return false;
        } else if (clazz.equals(Track.class)) {
            return false;
        } else if (clazz.equals(RecentMedia.class)) {
            return false;
        } else if (clazz.equals(Subscription.class)) {
            return false;
        } else if (clazz.equals(PromptCategoryImage.class)) {
            return false;
        } else if (clazz.equals(PromptsData.class)) {
            return false;
        } else if (clazz.equals(TemplateCategory.class)) {
            return false;
        } else if (clazz.equals(ChannelContext.class)) {
            return false;
        } else if (clazz.equals(TitanTemplate.class)) {
            // TitanTemplate is the 88th test. Template (4th) and GarvivikTemplate (13th) are
            // matched far earlier and are unrelated to it for the purpose of this equality check.
            return false;
        } else if (clazz.equals(PostData.class)) {
            // PostData is the final listed class. For a new model class to give false instead of
            // throwing, it needs a branch somewhere in this chain ahead of the else; any position
            // returns the same false and differs only in lookup cost.
            return false;
        } else {
            // Control reaches here only when clazz equals none of the 89 listed classes. The
            // object returned by l.j(clazz) must be a Throwable for this throw statement to
            // compile. Every other branch ends in a return, so this is the single path out of the
            // method without a value. A caller can therefore treat a normal return as proof that
            // the class is one of the listed model types.
            throw l.j(clazz);
        }
    }
}
