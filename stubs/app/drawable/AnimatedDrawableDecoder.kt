// Stands for Glide's AnimatedImageDecoder stream (kind 1) and byte-buffer (kind 0) decoders.
package app.drawable

import app.decode.DataDecoder
import app.ui.ContextStore
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder

@Suppress("UNCHECKED_CAST")
fun AnimatedDrawableDecoder(decoder: ContextStore, kind: Int): DataDecoder {
    val parsers = decoder.first as List<ImageHeaderParser>
    val pool = decoder.second as ArrayPool
    return if (kind == 1) AnimatedImageDecoder.streamDecoder(parsers, pool)
    else AnimatedImageDecoder.byteBufferDecoder(parsers, pool)
}
