// Stands for Glide's ModelLoaderFactory as the app's own factories see it; IDENTITY is UnitModelLoader.Factory.
package app.loader;

import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;

public interface LoaderFactory {
    ModelLoaderFactory<?, ?> IDENTITY = UnitModelLoader.Factory.getInstance();

    Loader create(LoaderRegistry registry);
}
