// Stands for kotlin.sequences.Sequence.
package app.sequence;

public interface ItemSource<T> extends kotlin.sequences.Sequence<T> {
}
