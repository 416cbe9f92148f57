/*
 * Holds one TextView serving as the whole item layout, and getRoot hands back the same view passed
 * to the constructor.
 */
package com.welvera.ygnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLabelBinding implements ViewBinding {

  public final TextView rootView;

  public RecyclerLabelBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
