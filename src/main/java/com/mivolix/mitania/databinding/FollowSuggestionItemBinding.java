/*
 * Gives typed access to the four views of a follow suggestion item: action text, follower count,
 * user name and user picture. inflate builds item_user_follow_suggestion and passes its root to
 * bind. bind checks each id in turn and stops at the first one that is absent. Otherwise it
 * returns a holder whose fields are all non-null.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.mivolix.mitania.R;

public final class FollowSuggestionItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView actionText;

  public final AppCompatTextView followerCount;

  public final AppCompatTextView userName;

  public final ShapeableImageView userPic;

  public FollowSuggestionItemBinding(ConstraintLayout rootView, TextView actionText,
      AppCompatTextView followerCount, AppCompatTextView userName, ShapeableImageView userPic) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.followerCount = followerCount;
    this.userName = userName;
    this.userPic = userPic;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FollowSuggestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the new item stays detached and parent only supplies layout
    // params. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_user_follow_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowSuggestionItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.follow_suggestion_user_follow_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.follow_suggestion_user_follower_count;
      // The follower count and user name are typed as AppCompatTextView, narrower than
      // actionText's TextView, so their views in the layout must be that class or a subclass.
      AppCompatTextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follow_suggestion_user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.follow_suggestion_user_pic;
      ShapeableImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      return new FollowSuggestionItemBinding((ConstraintLayout) rootView, actionText, followerCount,
          userName, userPic);
    }
    // Example: if only follow_suggestion_user_pic is missing, the first three checks pass, id ends
    // as that id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
