/*
 * Binds an already inflated header whose root is a ConstraintLayout holding a text view and two
 * image views. Only bind exists, so the caller supplies the view. rootAlias is the same object as
 * rootView.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class SearchHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Found by the id header_text_view, not by an id matching the field name.
   */
  public final TextView title;

  public final ConstraintLayout rootAlias;

  public final ImageView leftIcon;

  public final ImageView searchCta;

  public SearchHeaderBinding(ConstraintLayout rootView, TextView title,
      ConstraintLayout rootAlias, ImageView leftIcon, ImageView searchCta) {
    this.rootView = rootView;
    this.title = title;
    this.rootAlias = rootAlias;
    this.leftIcon = leftIcon;
    this.searchCta = searchCta;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header_text_view;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast follows the header_text_view lookup. So a wrong root type that also lacks that
      // child fails with the missing-view NullPointerException rather than ClassCastException.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.search_cta;
      ImageView searchCta = ViewBindings.findChildViewById(rootView, id);
      if (searchCta == null) {
        break missingId;
      }

      return new SearchHeaderBinding((ConstraintLayout) rootView, title, rootAlias, leftIcon,
          searchCta);
    }
    // id holds the last lookup tried. The message therefore names the first child missing in the
    // order header_text_view, left_icon, search_cta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
