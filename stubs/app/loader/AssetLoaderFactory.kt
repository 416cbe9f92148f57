// Stands for Glide's AssetUriLoader.FileDescriptorFactory (kind 0) and StreamFactory (kind 1).
package app.loader

import android.content.res.AssetManager
import com.bumptech.glide.load.model.AssetUriLoader

fun AssetLoaderFactory(assets: AssetManager, kind: Int): Any =
    if (kind == 0) AssetUriLoader.FileDescriptorFactory(assets) else AssetUriLoader.StreamFactory(assets)
