package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

/**
 * Three included layouts become nested bindings and nine plain views are looked up. An instance
 * built by bind never has a null field.
 */
public final class TagRumblerBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final Button cancelButton;

  public final ErrorLayoutBinding errorLayout;

  public final GenericHeaderRowBinding headerRow;

  public final RelativeLayout noFollowersLayout;

  public final ImageView noFollowersImage;

  public final TextView noFollowersText;

  public final TextView searchInfoText;

  public final SearchTextLayoutBinding searchTextLayoutTag;

  public final ConstraintLayout tagBottomLayout;

  public final Button tagButton;

  public final RecyclerView tagRumblrsRecycler;

  public final RecyclerView tagRumblrsRecyclerSearch;

  public TagRumblerBinding(CoordinatorLayout rootView, Button cancelButton,
      ErrorLayoutBinding errorLayout, GenericHeaderRowBinding headerRow,
      RelativeLayout noFollowersLayout, ImageView noFollowersImage, TextView noFollowersText,
      TextView searchInfoText, SearchTextLayoutBinding searchTextLayoutTag,
      ConstraintLayout tagBottomLayout, Button tagButton, RecyclerView tagRumblrsRecycler,
      RecyclerView tagRumblrsRecyclerSearch) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorLayout = errorLayout;
    this.headerRow = headerRow;
    this.noFollowersLayout = noFollowersLayout;
    this.noFollowersImage = noFollowersImage;
    this.noFollowersText = noFollowersText;
    this.searchInfoText = searchInfoText;
    this.searchTextLayoutTag = searchTextLayoutTag;
    this.tagBottomLayout = tagBottomLayout;
    this.tagButton = tagButton;
    this.tagRumblrsRecycler = tagRumblrsRecycler;
    this.tagRumblrsRecyclerSearch = tagRumblrsRecyclerSearch;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static TagRumblerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root itself. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_tag_rumbler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagRumblerBinding bind(View rootView) {
    int id;
    // Lookups stop at the first absent id in this order, and id keeps it for the error message.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Each included layout is bound right after it is found. A failure inside a nested bind
      // therefore throws before any later id here is checked.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      GenericHeaderRowBinding binding_headerRow = GenericHeaderRowBinding.bind(headerRow);

      id = R.id.no_followers_found_lay;
      RelativeLayout noFollowersLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersLayout == null) {
        break missingId;
      }

      id = R.id.no_followers_img;
      ImageView noFollowersImage = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersImage == null) {
        break missingId;
      }

      id = R.id.no_followers_text;
      TextView noFollowersText = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersText == null) {
        break missingId;
      }

      id = R.id.search_info_text;
      TextView searchInfoText = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoText == null) {
        break missingId;
      }

      id = R.id.search_text_layout_tag_rumblr;
      View searchTextLayoutTag = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayoutTag == null) {
        break missingId;
      }
      // The field name differs from the resource id, so searching the code for the id will not
      // find this field.
      SearchTextLayoutBinding binding_searchTextLayoutTag = SearchTextLayoutBinding.bind(searchTextLayoutTag);

      id = R.id.tag_bottom_layout;
      ConstraintLayout tagBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagBottomLayout == null) {
        break missingId;
      }

      id = R.id.tag_btn;
      Button tagButton = ViewBindings.findChildViewById(rootView, id);
      if (tagButton == null) {
        break missingId;
      }

      id = R.id.tag_rumblrs_recycleview;
      RecyclerView tagRumblrsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRumblrsRecycler == null) {
        break missingId;
      }

      // Both lists are RecyclerViews, so swapping their ids would swap which field each list lands
      // in without any error.
      id = R.id.tag_rumblrs_recycleview_search;
      RecyclerView tagRumblrsRecyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (tagRumblrsRecyclerSearch == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new TagRumblerBinding((CoordinatorLayout) rootView, cancelButton, binding_errorLayout,
          binding_headerRow, noFollowersLayout, noFollowersImage, noFollowersText, searchInfoText,
          binding_searchTextLayoutTag, tagBottomLayout, tagButton, tagRumblrsRecycler,
          tagRumblrsRecyclerSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
