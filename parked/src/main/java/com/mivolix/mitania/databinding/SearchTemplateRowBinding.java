/*
 * Holds direct references to the views of a search-template row, so callers reach them without
 * repeated lookups. inflate builds the row layout and hands the new root to bind; bind can also be
 * called on a view tree that already exists. bind looks up seven child views by id in a fixed
 * order and stops at the first it cannot find, so a binding returned by bind has every field
 * non-null.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView;

public final class SearchTemplateRowBinding implements ViewBinding {
  /**
   * The layout's root, returned unchanged by getRoot; bind casts the view it is given to
   * ConstraintLayout, so any other root type fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final AppCompatImageView dot;

  @NonNull
  public final LinearLayout mediaCountLayout;

  @NonNull
  public final AppCompatTextView mediaCountText;

  @NonNull
  public final RoundRectCornerImageView postImage;

  @NonNull
  public final AppCompatTextView templateNameText;

  @NonNull
  public final AppCompatTextView viewsText;

  /**
   * Only stores the references and performs no lookups or null checks, so callers that bypass bind
   * must supply every view themselves.
   */
  public SearchTemplateRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearIcon, @NonNull AppCompatImageView dot,
      @NonNull LinearLayout mediaCountLayout, @NonNull AppCompatTextView mediaCountText,
      @NonNull RoundRectCornerImageView postImage, @NonNull AppCompatTextView templateNameText,
      @NonNull AppCompatTextView viewsText) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.dot = dot;
    this.mediaCountLayout = mediaCountLayout;
    this.mediaCountText = mediaCountText;
    this.postImage = postImage;
    this.templateNameText = templateNameText;
    this.viewsText = viewsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTemplateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent to build layout params
    // for the root without adding it; adding is then decided only by attachToParent.
    View root = inflater.inflate(R.layout.item_search_template_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTemplateRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the missing
    // view; e.g. if the clear icon is found but the dot is not, id holds search_row_dot when
    // control reaches the throw.
    missingId: {
      id = R.id.search_row_clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.search_row_dot;
      AppCompatImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.search_row_media_count_layout;
      LinearLayout mediaCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountLayout == null) {
        break missingId;
      }

      id = R.id.search_row_media_count_text;
      AppCompatTextView mediaCountText = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountText == null) {
        break missingId;
      }

      id = R.id.search_row_post_image;
      RoundRectCornerImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.search_row_template_name_text;
      AppCompatTextView templateNameText = ViewBindings.findChildViewById(rootView, id);
      if (templateNameText == null) {
        break missingId;
      }

      id = R.id.search_row_views_text;
      AppCompatTextView viewsText = ViewBindings.findChildViewById(rootView, id);
      if (viewsText == null) {
        break missingId;
      }

      return new SearchTemplateRowBinding((ConstraintLayout) rootView, clearIcon, dot,
          mediaCountLayout, mediaCountText, postImage, templateNameText, viewsText);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
