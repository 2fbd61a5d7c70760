/*
 * Gives typed access to the views of the search tab layout. inflate inflates fragment_search_tab,
 * adds it to the parent when asked, and passes the root to bind. bind looks up each required child
 * by id, binds the nested error layout through ErrorLayoutBinding, and uses the root itself for
 * both rootView and rootAlias. The first child it cannot find ends the lookup with an exception
 * naming that view.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class FragmentSearchTabBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ErrorLayoutBinding errorLayout;

  /**
   * This is the same view as rootView, cast once more in bind.
   */
  public final RelativeLayout rootAlias;

  public final TextView recentsTextView;

  public final TextView searchInfoText;

  public final RecyclerView searchRecyclerView;

  public FragmentSearchTabBinding(RelativeLayout rootView, ErrorLayoutBinding errorLayout,
      RelativeLayout rootAlias, TextView recentsTextView, TextView searchInfoText,
      RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.rootAlias = rootAlias;
    this.recentsTextView = recentsTextView;
    this.searchInfoText = searchInfoText;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false and added afterwards, so root is the layout's own
    // root and not the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.fragment_search_tab, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchTabBinding bind(View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a break leaves this block, id still holds
    // the view that was not found.
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested layout is bound from the view that was found, so its own required children are
      // checked the same way and can throw from inside this call.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      // The root is cast, not looked up. If the layout's root is not a RelativeLayout, this throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      id = R.id.recents_text_view;
      TextView recentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentsTextView == null) {
        break missingId;
      }

      id = R.id.search_info_text;
      TextView searchInfoText = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoText == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      return new FragmentSearchTabBinding((RelativeLayout) rootView, binding_errorLayout, rootAlias,
          recentsTextView, searchInfoText, searchRecyclerView);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.mivolix.mitania:id/search_info_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
