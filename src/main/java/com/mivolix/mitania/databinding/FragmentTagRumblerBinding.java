/*
 * Gives typed access to the views of fragment_tag_rumbler under a CoordinatorLayout root. inflate
 * creates the layout detached, optionally adds it to a parent, and passes its root to bind. bind
 * is the only path that checks ids: it walks them in a fixed order and builds the binding only
 * when all twelve are present. The included layouts are handed to ErrorLayoutBinding,
 * GenericHeaderRowBinding and SearchTextLayoutBinding, so their inner views are reached through
 * those nested bindings. Every field is final, so an instance does not change after construction.
 */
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
public final class FragmentTagRumblerBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final Button cancelBtn;

  public final ErrorLayoutBinding errorLayout;

  public final GenericHeaderRowBinding headerRow;

  public final RelativeLayout noFollowersFoundLay;

  public final ImageView noFollowersImg;

  public final TextView noFollowersText;

  public final TextView searchInfoText;

  public final SearchTextLayoutBinding searchTextLayoutTagRumblr;

  public final ConstraintLayout tagBottomLayout;

  public final Button tagBtn;

  public final RecyclerView tagRumblrsRecycleview;

  public final RecyclerView tagRumblrsRecycleviewSearch;

  /**
   * The constructor assigns its arguments without checking them. A caller that builds the binding
   * directly instead of through bind must pass views of the right layout itself.
   */
  public FragmentTagRumblerBinding(CoordinatorLayout rootView, Button cancelBtn,
      ErrorLayoutBinding errorLayout, GenericHeaderRowBinding headerRow,
      RelativeLayout noFollowersFoundLay, ImageView noFollowersImg, TextView noFollowersText,
      TextView searchInfoText, SearchTextLayoutBinding searchTextLayoutTagRumblr,
      ConstraintLayout tagBottomLayout, Button tagBtn, RecyclerView tagRumblrsRecycleview,
      RecyclerView tagRumblrsRecycleviewSearch) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.errorLayout = errorLayout;
    this.headerRow = headerRow;
    this.noFollowersFoundLay = noFollowersFoundLay;
    this.noFollowersImg = noFollowersImg;
    this.noFollowersText = noFollowersText;
    this.searchInfoText = searchInfoText;
    this.searchTextLayoutTagRumblr = searchTextLayoutTagRumblr;
    this.tagBottomLayout = tagBottomLayout;
    this.tagBtn = tagBtn;
    this.tagRumblrsRecycleview = tagRumblrsRecycleview;
    this.tagRumblrsRecycleviewSearch = tagRumblrsRecycleviewSearch;
  }

  /**
   * Returns the same view that bind was given, already cast to CoordinatorLayout.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentTagRumblerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root itself. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_tag_rumbler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTagRumblerBinding bind(View rootView) {
    int id;
    // Lookups stop at the first absent id in this order, and id keeps it for the error message.
    missingId: {
      // findChildViewById returns null when no view below rootView has this id. Its result is cast
      // to Button on assignment, so a view of another type here raises ClassCastException instead
      // of the missing-view error.
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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
      // header_row is found as a bare View and only its nested binding is kept; the View itself
      // goes into no field.
      GenericHeaderRowBinding binding_headerRow = GenericHeaderRowBinding.bind(headerRow);

      id = R.id.no_followers_found_lay;
      RelativeLayout noFollowersFoundLay = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersFoundLay == null) {
        break missingId;
      }

      id = R.id.no_followers_img;
      ImageView noFollowersImg = ViewBindings.findChildViewById(rootView, id);
      if (noFollowersImg == null) {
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

      // If this id is absent, id holds R.id.search_text_layout_tag_rumblr at the break, and the
      // message is the fixed prefix followed by a name of the form
      // package:id/search_text_layout_tag_rumblr.
      id = R.id.search_text_layout_tag_rumblr;
      View searchTextLayoutTagRumblr = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayoutTagRumblr == null) {
        break missingId;
      }
          // This nested binding is what the searchTextLayoutTagRumblr field receives; the bare
          // view found above is not stored.
          SearchTextLayoutBinding binding_searchTextLayoutTag = SearchTextLayoutBinding.bind(searchTextLayoutTagRumblr);

      // The two buttons are found from rootView by their own ids, not through this layout, so they
      // bind wherever they sit in the tree.
      id = R.id.tag_bottom_layout;
      ConstraintLayout tagBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagBottomLayout == null) {
        break missingId;
      }

      id = R.id.tag_btn;
      Button tagBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagBtn == null) {
        break missingId;
      }

      id = R.id.tag_rumblrs_recycleview;
      RecyclerView tagRumblrsRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (tagRumblrsRecycleview == null) {
        break missingId;
      }

      // Both lists are RecyclerViews, so swapping their ids would swap which field each list lands
      // in without any error.
      id = R.id.tag_rumblrs_recycleview_search;
      RecyclerView tagRumblrsRecycleviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (tagRumblrsRecycleviewSearch == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentTagRumblerBinding((CoordinatorLayout) rootView, cancelBtn, binding_errorLayout,
          binding_headerRow, noFollowersFoundLay, noFollowersImg, noFollowersText, searchInfoText,
          binding_searchTextLayoutTag, tagBottomLayout, tagBtn, tagRumblrsRecycleview,
          tagRumblrsRecycleviewSearch);
    }
    // getResourceName turns the saved numeric id back into its package:type/entry name, so the
    // message names the view in resource terms rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
