/*
 * Binds the fragment_explore layout, giving typed access to its app bar, divider, recycler, search
 * area, tabs, pager and refresh container, plus two included layouts wrapped in their own
 * bindings. inflate creates the view tree and passes its root to bind, and bind can also be called
 * on a tree inflated elsewhere. bind checks nine views in a fixed order and throws with the
 * resource name of the first absent one. Otherwise it returns a binding whose final fields keep
 * those references.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;
import androidx.recyclerview.widget.RecyclerView;
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout;

public final class ExploreFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a plain View, so bind accepts any view class under the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * Wraps the view found under error_layout; the error layout's inner views are reached through
   * this binding.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final RecyclerView exploreRecycler;

  @NonNull
  public final RelativeLayout searchDataLayout;

  @NonNull
  public final TabLayout searchTabs;

  /**
   * Wraps the included search text layout the same way errorLayout wraps its include.
   */
  @NonNull
  public final SearchTextLayoutBinding searchTextLayout;

  @NonNull
  public final ViewPager searchViewPager;

  @NonNull
  public final SwipeToRefreshLayout swipeToRefresh;

  public ExploreFragmentBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View divider, @NonNull ErrorLayoutBinding errorLayout,
      @NonNull RecyclerView exploreRecycler, @NonNull RelativeLayout searchDataLayout,
      @NonNull TabLayout searchTabs, @NonNull SearchTextLayoutBinding searchTextLayout,
      @NonNull ViewPager searchViewPager, @NonNull SwipeToRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.errorLayout = errorLayout;
    this.exploreRecycler = exploreRecycler;
    this.searchDataLayout = searchDataLayout;
    this.searchTabs = searchTabs;
    this.searchTextLayout = searchTextLayout;
    this.searchViewPager = searchViewPager;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast, narrower than the interface's View return type,
    // so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; attaching is done
    // below, only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that could not be
    // found.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The include's id is checked before its binding is built, so a missing include is reported
      // under error_layout rather than under one of its inner ids.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.explore_rv;
      // RecyclerView and SwipeToRefreshLayout are view classes. The layout must declare these
      // classes, or subclasses of them, for the typed assignments to succeed.
      RecyclerView exploreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecycler == null) {
        break missingId;
      }

      id = R.id.search_data_layout;
      RelativeLayout searchDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDataLayout == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      TabLayout searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      id = R.id.search_text_layout;
      View searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }
      // Built only once the include view is found; from here on the search field's views are
      // reached through searchTextLayout.
      SearchTextLayoutBinding binding_searchTextLayout = SearchTextLayoutBinding.bind(searchTextLayout);

      id = R.id.search_viewpager;
      ViewPager searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_container;
      SwipeToRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root itself must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new ExploreFragmentBinding((RelativeLayout) rootView, appBar, divider,
          binding_errorLayout, exploreRecycler, searchDataLayout, searchTabs,
          binding_searchTextLayout, searchViewPager, swipeToRefresh);
    }
    // Turns the failing numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
