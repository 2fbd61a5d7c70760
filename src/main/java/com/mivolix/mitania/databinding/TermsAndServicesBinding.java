/*
 * Binds the layout_terms_and_services layout, exposing the privacy_policy text, the
 * ready_to_rizzle text, the start_show image and the tv_continue text. Besides the three-argument
 * inflate there is a one-argument form that inflates without a parent. bind looks the four views
 * up by id and throws, naming the first absent id, if any is missing.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivolix.mitania.R;

public final class TermsAndServicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView readyText;

  @NonNull
  public final AppCompatImageView startShow;

  @NonNull
  public final TextView continueText;

  public TermsAndServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyPolicy, @NonNull TextView readyText,
      @NonNull AppCompatImageView startShow, @NonNull TextView continueText) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.readyText = readyText;
    this.startShow = startShow;
    this.continueText = continueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static TermsAndServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root unattached and without layout params from a
    // parent; placing it in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsAndServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, so bind always receives
    // the layout's own top view.
    View root = inflater.inflate(R.layout.layout_terms_and_services, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; the one-argument
      // inflate never takes this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAndServicesBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.ready_to_rizzle;
      TextView readyText = ViewBindings.findChildViewById(rootView, id);
      if (readyText == null) {
        break missingId;
      }

      id = R.id.start_show;
      AppCompatImageView startShow = ViewBindings.findChildViewById(rootView, id);
      if (startShow == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the four
      // lookups have passed.
      return new TermsAndServicesBinding((ConstraintLayout) rootView, privacyPolicy, readyText,
          startShow, continueText);
    }
    // Converts the failing id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
