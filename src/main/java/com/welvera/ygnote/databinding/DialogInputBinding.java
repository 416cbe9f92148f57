/*
 * Inflates the dialog_input layout and wraps its TextInputLayout root together with the required
 * edit_text child. If that child is absent, it fails at once with an exception that names the
 * missing resource.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvera.ygnote.R;

public final class DialogInputBinding implements ViewBinding {

  public final TextInputEditText editText;

  public final TextInputLayout rootView;

  public DialogInputBinding(TextInputLayout rootView, TextInputEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent means layout params come from the root alone. The labeled block
   * exits early to the shared throw below, and the cast assumes the layout's root is a
   * TextInputLayout.
   */
  public static DialogInputBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_input, null, false);
    int id;
    missingId: {
      id = R.id.edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new DialogInputBinding((TextInputLayout) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
