/*
 * Exposes the id-bearing views of fragment_refer_and_earn as typed final fields. inflate creates
 * the layout, adds it to the parent if asked, and hands it to bind. bind looks up fifteen children
 * in a fixed order, wraps the header_row view with GenericHeaderRowBinding, and passes everything
 * to the constructor with the root cast to ConstraintLayout. One missing child aborts the whole
 * binding, so an instance returned by bind has no null fields.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class ReferAndEarnBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RelativeLayout friendsInstall;

  public final AppCompatImageView friendsInstallImage;

  public final TextView friendsInstallText;

  /**
   * Unlike the other fields, this holds a binding object built in bind from the view with id
   * header_row, not the view itself.
   */
  public final GenericHeaderRowBinding headerRow;

  /**
   * Typed as plain View, so any view class carrying id invite_divider is accepted.
   */
  public final View inviteDivider;

  public final TextView referAndEarnCta;

  public final AppCompatImageView referEarnBadge;

  public final ConstraintLayout referEarnLayout;

  public final TextView referEarnText;

  public final TextView referEarnTextDesc;

  public final ConstraintLayout referMainLayout;

  public final RelativeLayout shareLink;

  public final AppCompatImageView shareLinkImage;

  public final ConstraintLayout shareLinkLayout;

  public final TextView shareLinkText;

  /**
   * Takes the views in field order. bind supplies checked values, but a direct caller gets no null
   * or type checks here.
   */
  public ReferAndEarnBinding(ConstraintLayout rootView, RelativeLayout friendsInstall,
      AppCompatImageView friendsInstallImage, TextView friendsInstallText,
      GenericHeaderRowBinding headerRow, View inviteDivider, TextView referAndEarnCta,
      AppCompatImageView referEarnBadge, ConstraintLayout referEarnLayout, TextView referEarnText,
      TextView referEarnTextDesc, ConstraintLayout referMainLayout, RelativeLayout shareLink,
      AppCompatImageView shareLinkImage, ConstraintLayout shareLinkLayout, TextView shareLinkText) {
    this.rootView = rootView;
    this.friendsInstall = friendsInstall;
    this.friendsInstallImage = friendsInstallImage;
    this.friendsInstallText = friendsInstallText;
    this.headerRow = headerRow;
    this.inviteDivider = inviteDivider;
    this.referAndEarnCta = referAndEarnCta;
    this.referEarnBadge = referEarnBadge;
    this.referEarnLayout = referEarnLayout;
    this.referEarnText = referEarnText;
    this.referEarnTextDesc = referEarnTextDesc;
    this.referMainLayout = referMainLayout;
    this.shareLink = shareLink;
    this.shareLinkImage = shareLinkImage;
    this.shareLinkLayout = shareLinkLayout;
    this.shareLinkText = shareLinkText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReferAndEarnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach false so layout parameters can come from it while inflate
    // still returns the ConstraintLayout root. Attaching happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_refer_and_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's generic result is assigned to a typed local variable. So a view whose id matches
   * but whose class does not fit throws ClassCastException at that assignment.
   */
  public static ReferAndEarnBinding bind(View rootView) {
    int id;
    // id always holds the lookup being tried, so a break leaves it naming the missing view. For
    // example, if share_link is absent, the first eleven lookups succeed, the break fires at the
    // twelfth, and the message names share_link.
    missingId: {
      id = R.id.friends_install;
      RelativeLayout friendsInstall = ViewBindings.findChildViewById(rootView, id);
      if (friendsInstall == null) {
        break missingId;
      }

      id = R.id.friends_install_image;
      AppCompatImageView friendsInstallImage = ViewBindings.findChildViewById(rootView, id);
      if (friendsInstallImage == null) {
        break missingId;
      }

      id = R.id.friends_install_text;
      TextView friendsInstallText = ViewBindings.findChildViewById(rootView, id);
      if (friendsInstallText == null) {
        break missingId;
      }

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // The header binding is created as soon as its view is found, before the remaining ten
      // lookups run.
      GenericHeaderRowBinding binding_headerRow = GenericHeaderRowBinding.bind(headerRow);

      id = R.id.invite_divider;
      View inviteDivider = ViewBindings.findChildViewById(rootView, id);
      if (inviteDivider == null) {
        break missingId;
      }

      id = R.id.refer_and_earn_cta;
      TextView referAndEarnCta = ViewBindings.findChildViewById(rootView, id);
      if (referAndEarnCta == null) {
        break missingId;
      }

      id = R.id.refer_earn_badge;
      AppCompatImageView referEarnBadge = ViewBindings.findChildViewById(rootView, id);
      if (referEarnBadge == null) {
        break missingId;
      }

      id = R.id.refer_earn_layout;
      ConstraintLayout referEarnLayout = ViewBindings.findChildViewById(rootView, id);
      if (referEarnLayout == null) {
        break missingId;
      }

      id = R.id.refer_earn_text;
      TextView referEarnText = ViewBindings.findChildViewById(rootView, id);
      if (referEarnText == null) {
        break missingId;
      }

      id = R.id.refer_earn_text_desc;
      TextView referEarnTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (referEarnTextDesc == null) {
        break missingId;
      }

      id = R.id.refer_main_layout;
      ConstraintLayout referMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (referMainLayout == null) {
        break missingId;
      }

      id = R.id.share_link;
      RelativeLayout shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.share_link_image;
      AppCompatImageView shareLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkImage == null) {
        break missingId;
      }

      id = R.id.share_link_layout;
      ConstraintLayout shareLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLayout == null) {
        break missingId;
      }

      id = R.id.share_link_text;
      TextView shareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkText == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup succeeds. So a missing child is
      // reported before a wrong root type could raise ClassCastException.
      return new ReferAndEarnBinding((ConstraintLayout) rootView, friendsInstall,
          friendsInstallImage, friendsInstallText, binding_headerRow, inviteDivider,
          referAndEarnCta, referEarnBadge, referEarnLayout, referEarnText, referEarnTextDesc,
          referMainLayout, shareLink, shareLinkImage, shareLinkLayout, shareLinkText);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
