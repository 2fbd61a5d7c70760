/*
 * Gives typed access to a bottom-sheet layout made of a handle view, a TabLayout and a
 * BottomSheetViewPager under a ConstraintLayout root. inflate creates the layout from the effect
 * pager sheet resource and delegates to bind. bind finds the three children by id in order and
 * either returns a binding holding all of them or throws naming the first id that is absent.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.BottomSheetViewPager;

public final class EffectSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts a widget of any class under this id.
   */
  @NonNull
  public final View effectSheetHandleView;

  @NonNull
  public final TabLayout effectSheetTabs;

  @NonNull
  public final BottomSheetViewPager effectSheetViewPager;

  public EffectSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View effectSheetHandleView, @NonNull TabLayout effectSheetTabs,
      @NonNull BottomSheetViewPager effectSheetViewPager) {
    this.rootView = rootView;
    this.effectSheetHandleView = effectSheetHandleView;
    this.effectSheetTabs = effectSheetTabs;
    this.effectSheetViewPager = effectSheetViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params; attaching is left to
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_visual_filter_effect_pager_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: the success path returns from inside it, so only a break ever reaches the
    // throw below.
    missingId: {
      id = R.id.effect_sheet_handle_view;
      View effectSheetHandleView = ViewBindings.findChildViewById(rootView, id);
      if (effectSheetHandleView == null) {
        break missingId;
      }

      id = R.id.effect_sheet_tabs;
      TabLayout effectSheetTabs = ViewBindings.findChildViewById(rootView, id);
      if (effectSheetTabs == null) {
        break missingId;
      }

      id = R.id.effect_sheet_view_pager;
      BottomSheetViewPager effectSheetViewPager = ViewBindings.findChildViewById(rootView, id);
      if (effectSheetViewPager == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass.
      return new EffectSheetBinding((ConstraintLayout) rootView, effectSheetHandleView,
          effectSheetTabs, effectSheetViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
