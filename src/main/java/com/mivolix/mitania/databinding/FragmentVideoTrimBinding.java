/*
 * Gives typed access to the views of the fragment_video_trim layout: a header row, a player area,
 * a crop view, a trim timeline and its labels, plus tip and volume controls. inflate creates the
 * layout and passes the new root to bind; bind also serves roots inflated elsewhere. bind checks
 * each required id in turn and builds the instance only when every one is present; the first id it
 * cannot find is reported by name in a NullPointerException. The header row is wrapped in its own
 * nested binding rather than exposed as a plain view.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;
import com.mivolix.mitania.helpers.imagecropper.CropImageView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar;
import com.mivolix.mitania.views.customViews.brollTrim.TileView;

public final class FragmentVideoTrimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomTipLayout;

  @NonNull
  public final CropImageView cropImageview;

  /**
   * This is the same included toolbar binding type that the transitions screen uses, and it is
   * reached the same way.
   */
  @NonNull
  public final ToolbarSaveBinding headerRow;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final CardView playerWrapper;

  @NonNull
  public final TextView textReactTip;

  @NonNull
  public final CustomRangeSeekBar timeLineBar;

  @NonNull
  public final TileView timeLineView;

  @NonNull
  public final ConstraintLayout timeLineWrapper;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ConstraintLayout trimWrapper;

  @NonNull
  public final TextView txtVideoTrimSeconds;

  @NonNull
  public final AspectRatioFrameLayout videoViewWrapper;

  @NonNull
  public final ImageView volumeButton;

  @NonNull
  public final TextView volumeText;

  public FragmentVideoTrimBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomTipLayout, @NonNull CropImageView cropImageview,
      @NonNull ToolbarSaveBinding headerRow, @NonNull ImageView playIcon,
      @NonNull CardView playerWrapper, @NonNull TextView textReactTip,
      @NonNull CustomRangeSeekBar timeLineBar, @NonNull TileView timeLineView,
      @NonNull ConstraintLayout timeLineWrapper, @NonNull TextView tipText,
      @NonNull ConstraintLayout trimWrapper, @NonNull TextView txtVideoTrimSeconds,
      @NonNull AspectRatioFrameLayout videoViewWrapper, @NonNull ImageView volumeButton,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.bottomTipLayout = bottomTipLayout;
    this.cropImageview = cropImageview;
    this.headerRow = headerRow;
    this.playIcon = playIcon;
    this.playerWrapper = playerWrapper;
    this.textReactTip = textReactTip;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.timeLineWrapper = timeLineWrapper;
    this.tipText = tipText;
    this.trimWrapper = trimWrapper;
    this.txtVideoTrimSeconds = txtVideoTrimSeconds;
    this.videoViewWrapper = videoViewWrapper;
    this.volumeButton = volumeButton;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets matching layout params; it is added to the
    // parent separately, below.
    View root = inflater.inflate(R.layout.fragment_video_trim, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for failures: each break lands on the throw after
    // the block, with id still naming the view that was not found.
    missingId: {
      id = R.id.bottom_tip_layout;
      // Lookups run in this fixed order, so when several ids are absent only the first one reached
      // is reported.
      ConstraintLayout bottomTipLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTipLayout == null) {
        break missingId;
      }

      id = R.id.crop_imageview;
      CropImageView cropImageview = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageview == null) {
        break missingId;
      }

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // A missing view inside the included header layout makes this nested bind throw before the
      // remaining ids here are checked.
      ToolbarSaveBinding binding_headerRow = ToolbarSaveBinding.bind(headerRow);

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.player_wrapper;
      CardView playerWrapper = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (playerWrapper == null) {
        break missingId;
      }

      id = R.id.text_react_tip;
      TextView textReactTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReactTip == null) {
        break missingId;
      }

      // Ids mix camel case with snake case, and each field name follows the id it is read from.
      id = R.id.timeLineBar;
      CustomRangeSeekBar timeLineBar = (CustomRangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (timeLineBar == null) {
        break missingId;
      }

      id = R.id.timeLineView;
      TileView timeLineView = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (timeLineView == null) {
        break missingId;
      }

      id = R.id.time_line_wrapper;
      ConstraintLayout timeLineWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeLineWrapper == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.trim_wrapper;
      ConstraintLayout trimWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (trimWrapper == null) {
        break missingId;
      }

      id = R.id.txtVideoTrimSeconds;
      TextView txtVideoTrimSeconds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTrimSeconds == null) {
        break missingId;
      }

      id = R.id.video_view_wrapper;
      AspectRatioFrameLayout videoViewWrapper =
          (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      id = R.id.volume_button;
      ImageView volumeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // This line is reached only after all fifteen lookups succeed, and the root must be a
      // ConstraintLayout for the cast to pass.
      return new FragmentVideoTrimBinding((ConstraintLayout) rootView, bottomTipLayout,
          cropImageview, binding_headerRow, playIcon, playerWrapper, textReactTip, timeLineBar,
          timeLineView, timeLineWrapper, tipText, trimWrapper, txtVideoTrimSeconds,
          videoViewWrapper, volumeButton, volumeText);
    }
    // The resource name, such as one ending in id/volume_text, makes the failure traceable to the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
