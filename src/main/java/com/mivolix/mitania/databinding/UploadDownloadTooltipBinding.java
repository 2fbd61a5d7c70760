/*
 * Wraps layout_upload_download_tooltip, a LinearLayout with one title TextView. The one-argument
 * inflate creates it with no parent. bind checks the single title id and throws a
 * NullPointerException naming it if it is absent.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolix.mitania.R;

public final class UploadDownloadTooltipBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView titleText;

  public UploadDownloadTooltipBinding(LinearLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UploadDownloadTooltipBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent layout params to apply, and attach stays
    // false, so addView is never reached on null.
    return inflate(inflater, null, false);
  }

  public static UploadDownloadTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upload_download_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UploadDownloadTooltipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.upload_download_tooltip_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new UploadDownloadTooltipBinding((LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
