/*
 * Binds an already inflated preference row, a LinearLayout holding title and summary text views,
 * without inflating anything itself.
 */
package com.welvera.ygnote.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvera.ygnote.R;

public final class PreferenceBinding implements ViewBinding {

  public final TextView title;

  public final TextView summary;

  public final LinearLayout rootView;

  public PreferenceBinding(LinearLayout rootView, TextView title,
      TextView summary) {
    this.rootView = rootView;
    this.title = title;
    this.summary = summary;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The caller supplies the view. Title is looked up before summary, so if both are missing the
   * exception names title, and any absent child ends in a NullPointerException carrying its
   * resource name.
   */
  public static PreferenceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new PreferenceBinding((LinearLayout) rootView, title, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
