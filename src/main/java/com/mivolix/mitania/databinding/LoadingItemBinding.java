/*
 * Binds a row layout that holds a ProgressBar and a no-more-data TextView under a RelativeLayout
 * root. inflate creates the row from item_loading and passes it to bind, which resolves the
 * progress bar and the text by id and throws with the resource name of the first missing id.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNoMoreData;

  public LoadingItemBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView textNoMoreData) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textNoMoreData = textNoMoreData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the inflater only takes layout params from parent; attaching
    // follows below when requested.
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // progress_bar is checked first, so it is the id reported when both children are missing.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_no_more_data;
      TextView textNoMoreData = ViewBindings.findChildViewById(rootView, id);
      if (textNoMoreData == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException for any other root type.
      return new LoadingItemBinding((RelativeLayout) rootView, progressBar, textNoMoreData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
