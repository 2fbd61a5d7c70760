/*
 * Collects the views of a text-entry sheet: a next button, an EditText, the layout around the
 * entry and a limit label, under a ConstraintLayout root. inflate builds the sheet layout and
 * passes it to bind, which looks up the four children in order and returns a binding or throws
 * naming the first missing id.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class TextEditSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final EditText textEntry;

  /**
   * Resolved by its own id, text_entry_layout, rather than taken from the root.
   */
  @NonNull
  public final ConstraintLayout textEntryLayout;

  @NonNull
  public final TextView textLimit;

  public TextEditSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView nextButton,
      @NonNull EditText textEntry, @NonNull ConstraintLayout textEntryLayout,
      @NonNull TextView textLimit) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.textEntry = textEntry;
    this.textEntryLayout = textEntryLayout;
    this.textLimit = textLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false, so the inflater only uses it for layout params; the add
    // happens below if requested.
    View root = inflater.inflate(R.layout.layout_nexus_text_edit_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.text_entry;
      // A view under text_entry of another class would throw ClassCastException on this assignment
      // instead of reaching the missing-id path.
      EditText textEntry = ViewBindings.findChildViewById(rootView, id);
      if (textEntry == null) {
        break missingId;
      }

      id = R.id.text_entry_layout;
      ConstraintLayout textEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEntryLayout == null) {
        break missingId;
      }

      id = R.id.text_limit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      // The root is cast only after all four children are found.
      return new TextEditSheetBinding((ConstraintLayout) rootView, nextButton, textEntry,
          textEntryLayout, textLimit);
    }
    // The resource name of the failing id is appended to the message; e.g. when the next button is
    // absent, the name of next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
