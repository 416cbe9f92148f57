// Stands for Glide's UrlLoader.StreamFactory (20), VideoDecoder's asset/byte-buffer/parcel initializers (22/23/25, as VideoDecoder's factories) and GifDrawableEncoder (27).
package app.support

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.model.stream.UrlLoader
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder

fun SupportFactory(kind: Int): Any = when (kind) {
    20 -> UrlLoader.StreamFactory()
    22 -> { pool: BitmapPool -> VideoDecoder.asset(pool) }
    23 -> { pool: BitmapPool -> VideoDecoder.byteBuffer(pool) }
    25 -> { pool: BitmapPool -> VideoDecoder.parcel(pool) }
    else -> GifDrawableEncoder()
}
