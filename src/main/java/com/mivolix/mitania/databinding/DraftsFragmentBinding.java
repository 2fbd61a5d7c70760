/*
 * Binds the fragment_drafts layout, exposing its recycler, two text views and an included header
 * row. inflate creates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind looks each view up by id and wraps the header include in its own GenericHeaderRowBinding.
 * It throws at the first id it cannot find.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class DraftsFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView draftRecyclerView;

  /**
   * Holds the binding of the included header rather than its raw view, so the header's inner views
   * are reached through this field.
   */
  @NonNull
  public final GenericHeaderRowBinding headerRowDraft;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noDraftText;

  public DraftsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView draftRecyclerView, @NonNull GenericHeaderRowBinding headerRowDraft,
      @NonNull TextView infoText, @NonNull TextView noDraftText) {
    this.rootView = rootView;
    this.draftRecyclerView = draftRecyclerView;
    this.headerRowDraft = headerRowDraft;
    this.infoText = infoText;
    this.noDraftText = noDraftText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent; attaching happens below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_drafts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftsFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.draft_recycler_view;
      RecyclerView draftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (draftRecyclerView == null) {
        break missingId;
      }

      id = R.id.header_row_draft;
      // The include is first checked under its own id, so a missing header is reported as
      // header_row_draft before any of its inner views are bound.
      View headerRowDraft = ViewBindings.findChildViewById(rootView, id);
      if (headerRowDraft == null) {
        break missingId;
      }
      // Runs only after the include view was found; the header's own views are bound by that
      // class, not here.
      GenericHeaderRowBinding binding_headerRowDraft = GenericHeaderRowBinding.bind(headerRowDraft);

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.no_draft_text_view;
      TextView noDraftText = ViewBindings.findChildViewById(rootView, id);
      if (noDraftText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new DraftsFragmentBinding((RelativeLayout) rootView, draftRecyclerView,
          binding_headerRowDraft, infoText, noDraftText);
    }
    // Converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
