// Stands for Glide's FileLoader.Factory over an opener; LoaderFactory(8/9) already is that factory with its opener.
package app.loader

import com.bumptech.glide.load.model.FileLoader

fun FileLoaderFactory(opener: Any) = opener as FileLoader.Factory<*>
