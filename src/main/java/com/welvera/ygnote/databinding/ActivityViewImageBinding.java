/*
 * Typed access to the activity_view_image layout. inflate looks up the error text view and the
 * SubsamplingScaleImageView by id and builds the binding, or throws with the resource name of the
 * first id it cannot find. ViewImage inflates this, and ImageVH drives both views.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welvera.ygnote.R;

public final class ActivityViewImageBinding implements ViewBinding {

  public final TextView errorView;

  public final SubsamplingScaleImageView image;

  public final FrameLayout rootView;

  public ActivityViewImageBinding(FrameLayout rootView, TextView errorView,
      SubsamplingScaleImageView image) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityViewImageBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container until
    // setContentView attaches it.
    View rootView = inflater.inflate(R.layout.activity_view_image, null, false);
    int id;
    missingId: {
      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.image;
      SubsamplingScaleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ActivityViewImageBinding((FrameLayout) rootView, errorView, image);
    }
    // Reached only through a break, with id still holding the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
