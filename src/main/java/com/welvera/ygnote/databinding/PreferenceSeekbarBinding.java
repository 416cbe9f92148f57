/*
 * Binds an existing LinearLayout row to its Material slider and title text view, exposing both as
 * fields for the caller to configure.
 */
package com.welvera.ygnote.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.welvera.ygnote.R;

public final class PreferenceSeekbarBinding implements ViewBinding {

  public final Slider slider;

  public final TextView title;

  public final LinearLayout rootView;

  public PreferenceSeekbarBinding(LinearLayout rootView, Slider slider,
      TextView title) {
    this.rootView = rootView;
    this.slider = slider;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up slider, then title, and the id variable records the current lookup, so a missing
   * slider is reported even if title is also absent. The root is cast to LinearLayout, so any
   * other root type throws ClassCastException.
   */
  public static PreferenceSeekbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PreferenceSeekbarBinding((LinearLayout) rootView, slider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
