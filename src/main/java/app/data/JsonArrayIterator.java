/*
 * Walks a JSONArray's elements from index 0 upward; hasNext compares the cursor with the array's
 * current length, and next hands back the element under the cursor and then advances it.
 */
package app.data;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.json.JSONArray;

/** An {@link Iterator} over the values of a {@link JSONArray}, in index order. */
public final class JsonArrayIterator implements Iterator {

    public final int kind;
    public final JSONArray array;
    private int index;

    public JsonArrayIterator(int kind, JSONArray array) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment reads the element at the cursor before moving it, so the first call
        // returns index 0.
        return array.opt(index++);
    }
}
