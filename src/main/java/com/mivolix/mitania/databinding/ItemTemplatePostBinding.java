/*
 * Binds the item_template_post layout so its card, image, media count and views count widgets are
 * fields instead of id lookups. inflate produces the view tree and passes its root to bind. bind
 * finds seven ids in order and stops at the first absent one, throwing with its name; otherwise it
 * builds the object with the root cast to ConstraintLayout. The field names do not match the
 * layout ids, so the ids in bind are what tie each field to the layout.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class ItemTemplatePostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.template_post_grid_card_view; the other fields map to ids prefixed
   * template_post_.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final LinearLayout mediaCountLayout;

  @NonNull
  public final AppCompatTextView mediaCountText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView viewsCount;

  @NonNull
  public final LinearLayout viewsLayout;

  /**
   * Plain assignment in parameter order. Views from another layout would be accepted, since
   * nothing here checks them.
   */
  public ItemTemplatePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView rootCard, @NonNull ImageView postImage,
      @NonNull LinearLayout mediaCountLayout, @NonNull AppCompatTextView mediaCountText,
      @NonNull AppCompatTextView titleText, @NonNull TextView viewsCount,
      @NonNull LinearLayout viewsLayout) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.postImage = postImage;
    this.mediaCountLayout = mediaCountLayout;
    this.mediaCountText = mediaCountText;
    this.titleText = titleText;
    this.viewsCount = viewsCount;
    this.viewsLayout = viewsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. When attachToParent is true the parent must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.item_template_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePostBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks out with id still set to that lookup; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.template_post_grid_card_view;
      CardView rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.template_post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.template_post_media_count_layout;
      LinearLayout mediaCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountLayout == null) {
        break missingId;
      }

      id = R.id.template_post_media_count_text;
      AppCompatTextView mediaCountText = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountText == null) {
        break missingId;
      }

      id = R.id.template_post_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // viewsCount is a plain TextView while mediaCountText and titleText are AppCompatTextView.
      // Each variable's type must match the class used in the layout, or the lookup throws
      // ClassCastException.
      id = R.id.template_post_views_count;
      TextView viewsCount = ViewBindings.findChildViewById(rootView, id);
      if (viewsCount == null) {
        break missingId;
      }

      id = R.id.template_post_views_layout;
      LinearLayout viewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewsLayout == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed.
      return new ItemTemplatePostBinding((ConstraintLayout) rootView, rootCard, postImage,
          mediaCountLayout, mediaCountText, titleText, viewsCount, viewsLayout);
    }
    // Runs only after a break. For example, id is R.id.template_post_views_layout when only that
    // last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
