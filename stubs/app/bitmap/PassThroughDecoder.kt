// Stands for Glide's UnitBitmapDecoder (kind 0), UnitDrawableDecoder (kind 1) and FileDecoder (kind 2).
package app.bitmap

import app.decode.DataDecoder
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder
import com.bumptech.glide.load.resource.file.FileDecoder

fun PassThroughDecoder(kind: Int): DataDecoder = when (kind) {
    0 -> UnitBitmapDecoder()
    1 -> UnitDrawableDecoder()
    else -> FileDecoder()
}
