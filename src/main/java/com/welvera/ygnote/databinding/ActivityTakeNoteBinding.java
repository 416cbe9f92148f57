/*
 * Typed access to the views of the activity_take_note layout. inflate builds the view tree with no
 * parent, looks up each required view by id, and constructs the binding only when all three exist.
 * Otherwise it throws with the resource name of the first id it could not find. TakeNote inflates
 * this once and uses editor, title and images.
 */
package com.welvera.ygnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvera.ygnote.R;
import com.welvera.ygnote.activities.NoteEditText;

public final class ActivityTakeNoteBinding implements ViewBinding {

  /**
   * Typed as NoteEditText, so the layout's editor view must be of that class.
   */
  public final NoteEditText editor;

  public final RecyclerView images;

  public final LinearLayout rootView;

  public final EditText title;

  public ActivityTakeNoteBinding(LinearLayout rootView, NoteEditText editor, RecyclerView images,
      EditText title) {
    this.rootView = rootView;
    this.editor = editor;
    this.images = images;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityTakeNoteBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_take_note, null, false);
    int id;
    // Each lookup stores its id before the check, so a break leaves id naming the first missing
    // view for the message below.
    missingId: {
      id = R.id.editor;
      NoteEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.images;
      RecyclerView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityTakeNoteBinding((LinearLayout) rootView, editor, images, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
