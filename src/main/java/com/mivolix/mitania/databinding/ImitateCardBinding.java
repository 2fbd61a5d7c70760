/*
 * Collects the views of a card that combines a PlayerView for playback, a thumbnail, a play
 * button, a loop arrow, a close button, a label and a ring progress view, all under a CardView
 * root. inflate builds the card layout and forwards its root to bind. bind resolves seven ids in
 * order and builds the binding, or throws naming the first id with no matching view. The play
 * container is not a looked-up child; it is the root card itself.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.ColorfulRingProgressView;

public final class ImitateCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView imitateArrowLoop;

  @NonNull
  public final ImageView imitateClose;

  @NonNull
  public final TextView imitateLabel;

  /**
   * Same CardView object as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final CardView imitatePlayContainer;

  @NonNull
  public final ImageView imitatePlay;

  @NonNull
  public final PlayerView imitatePlayerView;

  @NonNull
  public final ColorfulRingProgressView imitateProgress;

  @NonNull
  public final ImageView imitateThumbnail;

  public ImitateCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imitateArrowLoop, @NonNull ImageView imitateClose,
      @NonNull TextView imitateLabel, @NonNull CardView imitatePlayContainer,
      @NonNull ImageView imitatePlay, @NonNull PlayerView imitatePlayerView,
      @NonNull ColorfulRingProgressView imitateProgress, @NonNull ImageView imitateThumbnail) {
    this.rootView = rootView;
    this.imitateArrowLoop = imitateArrowLoop;
    this.imitateClose = imitateClose;
    this.imitateLabel = imitateLabel;
    this.imitatePlayContainer = imitatePlayContainer;
    this.imitatePlay = imitatePlay;
    this.imitatePlayerView = imitatePlayerView;
    this.imitateProgress = imitateProgress;
    this.imitateThumbnail = imitateThumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImitateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params at this step; the root is added separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_imitate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImitateCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of ids here decides which one appears in the error when several views are absent:
    // the arrow loop is checked first and the thumbnail last.
    missingId: {
      id = R.id.imitate_arrow_loop;
      AppCompatImageView imitateArrowLoop = ViewBindings.findChildViewById(rootView, id);
      if (imitateArrowLoop == null) {
        break missingId;
      }

      id = R.id.imitate_close;
      ImageView imitateClose = ViewBindings.findChildViewById(rootView, id);
      if (imitateClose == null) {
        break missingId;
      }

      id = R.id.imitate_label;
      TextView imitateLabel = ViewBindings.findChildViewById(rootView, id);
      if (imitateLabel == null) {
        break missingId;
      }

      // This cast comes before the play, player, progress and thumbnail lookups, so a root that is
      // not a CardView throws ClassCastException here before those ids are checked.
      CardView imitatePlayContainer = (CardView) rootView;

      id = R.id.imitate_play;
      ImageView imitatePlay = ViewBindings.findChildViewById(rootView, id);
      if (imitatePlay == null) {
        break missingId;
      }

      id = R.id.imitate_player_view;
      // Only the reference to the ExoPlayer PlayerView is kept; no player is attached to it here.
      PlayerView imitatePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (imitatePlayerView == null) {
        break missingId;
      }

      id = R.id.imitate_progress;
      ColorfulRingProgressView imitateProgress = ViewBindings.findChildViewById(rootView, id);
      if (imitateProgress == null) {
        break missingId;
      }

      id = R.id.imitate_thumbnail;
      ImageView imitateThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imitateThumbnail == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as imitatePlayContainer.
      return new ImitateCardBinding((CardView) rootView, imitateArrowLoop, imitateClose,
          imitateLabel, imitatePlayContainer, imitatePlay, imitatePlayerView, imitateProgress,
          imitateThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
