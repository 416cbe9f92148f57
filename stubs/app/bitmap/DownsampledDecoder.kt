// Stands for Glide's ByteBufferBitmapDecoder (kind 0) and ParcelFileDescriptorBitmapDecoder (kind 1).
package app.bitmap

import app.decode.DataDecoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder

fun DownsampledDecoder(downsampler: ScaledBitmapDecoder, kind: Int): DataDecoder =
    if (kind == 0) ByteBufferBitmapDecoder(downsampler) else ParcelFileDescriptorBitmapDecoder(downsampler)
