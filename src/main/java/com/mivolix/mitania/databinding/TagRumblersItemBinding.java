/*
 * Binds a tag list item: inflate creates the layout unattached, attaches it when asked, and bind
 * looks up four child views in a fixed order. The container field is not looked up but is the root
 * itself, so rootView and container are the same RelativeLayout. The first absent id ends the
 * search with a NullPointerException naming that resource.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.VerifiedUserTextView;

public final class TagRumblersItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView isRizzlerTagged;

  @NonNull
  public final VerifiedUserTextView primaryName;

  @NonNull
  public final TextView secondaryName;

  @NonNull
  public final AppCompatImageView tagRumblersAddProfilePic;

  /**
   * container is the last parameter though declared second among the fields; bind passes the root
   * there, so callers must keep their argument order matching this signature.
   */
  public TagRumblersItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView isRizzlerTagged, @NonNull VerifiedUserTextView primaryName,
      @NonNull TextView secondaryName, @NonNull AppCompatImageView tagRumblersAddProfilePic,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.isRizzlerTagged = isRizzlerTagged;
    this.primaryName = primaryName;
    this.secondaryName = secondaryName;
    this.tagRumblersAddProfilePic = tagRumblersAddProfilePic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagRumblersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.item_tag_rumblers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagRumblersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.is_rizzler_tagged;
      ImageView isRizzlerTagged = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isRizzlerTagged == null) {
        break missingId;
      }

      id = R.id.primary_name;
      // The view under primary_name must be a VerifiedUserTextView, or this cast throws
      // ClassCastException.
      VerifiedUserTextView primaryName = (VerifiedUserTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryName == null) {
        break missingId;
      }

      id = R.id.secondary_name;
      TextView secondaryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryName == null) {
        break missingId;
      }

      id = R.id.tag_rumblers_add_profile_pic;
      AppCompatImageView tagRumblersAddProfilePic = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagRumblersAddProfilePic == null) {
        break missingId;
      }

      // No lookup happens for container, so it can never be the id named in the error.
      RelativeLayout container = (RelativeLayout) rootView;

      return new TagRumblersItemBinding((RelativeLayout) rootView, isRizzlerTagged,
          primaryName, secondaryName, tagRumblersAddProfilePic, container);
    }
    // For example, with secondary_name absent, the message names that id and
    // tag_rumblers_add_profile_pic is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
