// Stands for Glide's ResourceLoader factories (kinds 0-2) and BitmapDrawableTranscoder (kind 3).
package app.loader

import android.content.res.Resources
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder

fun ResourceFactory(resources: Resources, kind: Int): Any = when (kind) {
    0 -> ResourceLoader.AssetFileDescriptorFactory(resources)
    1 -> ResourceLoader.StreamFactory(resources)
    2 -> ResourceLoader.UriFactory(resources)
    else -> BitmapDrawableTranscoder(resources)
}
