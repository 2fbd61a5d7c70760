/*
 * Wraps an already inflated search bar: a RelativeLayout root holding a cancel text, a clear icon
 * and an EditText. With no inflate, bind is the only way to get an instance, called on a view
 * found inside a larger layout. It checks the three ids in order and throws NullPointerException
 * naming the first absent one.
 */
package com.mivolix.mitania.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

/**
 * Binding for the search bar (layout_search_text: search field, clear icon, cancel text), bound
 * where it is included.
 */
public final class SearchTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText searchEditText;

  private SearchTextLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
      @NonNull ImageView clearIcon, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.clearIcon = clearIcon;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The EditText lookup comes last, so a view lacking both clear_icon and search_edit_text reports
   * clear_icon.
   */
  @NonNull
  public static SearchTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root cast requires the included view to be a RelativeLayout. FragmentTagRumblerBinding
      // calls bind with the view it found under search_text_layout_tag_rumblr.
      return new SearchTextLayoutBinding((RelativeLayout) rootView, cancelText, clearIcon,
          searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
