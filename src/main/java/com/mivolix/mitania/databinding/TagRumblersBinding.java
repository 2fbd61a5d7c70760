/*
 * Gives typed access to a RelativeLayout holding two text views. The one-argument inflate forwards
 * to the three-argument form with no parent and no attaching. That form inflates the layout, adds
 * it to parent if asked, and hands the root to bind. bind checks desc_text_view and then
 * header_text_view, and throws NullPointerException naming the first one missing.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

/**
 * Holds the tag_rumblers row (a header and a description text inside a RelativeLayout), included
 * in fragment_video_upload under R.id.tag_rumblers.
 */
public final class TagRumblersBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView headerTextView;

  /**
   * This constructor is public and assigns its arguments without checks, so the non-null
   * annotations are not enforced when it is called directly.
   */
  public TagRumblersBinding(@NonNull RelativeLayout rootView, @NonNull TextView descTextView,
      @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagRumblersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent. Passing false
    // keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagRumblersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_rumblers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagRumblersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // desc_text_view is checked first, so a layout missing both text views reports
      // desc_text_view.
      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      return new TagRumblersBinding((RelativeLayout) rootView, descTextView, headerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
