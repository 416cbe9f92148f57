/*
 * Drives a text action mode for a TakeNote activity. On create it turns the editor's action-mode
 * flag on and adds six formatting menu items; on destroy it turns the flag off. Each item gets a
 * MenuClickListener carrying the activity, the action mode and an index from 0 to 5 in menu order.
 * onActionItemClicked and onPrepareActionMode both return false.
 */
package app.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.utils.AppUtilsKt;

import com.welvera.ygnote.R;
import com.welvera.ygnote.activities.TakeNote;

public final class ActionModeCallback implements ActionMode.Callback {

    public final TakeNote activity;

    public ActionModeCallback(TakeNote noteActivity) {
        this.activity = noteActivity;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        TakeNote noteActivity = this.activity;

        // The flag is set before the menu is built, so it stays on even if adding items fails.
        noteActivity.getBinding().editor.setActionModeOn(true);

        if (menu != null) {
            try {
                // The last MenuClickListener argument pairs each label with an index, bold 0
                // through clear formatting 5; reordering these lines must keep each pair together.
                AppUtilsKt.addMenuItem(menu, R.string.bold, 0,
                        new MenuClickListener(noteActivity, actionMode, 0));
                AppUtilsKt.addMenuItem(menu, R.string.link, 0,
                        new MenuClickListener(noteActivity, actionMode, 1));
                AppUtilsKt.addMenuItem(menu, R.string.italic, 0,
                        new MenuClickListener(noteActivity, actionMode, 2));
                AppUtilsKt.addMenuItem(menu, R.string.monospace, 0,
                        new MenuClickListener(noteActivity, actionMode, 3));
                AppUtilsKt.addMenuItem(menu, R.string.strikethrough, 0,
                        new MenuClickListener(noteActivity, actionMode, 4));
                AppUtilsKt.addMenuItem(menu, R.string.clear_formatting, 0,
                        new MenuClickListener(noteActivity, actionMode, 5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        TakeNote noteActivity = this.activity;

        noteActivity.getBinding().editor.setActionModeOn(false);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
