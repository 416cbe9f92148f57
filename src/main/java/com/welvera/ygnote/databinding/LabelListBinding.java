/*
 * Holds no views of its own, and its getRoot override returns null.
 */
package com.welvera.ygnote.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LabelListBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
