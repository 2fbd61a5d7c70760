/*
 * Holds typed references to the views of fragment_pause_account: a delete button, three text views
 * and an included generic header row. inflate creates the layout and passes its root to bind. bind
 * checks five ids in field order and builds the holder only when all are found, handing the header
 * to GenericHeaderRowBinding.bind as soon as it is located. The first missing id aborts with a
 * NullPointerException carrying its resource name.
 */
package com.mivolix.mitania.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivolix.mitania.R;

public final class BribeVelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button deleteAccountButton;

  public final TextView bribeVelText;

  public final GenericHeaderRowBinding headerRow;

  public final TextView pauseConfirmMain;

  public final TextView pauseConfirmSub;

  /**
   * bribeVelText, pauseConfirmMain and pauseConfirmSub are all TextView. A reordered call
   * compiles but puts text in the wrong view.
   */
  public BribeVelBinding(ConstraintLayout rootView, Button deleteAccountButton,
      TextView bribeVelText, GenericHeaderRowBinding headerRow, TextView pauseConfirmMain,
      TextView pauseConfirmSub) {
    this.rootView = rootView;
    this.deleteAccountButton = deleteAccountButton;
    this.bribeVelText = bribeVelText;
    this.headerRow = headerRow;
    this.pauseConfirmMain = pauseConfirmMain;
    this.pauseConfirmSub = pauseConfirmSub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BribeVelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pause_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BribeVelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete_account;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null on no match. The assignment then casts to Button, so a view of another type under
      // this id throws ClassCastException.
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.btn_pause_account;
      // The btn_pause_account id is bound as a TextView, so whatever view carries it must be a
      // TextView or a subclass.
      TextView bribeVelText = ViewBindings.findChildViewById(rootView, id);
      if (bribeVelText == null) {
        break missingId;
      }

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // The header binding is created before the pause_confirm ids are checked; if
      // GenericHeaderRowBinding.bind throws, those later ids are never looked at.
      GenericHeaderRowBinding binding_headerRow = GenericHeaderRowBinding.bind(headerRow);

      id = R.id.pause_confirm_main;
      TextView pauseConfirmMain = ViewBindings.findChildViewById(rootView, id);
      if (pauseConfirmMain == null) {
        break missingId;
      }

      id = R.id.pause_confirm_sub;
      TextView pauseConfirmSub = ViewBindings.findChildViewById(rootView, id);
      if (pauseConfirmSub == null) {
        break missingId;
      }

      return new BribeVelBinding((ConstraintLayout) rootView, deleteAccountButton,
          bribeVelText, binding_headerRow, pauseConfirmMain, pauseConfirmSub);
    }
    // Reached only by a break, with id as the last value assigned. For example it is
    // R.id.pause_confirm_sub when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
