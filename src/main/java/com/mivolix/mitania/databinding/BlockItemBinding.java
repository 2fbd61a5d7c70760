/*
 * Binds the views of the block-item row layout. inflate builds the row and passes its root to
 * bind, which finds the picture, name, unblock button and user name by id and wraps them together
 * with the root. relContainer is not looked up; it is the root itself under a second name.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class BlockItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView addProfilePic;

  @NonNull
  public final TextView name;

  /**
   * Refers to the same RelativeLayout object as rootView; bind fills both fields from the one root
   * view.
   */
  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final TextView unblockBtn;

  @NonNull
  public final TextView userName;

  public BlockItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView addProfilePic, @NonNull TextView name,
      @NonNull RelativeLayout relContainer, @NonNull TextView unblockBtn,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.addProfilePic = addProfilePic;
    this.name = name;
    this.relContainer = relContainer;
    this.unblockBtn = unblockBtn;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards gives the root layout params from parent,
    // while the add itself is left to the attachToParent check.
    View root = inflater.inflate(R.layout.item_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_profile_pic;
      AppCompatImageView addProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (addProfilePic == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast runs before the unblock-button and user-name lookups, so a root that is not a
      // RelativeLayout throws ClassCastException here even if those later views are missing.
      RelativeLayout relContainer = (RelativeLayout) rootView;

      id = R.id.unblock_btn;
      TextView unblockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unblockBtn == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new BlockItemBinding((RelativeLayout) rootView, addProfilePic, name, relContainer,
          unblockBtn, userName);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
