/*
 * Holds typed references for fragment_privacy_setting: a blocked users row with its end icon and
 * label, plus an included generic header row. inflate creates the layout and passes its root to
 * bind. bind checks the four ids in order and binds the header block as soon as it is found. It
 * throws a NullPointerException naming the first id that is absent.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivolix.mitania.R;

public final class PrivacySettingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A RelativeLayout row. endIcon and labelText are found by searching from the screen root, not
   * from inside this row.
   */
  public final RelativeLayout blockedUsersRow;

  public final AppCompatImageView endIcon;

  public final GenericHeaderRowBinding headerRow;

  public final TextView labelText;

  public PrivacySettingBinding(ConstraintLayout rootView, RelativeLayout blockedUsersRow,
      AppCompatImageView endIcon, GenericHeaderRowBinding headerRow, TextView labelText) {
    this.rootView = rootView;
    this.blockedUsersRow = blockedUsersRow;
    this.endIcon = endIcon;
    this.headerRow = headerRow;
    this.labelText = labelText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PrivacySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacySettingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blocked_users_row;
      // findChildViewById returns null rather than throwing when nothing under rootView has this
      // id, which lets the break send every absence to one error path.
      RelativeLayout blockedUsersRow = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersRow == null) {
        break missingId;
      }

      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // Shares the header_row id and GenericHeaderRowBinding with the pause account screen. An
      // error from inside the header stops binding before label_text_view is checked.
      GenericHeaderRowBinding binding_headerRow = GenericHeaderRowBinding.bind(headerRow);

      id = R.id.label_text_view;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root view type throws
      // ClassCastException.
      return new PrivacySettingBinding((ConstraintLayout) rootView, blockedUsersRow, endIcon,
          binding_headerRow, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
