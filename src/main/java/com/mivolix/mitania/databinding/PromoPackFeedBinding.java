/*
 * Binds a feed item with a button area, a call-to-action text, a DiscreteScrollView carousel and a
 * RecyclerView, under a ConstraintLayout root. inflate builds item_promo_pack_feed and passes the
 * root to bind. bind finds four children by id and reuses the root itself as promoPackLayout, then
 * returns the binding or throws with the name of the first missing id.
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
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class PromoPackFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout promoPackBtnLayout;

  @NonNull
  public final TextView promoPackCtaBtn;

  /**
   * Same object as rootView; no separate view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout promoPackLayout;

  @NonNull
  public final DiscreteScrollView promoPackRvTemplateCards;

  @NonNull
  public final RecyclerView promoPackRvVideo;

  public PromoPackFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout promoPackBtnLayout, @NonNull TextView promoPackCtaBtn,
      @NonNull ConstraintLayout promoPackLayout,
      @NonNull DiscreteScrollView promoPackRvTemplateCards, @NonNull RecyclerView promoPackRvVideo) {
    this.rootView = rootView;
    this.promoPackBtnLayout = promoPackBtnLayout;
    this.promoPackCtaBtn = promoPackCtaBtn;
    this.promoPackLayout = promoPackLayout;
    this.promoPackRvTemplateCards = promoPackRvTemplateCards;
    this.promoPackRvVideo = promoPackRvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoPackFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so adding it is governed by attachToParent alone, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_promo_pack_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoPackFeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.promo_pack_btn_layout;
      ConstraintLayout promoPackBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoPackBtnLayout == null) {
        break missingId;
      }

      id = R.id.promo_pack_cta_btn;
      TextView promoPackCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (promoPackCtaBtn == null) {
        break missingId;
      }

      // The root cast runs between the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before the carousel and video list are checked.
      ConstraintLayout promoPackLayout = (ConstraintLayout) rootView;

      id = R.id.promo_pack_rv_template_cards;
      // If a view with this id exists but is of a different class, the assignment throws
      // ClassCastException rather than reaching the missing-id message.
      DiscreteScrollView promoPackRvTemplateCards = ViewBindings.findChildViewById(rootView, id);
      if (promoPackRvTemplateCards == null) {
        break missingId;
      }

      id = R.id.promo_pack_rv_video;
      RecyclerView promoPackRvVideo = ViewBindings.findChildViewById(rootView, id);
      if (promoPackRvVideo == null) {
        break missingId;
      }

      // rootView and promoPackLayout receive the same reference.
      return new PromoPackFeedBinding((ConstraintLayout) rootView, promoPackBtnLayout,
          promoPackCtaBtn, promoPackLayout, promoPackRvTemplateCards, promoPackRvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
