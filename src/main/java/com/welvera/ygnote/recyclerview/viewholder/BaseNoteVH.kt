/*
 * Binds a note into a list row and loads its image with Glide. bind sets the texts and hides the
 * status view, then either clears the image view or starts loadImage on the note's first image
 * file. loadImage reports success or failure to a DeferredViewUpdate, and PreviewImageVH uses the
 * same function.
 */
package com.welvera.ygnote.recyclerview.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DeferredViewUpdate
import app.data.NoteItem
import app.utils.createStyledText
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welvera.ygnote.databinding.RecyclerBaseNoteBinding
import java.io.File

/** A note's row: title, styled body and the first image, with the status view shown when it fails to load. */
class BaseNoteVH(@JvmField val binding: RecyclerBaseNoteBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(note: NoteItem) {
        binding.title.text = note.title
        binding.body.text = createStyledText(note.body, note.spans)
        // Holders are recycled, so a status view left visible by an earlier failed load is reset
        // on each bind.
        binding.statusView.visibility = View.GONE
        val image = note.images.firstOrNull()
        binding.imageView.visibility = if (image == null) View.GONE else View.VISIBLE
        // Clearing cancels any Glide load still aimed at this recycled view, so an earlier note's
        // image cannot land in a row that has none.
        if (image == null) Glide.with(binding.imageView).clear(binding.imageView)
        else loadImage(binding.imageView, File(File(binding.root.context.filesDir, "Images"), image.name), DeferredViewUpdate(this, 0))
    }
}

/** Loads the file into the view with Glide, reporting the outcome to the holder's DeferredViewUpdate. */
fun loadImage(view: ImageView, file: File, update: DeferredViewUpdate) {
    Glide.with(view).load(file).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            update.showView()
            // false lets Glide carry on with its normal failure handling for the target.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            update.applyDrawable(resource)
            // false means Glide still sets the drawable into the view itself.
            return false
        }
    }).into(view)
}
