/*
 * Typed access to one image preview of the recycler_preview_image layout: an image view plus a
 * status text view. inflate takes its layout params from the parent, adds the view only when
 * attachToParent is set, and builds the binding once both ids resolve. Otherwise it throws with
 * the name of the missing id. TakeNote's preview adapter inflates it, and PreviewImageVH binds a
 * file into it.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvera.ygnote.R;

public final class RecyclerPreviewImageBinding implements ViewBinding {

  public final ImageView imageView;

  public final FrameLayout rootView;

  public final TextView statusView;

  public RecyclerPreviewImageBinding(FrameLayout rootView, ImageView imageView,
      TextView statusView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.statusView = statusView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerPreviewImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.recycler_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // id is assigned before each lookup so the throw below can name whichever view was absent.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast.
      return new RecyclerPreviewImageBinding((FrameLayout) rootView, imageView, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
