/*
 * Full-screen image viewer. onCreate takes the file path from the PATH extra, which PreviewImageVH
 * fills, and hands the File to ImageVH to bind into the zoomable view.
 */
package com.welvera.ygnote.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welvera.ygnote.databinding.ActivityViewImageBinding
import com.welvera.ygnote.recyclerview.viewholder.ImageVH
import java.io.File

/** Shows the image file named by the PATH extra full size. */
class ViewImage : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityViewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A launch without the PATH extra throws here, because getStringExtra returns null.
        ImageVH(binding).bind(File(intent.getStringExtra(PATH)!!))
    }

    companion object {
        const val PATH = "ImagePath"
    }
}
