// Stands for Glide's Encoder (encode is writeToFile here).
package app.encoding;

import java.io.File;

public interface DataEncoder {
    boolean writeToFile(Object data, File file, EncodeOptions options);
}
