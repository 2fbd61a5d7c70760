/*
 * Holds typed references to the views of the fragment_transitions layout, so callers reach them
 * without repeated lookups. Either call inflate, which creates the layout and hands the new root
 * to bind, or call bind on a root that already exists. bind looks up every required id in a fixed
 * order and builds the object only when all of them are found. The two included sections come back
 * as their own bindings rather than raw views. Every field is final and set once by the
 * constructor, so an instance stays tied to the one view tree it was built from.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivolix.mitania.views.customViews.LockableViewPager;

public final class FragmentTransitionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  /**
   * This is a nested binding for an included layout, not a View; reach the toolbar's own views
   * through it, and its root through its getRoot.
   */
  @NonNull
  public final ToolbarSaveBinding headerLayout;

  @NonNull
  public final ErrorLayoutBinding networkErrorLayout;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final RecyclerView segmentsRv;

  @NonNull
  public final TabLayout transitionBottomTab;

  @NonNull
  public final LockableViewPager transitionsBottomViewpager;

  @NonNull
  public final TextView transitionsDurationTv;

  @NonNull
  public final ProgressBar transitionsListLoader;

  @NonNull
  public final FrameLayout transitionsPrepareProgress;

  @NonNull
  public final AppCompatSeekBar transitionsSeekDuration;

  @NonNull
  public final LinearLayout transitionsSeekLayout;

  @NonNull
  public final FrameLayout transitionsVideoProgress;

  @NonNull
  public final AspectRatioFrameLayout videoViewWrapper;

  /**
   * The constructor assigns its arguments without checking them, so the non-null promise on the
   * fields holds only when the instance comes from bind.
   */
  public FragmentTransitionsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull View divider, @NonNull ToolbarSaveBinding headerLayout,
      @NonNull ErrorLayoutBinding networkErrorLayout, @NonNull AppCompatImageView playIcon,
      @NonNull RecyclerView segmentsRv, @NonNull TabLayout transitionBottomTab,
      @NonNull LockableViewPager transitionsBottomViewpager, @NonNull TextView transitionsDurationTv,
      @NonNull ProgressBar transitionsListLoader, @NonNull FrameLayout transitionsPrepareProgress,
      @NonNull AppCompatSeekBar transitionsSeekDuration, @NonNull LinearLayout transitionsSeekLayout,
      @NonNull FrameLayout transitionsVideoProgress,
      @NonNull AspectRatioFrameLayout videoViewWrapper) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.networkErrorLayout = networkErrorLayout;
    this.playIcon = playIcon;
    this.segmentsRv = segmentsRv;
    this.transitionBottomTab = transitionBottomTab;
    this.transitionsBottomViewpager = transitionsBottomViewpager;
    this.transitionsDurationTv = transitionsDurationTv;
    this.transitionsListLoader = transitionsListLoader;
    this.transitionsPrepareProgress = transitionsPrepareProgress;
    this.transitionsSeekDuration = transitionsSeekDuration;
    this.transitionsSeekLayout = transitionsSeekLayout;
    this.transitionsVideoProgress = transitionsVideoProgress;
    this.videoViewWrapper = videoViewWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout params for the new
    // root from the parent without adding it yet; the add happens below only when asked for.
    View root = inflater.inflate(R.layout.fragment_transitions, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout and this class describe the same view tree, so on a freshly inflated root every
    // lookup below is expected to succeed.
    return bind(root);
  }

  @NonNull
  public static FragmentTransitionsBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup being tried, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw; only a full set of views returns from inside.
    missingId: {
      id = R.id.card_view;
      // The search runs below the root view, and the cast throws ClassCastException if a view with
      // this id has a different type.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The included view is bound at once, so a view missing inside the toolbar layout throws
      // from that bind before the ids after this one are checked.
      ToolbarSaveBinding binding_headerLayout = ToolbarSaveBinding.bind(headerLayout);

      id = R.id.network_error_layout;
      View networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorLayout == null) {
        break missingId;
      }
      ErrorLayoutBinding binding_networkErrorLayout = ErrorLayoutBinding.bind(networkErrorLayout);

      id = R.id.play_icon;
      AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.segments_rv;
      RecyclerView segmentsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (segmentsRv == null) {
        break missingId;
      }

      id = R.id.transition_bottom_tab;
      TabLayout transitionBottomTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (transitionBottomTab == null) {
        break missingId;
      }

      id = R.id.transitions_bottom_viewpager;
      LockableViewPager transitionsBottomViewpager =
          (LockableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (transitionsBottomViewpager == null) {
        break missingId;
      }

      id = R.id.transitions_duration_tv;
      TextView transitionsDurationTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transitionsDurationTv == null) {
        break missingId;
      }

      id = R.id.transitions_list_loader;
      ProgressBar transitionsListLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (transitionsListLoader == null) {
        break missingId;
      }

      id = R.id.transitions_prepare_progress;
      FrameLayout transitionsPrepareProgress =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (transitionsPrepareProgress == null) {
        break missingId;
      }

      id = R.id.transitions_seek_duration;
      AppCompatSeekBar transitionsSeekDuration =
          (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (transitionsSeekDuration == null) {
        break missingId;
      }

      id = R.id.transitions_seek_layout;
      LinearLayout transitionsSeekLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transitionsSeekLayout == null) {
        break missingId;
      }

      id = R.id.transitions_video_progress;
      FrameLayout transitionsVideoProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (transitionsVideoProgress == null) {
        break missingId;
      }

      id = R.id.video_view_wrapper;
      AspectRatioFrameLayout videoViewWrapper =
          (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast fails after all the lookups have
      // passed.
      return new FragmentTransitionsBinding((ConstraintLayout) rootView, cardView, divider,
          binding_headerLayout, binding_networkErrorLayout, playIcon, segmentsRv,
          transitionBottomTab, transitionsBottomViewpager, transitionsDurationTv,
          transitionsListLoader, transitionsPrepareProgress, transitionsSeekDuration,
          transitionsSeekLayout, transitionsVideoProgress, videoViewWrapper);
    }
    // getResourceName turns the numeric id into its readable name; for example, if card_view is
    // absent, the message ends with id/card_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers must catch it explicitly to
    // recover from a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
