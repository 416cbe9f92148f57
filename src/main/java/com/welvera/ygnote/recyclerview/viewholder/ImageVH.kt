/*
 * Loads a file into the zoomable image view. The event listener is attached before setImage so it
 * receives the outcome of this load.
 */
package com.welvera.ygnote.recyclerview.viewholder

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageLoadListener
import com.davemorrissey.labs.subscaleview.ImageSource
import com.welvera.ygnote.databinding.ActivityViewImageBinding
import java.io.File

/** A full-size image; ImageLoadListener shows the error view when it cannot be loaded. */
class ImageVH(@JvmField val binding: ActivityViewImageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(file: File) {
        binding.image.setOnImageEventListener(ImageLoadListener(this))
        binding.image.setImage(ImageSource.uri(Uri.fromFile(file)))
    }
}
