// Stands for Glide's DirectResourceLoader, MediaStore and ResourceUriLoader factories that R8 merged, picked by kind.
package com.bumptech.glide.manager

import android.content.Context
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ResourceUriLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader

fun o_2(context: Context, kind: Int): ModelLoaderFactory<*, *> = when (kind) {
    1 -> DirectResourceLoader.assetFileDescriptorFactory(context)
    2 -> DirectResourceLoader.drawableFactory(context)
    3 -> DirectResourceLoader.inputStreamFactory(context)
    4 -> MediaStoreFileLoader.Factory(context)
    5 -> ResourceUriLoader.newAssetFileDescriptorFactory(context)
    6 -> ResourceUriLoader.newStreamFactory(context)
    7 -> MediaStoreImageThumbLoader.Factory(context)
    else -> MediaStoreVideoThumbLoader.Factory(context)
}
