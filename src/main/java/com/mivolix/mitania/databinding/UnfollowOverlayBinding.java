/*
 * Inflates the unfollow overlay layout, or wraps an inflated copy of it, and exposes its views as
 * typed final fields. bind looks up each required descendant by id, takes the root itself as the
 * root container and hands everything to the constructor. If a lookup returns null, bind throws a
 * NullPointerException naming the first id found missing in its check order. Instances share no
 * state and only hold references into one view tree.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.mivolix.mitania.R;

public final class UnfollowOverlayBinding implements ViewBinding {
  /**
   * The layout root. It is also stored as rootContainer, so both fields refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from overlay_unfollow_action_cancel, and unfollowConfirm from
   * overlay_unfollow_action_unfollow. Find these views by their ids, not by the field names.
   */
  @NonNull
  public final AppCompatTextView unfollowCancel;

  @NonNull
  public final AppCompatTextView unfollowConfirm;

  @NonNull
  public final View backdrop;

  @NonNull
  public final LottieAnimationView backgroundLottie;

  @NonNull
  public final LinearLayoutCompat ctaContainer;

  @NonNull
  public final Guideline guideline20Horizontal;

  @NonNull
  public final Guideline guideline75Horizontal;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView subHeaderText;

  /**
   * Filled from the view with id overlay_unfollow_text.
   */
  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final ConstraintLayout textsMainContainer;

  @NonNull
  public final ShapeableImageView userPic;

  public UnfollowOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView unfollowCancel, @NonNull AppCompatTextView unfollowConfirm,
      @NonNull View backdrop, @NonNull LottieAnimationView backgroundLottie,
      @NonNull LinearLayoutCompat ctaContainer, @NonNull Guideline guideline20Horizontal,
      @NonNull Guideline guideline75Horizontal, @NonNull AppCompatTextView headerText,
      @NonNull ConstraintLayout rootContainer, @NonNull AppCompatTextView subHeaderText,
      @NonNull AppCompatTextView bodyText, @NonNull ConstraintLayout textsMainContainer,
      @NonNull ShapeableImageView userPic) {
    this.rootView = rootView;
    this.unfollowCancel = unfollowCancel;
    this.unfollowConfirm = unfollowConfirm;
    this.backdrop = backdrop;
    this.backgroundLottie = backgroundLottie;
    this.ctaContainer = ctaContainer;
    this.guideline20Horizontal = guideline20Horizontal;
    this.guideline75Horizontal = guideline75Horizontal;
    this.headerText = headerText;
    this.rootContainer = rootContainer;
    this.subHeaderText = subHeaderText;
    this.bodyText = bodyText;
    this.textsMainContainer = textsMainContainer;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfollowOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than parent, and bind must
    // receive that root. parent only lends layout params here.
    View root = inflater.inflate(R.layout.layout_feed_unfollow_overlay_view, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfollowOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.overlay_unfollow_action_cancel;
      // findChildViewById returns null when rootView is not a ViewGroup, so a leaf view is
      // reported as missing the cancel id. A view found here with another class throws
      // ClassCastException on the cast instead.
      AppCompatTextView unfollowCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unfollowCancel == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_action_unfollow;
      AppCompatTextView unfollowConfirm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unfollowConfirm == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_backdrop;
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_background_lottie;
      LottieAnimationView backgroundLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundLottie == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_cta_container;
      LinearLayoutCompat ctaContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_guideline_20_horizontal;
      Guideline guideline20Horizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline20Horizontal == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_guideline_75_horizontal;
      Guideline guideline75Horizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75Horizontal == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_header;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root container is taken by casting
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // header lookup has already succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.overlay_unfollow_sub_header;
      AppCompatTextView subHeaderText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subHeaderText == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_text;
      AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_texts_main_container;
      ConstraintLayout textsMainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (textsMainContainer == null) {
        break missingId;
      }

      id = R.id.overlay_unfollow_user_pic;
      ShapeableImageView userPic = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The argument order must follow the constructor. Five parameters are AppCompatTextView and
      // two are Guideline, so swapping two of the same type compiles and binds the wrong views.
      return new UnfollowOverlayBinding((ConstraintLayout) rootView, unfollowCancel,
          unfollowConfirm, backdrop, backgroundLottie, ctaContainer, guideline20Horizontal,
          guideline75Horizontal, headerText, rootContainer, subHeaderText, bodyText,
          textsMainContainer, userPic);
    }
    // Reached only through a break. For example, if only the user picture is absent, every earlier
    // lookup passes, id still holds overlay_unfollow_user_pic, and the message ends in
    // id/overlay_unfollow_user_pic.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
