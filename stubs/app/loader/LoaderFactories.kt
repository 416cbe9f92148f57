// Stands for the Glide factories, openers and encoder that R8 merged under LoaderFactory(kind).
package app.loader

import com.bumptech.glide.load.model.ByteArrayLoader
import com.bumptech.glide.load.model.ByteBufferEncoder
import com.bumptech.glide.load.model.ByteBufferFileLoader
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.StringLoader
import com.bumptech.glide.load.model.UrlUriLoader

// Kinds 8 and 9 are the file openers of FileLoader's two factories; the factories themselves carry them.
fun LoaderFactory(kind: Int): Any = when (kind) {
    2 -> ByteArrayLoader.ByteBufferFactory()
    4 -> ByteArrayLoader.StreamFactory()
    5 -> ByteBufferEncoder()
    6 -> ByteBufferFileLoader.Factory()
    8 -> FileLoader.FileDescriptorFactory()
    9 -> FileLoader.StreamFactory()
    10 -> StringLoader.AssetFileDescriptorFactory()
    11 -> StringLoader.FileDescriptorFactory()
    12 -> StringLoader.StreamFactory()
    else -> UrlUriLoader.StreamFactory()
}
