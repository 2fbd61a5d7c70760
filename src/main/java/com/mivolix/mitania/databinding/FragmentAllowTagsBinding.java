/*
 * Holds typed references to the views of the fragment_allow_tags layout that have ids, so callers
 * use fields instead of repeated id lookups. inflate builds the view tree and hands its root to
 * bind. bind looks each id up once, wraps the two dividers and the header row in their own binding
 * classes, and passes everything to the constructor. All fields are final and getRoot returns the
 * same ConstraintLayout that was bound, so the object never changes once built. A layout missing
 * any of these ids makes bind throw instead of returning a partly filled object.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

/**
 * Every field is set once in the constructor and is non-null by contract, because bind refuses to
 * build an instance when a lookup fails.
 */
public final class FragmentAllowTagsBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind fills it by casting the view it is given
   * to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView allowTagsText;

  /**
   * divider1 and divider2 are bindings of included layouts, not plain views, so their inner views
   * are reached through those bindings.
   */
  @NonNull
  public final EmptyViewBinding divider1;

  @NonNull
  public final EmptyViewBinding divider2;

  @NonNull
  public final AppCompatImageView everyoneCheck;

  @NonNull
  public final AppCompatTextView everyoneText;

  @NonNull
  public final GenericHeaderRowBinding headerRow;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * The three RelativeLayout rows sit beside their own check image and text fields; this class
   * only stores them and has no click or selection handling.
   */
  @NonNull
  public final RelativeLayout layoutEveryone;

  @NonNull
  public final RelativeLayout layoutNoOne;

  @NonNull
  public final RelativeLayout layoutPeopleYouFollow;

  @NonNull
  public final AppCompatImageView noOneCheck;

  @NonNull
  public final AppCompatTextView noOneText;

  @NonNull
  public final AppCompatImageView peopleYouFollowCheck;

  @NonNull
  public final AppCompatTextView peopleYouFollowText;

  @NonNull
  public final ConstraintLayout tagsLayout;

  /**
   * Stores the views exactly as given, with no checks. Only bind guarantees that each argument was
   * found, so a direct caller must supply non-null views itself.
   */
  public FragmentAllowTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView allowTagsText, @NonNull EmptyViewBinding divider1,
      @NonNull EmptyViewBinding divider2, @NonNull AppCompatImageView everyoneCheck,
      @NonNull AppCompatTextView everyoneText, @NonNull GenericHeaderRowBinding headerRow,
      @NonNull AppCompatTextView hintText, @NonNull RelativeLayout layoutEveryone,
      @NonNull RelativeLayout layoutNoOne, @NonNull RelativeLayout layoutPeopleYouFollow,
      @NonNull AppCompatImageView noOneCheck, @NonNull AppCompatTextView noOneText,
      @NonNull AppCompatImageView peopleYouFollowCheck, @NonNull AppCompatTextView peopleYouFollowText,
      @NonNull ConstraintLayout tagsLayout) {
    this.rootView = rootView;
    this.allowTagsText = allowTagsText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.everyoneCheck = everyoneCheck;
    this.everyoneText = everyoneText;
    this.headerRow = headerRow;
    this.hintText = hintText;
    this.layoutEveryone = layoutEveryone;
    this.layoutNoOne = layoutNoOne;
    this.layoutPeopleYouFollow = layoutPeopleYouFollow;
    this.noOneCheck = noOneCheck;
    this.noOneText = noOneText;
    this.peopleYouFollowCheck = peopleYouFollowCheck;
    this.peopleYouFollowText = peopleYouFollowText;
    this.tagsLayout = tagsLayout;
  }

  /**
   * Returns the root passed to the constructor; every other field lies beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh view tree from fragment_allow_tags on each call, so each call yields a separate
   * binding with its own views.
   */
  @NonNull
  public static FragmentAllowTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. The parent then only
    // supplies layout parameters, and attaching happens just below.
    View root = inflater.inflate(R.layout.fragment_allow_tags, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Finds each required view under rootView in a fixed order and stops at the first one that is
   * absent. For example, if allow_tags is present but divider_1 is not, id still equals
   * R.id.divider_1 when the block is left. The message then names divider_1, and no later id is
   * checked.
   */
  @NonNull
  public static FragmentAllowTagsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below; reaching
    // the return inside it means every view was found.
    missingId: {
      id = R.id.allow_tags;
      // findChildViewById takes its return type from the variable. A view with this id but of
      // another class therefore fails with a ClassCastException here, not with a null.
      AppCompatTextView allowTagsText = ViewBindings.findChildViewById(rootView, id);
      if (allowTagsText == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider_1 = ViewBindings.findChildViewById(rootView, id);
      if (divider_1 == null) {
        break missingId;
      }
      // Binding the included view checks that view's own children too, so a problem inside the
      // divider layout surfaces from EmptyViewBinding.bind rather than from this method.
      EmptyViewBinding divider1 = EmptyViewBinding.bind(divider_1);

      id = R.id.divider_2;
      View divider_2 = ViewBindings.findChildViewById(rootView, id);
      if (divider_2 == null) {
        break missingId;
      }
      EmptyViewBinding divider2 = EmptyViewBinding.bind(divider_2);

      id = R.id.everyone_check;
      AppCompatImageView everyoneCheck = ViewBindings.findChildViewById(rootView, id);
      if (everyoneCheck == null) {
        break missingId;
      }

      id = R.id.everyone_text;
      AppCompatTextView everyoneText = ViewBindings.findChildViewById(rootView, id);
      if (everyoneText == null) {
        break missingId;
      }

      id = R.id.header_row;
      // The raw included view is called headerRow and its binding header_row, the reverse of the
      // field naming; the constructor takes header_row.
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      GenericHeaderRowBinding header_row = GenericHeaderRowBinding.bind(headerRow);

      id = R.id.hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.layout_everyone;
      RelativeLayout layoutEveryone = ViewBindings.findChildViewById(rootView, id);
      if (layoutEveryone == null) {
        break missingId;
      }

      id = R.id.layout_no_one;
      RelativeLayout layoutNoOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoOne == null) {
        break missingId;
      }

      id = R.id.layout_people_you_follow;
      RelativeLayout layoutPeopleYouFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeopleYouFollow == null) {
        break missingId;
      }

      id = R.id.no_one_check;
      AppCompatImageView noOneCheck = ViewBindings.findChildViewById(rootView, id);
      if (noOneCheck == null) {
        break missingId;
      }

      id = R.id.no_one_text;
      AppCompatTextView noOneText = ViewBindings.findChildViewById(rootView, id);
      if (noOneText == null) {
        break missingId;
      }

      id = R.id.people_you_follow_check;
      AppCompatImageView peopleYouFollowCheck = ViewBindings.findChildViewById(rootView, id);
      if (peopleYouFollowCheck == null) {
        break missingId;
      }

      id = R.id.people_you_follow_text;
      AppCompatTextView peopleYouFollowText = ViewBindings.findChildViewById(rootView, id);
      if (peopleYouFollowText == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      ConstraintLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      // The cast of rootView is reached only after all lookups succeed, so a root of another type
      // throws a ClassCastException instead of the missing-view error.
      return new FragmentAllowTagsBinding((ConstraintLayout) rootView, allowTagsText, divider1,
          divider2, everyoneCheck, everyoneText, header_row, hintText, layoutEveryone, layoutNoOne,
          layoutPeopleYouFollow, noOneCheck, noOneText, peopleYouFollowCheck, peopleYouFollowText,
          tagsLayout);
    }
    // getResourceName turns the int id back into its full resource name for the message; this runs
    // only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a bad layout fail at bind time instead of later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
