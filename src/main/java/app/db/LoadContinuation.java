/*
 * Saves a suspended insertLabel call's resumed result, query string and step so the coroutine can
 * re-enter that function.
 */
package app.db;

/** Continuation holding the in-flight state of a suspended load. */
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public String query;
    public int state;

    public LoadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; the lower bits keep the step.
        this.state |= Integer.MIN_VALUE;
        return NoteQueriesKt.insertLabel(null, null, this);
    }
}
