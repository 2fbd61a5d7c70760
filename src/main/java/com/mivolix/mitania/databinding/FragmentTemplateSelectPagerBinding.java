/*
 * Gives typed access to the views of the template picker layout: a search header, an error layout,
 * a ViewPager and its TabLayout. inflate inflates fragment_template_select_pager, adds it to the
 * parent when asked, and passes the root to bind. bind looks up each child by id in a fixed order
 * and wraps the two included layouts in their own bindings. The first missing child stops the
 * lookup and throws with that child's resource name.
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

public final class FragmentTemplateSelectPagerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SearchHeaderBinding headerTemplate;

  public final ErrorLayoutBinding templateErrorLayout;

  public final ViewPager templatePager;

  public final TabLayout templateTabLayout;

  public FragmentTemplateSelectPagerBinding(ConstraintLayout rootView,
      SearchHeaderBinding headerTemplate, ErrorLayoutBinding templateErrorLayout,
      ViewPager templatePager, TabLayout templateTabLayout) {
    this.rootView = rootView;
    this.headerTemplate = headerTemplate;
    this.templateErrorLayout = templateErrorLayout;
    this.templatePager = templatePager;
    this.templateTabLayout = templateTabLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTemplateSelectPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added by hand, so root is always this layout's root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template_select_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTemplateSelectPagerBinding bind(View rootView) {
    int id;
    // id is set before each search, so a break out of this block carries the id of the view that
    // was missing to the message below.
    missingId: {
      id = R.id.header_template;
      View headerTemplate = ViewBindings.findChildViewById(rootView, id);
      if (headerTemplate == null) {
        break missingId;
      }
      // Binding the header checks the header's own children at once, so a missing view inside it
      // throws from here, before the views below are searched.
      SearchHeaderBinding binding_headerTemplate = SearchHeaderBinding.bind(headerTemplate);

      id = R.id.template_error_layout;
      View templateErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateErrorLayout == null) {
        break missingId;
      }
      // This error layout is bound by the same ErrorLayoutBinding class used elsewhere, so both
      // places share one set of child fields.
      ErrorLayoutBinding binding_templateErrorLayout = ErrorLayoutBinding.bind(templateErrorLayout);

      id = R.id.template_pager;
      ViewPager templatePager = ViewBindings.findChildViewById(rootView, id);
      if (templatePager == null) {
        break missingId;
      }

      id = R.id.template_tab_layout;
      TabLayout templateTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateTabLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a ConstraintLayout fails
      // with ClassCastException.
      return new FragmentTemplateSelectPagerBinding((ConstraintLayout) rootView, binding_headerTemplate,
          binding_templateErrorLayout, templatePager, templateTabLayout);
    }
    // The name comes out in package:type/entry form, for example
    // com.mivolix.mitania:id/template_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
