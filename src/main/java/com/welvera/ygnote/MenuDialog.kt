/*
 * Collects titled actions and shows them as an AlertDialog list. The two lists grow together, so
 * the tapped position which selects the action added at that same position.
 */
package com.welvera.ygnote

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A dialog listing titled actions; picking one runs it. */
class MenuDialog(val context: Context) {

    private val titles = ArrayList<String>()
    private val actions = ArrayList<() -> Unit>()

    fun addItem(title: Int, action: () -> Unit) {
        titles.add(context.getString(title))
        actions.add(action)
    }

    fun show() {
        AlertDialog.Builder(context).setItems(titles.toTypedArray()) { _, which -> actions[which]() }.show()
    }
}
