/*
 * Shared Robolectric helpers for the screen tests. They launch MainActivity, drive the main looper
 * and find the fragment shown in the nav host. They also press options-menu items and dialog
 * buttons, and build NoteItem values. Most helpers end by idling the main looper, so posted work
 * such as fragment transactions and list binding has run before the test asserts. Order matters:
 * the dialog helpers act on the most recent dialog, so the action that opens it must run first.
 */
package com.welvera.ygnote.screens

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.ItemKind
import app.data.NoteColor
import app.data.NoteFolder
import app.data.NoteImage
import app.data.NoteItem
import com.welvera.ygnote.R
import com.welvera.ygnote.activities.MainActivity
import com.welvera.ygnote.viewmodels.BaseNoteModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

const val LICENCE_URL = "https://license-host.example/app_license_note.html"

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Polls up to 500 times, each time idling the looper and then sleeping 10 ms. A condition set by
 * background work therefore gets about five seconds before the AssertionError.
 */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun MainActivity.model() = ViewModelProvider(this)[BaseNoteModel::class.java]

/**
 * Relies on the navigation host making its current destination the primary navigation fragment.
 * Either double bang throws if the host or that fragment is missing.
 */
fun MainActivity.shown(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** Builds the options menu as the action bar does (activity and fragments) and picks the titled item. */
fun MainActivity.clickMenu(title: String) {
    // A fresh MenuBuilder is filled the way the action bar fills its menu, from the activity and
    // its fragments. first throws NoSuchElementException when no item has exactly that title.
    val menu = MenuBuilder(this)
    onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
    menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }, 0)
    idle()
}

fun row(list: RecyclerView, position: Int): View {
    // Idles first so that pending layout has bound the row. A position that is not bound gives a
    // null holder, and the double bang throws.
    idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun submitInput(text: String) {
    val dialog = latestDialog()
    dialog.findViewById<EditText>(R.id.edit_text)!!.setText(text)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}

/**
 * Builds a NOTE with id 0, the default colour, an empty string and empty lists for the other
 * fields. An image name, when given, becomes the only NoteImage.
 */
fun note(title: String, folder: NoteFolder, labels: List<String>, pinned: Boolean = false, time: Long = 0, image: String? = null) =
    NoteItem(0, ItemKind.NOTE, folder, NoteColor.DEFAULT, title, pinned, time, labels, "", emptyList(), emptyList(), listOfNotNull(image?.let { NoteImage(it) }))
