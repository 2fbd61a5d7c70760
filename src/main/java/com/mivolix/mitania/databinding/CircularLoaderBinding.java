/*
 * Binds an already inflated loader layout by looking up its ring progress view, its text view and
 * its two Lottie animation views by id. The root ConstraintLayout is kept both as rootView and as
 * loaderLayout. Only bind is offered, so callers such as ExportLogsBinding pass in a view inflated
 * elsewhere.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mivolix.mitania.R;
import com.mivolix.mitania.views.customViews.ColorfulRingProgressView;

public final class CircularLoaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ColorfulRingProgressView circularProgress;

  public final ConstraintLayout loaderLayout;

  public final TextView loaderText;

  public final LottieAnimationView loadingInfinite;

  public final LottieAnimationView loadingPercentage;

  public CircularLoaderBinding(ConstraintLayout rootView,
      ColorfulRingProgressView circularProgress, ConstraintLayout loaderLayout, TextView loaderText,
      LottieAnimationView loadingInfinite, LottieAnimationView loadingPercentage) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.loaderLayout = loaderLayout;
    this.loaderText = loaderText;
    this.loadingInfinite = loadingInfinite;
    this.loadingPercentage = loadingPercentage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CircularLoaderBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching. When a child is missing, the break leaves id naming
    // that child, and the code after the block reports it. Only the first missing id in this order
    // is reported.
    missingId: {
      id = R.id.circular_progress;
      ColorfulRingProgressView circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      // The cast comes after the first lookup. So a root without circular_progress throws the
      // missing-view NullPointerException even if it is not a ConstraintLayout. Otherwise a wrong
      // root type throws ClassCastException here.
      ConstraintLayout loaderLayout = (ConstraintLayout) rootView;

      id = R.id.loader_textview;
      TextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      id = R.id.loading_inifnite;
      LottieAnimationView loadingInfinite = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfinite == null) {
        break missingId;
      }

      id = R.id.loading_percentage;
      LottieAnimationView loadingPercentage = ViewBindings.findChildViewById(rootView, id);
      if (loadingPercentage == null) {
        break missingId;
      }

      return new CircularLoaderBinding((ConstraintLayout) rootView, circularProgress, loaderLayout,
          loaderText, loadingInfinite, loadingPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
