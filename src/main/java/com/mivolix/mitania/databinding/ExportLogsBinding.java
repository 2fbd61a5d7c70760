/*
 * Holds the export-logs views. inflate builds layout_export_logs and passes it to bind. bind finds
 * the logs EditText, the exportlogs TextView and the logcat_loader view, then wraps that last view
 * in a CircularLoaderBinding, so its ring, text and animations are reached through logcatLoader.
 */
package com.mivolix.mitania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivolix.mitania.R;

public final class ExportLogsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EditText logsEditText;

  public final TextView exportLogs;

  public final CircularLoaderBinding logcatLoader;

  public ExportLogsBinding(ConstraintLayout rootView, EditText logsEditText, TextView exportLogs,
      CircularLoaderBinding logcatLoader) {
    this.rootView = rootView;
    this.logsEditText = logsEditText;
    this.exportLogs = exportLogs;
    this.logcatLoader = logcatLoader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExportLogsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that inflate returns the layout root itself while the parent still
    // supplies layout parameters. Adding to the parent happens below only when attachToParent is
    // true, and a null parent with a true flag throws there.
    View root = inflater.inflate(R.layout.layout_export_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExportLogsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.editText_for_logs;
      EditText logsEditText = ViewBindings.findChildViewById(rootView, id);
      if (logsEditText == null) {
        break missingId;
      }

      id = R.id.exportlogs;
      TextView exportLogs = ViewBindings.findChildViewById(rootView, id);
      if (exportLogs == null) {
        break missingId;
      }

      id = R.id.logcat_loader;
      View logcatLoader = ViewBindings.findChildViewById(rootView, id);
      if (logcatLoader == null) {
        break missingId;
      }
      // A child missing inside the loader makes CircularLoaderBinding.bind throw its own
      // NullPointerException naming that child. The exception leaves this method uncaught, and no
      // ExportLogsBinding is built.
      CircularLoaderBinding binding_logcatLoader = CircularLoaderBinding.bind(logcatLoader);

      return new ExportLogsBinding((ConstraintLayout) rootView, logsEditText, exportLogs,
          binding_logcatLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
