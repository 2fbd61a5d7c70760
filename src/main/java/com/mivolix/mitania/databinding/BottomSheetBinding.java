/*
 * Wraps the FrameLayout at the root of layout_bottom_sheet. inflate builds the view and passes it
 * to bind, which looks up no children. bind rejects null and casts the root, and keeps that one
 * object as both rootView and root.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.mivolix.mitania.R;

public final class BottomSheetBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout root;

  public BottomSheetBinding(FrameLayout rootView, FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so inflate returns the FrameLayout itself rather than the parent. A
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout root = (FrameLayout) rootView;

    return new BottomSheetBinding((FrameLayout) rootView, root);
  }
}
