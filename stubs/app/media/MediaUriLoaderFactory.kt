// Stands for Glide's QMediaStoreUriLoader.InputStreamFactory and FileDescriptorFactory, picked by data class.
package app.media

import android.content.Context
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader
import java.io.InputStream

// Two returns, so that Kotlin does not cast to their common (private) superclass.
fun MediaUriLoaderFactory(context: Context, dataClass: Class<*>): ModelLoaderFactory<*, *> {
    if (dataClass == InputStream::class.java) return QMediaStoreUriLoader.InputStreamFactory(context)
    return QMediaStoreUriLoader.FileDescriptorFactory(context)
}
