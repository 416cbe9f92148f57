// Stands for R8-merged Glide pieces: BitmapDrawableEncoder (kind 6), AnimatedImageDecoder's parsers and pool (kind 8), StreamAdapter kind 5's context.
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder
import java.io.File

@Suppress("UNCHECKED_CAST")
class ContextStore(kind: Int, val first: Any?, val second: Any?) : ResourceEncoder<BitmapDrawable> {
    constructor(context: Context) : this(5, context, null)

    private val encoder by lazy { BitmapDrawableEncoder(first as BitmapPool, second as ResourceEncoder<Bitmap>) }

    override fun getEncodeStrategy(options: Options) = encoder.getEncodeStrategy(options)

    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options) = encoder.encode(data, file, options)
}
