/*
 * Exposes the views of item_video_promo_pack: a play button and thumbnail image, a card that holds
 * the video, and an ExoPlayer PlayerView. inflate creates the item and passes its root to bind.
 * bind checks the four promo_pack ids in order. It either returns a holder with all fields
 * non-null or throws a NullPointerException with the resource name of the first absent id.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivolix.mitania.R;

public final class PromoPackVideoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * playButton and thumbnail share the AppCompatImageView type, so swapping them in a constructor
   * call compiles but wires the wrong image.
   */
  public final AppCompatImageView playButton;

  public final AppCompatImageView thumbnail;

  public final CardView videoLayout;

  public final PlayerView videoView;

  public PromoPackVideoBinding(ConstraintLayout rootView, AppCompatImageView playButton,
      AppCompatImageView thumbnail, CardView videoLayout, PlayerView videoView) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.thumbnail = thumbnail;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PromoPackVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_promo_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromoPackVideoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.promo_pack_play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.promo_pack_thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.promo_pack_video_layout;
      CardView videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.promo_pack_video_view;
      // PlayerView comes from ExoPlayer 2's ui package; a view of another class under this id
      // fails the implicit cast with ClassCastException.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new PromoPackVideoBinding((ConstraintLayout) rootView, playButton, thumbnail,
          videoLayout, videoView);
    }
    // Example: a layout without promo_pack_video_view passes the first three checks and reports
    // that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
