// Stands for Glide's VideoDecoder, built by the public factory that SupportFactory(22, 23 or 25) names.
package app.bitmap

import app.decode.DataDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

@Suppress("UNCHECKED_CAST")
fun FrameBitmapDecoder(pool: BitmapPool, initializer: Any): DataDecoder =
    (initializer as (BitmapPool) -> DataDecoder)(pool)
