/*
 * Gives typed access to the five child views of item_search_template_row under a RelativeLayout
 * root: two image views and three text views. inflate builds the row detached and passes its root
 * to bind. bind looks the ids up in a fixed order and returns a binding only when all five are
 * found; otherwise it throws NullPointerException naming the first absent id. The private
 * constructor leaves inflate and bind as the only ways to get an instance.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

/**
 * Typed references to the views of R.layout.item_search_template_row (a template row of the
 * search results).
 */
public final class ItemSearchTemplateRowBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, while the child views are public final
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView templateNameText;

  @NonNull
  public final TextView mediaCountText;

  @NonNull
  public final TextView viewsText;

  @NonNull
  public final ImageView searchRowClearIcon;

  private ItemSearchTemplateRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView postImage, @NonNull TextView templateNameText,
      @NonNull TextView mediaCountText, @NonNull TextView viewsText,
      @NonNull ImageView searchRowClearIcon) {
    this.rootView = rootView;
    this.postImage = postImage;
    this.templateNameText = templateNameText;
    this.mediaCountText = mediaCountText;
    this.viewsText = viewsText;
    this.searchRowClearIcon = searchRowClearIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTemplateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters for the inflated root. With attachToParent true
    // it must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_search_template_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTemplateRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so a row missing both post_image and views_text reports
      // post_image.
      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.template_name_text;
      TextView templateNameText = ViewBindings.findChildViewById(rootView, id);
      if (templateNameText == null) {
        break missingId;
      }

      id = R.id.media_count_text;
      TextView mediaCountText = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountText == null) {
        break missingId;
      }

      id = R.id.views_text;
      TextView viewsText = ViewBindings.findChildViewById(rootView, id);
      if (viewsText == null) {
        break missingId;
      }

      id = R.id.search_row_clear_icon;
      ImageView searchRowClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchRowClearIcon == null) {
        break missingId;
      }

      // By this point all five lookups have succeeded. The cast requires the row root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ItemSearchTemplateRowBinding((RelativeLayout) rootView, postImage,
          templateNameText, mediaCountText, viewsText, searchRowClearIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
