// Stands for the data: URL decoder of Glide's DataUrlLoader.StreamFactory (kind 7); it holds that factory.
package app.loader;

import com.bumptech.glide.load.model.DataUrlLoader;

public final class SourceSpec {
    final DataUrlLoader.StreamFactory<Object> factory = new DataUrlLoader.StreamFactory<>();

    public SourceSpec(int kind) {
    }
}
