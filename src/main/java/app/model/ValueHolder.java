/*
 * Pairs a fixed payload with a mutable selection flag, initially false.
 */
package app.model;

public final class ValueHolder {

    public final Object value;
    public boolean selected;

    public ValueHolder(Object payload) {
        this.value = payload;
    }
}
