// Stands for Glide's DataUrlLoader: the loader that the spec's StreamFactory builds.
package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public final class SourceLoader implements ModelLoader<Object, InputStream> {
    private final ModelLoader<Object, InputStream> loader;

    public SourceLoader(int kind, SourceSpec spec) {
        // DataUrlLoader.StreamFactory.build does not use its argument.
        loader = spec.factory.build(null);
    }

    @Override
    public LoadData<InputStream> buildLoadData(Object model, int width, int height, Options options) {
        return loader.buildLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return loader.handles(model);
    }
}
