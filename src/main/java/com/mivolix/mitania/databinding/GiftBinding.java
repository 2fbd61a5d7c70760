/*
 * Wraps an already inflated view tree holding a gift count text and a gift icon. bind is this
 * class's only factory, so callers inflate the layout themselves and pass a ConstraintLayout root.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class GiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final ImageView giftIcon;

  public GiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView giftCount,
      @NonNull ImageView giftIcon) {
    this.rootView = rootView;
    this.giftCount = giftCount;
    this.giftIcon = giftIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing gift_count stops the search at once, so a tree lacking both views reports
    // gift_count, not gift_icon.
    missingId: {
      id = R.id.gift_count;
      TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      // Cast only after both lookups succeed; a root of another layout class throws
      // ClassCastException.
      return new GiftBinding((ConstraintLayout) rootView, giftCount, giftIcon);
    }
    // Looks up the resource name of the failing id to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
