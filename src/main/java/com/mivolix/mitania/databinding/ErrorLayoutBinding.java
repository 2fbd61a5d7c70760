/*
 * Wraps an existing error block made of an action text, an icon and a message text, for screens
 * that include it. bind checks the three ids in order under the given view. It returns the holder
 * only when all three are present, and otherwise throws a NullPointerException naming the first
 * absent id.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

/**
 * Has no inflate method. Instances come only from bind on a view that already exists, such as the
 * error_layout and garvivik_error_layout includes.
 */
public final class ErrorLayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView errorActionBtn;

  public final AppCompatImageView errorIcon;

  public final TextView errorText;

  public ErrorLayoutBinding(LinearLayout rootView, TextView errorActionBtn,
      AppCompatImageView errorIcon, TextView errorText) {
    this.rootView = rootView;
    this.errorActionBtn = errorActionBtn;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Outer bindings call this on the included view they found. The ids are searched only below that
   * view, so the same ids elsewhere on the screen do not count.
   */
  public static ErrorLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.error_action_btn;
      TextView errorActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorActionBtn == null) {
        break missingId;
      }

      id = R.id.error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((LinearLayout) rootView, errorActionBtn, errorIcon, errorText);
    }
    // An absent error_icon is reported even if error_text is also absent, since the checks stop at
    // the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
