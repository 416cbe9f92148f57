/*
 * Runs the label and note jobs that need several DAO calls in order. These are inserting a label,
 * renaming or deleting one both in NoteTag and in every note's labels, and emptying the Deleted
 * folder before handing on its image names. An instance only bundles the two DAOs and the
 * Application these jobs use. Each DAO call runs in its own transaction, so a failing step ends
 * the job with the earlier steps already stored. Every job keeps its arguments and intermediate
 * values in fields of its frame, because locals do not survive a suspension.
 */
package app.db;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;

import java.util.ArrayList;
import java.util.List;

import app.data.NoteFolder;
import app.data.NoteImage;
import app.data.NoteItem;
import app.data.NoteTag;
import app.utils.AppUtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Label and note jobs that span several DAO calls. Each static method is a suspend function written
 * as its state machine: it returns its result, or COROUTINE_SUSPENDED when a DAO call suspends, and
 * its frame calls it again on resume with the other arguments null.
 */
public final class NoteQueriesKt {

    public final NoteDao noteDao;
    public final NoteTagDao tagDao;
    public final Application app;

    public NoteQueriesKt(NoteDao noteDao, NoteTagDao tagDao, Application app) {
        this.noteDao = noteDao;
        this.tagDao = tagDao;
        this.app = app;
    }

    /**
     * Adds label {@code name} unless it exists, as a state machine like the others here.
     * Returns true when added, false when the label was there already.
     */
    public static Object insertLabel(NoteQueriesKt owner, String name, Continuation continuation) {
        LoadContinuation frame;
        // A set sign bit in state marks this method's own frame being resumed. Any other
        // continuation belongs to the caller, so a new frame wraps it and starts at state 0.
        if (continuation instanceof LoadContinuation && (((LoadContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) continuation;
            // Clearing the bit leaves the plain step number for the switch.
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            switch (frame.state) {
                case 0:
                    // throwOnFailure rethrows a failure the frame was resumed with in place of a
                    // value.
                    ResultKt.throwOnFailure(result);
                    frame.query = name;
                    // The step number is advanced before the call, so a resume after suspension
                    // continues at case 1.
                    frame.state = 1;
                    result = owner.tagDao.insert(new NoteTag(frame.query), frame);
                    // COROUTINE_SUSPENDED tells the caller to wait; any other value falls through
                    // into the next case at once.
                    if (result == suspended) {
                        return suspended;
                    }
                case 1:
                    // A constraint failure delivered on resume is rethrown here and turned into
                    // false by the catch below; any other failure propagates.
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

    /** Empties the Deleted folder and hands the deleted notes' images to ImageDeleteService. */
    public static Object emptyDeleted(NoteQueriesKt owner, Object unused, Object unused2, Continuation continuation) {
        ListContinuation frame;
        if (continuation instanceof ListContinuation && (((ListContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (ListContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ListContinuation(owner, continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                // On resume the arguments come back null, so owner is kept in the frame for the
                // later steps.
                frame.kind = owner;
                frame.state = 1;
                // The notes are read before the delete because their image names are gone once the
                // rows are.
                result = owner.noteDao.getFolderNotes(NoteFolder.DELETED, frame);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                ArrayList<NoteImage> images = new ArrayList<>();
                // Images of every note are gathered in note order with duplicates kept, so notes
                // with [a] and [b, c] give [a, b, c].
                for (NoteItem note : (List<NoteItem>) result) {
                    images.addAll(note.getImages());
                }
                // The list survives the suspension of the delete only as a frame field.
                frame.items = images;
                frame.state = 2;
                result = frame.kind.noteDao.emptyDeleted(frame);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                // With no images, ImageDeleteService is not started.
                if (!frame.items.isEmpty()) {
                    AppUtilsKt.startImageDeleteService(frame.kind.app, (ArrayList<NoteImage>) frame.items);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Renames label {@code first} to {@code second} in the label table and in every note. Returns true,
     * or false without changing anything when label {@code second} exists already.
     */
    public static Object renameLabel(NoteQueriesKt owner, String first, String second, Continuation continuation) {
        StringContinuation frame;
        if (continuation instanceof StringContinuation && (((StringContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (StringContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new StringContinuation(owner, continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.kind = owner;
                frame.first = first;
                frame.second = second;
                frame.state = 1;
                // The new name is inserted first. NoteTag's key is the name, so an existing label
                // aborts the insert and the rename returns false before anything changes; renaming
                // a label to its own name fails the same way.
                try {
                    result = owner.tagDao.insert(new NoteTag(second), frame);
                } catch (SQLiteConstraintException exists) {
                    return Boolean.FALSE;
                }
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                // The same constraint failure can arrive here when the insert suspended and then
                // resumed with it.
                try {
                    ResultKt.throwOnFailure(result);
                } catch (SQLiteConstraintException exists) {
                    return Boolean.FALSE;
                }
                frame.state = 2;
                // The old row is deleted only after the new one is in; deleting a name absent from
                // NoteTag removes nothing.
                result = frame.kind.tagDao.delete(frame.first, frame);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                frame.state = 3;
                // getLabelled matches substrings, so relabel below keeps only the notes that carry
                // the old label exactly.
                result = frame.kind.noteDao.getLabelled(frame.first, frame);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                frame.state = 4;
                // Only the notes relabel changed are written back; when there are none, update
                // gets an empty list.
                result = frame.kind.noteDao.update(relabel((List<NoteItem>) result, frame.first, frame.second), frame);
                if (result == suspended) {
                    return suspended;
                }
            case 4:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Deletes label {@code key} from the label table and from every note that carries it. */
    public static Object deleteLabel(NoteQueriesKt owner, String key, Continuation continuation) {
        TypedContinuation frame;
        if (continuation instanceof TypedContinuation && (((TypedContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (TypedContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new TypedContinuation(owner, continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.kind = owner;
                frame.key = key;
                frame.state = 1;
                // The label row goes first, then the label is removed from each note, so a label
                // absent from NoteTag is still stripped from notes.
                result = owner.tagDao.delete(key, frame);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                frame.state = 2;
                result = frame.kind.noteDao.getLabelled(frame.key, frame);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                frame.state = 3;
                // A null replacement makes relabel drop the label instead of renaming it.
                result = frame.kind.noteDao.update(relabel((List<NoteItem>) result, frame.key, null), frame);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The notes that carry {@code label}, with it replaced by {@code replacement}, or dropped when that is null. */
    private static List<NoteItem> relabel(List<NoteItem> notes, String label, String replacement) {
        ArrayList<NoteItem> changed = new ArrayList<>();
        for (NoteItem n : notes) {
            // contains checks exact equality, which filters out substring hits such as Homework
            // for label work.
            if (n.getLabels().contains(label)) {
                ArrayList<String> labels = new ArrayList<>();
                for (String l : n.getLabels()) {
                    // Example: labels [x, y, x] with label x become [z, y, z] for replacement z,
                    // and [y] for null.
                    if (!l.equals(label)) labels.add(l);
                    else if (replacement != null) labels.add(replacement);
                }
                // Every field but labels is copied unchanged, and the arguments follow NoteItem's
                // constructor order.
                changed.add(new NoteItem(n.getId(), n.getType(), n.getFolder(), n.getColor(), n.getTitle(), n.getPinned(),
                        n.getTimestamp(), labels, n.getBody(), n.getSpans(), n.getItems(), n.getImages()));
            }
        }
        return changed;
    }
}
