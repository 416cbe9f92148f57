/*
 * Inflates the fragment_notes layout and checks that seven child views exist: three chips, two
 * chip groups, an image view and a recycler view. Only the two groups, the image and the recycler
 * are kept as fields next to the RelativeLayout root. Lookups run in the order written, and the
 * first absent view stops binding with an exception naming its resource.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.welvera.ygnote.R;

public final class FragmentNotesBinding implements ViewBinding {

  public final ChipGroup chipGroup;

  public final ImageView imageView;

  public final ChipGroup otherChipGroup;

  public final RecyclerView recyclerView;

  public final RelativeLayout rootView;

  public FragmentNotesBinding(RelativeLayout rootView, ChipGroup chipGroup,
      ImageView imageView, ChipGroup otherChipGroup,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.imageView = imageView;
    this.otherChipGroup = otherChipGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentNotesBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_notes, null, false);
    // Rewritten before each lookup, so on a break it still holds the failing view's id, which the
    // throw turns into a resource name. If chip_second were missing, id would be chip_second even
    // though chip_group was already found.
    int id;
    missingId: {
      // These chips are required in the layout but not kept as fields
      id = R.id.chip_first;
      Chip firstChip = ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_second;
      Chip secondChip = ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.other_chip_group;
      ChipGroup otherChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherChipGroup == null) {
        break missingId;
      }

      id = R.id.chip_third;
      Chip thirdChip = ViewBindings.findChildViewById(rootView, id);
      if (thirdChip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout; any other root type
      // would throw ClassCastException here.
      return new FragmentNotesBinding((RelativeLayout) rootView, chipGroup, imageView,
          otherChipGroup, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
