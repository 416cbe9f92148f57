package app.db;

/**
 * Continuation for typed single-item queries.
 */
public final class TypedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final NoteQueriesKt owner;

    public Object result;
    public String key;
    public NoteQueriesKt kind;
    public int state;

    public TypedContinuation(NoteQueriesKt noteQueriesKt, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = noteQueriesKt;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on state tells deleteLabel it is resuming this frame; the lower bits keep
        // the saved step.
        this.state = this.state | Integer.MIN_VALUE;
        return NoteQueriesKt.deleteLabel(this.owner, null, this);
    }
}
