/*
 * Binds one image file into an editor preview. bind hides the status view, makes a click open
 * ViewImage with the file's path, and starts loadImage with a DeferredViewUpdate for this holder.
 */
package com.welvera.ygnote.recyclerview.viewholder

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DeferredViewUpdate
import com.welvera.ygnote.activities.ViewImage
import com.welvera.ygnote.databinding.RecyclerPreviewImageBinding
import java.io.File

/** One of the editor's image previews; a click opens the image full size in ViewImage. */
class PreviewImageVH(@JvmField val binding: RecyclerPreviewImageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(file: File) {
        binding.statusView.visibility = View.GONE
        // Set again on each bind, so the click opens the file this holder currently shows.
        binding.root.setOnClickListener {
            it.context.startActivity(Intent(it.context, ViewImage::class.java).putExtra(ViewImage.PATH, file.path))
        }
        loadImage(binding.imageView, file, DeferredViewUpdate(this, 1))
    }
}
