/*
 * Binds an existing header row laid out in RelativeLayouts, with left, right and extra icons, two
 * title texts, a right-side text and an arrow. Only bind is offered, so the view must be inflated
 * beforehand, for example through an include. bind looks up each required id in order; the first
 * one absent ends the search with a NullPointerException that names it. Otherwise the root and the
 * found children are passed to the constructor, with the root supplying two of its fields.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class GenericHeaderRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView extraIconRight;

  @NonNull
  public final AppCompatImageView headerArrow;

  /**
   * container and rootView point at the same RelativeLayout, so changes made through either one
   * affect the same view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView headerLeftText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RelativeLayout headerWrapper;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RelativeLayout leftIconLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  public GenericHeaderRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView extraIconRight, @NonNull AppCompatImageView headerArrow,
      @NonNull RelativeLayout container, @NonNull TextView headerLeftText,
      @NonNull TextView headerText, @NonNull RelativeLayout headerWrapper,
      @NonNull ImageView leftIcon, @NonNull RelativeLayout leftIconLayout,
      @NonNull ImageView rightIcon, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.extraIconRight = extraIconRight;
    this.headerArrow = headerArrow;
    this.container = container;
    this.headerLeftText = headerLeftText;
    this.headerText = headerText;
    this.headerWrapper = headerWrapper;
    this.leftIcon = leftIcon;
    this.leftIconLayout = leftIconLayout;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass the root of the header row; the lookups search below it, and the root itself must
   * be a RelativeLayout.
   */
  @NonNull
  public static GenericHeaderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks to the throw after the block, and id keeps the value of the
      // lookup that failed.
      id = R.id.extra_icon_right;
      ImageView extraIconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraIconRight == null) {
        break missingId;
      }

      id = R.id.header_arrow;
      AppCompatImageView headerArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      // This step uses the root itself and sits between two lookups, so id still holds
      // header_arrow here; a cast failure therefore surfaces as ClassCastException, not as the
      // missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.header_left_text_view;
      TextView headerLeftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerLeftText == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_wrapper;
      RelativeLayout headerWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerWrapper == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_icon_layout;
      RelativeLayout leftIconLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftIconLayout == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // This line is reached only once all eight id lookups have found a view.
      return new GenericHeaderRowBinding((RelativeLayout) rootView, extraIconRight, headerArrow,
          container, headerLeftText, headerText, headerWrapper, leftIcon, leftIconLayout, rightIcon,
          rightText);
    }
    // If right_text were absent, for example, the message would end with id/right_text, because
    // that id was the last one assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
