/*
 * Holds typed references to the views of the item_upload_video_row layout, so callers can reach
 * the row's texts, images, animation and option views without looking them up again. A caller
 * either uses inflate, which creates the layout and hands its root to bind, or passes an already
 * inflated root to bind directly. bind looks up thirteen child views by id and stops at the first
 * one that is absent, reporting its resource name. Otherwise it builds the binding, whose final
 * fields keep those references for its whole lifetime.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.viewbinding.ViewBinding;
import com.viewbinding.ViewBindings;
import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView;

public final class UploadVideoRowBinding implements ViewBinding {
  /**
   * The layout's top view; bind fills it by casting the root it receives, not by looking it up.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final AppCompatTextView createdDate;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final TextView firstDot;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RoundRectCornerImageView imageView;

  @NonNull
  public final ConstraintLayout itemRow;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView uploadOptions;

  @NonNull
  public final ImageView uploadStatusImage;

  /**
   * Stores the views as given without checking them; bind verifies that every view exists before
   * it calls this, so a direct caller must supply the matching views itself.
   */
  public UploadVideoRowBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView channelTitle,
      @NonNull AppCompatTextView createdDate, @NonNull TextView episodeText,
      @NonNull TextView firstDot, @NonNull TextView headerText,
      @NonNull RoundRectCornerImageView imageView, @NonNull ConstraintLayout itemRow,
      @NonNull TextView progressText, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleText, @NonNull ImageView uploadOptions,
      @NonNull ImageView uploadStatusImage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.channelTitle = channelTitle;
    this.createdDate = createdDate;
    this.episodeText = episodeText;
    this.firstDot = firstDot;
    this.headerText = headerText;
    this.imageView = imageView;
    this.itemRow = itemRow;
    this.progressText = progressText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.uploadOptions = uploadOptions;
    this.uploadStatusImage = uploadStatusImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false makes inflate
    // return the layout's own root instead of the parent, which is the view bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.item_upload_video_row, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and in that case parent must not be null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadVideoRowBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup comes back null the break leaves id holding
    // exactly the id that was missing, which the code after the block reports.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception.
    // Lookups run in field order, so only the first missing view is named: if created_date and
    // image_view are both absent, the message names created_date.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.channel_title_text_view;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.created_date;
      AppCompatTextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.episode_text_view;
      TextView episodeText = ViewBindings.findChildViewById(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      id = R.id.first_dot;
      TextView firstDot = ViewBindings.findChildViewById(rootView, id);
      if (firstDot == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.image_view;
      RoundRectCornerImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_row;
      ConstraintLayout itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upload_options;
      ImageView uploadOptions = ViewBindings.findChildViewById(rootView, id);
      if (uploadOptions == null) {
        break missingId;
      }

      id = R.id.upload_status_image;
      ImageView uploadStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatusImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root passed to bind must be a
      // FrameLayout, or this cast throws ClassCastException.
      return new UploadVideoRowBinding((FrameLayout) rootView, animationView, channelTitle,
          createdDate, episodeText, firstDot, headerText, imageView, itemRow, progressText,
          titleLayout, titleText, uploadOptions, uploadStatusImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view ends in this exception instead of leaving a field null, so any binding that
    // is returned has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
