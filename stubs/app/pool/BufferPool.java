// Stands for Glide's ArrayPool, whose get/put the app calls obtain/release.
package app.pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

@SuppressWarnings("unchecked")
public interface BufferPool extends ArrayPool {
    default Object obtain(int size, Class arrayClass) {
        return get(size, arrayClass);
    }

    default void release(Object array) {
        put(array);
    }
}
