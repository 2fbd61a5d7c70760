/*
 * Collects typed references for the hashtag screen in fragment_hashtag_layout: app bar, hashtag
 * card, name and meta rows, description, counts, two recycler views, a Lottie animation, an
 * empty-state text and four included blocks. inflate creates the layout and gives its root to
 * bind. bind checks eighteen ids in the alphabetical order of their names and stops with a
 * NullPointerException at the first that is absent. Each included block is handed to its own
 * binding class as soon as it is found, so a failure inside one also stops the sequence.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class HashtagLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Binding of the included common_trending_layout rather than a view; its inner views are reached
   * through it.
   */
  public final AnimationLayoutBinding commonTrending;

  public final LinearLayout countVideos;

  public final ReadMoreTextView description;

  /**
   * Same ErrorLayoutBinding type the pager screen uses, here bound from the error_layout id
   * instead of garvivik_error_layout.
   */
  public final ErrorLayoutBinding errorLayout;

  public final AppCompatTextView hash;

  public final AppCompatImageView hashtagImage;

  public final LinearLayout hashtagMetaLayout;

  public final AppCompatTextView hashtagName;

  public final CardView hashtagView;

  public final GenericHeaderCenteredBinding headerRow;

  public final AppCompatTextView noHashtagAvailable;

  public final RecyclerView postsRecyclerView;

  public final RecordVideoBinding recordVideoLayout;

  public final LinearLayout tagNameLayout;

  public final RecyclerView tagsRecyclerView;

  public final LottieAnimationView trendingHashtagAnimation;

  public final TextView viewCountText;

  /**
   * Nineteen parameters in id order, several sharing a type: three AppCompatTextView, three
   * LinearLayout and two RecyclerView. A swapped pair of the same type compiles and binds the
   * wrong view.
   */
  public HashtagLayoutBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
      AnimationLayoutBinding commonTrending, LinearLayout countVideos, ReadMoreTextView description,
      ErrorLayoutBinding errorLayout, AppCompatTextView hash, AppCompatImageView hashtagImage,
      LinearLayout hashtagMetaLayout, AppCompatTextView hashtagName, CardView hashtagView,
      GenericHeaderCenteredBinding headerRow, AppCompatTextView noHashtagAvailable,
      RecyclerView postsRecyclerView, RecordVideoBinding recordVideoLayout,
      LinearLayout tagNameLayout, RecyclerView tagsRecyclerView,
      LottieAnimationView trendingHashtagAnimation, TextView viewCountText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.commonTrending = commonTrending;
    this.countVideos = countVideos;
    this.description = description;
    this.errorLayout = errorLayout;
    this.hash = hash;
    this.hashtagImage = hashtagImage;
    this.hashtagMetaLayout = hashtagMetaLayout;
    this.hashtagName = hashtagName;
    this.hashtagView = hashtagView;
    this.headerRow = headerRow;
    this.noHashtagAvailable = noHashtagAvailable;
    this.postsRecyclerView = postsRecyclerView;
    this.recordVideoLayout = recordVideoLayout;
    this.tagNameLayout = tagNameLayout;
    this.tagsRecyclerView = tagsRecyclerView;
    this.trendingHashtagAnimation = trendingHashtagAnimation;
    this.viewCountText = viewCountText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HashtagLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hashtag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HashtagLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // Each of the eighteen lookups sets id first, so after a break the message names exactly the
      // view that came back null.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.common_trending_layout;
      View commonTrending = ViewBindings.findChildViewById(rootView, id);
      if (commonTrending == null) {
        break missingId;
      }
      // The nested bind runs at once, so an error inside the trending block is thrown before
      // count_videos or any later id is checked.
      AnimationLayoutBinding binding_commonTrending = AnimationLayoutBinding.bind(commonTrending);

      id = R.id.count_videos;
      LinearLayout countVideos = ViewBindings.findChildViewById(rootView, id);
      if (countVideos == null) {
        break missingId;
      }

      id = R.id.description;
      // description must be a ReadMoreTextView; a plain TextView under this id would fail the
      // implicit cast with ClassCastException.
      ReadMoreTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.hash;
      AppCompatTextView hash = ViewBindings.findChildViewById(rootView, id);
      if (hash == null) {
        break missingId;
      }

      id = R.id.hashtag_image;
      AppCompatImageView hashtagImage = ViewBindings.findChildViewById(rootView, id);
      if (hashtagImage == null) {
        break missingId;
      }

      id = R.id.hashtag_meta_layout;
      LinearLayout hashtagMetaLayout = ViewBindings.findChildViewById(rootView, id);
      if (hashtagMetaLayout == null) {
        break missingId;
      }

      id = R.id.hashtag_name;
      AppCompatTextView hashtagName = ViewBindings.findChildViewById(rootView, id);
      if (hashtagName == null) {
        break missingId;
      }

      id = R.id.hashtag_view;
      CardView hashtagView = ViewBindings.findChildViewById(rootView, id);
      if (hashtagView == null) {
        break missingId;
      }

      // header_row is also the id the pause and privacy screens bind with GenericHeaderRowBinding.
      // Here the included view goes to GenericHeaderCenteredBinding, so this layout's header must
      // carry that binding's ids.
      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      GenericHeaderCenteredBinding binding_headerRow = GenericHeaderCenteredBinding.bind(headerRow);

      id = R.id.no_hashtag_available;
      AppCompatTextView noHashtagAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noHashtagAvailable == null) {
        break missingId;
      }

      id = R.id.posts_recycler_view;
      RecyclerView postsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postsRecyclerView == null) {
        break missingId;
      }

      id = R.id.record_video_layout;
      View recordVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoLayout == null) {
        break missingId;
      }
      RecordVideoBinding binding_recordVideoLayout = RecordVideoBinding.bind(recordVideoLayout);

      id = R.id.tag_name_layout;
      LinearLayout tagNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagNameLayout == null) {
        break missingId;
      }

      id = R.id.tags_recycler_view;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.trending_hashtag_animation;
      LottieAnimationView trendingHashtagAnimation = ViewBindings.findChildViewById(rootView, id);
      if (trendingHashtagAnimation == null) {
        break missingId;
      }

      // The id name differs from the field: view_count_text_view is bound to viewCountText.
      id = R.id.view_count_text_view;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups and the four nested binds succeed. The root itself
      // must be a ConstraintLayout, or the cast throws.
      return new HashtagLayoutBinding((ConstraintLayout) rootView, appBarLayout,
          binding_commonTrending, countVideos, description, binding_errorLayout, hash, hashtagImage,
          hashtagMetaLayout, hashtagName, hashtagView, binding_headerRow, noHashtagAvailable,
          postsRecyclerView, binding_recordVideoLayout, tagNameLayout, tagsRecyclerView,
          trendingHashtagAnimation, viewCountText);
    }
    // If both hashtag_name and tags_recycler_view are missing, only hashtag_name is reported,
    // because the break at the first null skips every later check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
