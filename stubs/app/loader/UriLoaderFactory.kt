// Stands for Glide's UriLoader.AssetFileDescriptorFactory (0), FileDescriptorFactory (1) and StreamFactory (2).
package app.loader

import android.content.ContentResolver
import com.bumptech.glide.load.model.UriLoader

fun UriLoaderFactory(resolver: ContentResolver, kind: Int): Any = when (kind) {
    0 -> UriLoader.AssetFileDescriptorFactory(resolver)
    1 -> UriLoader.FileDescriptorFactory(resolver)
    else -> UriLoader.StreamFactory(resolver)
}
