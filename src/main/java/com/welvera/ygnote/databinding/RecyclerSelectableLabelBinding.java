/*
 * Wraps a lone CheckBox acting as the root view, so the item's check state and label live on
 * getRoot itself.
 */
package com.welvera.ygnote.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewbinding.ViewBinding;

public final class RecyclerSelectableLabelBinding implements ViewBinding {

  public final CheckBox rootView;

  public RecyclerSelectableLabelBinding(CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
