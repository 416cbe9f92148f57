package app.db;

/** Continuation carrying two String keys. */
public final class StringContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final NoteQueriesKt owner;

    public Object result;
    public String first;
    public String second;
    public NoteQueriesKt kind;
    public int state;

    public StringContinuation(NoteQueriesKt noteQueriesKt, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = noteQueriesKt;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call to renameLabel; the remaining bits of state
        // keep the step it stopped at.
        this.state = this.state | Integer.MIN_VALUE;
        return NoteQueriesKt.renameLabel(this.owner, null, null, this);
    }
}
