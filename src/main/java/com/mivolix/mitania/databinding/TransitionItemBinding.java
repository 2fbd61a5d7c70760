/*
 * Binds the item_transition layout, giving typed access to a download icon, a ShapeableImageView
 * holder, a no-transition icon, a Lottie progress animation and a progress mask container. inflate
 * creates the view tree and passes its root to bind. bind checks each of the five ids in turn and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class TransitionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView downloadIcon;

  /**
   * Typed as ShapeableImageView, so the layout must use that class, or a subclass, under
   * ft_gif_holder for the lookup's assignment to succeed.
   */
  @NonNull
  public final ShapeableImageView gifHolder;

  @NonNull
  public final AppCompatImageView noTransitionIcon;

  @NonNull
  public final LottieAnimationView progressAnim;

  /**
   * A ConstraintLayout inside the root, found under its own id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout progressMask;

  public TransitionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView downloadIcon, @NonNull ShapeableImageView gifHolder,
      @NonNull AppCompatImageView noTransitionIcon, @NonNull LottieAnimationView progressAnim,
      @NonNull ConstraintLayout progressMask) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.gifHolder = gifHolder;
    this.noTransitionIcon = noTransitionIcon;
    this.progressAnim = progressAnim;
    this.progressMask = progressMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root without a cast, narrower than the interface's View type.
    return rootView;
  }

  @NonNull
  public static TransitionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; when attachToParent is
    // true it is added below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitionItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was missing.
    int id;
    // Lookups run in field order and stop at the first absent view: if ft_gif_holder and
    // ft_progress_mask are both absent, only ft_gif_holder is reported.
    missingId: {
      id = R.id.ft_download_icon;
      AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.ft_gif_holder;
      ShapeableImageView gifHolder = ViewBindings.findChildViewById(rootView, id);
      if (gifHolder == null) {
        break missingId;
      }

      id = R.id.ft_no_transition_icon;
      AppCompatImageView noTransitionIcon = ViewBindings.findChildViewById(rootView, id);
      if (noTransitionIcon == null) {
        break missingId;
      }

      id = R.id.ft_progress_anim;
      LottieAnimationView progressAnim = ViewBindings.findChildViewById(rootView, id);
      if (progressAnim == null) {
        break missingId;
      }

      id = R.id.ft_progress_mask;
      ConstraintLayout progressMask = ViewBindings.findChildViewById(rootView, id);
      if (progressMask == null) {
        break missingId;
      }

      // All five views were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new TransitionItemBinding((ConstraintLayout) rootView, downloadIcon, gifHolder,
          noTransitionIcon, progressAnim, progressMask);
    }
    // Turns the failing numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
