// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl (kotlin-stdlib), the base of compiled suspend-function frames.
package app.frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ResumableFrame extends ContinuationImpl {

    public ResumableFrame(Continuation completion) {
        super(completion);
    }
}
