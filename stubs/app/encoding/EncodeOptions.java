// Stands for Glide's Options, as handed to the app's own encoders.
package app.encoding;

import com.bumptech.glide.load.Options;

public final class EncodeOptions {
    public final Options options;

    public EncodeOptions(Options options) {
        this.options = options;
    }
}
