/*
 * Binds an existing header view that has a title text, a left icon and two right-side icons. Only
 * bind is offered: the caller supplies a root that is already inflated, for example one pulled in
 * by an include in a larger layout. It looks up the four child ids in order, throws on the first
 * one missing, and otherwise returns the binding.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class GenericHeaderCenteredBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView extraRight;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView right;

  /**
   * This refers to the same object as rootView, because bind fills both from the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  public GenericHeaderCenteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView extraRight, @NonNull TextView header,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView right,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.extraRight = extraRight;
    this.header = header;
    this.leftIcon = leftIcon;
    this.right = right;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method sits beside this one, so the view must already exist when bind is called.
   */
  @NonNull
  public static GenericHeaderCenteredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers views under the root, and a view of the wrong type fails the cast with
      // ClassCastException rather than this method's own error.
      id = R.id.generic_header_centered_extra_right;
      AppCompatImageView extraRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraRight == null) {
        break missingId;
      }

      id = R.id.generic_header_centered_header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.generic_header_centered_left_icon;
      AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.generic_header_centered_right;
      AppCompatImageView right = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The root is reused here without any lookup, so this step cannot fail except through the
      // cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new GenericHeaderCenteredBinding((ConstraintLayout) rootView, extraRight, header,
          leftIcon, right, container);
    }
    // id still holds the last lookup tried, so the message names the first child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
