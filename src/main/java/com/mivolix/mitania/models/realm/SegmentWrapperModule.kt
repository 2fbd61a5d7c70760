/*
 * Declares a Realm schema module that groups 39 persisted model classes. These cover video editing
 * data, an analytics event entity, and user, channel, program, journey, music, effect, filter and
 * sticker models. A Realm configuration can then open a schema limited to exactly these types. The
 * class itself is empty; the annotation's class list is its whole content.
 */
package com.mivolix.mitania.models.realm

import com.mivolix.mitania.analytics.MitaniaEventsEntity
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.dataModels.FrameData
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelContext
import com.mivolix.mitania.models.responseModels.ChannelGoal
import com.mivolix.mitania.models.responseModels.ChannelGoals
import com.mivolix.mitania.models.responseModels.ChannelMeta
import com.mivolix.mitania.models.responseModels.ChannelStatus
import com.mivolix.mitania.models.responseModels.ChannelVideo
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.models.responseModels.JourneyContext
import com.mivolix.mitania.models.responseModels.JourneyMeta
import com.mivolix.mitania.models.responseModels.MusicContext
import com.mivolix.mitania.models.responseModels.MusicMeta
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.PipShapesResponse
import com.mivolix.mitania.models.responseModels.Program
import com.mivolix.mitania.models.responseModels.ProgramVideo
import com.mivolix.mitania.models.responseModels.RenderFilter
import com.mivolix.mitania.models.responseModels.Sponsorship
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UserContext
import com.mivolix.mitania.models.responseModels.UserMeta
import com.mivolix.mitania.models.responseModels.UserProfileImage
import com.mivolix.mitania.models.responseModels.UserSocialLinks
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse
import com.mivolix.mitania.models.dataModels.SoundEffect

import io.realm.annotations.RealmModule

/**
 * Every class listed here must be a Realm model. Any model reachable through a field of a listed
 * class also has to be listed, or Realm reports a missing schema class when a configuration using
 * this module is opened. Adding, removing or changing a class alters the schema, so existing
 * on-disk Realm files need a migration or schema version change to open.
 */
@RealmModule(
    classes = [
        SegmentWrapper::class,
        VideoSegment::class,
        FrameData::class,
        PostData::class,
        VideoCreationParcel::class,
        MitaniaEventsEntity::class,
        Scene::class,
        User::class,
        UserMeta::class,
        UserContext::class,
        UserProfileImage::class,
        UserSocialLinks::class,
        Channel::class,
        ChannelMeta::class,
        ChannelContext::class,
        ChannelVideo::class,
        ChannelStatus::class,
        ChannelGoals::class,
        Program::class,
        ProgramVideo::class,
        Journey::class,
        JourneyContext::class,
        ChannelGoal::class,
        Sponsorship::class,
        SoundEffect::class,
        Label::class,
        Category::class,
        JourneyMeta::class,
        Track::class,
        MusicMeta::class,
        MusicContext::class,
        VideoEffect::class,
        VideoEffectsResponse::class,
        Language::class,
        PipShape::class,
        PipShapesResponse::class,
        RenderFilter::class,
        PipVideoInfo::class,
        Sticker::class
    ]
)
/**
 * Empty marker type. An instance of it is what gets passed to a RealmConfiguration builder's
 * modules() call, and Realm reads the schema from the annotation above.
 */
class SegmentWrapperModule
