/*
 * Gives typed access to the twelve child views of item_upload_video_row under a FrameLayout root:
 * seven text views, three image views, a RelativeLayout and a LottieAnimationView. inflate builds
 * the row detached and passes its root to bind. bind checks the ids one by one in a fixed order
 * and returns a binding only when all twelve are present; otherwise it throws NullPointerException
 * naming the first absent id. The private constructor leaves inflate and bind as the only ways to
 * obtain an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mivolix.mitania.R;

/**
 * Typed references to the views of R.layout.item_upload_video_row (a row of the drafts list: a
 * section label or a draft / upload).
 */
public final class ItemUploadVideoRowBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; getRoot returns the same view that bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RelativeLayout itemRow;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final ImageView uploadStatusImage;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView firstDot;

  @NonNull
  public final TextView createdDate;

  @NonNull
  public final ImageView uploadOptions;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Seven of the arguments are TextViews, so the argument order must match the fields exactly. A
   * swap would compile and silently put views in the wrong fields.
   */
  private ItemUploadVideoRowBinding(@NonNull FrameLayout rootView, @NonNull TextView headerTextView, @NonNull RelativeLayout itemRow, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView channelTitle, @NonNull TextView episodeText, @NonNull ImageView uploadStatusImage, @NonNull TextView progressTextView, @NonNull TextView firstDot, @NonNull TextView createdDate, @NonNull ImageView uploadOptions, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.itemRow = itemRow;
    this.imageView = imageView;
    this.titleText = titleText;
    this.channelTitle = channelTitle;
    this.episodeText = episodeText;
    this.uploadStatusImage = uploadStatusImage;
    this.progressTextView = progressTextView;
    this.firstDot = firstDot;
    this.createdDate = createdDate;
    this.uploadOptions = uploadOptions;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached after inflation rather than by the inflater, so root is always the
    // row's own FrameLayout and bind can cast it. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_upload_video_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadVideoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The views after item_row are also looked up from rootView, so they are found whether or
      // not they sit inside item_row.
      id = R.id.item_row;
      RelativeLayout itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.episode_text;
      TextView episodeText = ViewBindings.findChildViewById(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      id = R.id.upload_status_image;
      ImageView uploadStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatusImage == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.first_dot;
      TextView firstDot = ViewBindings.findChildViewById(rootView, id);
      if (firstDot == null) {
        break missingId;
      }

      id = R.id.created_date;
      TextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.upload_options;
      ImageView uploadOptions = ViewBindings.findChildViewById(rootView, id);
      if (uploadOptions == null) {
        break missingId;
      }

      // The found view is cast to LottieAnimationView on assignment. A view of another type under
      // this id throws ClassCastException rather than reaching the missing-view message.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups passed. The cast fails with
      // ClassCastException if the row root is not a FrameLayout.
      return new ItemUploadVideoRowBinding((FrameLayout) rootView, headerTextView, itemRow, imageView, titleText, channelTitle, episodeText, uploadStatusImage, progressTextView, firstDot, createdDate, uploadOptions, animationView);
    }
    // For example, a row with no first_dot arrives here with id set to R.id.first_dot after eight
    // earlier lookups passed, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
