/*
 * Gives typed access to the views of the item_template_card_promo_pack layout: a CardView, a
 * ShapeableImageView, an AppCompatImageView, three TextViews and two plain Views under a
 * ConstraintLayout root. inflate creates a new tree and passes it to bind, which looks up all
 * eight ids under the root in a fixed order and only then calls the constructor. No view is
 * optional, and the first id that cannot be found ends bind with an exception naming it. The
 * object holds the views and nothing else, so it does not update them itself.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.mivolix.mitania.R;

public final class ItemTemplateCardPromoPackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView promoPackIcImageCount;

  /**
   * Declared as a plain View, so only View methods are available without a cast; the same holds
   * for promoPackViewWhiteBorder.
   */
  @NonNull
  public final View promoPackTemplateOverlay;

  @NonNull
  public final ShapeableImageView promoPackTemplatePreviewImage;

  /**
   * The CardView is looked up like any other child; it is not the root, which stays the
   * ConstraintLayout in rootView.
   */
  @NonNull
  public final CardView promoPackTemplateRootCard;

  @NonNull
  public final TextView promoPackTextCount;

  @NonNull
  public final TextView promoPackTextDuration;

  @NonNull
  public final TextView promoPackTextTitle;

  @NonNull
  public final View promoPackViewWhiteBorder;

  /**
   * Assigns the views as given with no null checks; only bind guarantees each one was found.
   */
  public ItemTemplateCardPromoPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView promoPackIcImageCount, @NonNull View promoPackTemplateOverlay,
      @NonNull ShapeableImageView promoPackTemplatePreviewImage,
      @NonNull CardView promoPackTemplateRootCard, @NonNull TextView promoPackTextCount,
      @NonNull TextView promoPackTextDuration, @NonNull TextView promoPackTextTitle,
      @NonNull View promoPackViewWhiteBorder) {
    this.rootView = rootView;
    this.promoPackIcImageCount = promoPackIcImageCount;
    this.promoPackTemplateOverlay = promoPackTemplateOverlay;
    this.promoPackTemplatePreviewImage = promoPackTemplatePreviewImage;
    this.promoPackTemplateRootCard = promoPackTemplateRootCard;
    this.promoPackTextCount = promoPackTextCount;
    this.promoPackTextDuration = promoPackTextDuration;
    this.promoPackTextTitle = promoPackTextTitle;
    this.promoPackViewWhiteBorder = promoPackViewWhiteBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateCardPromoPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater, so parent serves only for layout parameters. A non-null
    // parent is needed when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_template_card_promo_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each call returns a new binding over a new tree; nothing is cached.
    return bind(root);
  }

  @NonNull
  public static ItemTemplateCardPromoPackBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this block by break skips the return. The code after it therefore runs only when a
    // lookup returned null, with id set to that lookup's id.
    missingId: {
      id = R.id.promo_pack_ic_image_count;
      AppCompatImageView promoPackIcImageCount = ViewBindings.findChildViewById(rootView, id);
      if (promoPackIcImageCount == null) {
        break missingId;
      }

      id = R.id.promo_pack_template_overlay;
      View promoPackTemplateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (promoPackTemplateOverlay == null) {
        break missingId;
      }

      id = R.id.promo_pack_template_preview_image;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id throws ClassCastException instead of being reported as missing.
      ShapeableImageView promoPackTemplatePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (promoPackTemplatePreviewImage == null) {
        break missingId;
      }

      id = R.id.promo_pack_template_root_card;
      CardView promoPackTemplateRootCard = ViewBindings.findChildViewById(rootView, id);
      if (promoPackTemplateRootCard == null) {
        break missingId;
      }

      id = R.id.promo_pack_text_count;
      TextView promoPackTextCount = ViewBindings.findChildViewById(rootView, id);
      if (promoPackTextCount == null) {
        break missingId;
      }

      id = R.id.promo_pack_text_duration;
      TextView promoPackTextDuration = ViewBindings.findChildViewById(rootView, id);
      if (promoPackTextDuration == null) {
        break missingId;
      }

      id = R.id.promo_pack_text_title;
      TextView promoPackTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoPackTextTitle == null) {
        break missingId;
      }

      id = R.id.promo_pack_view_white_border;
      View promoPackViewWhiteBorder = ViewBindings.findChildViewById(rootView, id);
      if (promoPackViewWhiteBorder == null) {
        break missingId;
      }

      // rootView is cast only at this point, after every earlier step has succeeded, so a wrong
      // root type shows up as a ClassCastException.
      return new ItemTemplateCardPromoPackBinding((ConstraintLayout) rootView,
          promoPackIcImageCount, promoPackTemplateOverlay, promoPackTemplatePreviewImage,
          promoPackTemplateRootCard, promoPackTextCount, promoPackTextDuration, promoPackTextTitle,
          promoPackViewWhiteBorder);
    }
    // For example, if the first four lookups succeed and promo_pack_text_count is absent, id holds
    // R.id.promo_pack_text_count and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
