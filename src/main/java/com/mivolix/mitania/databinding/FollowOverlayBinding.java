/*
 * Inflates the follow overlay layout, or wraps a copy of it that is already inflated, and exposes
 * its views as typed final fields. inflate builds the view tree and passes its root to bind. bind
 * looks up each required descendant by id, casts it to its expected class and gives all of them to
 * the constructor. A binding therefore exists only once every view was found. Instances share no
 * state: each one holds references into a single view tree, and the root view also serves as the
 * content layout.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.mivolix.mitania.R;

public final class FollowOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View overlayBackdrop;

  @NonNull
  public final AppCompatImageView overlayFollowClose;

  @NonNull
  public final ConstraintLayout doodleTextContainer;

  @NonNull
  public final Guideline guideline10Horizontal;

  @NonNull
  public final Guideline guideline50Horizontal;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatImageView headerUnderline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView suggestionsList;

  @NonNull
  public final LinearLayoutCompat suggestionsContainer;

  @NonNull
  public final AppCompatTextView suggestionsHeader;

  @NonNull
  public final LottieAnimationView followUserAction;

  @NonNull
  public final ShapeableImageView followUserPic;

  public FollowOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayBackdrop,
      @NonNull AppCompatImageView overlayFollowClose,
      @NonNull ConstraintLayout doodleTextContainer, @NonNull Guideline guideline10Horizontal,
      @NonNull Guideline guideline50Horizontal, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatImageView headerUnderline, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView suggestionsList, @NonNull LinearLayoutCompat suggestionsContainer,
      @NonNull AppCompatTextView suggestionsHeader, @NonNull LottieAnimationView followUserAction,
      @NonNull ShapeableImageView followUserPic) {
    this.rootView = rootView;
    this.overlayBackdrop = overlayBackdrop;
    this.overlayFollowClose = overlayFollowClose;
    this.doodleTextContainer = doodleTextContainer;
    this.guideline10Horizontal = guideline10Horizontal;
    this.guideline50Horizontal = guideline50Horizontal;
    this.headerText = headerText;
    this.headerUnderline = headerUnderline;
    this.contentLayout = contentLayout;
    this.suggestionsList = suggestionsList;
    this.suggestionsContainer = suggestionsContainer;
    this.suggestionsHeader = suggestionsHeader;
    this.followUserAction = followUserAction;
    this.followUserPic = followUserPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root rather than parent, and bind
    // needs that root. parent, if given, still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.layout_feed_following_overlay_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. The
    // root is attached after inflation and before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup also casts its result. A view found under the right id but of another class
    // throws ClassCastException there, not the missing-view error.
    missingId: {
      id = R.id.overlay_follow_backdrop;
      // findChildViewById returns null when rootView is not a ViewGroup. Passing a leaf view
      // therefore fails at this first lookup and reports the backdrop id.
      View overlayBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackdrop == null) {
        break missingId;
      }

      id = R.id.overlay_follow_close;
      AppCompatImageView overlayFollowClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayFollowClose == null) {
        break missingId;
      }

      id = R.id.overlay_follow_doodle_text_container;
      ConstraintLayout doodleTextContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (doodleTextContainer == null) {
        break missingId;
      }

      id = R.id.overlay_follow_guideline_10_horizontal;
      Guideline guideline10Horizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline10Horizontal == null) {
        break missingId;
      }

      id = R.id.overlay_follow_guideline_50_horizontal;
      Guideline guideline50Horizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline50Horizontal == null) {
        break missingId;
      }

      id = R.id.overlay_follow_header;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.overlay_follow_header_underline;
      AppCompatImageView headerUnderline = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerUnderline == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so it can never return the root itself.
      // The content layout is therefore taken by casting rootView, with no id check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.overlay_follow_suggestions;
      RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = R.id.overlay_follow_suggestions_container;
      LinearLayoutCompat suggestionsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsContainer == null) {
        break missingId;
      }

      id = R.id.overlay_follow_suggestions_header;
      AppCompatTextView suggestionsHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsHeader == null) {
        break missingId;
      }

      id = R.id.overlay_follow_user_action;
      LottieAnimationView followUserAction = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (followUserAction == null) {
        break missingId;
      }

      id = R.id.overlay_follow_user_pic;
      ShapeableImageView followUserPic = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (followUserPic == null) {
        break missingId;
      }

      return new FollowOverlayBinding((ConstraintLayout) rootView, overlayBackdrop, overlayFollowClose, doodleTextContainer, guideline10Horizontal, guideline50Horizontal, headerText, headerUnderline, contentLayout, suggestionsList, suggestionsContainer, suggestionsHeader, followUserAction, followUserPic);
    }
    // Reached only through a break. getResourceName turns the id into a name of the form
    // package:id/entry. For example, if the close image is absent, the message ends in
    // id/overlay_follow_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
