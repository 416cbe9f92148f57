// Stands for Glide's HttpGlideUrlLoader over the model cache held by a StreamAdapter of kind 8.
package app.cachedloader;

import app.ui.StreamAdapter;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

@SuppressWarnings("unchecked")
public final class CachedLoader extends HttpGlideUrlLoader {
    public CachedLoader(StreamAdapter cache) {
        super((ModelCache<GlideUrl, GlideUrl>) cache.source);
    }
}
