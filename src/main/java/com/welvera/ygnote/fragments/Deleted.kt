/*
 * Note-list screen for deleted notes. It supplies the deleted-notes LiveData from the shared
 * model, an empty-state icon, and a single menu item that empties all notes through MenuItemAction
 * with code 1. refresh is a no-op here.
 */
package com.welvera.ygnote.fragments

import android.view.Menu
import android.view.MenuInflater
import androidx.lifecycle.LiveData
import com.welvera.ygnote.R
import ui.MenuItemAction
import app.utils.addMenuItem

class Deleted : NotallyFragment() {

    override val emptyIcon = R.drawable.deleted

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        addMenuItem(menu, R.string.empty_all_notes, R.drawable.delete, MenuItemAction(1, this))
    }

    override fun getNotes(): LiveData<*> {
        return model.deletedNotes
    }

    override fun refresh() {}
}
