// Stands for Glide's HttpGlideUrlLoader over the model cache held by a StreamAdapter of kind 8.
package app.cachedloader;

import app.loader.Loader;
import app.loader.SizedCache;
import app.ui.StreamAdapter;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

public final class CachedLoader extends HttpGlideUrlLoader implements Loader<GlideUrl, InputStream> {
    public CachedLoader(StreamAdapter cache) {
        super((SizedCache) cache.source);
    }
}
