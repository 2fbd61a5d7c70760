/*
 * Wraps an existing LinearLayout that holds a camera icon and a record-video label. bind is the
 * only factory here, so callers inflate the layout elsewhere and pass its root in.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class RecordVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView textRecordVideo;

  public RecordVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull TextView textRecordVideo) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.textRecordVideo = textRecordVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // camera_icon is checked first, so a tree with neither child reports camera_icon.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.text_record_video;
      TextView textRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (textRecordVideo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups pass.
      return new RecordVideoBinding((LinearLayout) rootView, cameraIcon, textRecordVideo);
    }
    // id holds whichever lookup failed last, and that id's name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
