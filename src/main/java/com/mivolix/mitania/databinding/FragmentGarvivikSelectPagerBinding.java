/*
 * Holds typed references to the views of fragment_garvivik_select_pager: a ConstraintLayout root
 * with an included search header, an included error area, a ViewPager and a TabLayout. inflate
 * creates the layout detached and passes its root to bind. bind looks up each required id in a
 * fixed order. It either returns a binding with every field set or throws NullPointerException
 * naming the first absent id. The two included layouts are wrapped by their own bind calls, so
 * their inner views are reached through the nested bindings.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivolix.mitania.R;

/**
 * Binding of fragment_garvivik_select_pager: the header and error areas are included layouts
 * exposed as nested bindings.
 */
public final class FragmentGarvivikSelectPagerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SearchHeaderBinding headerGarvivik;

  public final ErrorLayoutBinding garvivikErrorLayout;

  public final ViewPager garvivikPager;

  public final TabLayout tabLayout;

  public FragmentGarvivikSelectPagerBinding(ConstraintLayout rootView,
      SearchHeaderBinding headerGarvivik, ErrorLayoutBinding garvivikErrorLayout,
      ViewPager garvivikPager, TabLayout tabLayout) {
    this.rootView = rootView;
    this.headerGarvivik = headerGarvivik;
    this.garvivikErrorLayout = garvivikErrorLayout;
    this.garvivikPager = garvivikPager;
    this.tabLayout = tabLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGarvivikSelectPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach false and added afterwards, so root is always the
    // layout's own root, which bind casts. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_garvivik_select_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGarvivikSelectPagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header_garvivik;
      View headerGarvivik = ViewBindings.findChildViewById(rootView, id);
      if (headerGarvivik == null) {
        break missingId;
      }
      // Any exception raised inside SearchHeaderBinding.bind propagates from here, before the
      // error layout id is ever checked.
      SearchHeaderBinding binding_headerGarvivik = SearchHeaderBinding.bind(headerGarvivik);

      id = R.id.garvivik_error_layout;
      View garvivikErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (garvivikErrorLayout == null) {
        break missingId;
      }
      ErrorLayoutBinding binding_garvivikErrorLayout = ErrorLayoutBinding.bind(garvivikErrorLayout);

      id = R.id.garvivik_pager;
      ViewPager garvivikPager = ViewBindings.findChildViewById(rootView, id);
      if (garvivikPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout root is a ConstraintLayout. Otherwise
      // ClassCastException is thrown, even though every child was found.
      return new FragmentGarvivikSelectPagerBinding((ConstraintLayout) rootView, binding_headerGarvivik,
          binding_garvivikErrorLayout, garvivikPager, tabLayout);
    }
    // Reached only through a break, so id names the first required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
