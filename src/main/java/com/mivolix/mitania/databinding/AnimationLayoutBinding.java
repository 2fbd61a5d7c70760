/*
 * Holds typed references to the views of an animation layout: bind searches the root's descendants
 * for three required ids in a fixed order and returns a binding once all are found. The first
 * missing id ends the search and becomes a NullPointerException naming that resource, so later ids
 * are not checked.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class AnimationLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationLayout;

  @NonNull
  public final LottieAnimationView trendingAnimPart1;

  @NonNull
  public final LottieAnimationView trendingAnimPart2;

  public AnimationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationLayout, @NonNull LottieAnimationView trendingAnimPart1,
      @NonNull LottieAnimationView trendingAnimPart2) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.trendingAnimPart1 = trendingAnimPart1;
    this.trendingAnimPart2 = trendingAnimPart2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.animation_layout;
      FrameLayout animationLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.trending_anim_part_1;
      LottieAnimationView trendingAnimPart1 = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (trendingAnimPart1 == null) {
        break missingId;
      }

      id = R.id.trending_anim_part_2;
      LottieAnimationView trendingAnimPart2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (trendingAnimPart2 == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than the missing-view error.
      return new AnimationLayoutBinding((ConstraintLayout) rootView, animationLayout,
          trendingAnimPart1, trendingAnimPart2);
    }
    // For example, if trending_anim_part_1 is absent, id still holds that value and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
