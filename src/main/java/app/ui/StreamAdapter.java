/*
 * One class serving several roles, chosen by kind, that each read source as a different type: a
 * Glide model-loader factory, an encoder copying an InputStream to a file through a pooled buffer,
 * a byte reader over an InputStream, and a labelled toString. Constructors set kind and source
 * together, and later methods cast source to the type they need, so calling a method that does not
 * match the stored source throws ClassCastException. build returns a SourceLoader for kind 7 and
 * otherwise wraps a nested StreamAdapter in a CachedLoader.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

public final class StreamAdapter implements com.bumptech.glide.manager.n_2, ModelLoaderFactory,
        Encoder, app.header.ByteReader {

    public final int kind;
    public final Object source;

    public StreamAdapter(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 2 keeps a read-only copy of the config's map, so later changes to that map are not seen
     * here.
     */
    public StreamAdapter(com.bumptech.glide.g_2 config) {
        this.kind = 2;
        source = Collections.unmodifiableMap(new HashMap(config.a));
    }

    /**
     * Kind 8 holds a ModelCache sized 500 and every kind other than 8 or 10 a SourceSpec built
     * with 7; for example StreamAdapter(7) stores the SourceSpec that build expects for kind 7.
     */
    public StreamAdapter(int type) {
        kind = type;
        // build() casts source to StreamAdapter for every kind but 7, so kind 10 relies on this
        // nested adapter.
        switch (type) {
            case 8:
                source = new ModelCache(500L);
                break;
            case 10:
                source = new StreamAdapter(8);
                break;
            default:
                source = new app.loader.SourceSpec(7);
                break;
        }
    }

    /**
     * Kind 5 wraps the context in a ContextStore.
     */
    public StreamAdapter(Context context) {
        this.kind = 5;
        source = new ContextStore(context);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (kind) {
            case 7:
                return new app.loader.SourceLoader(1, (app.loader.SourceSpec) source);

            default:
                return new app.cachedloader.CachedLoader((StreamAdapter) source);
        }
    }

    @Override
    public void teardown() {
        // Nothing to release.
    }

    @Override
    public int readFully(byte[] buffer, int count) throws IOException {
        int totalRead = 0;
        int lastRead = 0;

        while (totalRead < count) {
            lastRead = ((InputStream) source).read(buffer, totalRead, count - totalRead);
            if (lastRead == -1) {
                break;
            }
            totalRead += lastRead;
        }

        if (totalRead == 0 && lastRead == -1) {
            throw new app.header.EndOfStreamException();
        }

        return totalRead;
    }

    @Override
    public short readByte() throws IOException {
        int read = ((InputStream) source).read();
        if (read == -1) {
            throw new app.header.EndOfStreamException();
        }
        // read yields 0 to 255, so the short carries no sign extension.
        return (short) read;
    }

    @Override
    public int readShort() throws IOException {
        int high = readByte();
        int low = readByte();
        // Big-endian, with the first byte high: bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return (high << 8) | low;
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool pool = (ArrayPool) source;

        // The buffer comes from the pool and goes back to it in finally on every path.
        byte[] byteArray = pool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;

        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(byteArray);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(byteArray, 0, read);
                }
                // Closing inside the try lets a close failure count as an encode failure; the
                // close in finally then runs again and any exception there is ignored.
                fileOutputStream.close();
                success = true;
            } catch (IOException e) {
                // The failure is logged only when that tag allows debug output, and false is
                // returned.
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    // ignored
                }
            }
            pool.put(byteArray);
        }

        return success;
    }

    @Override
    public long skip(long n) throws IOException {
        // Negative counts skip nothing and return 0.
        if (n < 0) {
            return 0;
        }

        long remaining = n;
        while (remaining > 0) {
            InputStream inputStream = (InputStream) source;
            long skipped = inputStream.skip(remaining);
            // When skip makes no progress, one read shows whether the stream ended or a byte can
            // be consumed, so the loop cannot spin forever; for example, n 5 with 2 bytes left
            // returns 2.
            if (skipped > 0) {
                remaining -= skipped;
            } else {
                if (inputStream.read() == -1) {
                    break;
                }
                remaining--;
            }
        }

        return n - remaining;
    }

    @Override
    public String toString() {
        // Kind 3 appends the fragment held in source, and kind 12 wraps a string in angle
        // brackets, so abc becomes <abc>.
        switch (kind) {

            case 3:
                return super.toString() + "{fragment=" + (SupportRequestManagerFragment) source + "}";

            case 12:
                return "<" + (String) source + ">";

            default:
                return super.toString();
        }
    }
}
