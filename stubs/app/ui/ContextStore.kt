// Stands for the R8-merged Glide piece that StreamAdapter kind 5 holds; only its Context constructor is used.
package app.ui

import android.content.Context

class ContextStore(val context: Context)
