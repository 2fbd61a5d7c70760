/*
 * Wraps an existing toolbar view tree with a back icon, a header label and a save text, under a
 * ConstraintLayout root that is also exposed as container. bind is this class's only factory; it
 * finds three children by id and throws naming the first one that is absent.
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

public final class ToolbarSaveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView headerLabel;

  /**
   * Same ConstraintLayout as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView saveTextView;

  public ToolbarSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull TextView headerLabel,
      @NonNull ConstraintLayout container, @NonNull TextView saveTextView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.headerLabel = headerLabel;
    this.container = container;
    this.saveTextView = saveTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSaveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      // The cast happens before save_text_view is checked, so a root of another class throws
      // ClassCastException even when that view is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.save_text_view;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      // The root reference fills both rootView and container.
      return new ToolbarSaveBinding((ConstraintLayout) rootView, backIcon, headerLabel, container,
          saveTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
