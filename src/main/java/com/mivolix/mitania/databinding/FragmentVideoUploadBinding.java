/*
 * Holds typed references to the views of the fragment_video_upload layout so callers can reach
 * them without repeated lookups. A caller either calls inflate, which inflates the layout and
 * hands its root to bind, or calls bind directly on a view tree it already has. bind looks up each
 * required child by resource id in a fixed order and stops at the first one that is absent,
 * reporting that id by name in a NullPointerException. When every view is found, bind passes them
 * all, by position, to the constructor. Two included sub-layouts are wrapped in their own binding
 * objects rather than stored as plain views.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView;
import com.mivolix.mitania.views.customViews.hashtag.AllHashTagEditText;
import com.mivolix.mitania.views.customViews.hashtag.SocialEditText;

/**
 * Each field is final and is assigned exactly once in the constructor, so an instance stays tied
 * to one view tree for its whole life. A fresh tree, such as one inflated again later, needs a
 * fresh call to bind or inflate. An instance built through bind holds only views that its lookups
 * found, so callers can use the plain view fields without null checks.
 */
public final class FragmentVideoUploadBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Found under R.id.auto_hashtag_edit. It is a different view from hashTagEdit, which bind finds
   * under R.id.hash_tag_edit, although both have the AllHashTagEditText type.
   */
  public final AllHashTagEditText autoHashTagEdit;

  public final ConstraintLayout bottomStickyLayout;

  public final ConstraintLayout channelSelectionLayout;

  public final TextView collabHeaderTextView;

  public final LinearLayout collabLayout;

  public final TextView collabScopeHeader;

  public final SwitchMaterial collabScopeSwitch;

  /**
   * Found under R.id.collab_user_icon and typed as RoundRectCornerImageView. The cast in bind
   * throws ClassCastException if the layout declares an incompatible view class for that id.
   */
  public final RoundRectCornerImageView collabUserIcon;

  public final ConstraintLayout collabUserLayout;

  public final TextView collabUserNameTextView;

  public final ConstraintLayout collaborationPublicPrivate;

  public final LinearLayout ctaLayout;

  public final TextView draft;

  public final ImageView extraIconRight;

  public final AllHashTagEditText hashTagEdit;

  public final RecyclerView hashTagRecyclerview;

  public final LinearLayout hashTagRecyclerviewLayout;

  public final AppCompatImageView headerArrow;

  public final RelativeLayout headerLayout;

  public final TextView headerLeftTextView;

  public final TextView headerTextView;

  public final RelativeLayout headerWrapper;

  public final TextView inviteAllDescTextView;

  public final ImageView leftIcon;

  public final RelativeLayout leftIconLayout;

  public final LinearLayout linearLayOurUpload;

  public final RelativeLayout post;

  public final TextView postBg;

  public final TextView promptTxtId;

  public final TextView provenance;

  public final ImageView rightIcon;

  public final TextView rightText;

  /**
   * A NestedScrollView that bind finds under R.id.root_layout among the root's descendants. It is
   * not the root of the tree; rootLayout and coordinatorLayout hold the root.
   */
  public final NestedScrollView rootScrollView;

  // Same view as the root layout.
  public final CoordinatorLayout coordinatorLayout;

  public final RelativeLayout schedulePostLayout;

  public final RecyclerView schedulePostRecycler;

  public final SwitchMaterial schedulePostSwitch;

  /**
   * This label and schedulePostTimeLabelEnabled are two separate TextViews with their own ids, and
   * bind requires both to exist in the layout.
   */
  public final TextView schedulePostTimeLabelDisabled;

  public final TextView schedulePostTimeLabelEnabled;

  public final TextView schedulePostTimeText;

  public final TextView selectCover;

  public final TextView selectedChannelChange;

  public final TextView selectedChannelDesc;

  public final ImageView selectedChannelImage;

  public final TextView selectedChannelTitle;

  /**
   * Holds the binding object for the included row under R.id.submit_to, not the row view itself.
   * bind creates it by passing the found view to ItemSettingsRowBinding.bind.
   */
  public final ItemSettingsRowBinding submitTo;

  /**
   * Holds the binding object that TagRumblersBinding.bind builds from the view under
   * R.id.tag_rumblers, not that view itself.
   */
  public final TagRumblersBinding tagRumblers;

  public final TextView textCollabNotification;

  public final AppCompatImageView thumbnail;

  public final RelativeLayout titleHashtagWrapper;

  public final LinearLayout uploadOptions1;

  public final LinearLayout uploadOptionsAdv;

  public final LinearLayout uploadOptionsAdvLayout;

  public final RelativeLayout uploadOptionsAdvToggle;

  public final ImageView uploadOptionsAdvToggleArrow;

  public final RelativeLayout uploadOptionsLayout;

  /**
   * Found under R.id.video_title. This is the last lookup in bind, so it runs only after every
   * other required view has been found.
   */
  public final SocialEditText videoTitle;

  /**
   * Stores the given views without checking them, so nothing here guards against null; bind is the
   * path that checks each lookup first. Arguments are matched by position, and many share a type
   * (dozens of TextView and several LinearLayout and RelativeLayout). Swapping two arguments of
   * the same type still compiles but wires a field to the wrong view. rootLayout and
   * coordinatorLayout take separate parameters, but bind passes the same root to both.
   */
  public FragmentVideoUploadBinding(CoordinatorLayout rootLayout, AllHashTagEditText autoHashTagEdit,
      ConstraintLayout bottomStickyLayout, ConstraintLayout channelSelectionLayout,
      TextView collabHeaderTextView, LinearLayout collabLayout, TextView collabScopeHeader,
      SwitchMaterial collabScopeSwitch, RoundRectCornerImageView collabUserIcon,
      ConstraintLayout collabUserLayout, TextView collabUserNameTextView,
      ConstraintLayout collaborationPublicPrivate, LinearLayout ctaLayout, TextView draft,
      ImageView extraIconRight, AllHashTagEditText hashTagEdit, RecyclerView hashTagRecyclerview,
      LinearLayout hashTagRecyclerviewLayout, AppCompatImageView headerArrow,
      RelativeLayout headerLayout, TextView headerLeftTextView, TextView headerTextView,
      RelativeLayout headerWrapper, TextView inviteAllDescTextView, ImageView leftIcon,
      RelativeLayout leftIconLayout, LinearLayout linearLayOurUpload, RelativeLayout post,
      TextView postBg, TextView promptTxtId, TextView provenance, ImageView rightIcon,
      TextView rightText, NestedScrollView rootScrollView, CoordinatorLayout coordinatorLayout,
      RelativeLayout schedulePostLayout,
      RecyclerView schedulePostRecycler, SwitchMaterial schedulePostSwitch,
      TextView schedulePostTimeLabelDisabled, TextView schedulePostTimeLabelEnabled,
      TextView schedulePostTimeText, TextView selectCover, TextView selectedChannelChange,
      TextView selectedChannelDesc, ImageView selectedChannelImage, TextView selectedChannelTitle,
      ItemSettingsRowBinding submitTo, TagRumblersBinding tagRumblers,
      TextView textCollabNotification, AppCompatImageView thumbnail, RelativeLayout titleHashtagWrapper,
      LinearLayout uploadOptions1, LinearLayout uploadOptionsAdv,
      LinearLayout uploadOptionsAdvLayout, RelativeLayout uploadOptionsAdvToggle,
      ImageView uploadOptionsAdvToggleArrow, RelativeLayout uploadOptionsLayout,
      SocialEditText videoTitle) {
    // rootLayout is the value getRoot returns. bind passes the cast root view here, the same
    // object it also passes as coordinatorLayout.
    this.rootLayout = rootLayout;
    this.autoHashTagEdit = autoHashTagEdit;
    this.bottomStickyLayout = bottomStickyLayout;
    this.channelSelectionLayout = channelSelectionLayout;
    this.collabHeaderTextView = collabHeaderTextView;
    this.collabLayout = collabLayout;
    this.collabScopeHeader = collabScopeHeader;
    this.collabScopeSwitch = collabScopeSwitch;
    this.collabUserIcon = collabUserIcon;
    this.collabUserLayout = collabUserLayout;
    this.collabUserNameTextView = collabUserNameTextView;
    this.collaborationPublicPrivate = collaborationPublicPrivate;
    this.ctaLayout = ctaLayout;
    this.draft = draft;
    this.extraIconRight = extraIconRight;
    this.hashTagEdit = hashTagEdit;
    this.hashTagRecyclerview = hashTagRecyclerview;
    this.hashTagRecyclerviewLayout = hashTagRecyclerviewLayout;
    this.headerArrow = headerArrow;
    this.headerLayout = headerLayout;
    this.headerLeftTextView = headerLeftTextView;
    this.headerTextView = headerTextView;
    this.headerWrapper = headerWrapper;
    this.inviteAllDescTextView = inviteAllDescTextView;
    this.leftIcon = leftIcon;
    this.leftIconLayout = leftIconLayout;
    this.linearLayOurUpload = linearLayOurUpload;
    this.post = post;
    this.postBg = postBg;
    this.promptTxtId = promptTxtId;
    this.provenance = provenance;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.rootScrollView = rootScrollView;
    // Assigned from its own parameter; it equals rootLayout only because bind passes the same
    // object for both.
    this.coordinatorLayout = coordinatorLayout;
    this.schedulePostLayout = schedulePostLayout;
    this.schedulePostRecycler = schedulePostRecycler;
    this.schedulePostSwitch = schedulePostSwitch;
    this.schedulePostTimeLabelDisabled = schedulePostTimeLabelDisabled;
    this.schedulePostTimeLabelEnabled = schedulePostTimeLabelEnabled;
    this.schedulePostTimeText = schedulePostTimeText;
    this.selectCover = selectCover;
    this.selectedChannelChange = selectedChannelChange;
    this.selectedChannelDesc = selectedChannelDesc;
    this.selectedChannelImage = selectedChannelImage;
    this.selectedChannelTitle = selectedChannelTitle;
    this.submitTo = submitTo;
    this.tagRumblers = tagRumblers;
    this.textCollabNotification = textCollabNotification;
    this.thumbnail = thumbnail;
    this.titleHashtagWrapper = titleHashtagWrapper;
    this.uploadOptions1 = uploadOptions1;
    this.uploadOptionsAdv = uploadOptionsAdv;
    this.uploadOptionsAdvLayout = uploadOptionsAdvLayout;
    this.uploadOptionsAdvToggle = uploadOptionsAdvToggle;
    this.uploadOptionsAdvToggleArrow = uploadOptionsAdvToggleArrow;
    this.uploadOptionsLayout = uploadOptionsLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Declared after the constructor but still a final instance field set once there. When the
   * instance is built by bind, it holds the same reference as coordinatorLayout.
   */
  public final CoordinatorLayout rootLayout;

  /**
   * Inflates fragment_video_upload and binds it in one step. parent may be null only when
   * attachToParent is false; when it is true, parent is dereferenced by addView, so a null parent
   * throws NullPointerException.
   */
  public static FragmentVideoUploadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root rather than parent,
    // while parent still supplies the layout params. If true were passed here, bind would receive
    // parent instead of the layout root, and its cast to CoordinatorLayout would apply to the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_video_upload, parent, false);
    // Attaching happens after inflation and before binding, so when attachToParent is true the
    // root is already inside parent by the time the caller receives the binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so inflate either returns a complete binding or throws.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree whose root is rootView. rootView must be a
   * CoordinatorLayout, and it must contain every required id with a compatible view class;
   * otherwise a ClassCastException or the NullPointerException below ends the call. Example: if
   * the layout lacked R.id.draft, the lookups would run through cta_layout, the draft lookup would
   * return null, the break would skip the rest, and the exception would name the draft id.
   */
  public static FragmentVideoUploadBinding bind(View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so the code
    // after the block can still read which lookup failed.
    int id;
    // Every null check leaves this block with break missingId, and the only normal exit is the
    // return at its end. Falling past the block therefore always means a lookup failed.
    missingId: {
      // id is set before each lookup. A new lookup added without updating id first would make the
      // failure message name the previous view instead.
      id = R.id.auto_hashtag_edit;
      // findChildViewById returns null when no view under rootView has this id. The cast throws
      // ClassCastException if the view found has an incompatible class.
      AllHashTagEditText autoHashTagEdit = (AllHashTagEditText) ViewBindings.findChildViewById(rootView, id);
      if (autoHashTagEdit == null) {
        break missingId;
      }

      id = R.id.bottom_sticky_layout;
      ConstraintLayout bottomStickyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomStickyLayout == null) {
        break missingId;
      }

      id = R.id.channel_selection_layout;
      ConstraintLayout channelSelectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelSelectionLayout == null) {
        break missingId;
      }

      id = R.id.collab_header_text_view;
      TextView collabHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collabHeaderTextView == null) {
        break missingId;
      }

      id = R.id.collab_layout;
      LinearLayout collabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (collabLayout == null) {
        break missingId;
      }

      id = R.id.collab_scope_header;
      TextView collabScopeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collabScopeHeader == null) {
        break missingId;
      }

      id = R.id.collab_scope_switch;
      SwitchMaterial collabScopeSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (collabScopeSwitch == null) {
        break missingId;
      }

      id = R.id.collab_user_icon;
      RoundRectCornerImageView collabUserIcon = (RoundRectCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (collabUserIcon == null) {
        break missingId;
      }

      id = R.id.collab_user_layout;
      ConstraintLayout collabUserLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (collabUserLayout == null) {
        break missingId;
      }

      id = R.id.collab_user_name_text_view;
      TextView collabUserNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collabUserNameTextView == null) {
        break missingId;
      }

      id = R.id.collaboration_public_private;
      ConstraintLayout collaborationPublicPrivate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (collaborationPublicPrivate == null) {
        break missingId;
      }

      id = R.id.cta_layout;
      LinearLayout ctaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.draft;
      TextView draft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (draft == null) {
        break missingId;
      }

      id = R.id.extra_icon_right;
      ImageView extraIconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraIconRight == null) {
        break missingId;
      }

      id = R.id.hash_tag_edit;
      AllHashTagEditText hashTagEdit = (AllHashTagEditText) ViewBindings.findChildViewById(rootView, id);
      if (hashTagEdit == null) {
        break missingId;
      }

      id = R.id.hash_tag_recyclerview;
      RecyclerView hashTagRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (hashTagRecyclerview == null) {
        break missingId;
      }

      id = R.id.hash_tag_recyclerview_layout;
      LinearLayout hashTagRecyclerviewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hashTagRecyclerviewLayout == null) {
        break missingId;
      }

      id = R.id.header_arrow;
      AppCompatImageView headerArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_left_text_view;
      TextView headerLeftTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerLeftTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.header_wrapper;
      RelativeLayout headerWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerWrapper == null) {
        break missingId;
      }

      id = R.id.invite_all_desc_text_view;
      TextView inviteAllDescTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteAllDescTextView == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_icon_layout;
      RelativeLayout leftIconLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftIconLayout == null) {
        break missingId;
      }

      id = R.id.linear_lay_our_upload;
      LinearLayout linearLayOurUpload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayOurUpload == null) {
        break missingId;
      }

      id = R.id.post;
      RelativeLayout post = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.post_bg;
      TextView postBg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postBg == null) {
        break missingId;
      }

      id = R.id.prompt_txt_id;
      TextView promptTxtId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promptTxtId == null) {
        break missingId;
      }

      id = R.id.provenance;
      TextView provenance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (provenance == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // This id names the NestedScrollView inside the tree, not rootView. The root itself is taken
      // by the cast in the next step rather than by a lookup.
      id = R.id.root_layout;
      NestedScrollView rootScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (rootScrollView == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up, and id is not changed here. A root of the
      // wrong type therefore surfaces as ClassCastException rather than as the missing-view
      // message, and only after the earlier lookups have already run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.schedule_post_layout;
      RelativeLayout schedulePostLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (schedulePostLayout == null) {
        break missingId;
      }

      id = R.id.schedule_post_recycler;
      RecyclerView schedulePostRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (schedulePostRecycler == null) {
        break missingId;
      }

      id = R.id.schedule_post_switch;
      SwitchMaterial schedulePostSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (schedulePostSwitch == null) {
        break missingId;
      }

      id = R.id.schedule_post_time_label_disabled;
      TextView schedulePostTimeLabelDisabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (schedulePostTimeLabelDisabled == null) {
        break missingId;
      }

      id = R.id.schedule_post_time_label_enabled;
      TextView schedulePostTimeLabelEnabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (schedulePostTimeLabelEnabled == null) {
        break missingId;
      }

      id = R.id.schedule_post_time_text;
      TextView schedulePostTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (schedulePostTimeText == null) {
        break missingId;
      }

      id = R.id.select_cover;
      TextView selectCover = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectCover == null) {
        break missingId;
      }

      id = R.id.selected_channel_change;
      TextView selectedChannelChange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelChange == null) {
        break missingId;
      }

      id = R.id.selected_channel_desc;
      TextView selectedChannelDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelDesc == null) {
        break missingId;
      }

      id = R.id.selected_channel_image;
      ImageView selectedChannelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelImage == null) {
        break missingId;
      }

      id = R.id.selected_channel_title;
      TextView selectedChannelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelTitle == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View because only its presence is checked
      // here. The typed wrapping follows once the view is known to be non-null.
      id = R.id.submit_to;
      View submitTo = ViewBindings.findChildViewById(rootView, id);
      if (submitTo == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so ItemSettingsRowBinding.bind never receives null
      // from this method.
      ItemSettingsRowBinding binding_submitTo = ItemSettingsRowBinding.bind(submitTo);

      // Follows the same pattern as submitTo: find the view, check it for null, then wrap it with
      // TagRumblersBinding.bind before moving on to the remaining views.
      id = R.id.tag_rumblers;
      View tagRumblers = ViewBindings.findChildViewById(rootView, id);
      if (tagRumblers == null) {
        break missingId;
      }
      TagRumblersBinding binding_tagRumblers = TagRumblersBinding.bind(tagRumblers);

      id = R.id.text_collab_notification;
      TextView textCollabNotification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCollabNotification == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_hashtag_wrapper;
      RelativeLayout titleHashtagWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleHashtagWrapper == null) {
        break missingId;
      }

      id = R.id.upload_options_1;
      LinearLayout uploadOptions1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadOptions1 == null) {
        break missingId;
      }

      id = R.id.upload_options_adv;
      LinearLayout uploadOptionsAdv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadOptionsAdv == null) {
        break missingId;
      }

      id = R.id.upload_options_adv_layout;
      LinearLayout uploadOptionsAdvLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadOptionsAdvLayout == null) {
        break missingId;
      }

      id = R.id.upload_options_adv_toggle;
      RelativeLayout uploadOptionsAdvToggle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadOptionsAdvToggle == null) {
        break missingId;
      }

      id = R.id.upload_options_adv_toggle_arrow;
      ImageView uploadOptionsAdvToggleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (uploadOptionsAdvToggleArrow == null) {
        break missingId;
      }

      id = R.id.upload_options_layout;
      RelativeLayout uploadOptionsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadOptionsLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      SocialEditText videoTitle = (SocialEditText) ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when every check has passed. The root appears twice, first as rootLayout and
      // again as coordinatorLayout, and the arguments must follow the constructor's parameter
      // order exactly.
      return new FragmentVideoUploadBinding(coordinatorLayout, autoHashTagEdit,
          bottomStickyLayout, channelSelectionLayout, collabHeaderTextView, collabLayout,
          collabScopeHeader, collabScopeSwitch, collabUserIcon, collabUserLayout,
          collabUserNameTextView, collaborationPublicPrivate, ctaLayout, draft, extraIconRight,
          hashTagEdit, hashTagRecyclerview, hashTagRecyclerviewLayout, headerArrow, headerLayout,
          headerLeftTextView, headerTextView, headerWrapper, inviteAllDescTextView, leftIcon,
          leftIconLayout, linearLayOurUpload, post, postBg, promptTxtId, provenance, rightIcon,
          rightText, rootScrollView, coordinatorLayout, schedulePostLayout, schedulePostRecycler,
          schedulePostSwitch,
          schedulePostTimeLabelDisabled, schedulePostTimeLabelEnabled, schedulePostTimeText,
          selectCover, selectedChannelChange, selectedChannelDesc, selectedChannelImage,
          selectedChannelTitle, binding_submitTo, binding_tagRumblers, textCollabNotification,
          thumbnail, titleHashtagWrapper, uploadOptions1, uploadOptionsAdv,
          uploadOptionsAdvLayout, uploadOptionsAdvToggle, uploadOptionsAdvToggleArrow,
          uploadOptionsLayout, videoTitle);
    }
    // At this point id holds the id of the failing lookup. getResourceName turns it into its full
    // resource name so the message identifies the view, and it throws Resources.NotFoundException
    // if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
