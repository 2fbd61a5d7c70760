/*
 * Gathers typed references for layout_transition_loop_preview: a video preview with a player card,
 * PlayerView, thumbnail, play button and a custom breakpoint progress bar, plus creator name,
 * cancel button, try it out button and text, and a browse more area. inflate creates the layout
 * and passes its root to bind. bind checks ten ids, all prefixed transition_loop_preview_, in
 * order. It stops at the first absent one with a NullPointerException naming it. The root is a
 * FrameLayout, so bind casts to that type rather than to ConstraintLayout.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivolix.mitania.R;
import com.mivolix.mitania.views.transition.views.CustomBreakpointProgressBar;

public final class TransitionLoopPreviewBinding implements ViewBinding {
  /**
   * FrameLayout root, returned with that type by getRoot, so callers need no cast.
   */
  public final FrameLayout rootView;

  public final ConstraintLayout browseMoreLayout;

  public final AppCompatImageView cancelButton;

  /**
   * The try it out control is a LinearLayout, with its label held separately as the tryItOutText
   * TextView.
   */
  public final LinearLayout tryItOutButton;

  public final TextView tryItOutText;

  public final AppCompatTextView creatorName;

  public final AppCompatImageView playButton;

  public final CardView playerLayout;

  public final PlayerView playerView;

  public final CustomBreakpointProgressBar seekBar;

  public final AppCompatImageView thumbnail;

  /**
   * Eleven parameters; cancelButton, playButton and thumbnail are all AppCompatImageView, so their
   * order in any call must match the field order.
   */
  public TransitionLoopPreviewBinding(FrameLayout rootView, ConstraintLayout browseMoreLayout,
      AppCompatImageView cancelButton, LinearLayout tryItOutButton, TextView tryItOutText,
      AppCompatTextView creatorName, AppCompatImageView playButton, CardView playerLayout,
      PlayerView playerView, CustomBreakpointProgressBar seekBar, AppCompatImageView thumbnail) {
    this.rootView = rootView;
    this.browseMoreLayout = browseMoreLayout;
    this.cancelButton = cancelButton;
    this.tryItOutButton = tryItOutButton;
    this.tryItOutText = tryItOutText;
    this.creatorName = creatorName;
    this.playButton = playButton;
    this.playerLayout = playerLayout;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.thumbnail = thumbnail;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TransitionLoopPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transition_loop_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransitionLoopPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.transition_loop_preview_browse_more_layout;
      // browseMoreLayout is a ConstraintLayout nested under the FrameLayout root and is never the
      // root itself, since findChildViewById does not match rootView.
      ConstraintLayout browseMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (browseMoreLayout == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_btn_cancel;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_btn_try_it_out;
      LinearLayout tryItOutButton = ViewBindings.findChildViewById(rootView, id);
      if (tryItOutButton == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_btn_try_it_tv;
      TextView tryItOutText = ViewBindings.findChildViewById(rootView, id);
      if (tryItOutText == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_creator_name;
      AppCompatTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_player_layout;
      CardView playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_seek_bar;
      // CustomBreakpointProgressBar is this app's own view class; the layout must declare that
      // class or a subclass under transition_loop_preview_seek_bar.
      CustomBreakpointProgressBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.transition_loop_preview_thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Built only after all ten ids resolve; the cast to FrameLayout throws ClassCastException
      // for any other root.
      return new TransitionLoopPreviewBinding((FrameLayout) rootView, browseMoreLayout,
          cancelButton, tryItOutButton, tryItOutText, creatorName, playButton, playerLayout,
          playerView, seekBar, thumbnail);
    }
    // Example: with both the cancel button and the thumbnail missing, the check on btn_cancel
    // breaks first, so id is transition_loop_preview_btn_cancel and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
