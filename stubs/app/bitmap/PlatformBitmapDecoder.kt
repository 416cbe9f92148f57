// Stands for Glide's ByteBufferBitmapImageDecoderResourceDecoder (kind 0) and InputStreamBitmapImageDecoderResourceDecoder (kind 1).
package app.bitmap

import app.decode.DataDecoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder

fun PlatformBitmapDecoder(kind: Int): DataDecoder =
    if (kind == 0) ByteBufferBitmapImageDecoderResourceDecoder() else InputStreamBitmapImageDecoderResourceDecoder()
