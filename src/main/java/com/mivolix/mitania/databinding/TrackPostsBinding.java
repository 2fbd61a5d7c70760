/*
 * Inflates the track posts layout, or wraps one already inflated, and binds it. bind looks up a
 * TextView, two included layouts and a RecyclerView by id, turns the two included layouts into
 * nested bindings and stores the results through the constructor. A missing view stops bind with a
 * NullPointerException naming its id.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class TrackPostsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView trackPostsEmpty;

  /**
   * Built from the view with id track_posts_layout_error. The field name differs from the id.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  /**
   * Built from the view with id track_posts_loader through CircularLoaderBinding.bind.
   */
  @NonNull
  public final CircularLoaderBinding loaderLayout;

  @NonNull
  public final RecyclerView postsRecyclerView;

  public TrackPostsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView trackPostsEmpty,
      @NonNull ErrorLayoutBinding errorLayout, @NonNull CircularLoaderBinding loaderLayout,
      @NonNull RecyclerView postsRecyclerView) {
    this.rootView = rootView;
    this.trackPostsEmpty = trackPostsEmpty;
    this.errorLayout = errorLayout;
    this.loaderLayout = loaderLayout;
    this.postsRecyclerView = postsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root for bind. parent, if any, only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_track_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackPostsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.track_posts_empty;
      TextView trackPostsEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackPostsEmpty == null) {
        break missingId;
      }

      id = R.id.track_posts_layout_error;
      View trackPostsLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (trackPostsLayoutError == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates, so the later loader and list lookups
      // do not run.
      ErrorLayoutBinding bindingTrackPostsLayoutError = ErrorLayoutBinding.bind(trackPostsLayoutError);

      id = R.id.track_posts_loader;
      View trackPostsLoader = ViewBindings.findChildViewById(rootView, id);
      if (trackPostsLoader == null) {
        break missingId;
      }
      CircularLoaderBinding bindingTrackPostsLoader = CircularLoaderBinding.bind(trackPostsLoader);

      id = R.id.track_posts_rv;
      RecyclerView trackPostsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (trackPostsRv == null) {
        break missingId;
      }

      // rootView is cast only here. A root that is not a ConstraintLayout therefore fails with
      // ClassCastException after every child was found.
      return new TrackPostsBinding((ConstraintLayout) rootView, trackPostsEmpty,
          bindingTrackPostsLayoutError, bindingTrackPostsLoader, trackPostsRv);
    }
    // For example, without the list the message ends in id/track_posts_rv, since that id was
    // assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
