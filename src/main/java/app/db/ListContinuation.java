package app.db;

import java.util.List;

/** Continuation for the list-shaped queries. */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final NoteQueriesKt owner;

    public Object result;
    public List items;
    public NoteQueriesKt kind;
    public int state;

    public ListContinuation(NoteQueriesKt noteQueriesKt, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = noteQueriesKt;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call to emptyDeleted; the remaining bits of state keep
        // the step it stopped at.
        this.state = this.state | Integer.MIN_VALUE;
        return NoteQueriesKt.emptyDeleted(this.owner, null, null, this);
    }
}
