/*
 * Binds the layout_special_like_of_day layout, a ConstraintLayout holding a backdrop, a Lottie
 * animation, an exit button, badge icons, five guidelines and four action groups (follow, give
 * award, post action, share), each with its own icon and text views. inflate creates the tree and
 * hands the root to bind, which can also be called on a tree inflated elsewhere. bind looks every
 * child up by id in field order and throws at the first absent one, naming its resource. The root
 * is stored twice, as rootView and rootLayout, so both fields refer to the same object.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class SpecialLikeOfDayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under special_like_backdrop is accepted.
   */
  @NonNull
  public final View backdrop;

  @NonNull
  public final AppCompatImageView followBadgeIcon;

  @NonNull
  public final AppCompatImageView giveAwardBadgeIcon;

  /**
   * Guidelines are required like the visible views: if any of the five guideline ids is absent,
   * bind throws just as it does for a missing text or icon.
   */
  @NonNull
  public final Guideline bottomGuideline70;

  @NonNull
  public final Guideline bottomGuideline75;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final Guideline endGuideline10;

  @NonNull
  public final AppCompatImageView exitButton;

  /**
   * Held as a ConstraintLayout Group, a helper object, not as the follow icon or text, which have
   * their own fields; the same holds for the other three button groups.
   */
  @NonNull
  public final Group followButton;

  @NonNull
  public final AppCompatImageView followIcon;

  @NonNull
  public final TextView followText;

  @NonNull
  public final Group giveAwardButton;

  @NonNull
  public final AppCompatImageView giveAwardIcon;

  @NonNull
  public final TextView giveAwardText;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group postActionButton;

  @NonNull
  public final AppCompatImageView postActionIcon;

  @NonNull
  public final AppCompatImageView postActionIconBg;

  @NonNull
  public final TextView respondText;

  @NonNull
  public final Group shareButton;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final Guideline startGuideline10;

  @NonNull
  public final Guideline startGuideline5;

  /**
   * Takes the views in field order; bind passes the root twice, once as rootView and once as
   * rootLayout, so both always match when built through bind.
   */
  public SpecialLikeOfDayBinding(@NonNull ConstraintLayout rootView, @NonNull View backdrop,
      @NonNull AppCompatImageView followBadgeIcon, @NonNull AppCompatImageView giveAwardBadgeIcon,
      @NonNull Guideline bottomGuideline70, @NonNull Guideline bottomGuideline75,
      @NonNull ConstraintLayout buttonsContainer, @NonNull Guideline endGuideline10,
      @NonNull AppCompatImageView exitButton, @NonNull Group followButton,
      @NonNull AppCompatImageView followIcon, @NonNull TextView followText,
      @NonNull Group giveAwardButton, @NonNull AppCompatImageView giveAwardIcon,
      @NonNull TextView giveAwardText, @NonNull LottieAnimationView lottieView,
      @NonNull ConstraintLayout rootLayout, @NonNull Group postActionButton,
      @NonNull AppCompatImageView postActionIcon, @NonNull AppCompatImageView postActionIconBg,
      @NonNull TextView respondText, @NonNull Group shareButton,
      @NonNull AppCompatImageView shareIcon, @NonNull TextView shareText,
      @NonNull Guideline startGuideline10, @NonNull Guideline startGuideline5) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.followBadgeIcon = followBadgeIcon;
    this.giveAwardBadgeIcon = giveAwardBadgeIcon;
    this.bottomGuideline70 = bottomGuideline70;
    this.bottomGuideline75 = bottomGuideline75;
    this.buttonsContainer = buttonsContainer;
    this.endGuideline10 = endGuideline10;
    this.exitButton = exitButton;
    this.followButton = followButton;
    this.followIcon = followIcon;
    this.followText = followText;
    this.giveAwardButton = giveAwardButton;
    this.giveAwardIcon = giveAwardIcon;
    this.giveAwardText = giveAwardText;
    this.lottieView = lottieView;
    this.rootLayout = rootLayout;
    this.postActionButton = postActionButton;
    this.postActionIcon = postActionIcon;
    this.postActionIconBg = postActionIconBg;
    this.respondText = respondText;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.startGuideline10 = startGuideline10;
    this.startGuideline5 = startGuideline5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, narrower than the interface's View type, so callers can
    // use constraint features without a cast.
    return rootView;
  }

  @NonNull
  public static SpecialLikeOfDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which is what bind
    // expects; attaching is handled separately below.
    View root = inflater.inflate(R.layout.layout_special_like_of_day, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialLikeOfDayBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it identifies the view that was
    // missing.
    int id;
    // Breaking out skips the return and reaches the exception below. Because lookups run in field
    // order, only the first absent view is reported: if special_like_exit_button and
    // special_like_share_text are both absent, the message names special_like_exit_button.
    missingId: {
      id = R.id.special_like_backdrop;
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.special_like_badge_follow_icon;
      // findChildViewById is generic, so this assignment casts to AppCompatImageView; a view of
      // another class under this id throws ClassCastException here instead of being reported as
      // missing.
      AppCompatImageView followBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (followBadgeIcon == null) {
        break missingId;
      }

      id = R.id.special_like_badge_give_award_icon;
      AppCompatImageView giveAwardBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (giveAwardBadgeIcon == null) {
        break missingId;
      }

      id = R.id.special_like_bottom_guideline_70;
      Guideline bottomGuideline70 = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline70 == null) {
        break missingId;
      }

      id = R.id.special_like_bottom_guideline_75;
      Guideline bottomGuideline75 = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline75 == null) {
        break missingId;
      }

      id = R.id.special_like_buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.special_like_end_guideline_10;
      Guideline endGuideline10 = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline10 == null) {
        break missingId;
      }

      id = R.id.special_like_exit_button;
      AppCompatImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.special_like_follow_btn;
      // Looked up like any other view, so the Group must carry this id in the layout or bind fails
      // here.
      Group followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.special_like_follow_icon;
      AppCompatImageView followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.special_like_follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.special_like_give_award_btn;
      Group giveAwardButton = ViewBindings.findChildViewById(rootView, id);
      if (giveAwardButton == null) {
        break missingId;
      }

      id = R.id.special_like_give_award_icon;
      AppCompatImageView giveAwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (giveAwardIcon == null) {
        break missingId;
      }

      id = R.id.special_like_give_award_text;
      TextView giveAwardText = ViewBindings.findChildViewById(rootView, id);
      if (giveAwardText == null) {
        break missingId;
      }

      id = R.id.special_like_lottie_view;
      // The Lottie view is required too; a missing animation view stops the binding like any other
      // id.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is cast and used. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining ids are checked. id
      // keeps its previous value, which is harmless because the next lookup assigns it before any
      // break.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.special_like_post_action_btn;
      Group postActionButton = ViewBindings.findChildViewById(rootView, id);
      if (postActionButton == null) {
        break missingId;
      }

      id = R.id.special_like_post_action_icon;
      AppCompatImageView postActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (postActionIcon == null) {
        break missingId;
      }

      id = R.id.special_like_post_action_icon_bg;
      AppCompatImageView postActionIconBg = ViewBindings.findChildViewById(rootView, id);
      if (postActionIconBg == null) {
        break missingId;
      }

      id = R.id.special_like_respond_text;
      TextView respondText = ViewBindings.findChildViewById(rootView, id);
      if (respondText == null) {
        break missingId;
      }

      id = R.id.special_like_share_btn;
      Group shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.special_like_share_icon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.special_like_share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.special_like_start_guideline_10;
      Guideline startGuideline10 = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline10 == null) {
        break missingId;
      }

      id = R.id.special_like_start_guideline_5;
      Guideline startGuideline5 = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline5 == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; the root fills both rootView and rootLayout,
      // and this cast repeats one that already passed.
      return new SpecialLikeOfDayBinding((ConstraintLayout) rootView, backdrop, followBadgeIcon,
          giveAwardBadgeIcon, bottomGuideline70, bottomGuideline75, buttonsContainer,
          endGuideline10, exitButton, followButton, followIcon, followText, giveAwardButton,
          giveAwardIcon, giveAwardText, lottieView, rootLayout, postActionButton, postActionIcon,
          postActionIconBg, respondText, shareButton, shareIcon, shareText, startGuideline10,
          startGuideline5);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
