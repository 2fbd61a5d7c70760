/*
 * Wraps the fragment_blocked_users layout: one RecyclerView plus two included layouts, the error
 * block and the header row, each reached through its own binding class. inflate creates the tree
 * and hands it to bind. bind finds the three ids in turn, binds the included ones and builds the
 * object. The first id not found aborts bind with an exception naming it.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class FragmentBlockedUsersBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Only the list is a plain view here; errorLayout and headerRow expose their inner views through
   * their own fields.
   */
  @NonNull
  public final RecyclerView blockedUsersRecycler;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final GenericHeaderRowBinding headerRow;

  public FragmentBlockedUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView blockedUsersRecycler, @NonNull ErrorLayoutBinding errorLayout,
      @NonNull GenericHeaderRowBinding headerRow) {
    this.rootView = rootView;
    this.blockedUsersRecycler = blockedUsersRecycler;
    this.errorLayout = errorLayout;
    this.headerRow = headerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only provides layout parameters. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedUsersBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The field is blockedUsersRecycler but the id is blocked_users_recyclerview; the id is what
      // must match the layout.
      id = R.id.blocked_users_recyclerview;
      RecyclerView blockedUsersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersRecycler == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Binding the included error layout also checks its inner ids, so a failure there comes from
      // ErrorLayoutBinding.bind.
      ErrorLayoutBinding error_layout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      GenericHeaderRowBinding header_row = GenericHeaderRowBinding.bind(headerRow);

      // The root is cast to RelativeLayout only here, after every lookup has passed.
      return new FragmentBlockedUsersBinding((RelativeLayout) rootView, blockedUsersRecycler,
          error_layout, header_row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
