/*
 * Holds typed references to the fourteen looked-up views of a share sheet layout with a
 * ConstraintLayout root. inflate creates the layout unattached, adds it to the parent on request,
 * and passes it to bind, which looks each id up in a fixed order and builds the binding only when
 * all are found. Several fields carry names that differ from their ids, for example userCta comes
 * from share_sheet_rv_container and userActionIcon from share_sheet_cta_icon. The first absent id
 * stops the search and becomes a NullPointerException naming that resource.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.mitania.R;

public final class LayoutShareSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout mainCta;

  @NonNull
  public final RecyclerView nonSocialRecyclerView;

  @NonNull
  public final View shareSheetEmptyPlaceholder;

  @NonNull
  public final AppCompatImageView shareSheetSendIcon;

  @NonNull
  public final AppCompatImageView shareSheetSendIconPlaceholder;

  @NonNull
  public final RecyclerView socialRecyclerView;

  @NonNull
  public final TextView titleShare;

  @NonNull
  public final Guideline topHorizontalGuidelineOne;

  @NonNull
  public final Guideline topHorizontalGuidelineTwo;

  @NonNull
  public final AppCompatImageView userActionIcon;

  @NonNull
  public final TextView userActionText;

  @NonNull
  public final LinearLayoutCompat userCta;

  @NonNull
  public final AppCompatImageView userExit;

  /**
   * Parameters follow the lookup order in bind, not the field order; since four are
   * AppCompatImageView and two each are RecyclerView, TextView and Guideline, swapping two of the
   * same type still compiles and silently misassigns fields.
   */
  public LayoutShareSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView userActionIcon, @NonNull TextView userActionText,
      @NonNull View shareSheetEmptyPlaceholder, @NonNull AppCompatImageView userExit,
      @NonNull ConstraintLayout container, @NonNull LinearLayout mainCta,
      @NonNull RecyclerView nonSocialRecyclerView, @NonNull LinearLayoutCompat userCta,
      @NonNull AppCompatImageView shareSheetSendIcon,
      @NonNull AppCompatImageView shareSheetSendIconPlaceholder,
      @NonNull RecyclerView socialRecyclerView, @NonNull TextView titleShare,
      @NonNull Guideline topHorizontalGuidelineOne, @NonNull Guideline topHorizontalGuidelineTwo) {
    this.rootView = rootView;
    this.container = container;
    this.mainCta = mainCta;
    this.nonSocialRecyclerView = nonSocialRecyclerView;
    this.shareSheetEmptyPlaceholder = shareSheetEmptyPlaceholder;
    this.shareSheetSendIcon = shareSheetSendIcon;
    this.shareSheetSendIconPlaceholder = shareSheetSendIconPlaceholder;
    this.socialRecyclerView = socialRecyclerView;
    this.titleShare = titleShare;
    this.topHorizontalGuidelineOne = topHorizontalGuidelineOne;
    this.topHorizontalGuidelineTwo = topHorizontalGuidelineTwo;
    this.userActionIcon = userActionIcon;
    this.userActionText = userActionText;
    this.userCta = userCta;
    this.userExit = userExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so attachment happens only through addView below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareSheetBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value names the failed lookup on the error
    // path.
    int id;
    missingId: {
      id = R.id.share_sheet_cta_icon;
      AppCompatImageView userActionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userActionIcon == null) {
        break missingId;
      }

      id = R.id.share_sheet_cta_text;
      TextView userActionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userActionText == null) {
        break missingId;
      }

      id = R.id.share_sheet_empty_placeholder;
      // Typed as a plain View with no cast, so any view class under this id is accepted.
      View shareSheetEmptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetEmptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.share_sheet_exit;
      AppCompatImageView userExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userExit == null) {
        break missingId;
      }

      // Found among the root's descendants, so container is a separate ConstraintLayout from
      // rootView.
      id = R.id.share_sheet_main_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.share_sheet_main_cta;
      LinearLayout mainCta = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCta == null) {
        break missingId;
      }

      id = R.id.share_sheet_non_social_rv;
      RecyclerView nonSocialRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (nonSocialRecyclerView == null) {
        break missingId;
      }

      // Bound to the rv_container id but stored as userCta, so renaming either the id or the field
      // needs a matching change here.
      id = R.id.share_sheet_rv_container;
      LinearLayoutCompat userCta = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (userCta == null) {
        break missingId;
      }

      id = R.id.share_sheet_send_icon;
      AppCompatImageView shareSheetSendIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetSendIcon == null) {
        break missingId;
      }

      id = R.id.share_sheet_send_icon_placeholder;
      AppCompatImageView shareSheetSendIconPlaceholder =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetSendIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.share_sheet_social_rv;
      RecyclerView socialRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (socialRecyclerView == null) {
        break missingId;
      }

      id = R.id.share_sheet_title_share;
      TextView titleShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleShare == null) {
        break missingId;
      }

      // The guidelines are required like the other views, so removing either from the layout makes
      // bind throw.
      id = R.id.share_sheet_top_horizontal_guideline_one;
      Guideline topHorizontalGuidelineOne = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topHorizontalGuidelineOne == null) {
        break missingId;
      }

      id = R.id.share_sheet_top_horizontal_guideline_two;
      Guideline topHorizontalGuidelineTwo = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topHorizontalGuidelineTwo == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a ConstraintLayout, and
      // only after all fourteen lookups have succeeded.
      return new LayoutShareSheetBinding((ConstraintLayout) rootView, userActionIcon,
          userActionText, shareSheetEmptyPlaceholder, userExit, container, mainCta,
          nonSocialRecyclerView, userCta, shareSheetSendIcon, shareSheetSendIconPlaceholder,
          socialRecyclerView, titleShare, topHorizontalGuidelineOne, topHorizontalGuidelineTwo);
    }
    // For example, if share_sheet_social_rv is absent, the search stops there and titleShare and
    // both guidelines are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
