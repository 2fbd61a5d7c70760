/*
 * Gives typed access to a preview item made of a CardView and a rounded-corner image view under a
 * ConstraintLayout root. inflate builds item_segment_preview_layout and delegates to bind, which
 * looks up the card and then the image, and throws naming the first id it cannot find.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView;

public final class SegmentPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final RoundRectCornerImageView previewImage;

  public SegmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView previewCard, @NonNull RoundRectCornerImageView previewImage) {
    this.rootView = rootView;
    this.previewCard = previewCard;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without the inflater attaching; attachToParent then controls the
    // add and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_segment_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The card's id is segment_preview and the image's is segment_preview_image_view; the field
      // names do not match the ids.
      id = R.id.segment_preview;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.segment_preview_image_view;
      RoundRectCornerImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Both children are resolved before the root is cast, so a wrong root type shows up only
      // once both children exist.
      return new SegmentPreviewBinding((ConstraintLayout) rootView, previewCard, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
