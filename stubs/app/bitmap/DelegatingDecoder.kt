// Stands for Glide's StreamBitmapDecoder (kind 2), ResourceBitmapDecoder (kind 1) and BitmapDrawableDecoder (Resources form).
package app.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import app.decode.DataDecoder
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder

fun DelegatingDecoder(kind: Int, decoder: Any, pool: Any): DataDecoder =
    if (kind == 2) StreamBitmapDecoder(decoder as ScaledBitmapDecoder, pool as ArrayPool)
    else ResourceBitmapDecoder(decoder as ResourceDrawableDecoder, pool as BitmapPool)

@Suppress("UNCHECKED_CAST")
fun DelegatingDecoder(resources: Resources, decoder: DataDecoder): DataDecoder =
    BitmapDrawableDecoder(resources, decoder as ResourceDecoder<Any, Bitmap>)
