// Stands for the LRU cache of Glide's ModelCache(size): here the ModelCache of GlideUrls itself.
package app.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;

public final class SizedCache extends ModelCache<GlideUrl, GlideUrl> {
    public SizedCache(long size) {
        super(size);
    }
}
