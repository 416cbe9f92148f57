package com.bumptech.glide;

import android.database.sqlite.SQLiteConstraintException;

import app.data.NoteTag;
import app.db.LoadContinuation;
import app.db.NoteQueriesKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Holds {@link #e}, the suspend function whose frame is LoadContinuation. */
public final class e {

    private e() {
    }

    /**
     * Adds label {@code name} unless it exists, as a state machine like those of NoteQueriesKt.
     * Returns true when added, false when the label was there already; {@code owner} is a NoteQueriesKt.
     */
    public static Object e(Object owner, Object name, Continuation continuation) {
        LoadContinuation frame;
        if (continuation instanceof LoadContinuation && (((LoadContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            switch (frame.state) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    frame.query = (String) name;
                    frame.state = 1;
                    result = ((NoteQueriesKt) owner).tagDao.insert(new NoteTag(frame.query), frame);
                    if (result == suspended) {
                        return suspended;
                    }
                case 1:
                    ResultKt.throwOnFailure(result);
                    return Boolean.TRUE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (SQLiteConstraintException exists) {
            // The label table's key is the name, so the insert of a present label fails.
            return Boolean.FALSE;
        }
    }
}
