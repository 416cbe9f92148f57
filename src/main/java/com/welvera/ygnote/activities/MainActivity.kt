/*
 * Sets up the main layout, whose navigation host shows the start screen, and builds the options
 * menu. New note opens TakeNote as a separate activity, and the other entries move the host's
 * NavController to a destination of its graph.
 */
package com.welvera.ygnote.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.navigation.fragment.NavHostFragment
import app.utils.addMenuItem
import com.welvera.ygnote.R

/** Hosts the screens of res/xml/nav_graph.xml (Labels first); its menu reaches the others. */
class MainActivity : NotallyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        addMenuItem(menu, R.string.new_note, 0) { startActivity(Intent(this, TakeNote::class.java)) }
        addMenuItem(menu, R.string.deleted, 0) { navigate(R.id.deleted_fragment) }
        addMenuItem(menu, R.string.contact_us, 0) { navigate(R.id.contactUs_fragment) }
        addMenuItem(menu, R.string.license, 0) { navigate(R.id.license_fragment) }
        // Returning true lets the menu be shown.
        return true
    }

    private fun navigate(destination: Int) {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(destination)
    }
}
