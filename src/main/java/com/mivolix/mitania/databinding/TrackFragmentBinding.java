/*
 * Inflates the track screen layout, or wraps one already inflated, and exposes its views as typed
 * final fields. inflate builds the tree and passes its root to bind, which looks up every required
 * descendant by id in a fixed order. For the four included sub-layouts, bind does not keep the
 * view itself. It builds a nested binding from it by calling that layout's own bind. The
 * constructor only stores what bind collected, so a TrackFragmentBinding exists only after every
 * lookup and nested bind has succeeded.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.mivolix.mitania.R;

public final class TrackFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the GiftBinding built from the view with id bounty_gift_layout, not that view itself.
   * commonTrendingLayout, errorLayout, headerLayout and musicTrackNowLayout follow the same
   * pattern.
   */
  @NonNull
  public final GiftBinding bountyGiftLayout;

  @NonNull
  public final AnimationLayoutBinding commonTrendingLayout;

  /**
   * Unlike the overlay bindings, this content layout is a CoordinatorLayout found by id. It is a
   * descendant of rootView and a different object.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LinearLayout countVideos;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final GenericHeaderCenteredBinding headerLayout;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final FrameLayout musicTrackAlbumArtView;

  @NonNull
  public final TextView musicTrackArtist;

  /**
   * Built from the view with id music_track_now. The field name adds Layout, so search for that id
   * when tracing this field in the layout.
   */
  @NonNull
  public final RecordVideoBinding musicTrackNowLayout;

  @NonNull
  public final ImageView musicTrackRemix;

  @NonNull
  public final ShapeableImageView musicTrackThumbnailImageView;

  @NonNull
  public final TextView musicTrackTitle;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout trackNameLayout;

  @NonNull
  public final ViewPager trackPager;

  @NonNull
  public final TabLayout trackTabLayout;

  @NonNull
  public final TextView trackTimeTv;

  @NonNull
  public final TextView videoCount;

  public TrackFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull GiftBinding bountyGiftLayout, @NonNull AnimationLayoutBinding commonTrendingLayout,
      @NonNull CoordinatorLayout contentLayout, @NonNull LinearLayout countVideos,
      @NonNull ErrorLayoutBinding errorLayout, @NonNull GenericHeaderCenteredBinding headerLayout,
      @NonNull LinearLayout metaLayout, @NonNull FrameLayout musicTrackAlbumArtView,
      @NonNull TextView musicTrackArtist, @NonNull RecordVideoBinding musicTrackNowLayout,
      @NonNull ImageView musicTrackRemix, @NonNull ShapeableImageView musicTrackThumbnailImageView,
      @NonNull TextView musicTrackTitle, @NonNull ImageView playIcon,
      @NonNull AppCompatSeekBar seekBar, @NonNull LinearLayout trackNameLayout,
      @NonNull ViewPager trackPager, @NonNull TabLayout trackTabLayout,
      @NonNull TextView trackTimeTv, @NonNull TextView videoCount) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bountyGiftLayout = bountyGiftLayout;
    this.commonTrendingLayout = commonTrendingLayout;
    this.contentLayout = contentLayout;
    this.countVideos = countVideos;
    this.errorLayout = errorLayout;
    this.headerLayout = headerLayout;
    this.metaLayout = metaLayout;
    this.musicTrackAlbumArtView = musicTrackAlbumArtView;
    this.musicTrackArtist = musicTrackArtist;
    this.musicTrackNowLayout = musicTrackNowLayout;
    this.musicTrackRemix = musicTrackRemix;
    this.musicTrackThumbnailImageView = musicTrackThumbnailImageView;
    this.musicTrackTitle = musicTrackTitle;
    this.playIcon = playIcon;
    this.seekBar = seekBar;
    this.trackNameLayout = trackNameLayout;
    this.trackPager = trackPager;
    this.trackTabLayout = trackTabLayout;
    this.trackTimeTv = trackTimeTv;
    this.videoCount = videoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root instead of parent. parent, if
    // given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_track, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // If a view under this id has another class, the cast throws ClassCastException, which is
      // not turned into the missing-view message.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bounty_gift_layout;
      // Included layouts are fetched as plain View, because only their root is needed to hand to
      // the nested bind.
      View bountyGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (bountyGiftLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. Any exception it throws
      // propagates unchanged, and the views later in this method are then never checked.
      GiftBinding bindingBountyGiftLayout = GiftBinding.bind(bountyGiftLayout);

      id = R.id.common_trending_layout;
      View commonTrendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTrendingLayout == null) {
        break missingId;
      }
      AnimationLayoutBinding bindingCommonTrendingLayout = AnimationLayoutBinding.bind(commonTrendingLayout);

      id = R.id.content_layout;
      CoordinatorLayout contentLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_videos;
      LinearLayout countVideos = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (countVideos == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Each nested bind sits between lookups. Reordering these blocks therefore changes which
      // failure is reported first when several views are missing.
      ErrorLayoutBinding bindingErrorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      GenericHeaderCenteredBinding bindingHeaderLayout = GenericHeaderCenteredBinding.bind(headerLayout);

      id = R.id.meta_layout;
      LinearLayout metaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.music_track_album_art_view;
      FrameLayout musicTrackAlbumArtView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (musicTrackAlbumArtView == null) {
        break missingId;
      }

      id = R.id.music_track_artist;
      TextView musicTrackArtist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicTrackArtist == null) {
        break missingId;
      }

      id = R.id.music_track_now;
      View musicTrackNow = ViewBindings.findChildViewById(rootView, id);
      if (musicTrackNow == null) {
        break missingId;
      }
      // The nested binding, not the music_track_now view, is what the constructor receives and
      // stores as musicTrackNowLayout.
      RecordVideoBinding bindingMusicTrackNow = RecordVideoBinding.bind(musicTrackNow);

      id = R.id.music_track_remix;
      ImageView musicTrackRemix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicTrackRemix == null) {
        break missingId;
      }

      id = R.id.music_track_thumbnail_image_view;
      ShapeableImageView musicTrackThumbnailImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicTrackThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.music_track_title;
      TextView musicTrackTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicTrackTitle == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.track_name_layout;
      LinearLayout trackNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackNameLayout == null) {
        break missingId;
      }

      id = R.id.track_pager;
      ViewPager trackPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (trackPager == null) {
        break missingId;
      }

      id = R.id.track_tab_layout;
      TabLayout trackTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackTabLayout == null) {
        break missingId;
      }

      id = R.id.track_time_tv;
      TextView trackTimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackTimeTv == null) {
        break missingId;
      }

      id = R.id.video_count;
      TextView videoCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoCount == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Four parameters are TextView
      // and three are LinearLayout, so swapping two of the same type would compile and quietly
      // bind the wrong views.
      return new TrackFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          bindingBountyGiftLayout, bindingCommonTrendingLayout, contentLayout, countVideos,
          bindingErrorLayout, bindingHeaderLayout, metaLayout, musicTrackAlbumArtView,
          musicTrackArtist, bindingMusicTrackNow, musicTrackRemix, musicTrackThumbnailImageView,
          musicTrackTitle, playIcon, seekBar, trackNameLayout, trackPager, trackTabLayout,
          trackTimeTv, videoCount);
    }
    // The id assigned just before the break becomes its resource name. For example, a missing play
    // icon gives a message ending in id/play_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Only views of this layout are reported here. A failure inside a nested bind surfaces from
    // that call instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
