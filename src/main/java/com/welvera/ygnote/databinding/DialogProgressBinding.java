/*
 * Inflates the dialog_progress layout and holds its RelativeLayout root, message text and linear
 * progress indicator. Children are looked up in a fixed order, and any missing one stops binding
 * with a NullPointerException naming that view's resource.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.welvera.ygnote.R;

public final class DialogProgressBinding implements ViewBinding {

  public final LinearProgressIndicator progressIndicator;

  public final TextView message;

  public final RelativeLayout rootView;

  public DialogProgressBinding(RelativeLayout rootView, TextView message,
      LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.message = message;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogProgressBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_progress, null, false);
    // Holds the id of the view being looked up, so after a break the throw below reports exactly
    // the lookup that failed. For example, a missing progress_indicator leaves id at that value.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new DialogProgressBinding((RelativeLayout) rootView, message, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
