/*
 * Binds a share sheet item layout with a ConstraintLayout root and one icon: inflate creates it
 * unattached, adds it to the parent when asked, and bind finds the icon by id, throwing a
 * NullPointerException that names the id if it is absent.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivolix.mitania.R;

public final class ShareSheetUploadDownloadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView shareIcon;

  public ShareSheetUploadDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView shareIcon) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetUploadDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.item_share_sheet_upload_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetUploadDownloadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.share_sheet_upload_download_share_icon;
      AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // Only the icon is looked up; the root is cast, so a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ShareSheetUploadDownloadItemBinding((ConstraintLayout) rootView, shareIcon);
    }
    // With a single lookup, id here is always share_sheet_upload_download_share_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
