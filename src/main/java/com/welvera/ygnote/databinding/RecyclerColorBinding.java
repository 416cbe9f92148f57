/*
 * Pairs a ConstraintLayout root with a MaterialCardView child for a list item. Both come from the
 * constructor, which is the only way to build this class.
 */
package com.welvera.ygnote.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerColorBinding implements ViewBinding {

  public final MaterialCardView card;

  public final ConstraintLayout rootView;

  public RecyclerColorBinding(ConstraintLayout rootView, MaterialCardView card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
