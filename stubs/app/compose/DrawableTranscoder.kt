// Stands for Glide's DrawableBytesTranscoder (the R8 kind argument is not used).
package app.compose

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

fun DrawableTranscoder(
    pool: BitmapPool,
    bitmapTranscoder: ResourceTranscoder<Bitmap, ByteArray>,
    gifTranscoder: ResourceTranscoder<GifDrawable, ByteArray>,
    kind: Int
) = DrawableBytesTranscoder(pool, bitmapTranscoder, gifTranscoder)
