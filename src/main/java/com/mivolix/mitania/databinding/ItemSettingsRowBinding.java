/*
 * Holds typed references to the views of a settings row: bind looks up four children by id, then
 * the arrow icon, and throws a NullPointerException naming the first id it cannot find. The arrow
 * container is not looked up; it is the root itself, so rootView and rightArrowContainer always
 * refer to the same RelativeLayout.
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

public final class ItemSettingsRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView iconLabel;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout rightArrowContainer;

  @NonNull
  public final ImageView rightArrowIcon;

  public ItemSettingsRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull AppCompatImageView icon, @NonNull TextView iconLabel, @NonNull TextView label,
      @NonNull RelativeLayout rightArrowContainer, @NonNull ImageView rightArrowIcon) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.iconLabel = iconLabel;
    this.label = label;
    this.rightArrowContainer = rightArrowContainer;
    this.rightArrowIcon = rightArrowIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsRowBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can report whichever id was being looked up
    // when the break happened.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_label;
      TextView iconLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (iconLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // No lookup and no change to id here, so this field can never be the one named in the error;
      // a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rightArrowContainer = (RelativeLayout) rootView;

      id = R.id.right_arrow_icon;
      ImageView rightArrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      return new ItemSettingsRowBinding((RelativeLayout) rootView, description, icon, iconLabel,
          label, rightArrowContainer, rightArrowIcon);
    }
    // For example, with label absent, the search stops at R.id.label and right_arrow_icon is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
