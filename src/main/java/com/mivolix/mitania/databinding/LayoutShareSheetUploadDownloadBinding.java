/*
 * Gives typed access to the views of the layout_share_sheet_upload_download layout: a Lottie
 * animation view, a RecyclerView, a heading, exit and send icons, and two guidelines. An extra
 * inflate overload builds the tree with no parent, and both overloads end in bind. bind looks up
 * seven ids in turn and throws naming the first one missing. rootLayout is not searched for,
 * because it is the root view itself, so the rootView and rootLayout fields hold the same object.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mivolix.mitania.R;

public final class LayoutShareSheetUploadDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView confettiView;

  /**
   * Refers to the same ConstraintLayout as rootView; bind casts the root instead of looking up an
   * id for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView exitButton;

  @NonNull
  public final AppCompatTextView headingText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sendIcon;

  @NonNull
  public final AppCompatImageView sendIconPlaceholder;

  /**
   * Guidelines are views too, so they are found by id like the others even though they draw
   * nothing.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Takes the root twice, as rootView and rootLayout; bind passes the same object for both.
   */
  public LayoutShareSheetUploadDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView confettiView, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView exitButton, @NonNull AppCompatTextView headingText,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView sendIcon,
      @NonNull AppCompatImageView sendIconPlaceholder, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.confettiView = confettiView;
    this.rootLayout = rootLayout;
    this.exitButton = exitButton;
    this.headingText = headingText;
    this.recyclerView = recyclerView;
    this.sendIcon = sendIcon;
    this.sendIconPlaceholder = sendIconPlaceholder;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with a null parent and no attach, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static LayoutShareSheetUploadDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareSheetUploadDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A given parent only supplies layout parameters, and addView below needs
    // it non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_sheet_upload_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareSheetUploadDownloadBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from here leaves id at the failed lookup for the message below.
    missingId: {
      id = R.id.share_sheet_upload_download_confetti_view;
      LottieAnimationView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      // This cast sits after the first lookup and before the rest. A root that is not a
      // ConstraintLayout throws ClassCastException here once the confetti view is found, before
      // any later id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.share_sheet_upload_download_exit;
      AppCompatImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.share_sheet_upload_download_heading;
      AppCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // Only this RecyclerView is bound; its adapter and items are not part of this class.
      id = R.id.share_sheet_upload_download_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_sheet_upload_download_send_icon;
      AppCompatImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      // The placeholder and the send icon have separate ids, so the layout must contain both.
      id = R.id.share_sheet_upload_download_send_icon_placeholder;
      AppCompatImageView sendIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sendIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.share_sheet_upload_download_start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.share_sheet_upload_download_top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // rootView is cast again here, and rootLayout already holds the same cast value, so both
      // arguments are one object.
      return new LayoutShareSheetUploadDownloadBinding((ConstraintLayout) rootView, confettiView,
          rootLayout, exitButton, headingText, recyclerView, sendIcon, sendIconPlaceholder,
          startGuideline, topGuideline);
    }
    // For example, if the layout had no share_sheet_upload_download_exit, id would be that id and
    // bind would stop before looking for the heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
