// Stands for Glide's ModelLoader.
package app.loader;

import com.bumptech.glide.load.model.ModelLoader;

public interface Loader<Model, Data> extends ModelLoader<Model, Data> {
}
