/*
 * Wraps any view without looking up children or casting it. rootAlias is the same object as
 * rootView, and bind rejects only a null view, with a NullPointerException.
 */
package com.mivolix.mitania.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class EmptyViewBinding implements ViewBinding {
  public final View rootView;

  public final View rootAlias;

  public EmptyViewBinding(View rootView, View rootAlias) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static EmptyViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View rootAlias = rootView;

    return new EmptyViewBinding(rootView, rootAlias);
  }
}
