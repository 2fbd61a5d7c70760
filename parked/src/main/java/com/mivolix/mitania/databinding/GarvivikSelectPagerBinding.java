/*
 * Builds a typed holder for the garvivik select pager screen. inflate creates
 * fragment_garvivik_select_pager and hands its root to bind. bind tests four ids in a fixed order,
 * each through com.p2.b.a, and stops at the first null result. The two included blocks are passed
 * to ErrorLayoutBinding.bind and SearchHeaderBinding.bind as soon as they are found, so their own
 * checks run in the middle of this sequence. Any absence ends in a NullPointerException that names
 * the missing resource.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivolix.mitania.R;

/**
 * errorLayout and headerGarvivik are bindings of included layouts, not views. Callers reach those
 * inner views through them.
 */
public final class GarvivikSelectPagerBinding implements com.p2.a {
  public final ConstraintLayout rootView;

  public final ErrorLayoutBinding errorLayout;

  public final ViewPager pager;

  public final TabLayout tabLayout;

  public final SearchHeaderBinding headerGarvivik;

  public GarvivikSelectPagerBinding(ConstraintLayout rootView, ErrorLayoutBinding errorLayout,
      ViewPager pager, TabLayout tabLayout, SearchHeaderBinding headerGarvivik) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.headerGarvivik = headerGarvivik;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GarvivikSelectPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, but returns the new root
    // rather than parent. The view is then attached by hand, so bind always receives the inflated
    // root. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_garvivik_select_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GarvivikSelectPagerBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id whose result was null, and
    // that value alone feeds the error message below.
    missingId: {
      id = R.id.garvivik_error_layout;
      View errorLayout = com.p2.b.a(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // ErrorLayoutBinding.bind needs a LinearLayout root and throws with the inner id if one of
      // its own views is missing. In that case garvivik_pager is never checked.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.garvivik_pager;
      ViewPager pager = com.p2.b.a(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.garvivik_tab_layout;
      TabLayout tabLayout = com.p2.b.a(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.header_garvivik;
      View headerGarvivik = com.p2.b.a(rootView, id);
      if (headerGarvivik == null) {
        break missingId;
      }
      SearchHeaderBinding binding_headerGarvivik = SearchHeaderBinding.bind(headerGarvivik);

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GarvivikSelectPagerBinding((ConstraintLayout) rootView, binding_errorLayout, pager,
          tabLayout, binding_headerGarvivik);
    }
    // getResourceName gives the full name, for example com.mivolix.mitania:id/garvivik_tab_layout
    // when only the tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
