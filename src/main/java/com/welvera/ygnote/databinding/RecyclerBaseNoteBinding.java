/*
 * Typed access to one note row of the recycler_base_note layout. inflate creates the row with the
 * parent supplying its layout params, and attaches it only when asked. It then checks the body,
 * image, status and title views in that order and throws with the name of the first missing id.
 * BaseNoteAdapter inflates rows unattached, and BaseNoteVH fills them.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvera.ygnote.R;

public final class RecyclerBaseNoteBinding implements ViewBinding {

  public final TextView body;

  public final ImageView imageView;

  public final LinearLayout rootView;

  public final TextView statusView;

  public final TextView title;

  public RecyclerBaseNoteBinding(LinearLayout rootView, TextView body, ImageView imageView,
      TextView statusView, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imageView = imageView;
    this.statusView = statusView;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerBaseNoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent false, as BaseNoteAdapter
    // passes it, the row is left for RecyclerView to attach.
    View rootView = inflater.inflate(R.layout.recycler_base_note, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Set before each lookup, so the throw after the block can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RecyclerBaseNoteBinding((LinearLayout) rootView, body, imageView, statusView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
