/*
 * Runs one Room query on a worker thread and turns its cursor into a Kotlin value, with the
 * constructor's integer choosing both the row mapping and when the query is released. Most
 * branches map every row into a NoteItem list. Index 4 returns a LongArray built from the first
 * column, and index 5 returns a list of strings built from the first column. For indices 1, 4, 5
 * and anything unmatched, call() releases the query in its finally block. For 0, 2, 3 and 6,
 * finalize() releases it instead, so each index has exactly one release site.
 */
package app.db

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.data.NoteConverters
import app.data.NoteItem
import java.util.concurrent.Callable

/**
 * A Callable whose result type is Any?, so the caller must cast the result to match queryIndex: a
 * NoteItem list for 0–3, 6 and any other value; a LongArray for 4; a String list for 5. dao is
 * read only for its __db handle, and query must already have its arguments bound before call()
 * runs.
 */
@Suppress("DEPRECATION")
class NoteQueryCallable(
    val dao: NoteDao,
    val query: RoomSQLiteQuery,
    val queryIndex: Int
) : Callable<Any?> {
    /**
     * Each branch opens its own cursor and closes it in a finally block, so the cursor is closed
     * even if a column lookup or a converter throws. Branches 0–3, 6 and else share the same
     * mapping code and differ only in whether they release the query. Calling call() again on a
     * non-releasing index runs the same query object again.
     */
    override fun call(): Any? = when (queryIndex) {
        0 -> {
            // Passing false asks Room not to copy the cursor into memory first, and the null
            // argument means the query has no cancellation signal.
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                // The twelve column indices are resolved once before the loop, so each row is read
                // by integer position. getColumnIndexOrThrow fails with an
                // IllegalArgumentException if the query's projection lacks any of these names,
                // before any row is read.
                val idIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val typeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val folderIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "folder")
                val colorIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "color")
                val titleIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val pinnedIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "pinned")
                val tsIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val labelsIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "labels")
                val bodyIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "body")
                val spansIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "spans")
                val itemsIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "items")
                val imagesIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "images")
                // Presized to the row count. A query that matches nothing yields an empty list,
                // not null.
                val result = ArrayList<NoteItem>(cursor.count)
                // Any nonzero stored pinned value maps to true, so 1 or 2 both give true and only
                // 0 gives false. Enum-like text columns go through NoteDao helpers, and the four
                // collection columns are parsed from their stored strings by NoteConverters.
                while (cursor.moveToNext()) {
                    result.add(
                        NoteItem(
                            id        = cursor.getLong(idIdx),
                            type      = NoteDao.toItemKind(cursor.getString(typeIdx)),
                            folder    = NoteDao.toNoteFolder(cursor.getString(folderIdx)),
                            color     = NoteDao.toNoteColor(cursor.getString(colorIdx)),
                            title     = cursor.getString(titleIdx),
                            pinned    = cursor.getInt(pinnedIdx) != 0,
                            timestamp = cursor.getLong(tsIdx),
                            labels    = NoteConverters.toLabels(cursor.getString(labelsIdx)),
                            body      = cursor.getString(bodyIdx),
                            spans     = NoteConverters.toSpans(cursor.getString(spansIdx)),
                            items     = NoteConverters.toItems(cursor.getString(itemsIdx)),
                            images    = NoteConverters.toImages(cursor.getString(imagesIdx))
                        )
                    )
                }
                // Becomes the when-branch value, which call() returns after the finally block has
                // closed the cursor.
                result
            } finally {
                // Only the cursor is closed here; the query object stays held after call()
                // returns.
                cursor.close()
                // released by finalize()
            }
        }
        // Same mapping as index 0, but this branch releases the query itself once the cursor is
        // closed.
        1 -> {
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                val idIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val typeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val folderIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "folder")
                val colorIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "color")
                val titleIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val pinnedIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "pinned")
                val tsIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val labelsIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "labels")
                val bodyIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "body")
                val spansIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "spans")
                val itemsIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "items")
                val imagesIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "images")
                val result = ArrayList<NoteItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NoteItem(
                            id        = cursor.getLong(idIdx),
                            type      = NoteDao.toItemKind(cursor.getString(typeIdx)),
                            folder    = NoteDao.toNoteFolder(cursor.getString(folderIdx)),
                            color     = NoteDao.toNoteColor(cursor.getString(colorIdx)),
                            title     = cursor.getString(titleIdx),
                            pinned    = cursor.getInt(pinnedIdx) != 0,
                            timestamp = cursor.getLong(tsIdx),
                            labels    = NoteConverters.toLabels(cursor.getString(labelsIdx)),
                            body      = cursor.getString(bodyIdx),
                            spans     = NoteConverters.toSpans(cursor.getString(spansIdx)),
                            items     = NoteConverters.toItems(cursor.getString(itemsIdx)),
                            images    = NoteConverters.toImages(cursor.getString(imagesIdx))
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                // Runs after close(), so the query is returned only after its cursor is finished.
                // Calling call() again on this index would use a query that has already been
                // released.
                query.release()
            }
        }
        // Identical to index 0, including leaving the release to finalize().
        2 -> {
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                val idIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val typeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val folderIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "folder")
                val colorIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "color")
                val titleIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val pinnedIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "pinned")
                val tsIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val labelsIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "labels")
                val bodyIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "body")
                val spansIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "spans")
                val itemsIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "items")
                val imagesIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "images")
                val result = ArrayList<NoteItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NoteItem(
                            id        = cursor.getLong(idIdx),
                            type      = NoteDao.toItemKind(cursor.getString(typeIdx)),
                            folder    = NoteDao.toNoteFolder(cursor.getString(folderIdx)),
                            color     = NoteDao.toNoteColor(cursor.getString(colorIdx)),
                            title     = cursor.getString(titleIdx),
                            pinned    = cursor.getInt(pinnedIdx) != 0,
                            timestamp = cursor.getLong(tsIdx),
                            labels    = NoteConverters.toLabels(cursor.getString(labelsIdx)),
                            body      = cursor.getString(bodyIdx),
                            spans     = NoteConverters.toSpans(cursor.getString(spansIdx)),
                            items     = NoteConverters.toItems(cursor.getString(itemsIdx)),
                            images    = NoteConverters.toImages(cursor.getString(imagesIdx))
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                // released by finalize()
            }
        }
        // Identical to index 0, including leaving the release to finalize().
        3 -> {
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                val idIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val typeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val folderIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "folder")
                val colorIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "color")
                val titleIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val pinnedIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "pinned")
                val tsIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val labelsIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "labels")
                val bodyIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "body")
                val spansIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "spans")
                val itemsIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "items")
                val imagesIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "images")
                val result = ArrayList<NoteItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NoteItem(
                            id        = cursor.getLong(idIdx),
                            type      = NoteDao.toItemKind(cursor.getString(typeIdx)),
                            folder    = NoteDao.toNoteFolder(cursor.getString(folderIdx)),
                            color     = NoteDao.toNoteColor(cursor.getString(colorIdx)),
                            title     = cursor.getString(titleIdx),
                            pinned    = cursor.getInt(pinnedIdx) != 0,
                            timestamp = cursor.getLong(tsIdx),
                            labels    = NoteConverters.toLabels(cursor.getString(labelsIdx)),
                            body      = cursor.getString(bodyIdx),
                            spans     = NoteConverters.toSpans(cursor.getString(spansIdx)),
                            items     = NoteConverters.toItems(cursor.getString(itemsIdx)),
                            images    = NoteConverters.toImages(cursor.getString(imagesIdx))
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                // released by finalize()
            }
        }
        // Reads only column 0 of each row as a long, regardless of its name. For example, rows
        // holding 5, 9 and 12 produce the LongArray [5, 9, 12].
        4 -> {
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                // The count is taken once and sizes both arrays. moveToNext then visits exactly
                // that many rows, so every slot gets filled.
                val count = cursor.count
                val res = arrayOfNulls<Long>(count)
                var i = 0
                while (cursor.moveToNext()) {
                    // A NULL cell reads as 0 through Android's SQLite cursor, so the slot is never
                    // left null by a NULL value.
                    res[i++] = cursor.getLong(0)
                }
                // Copies the boxed values into a primitive array. The !! holds because the loop
                // above filled indices 0 through count-1.
                LongArray(count) { res[it]!! }
            } finally {
                cursor.close()
                // Index 4 releases its query in call(), so finalize() skips it.
                query.release()
            }
        }
        // Collects column 0 of every row as a string, in cursor order; a NULL cell comes back from
        // getString as null.
        5 -> {
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                // Empty when no rows match.
                val result = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0))
                }
                result
            } finally {
                cursor.close()
                // Released here after the cursor closes, like index 4; finalize() does not touch
                // index 5.
                query.release()
            }
        }
        // Identical to index 0, including leaving the release to finalize().
        6 -> {
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                val idIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val typeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val folderIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "folder")
                val colorIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "color")
                val titleIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val pinnedIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "pinned")
                val tsIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val labelsIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "labels")
                val bodyIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "body")
                val spansIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "spans")
                val itemsIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "items")
                val imagesIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "images")
                val result = ArrayList<NoteItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NoteItem(
                            id        = cursor.getLong(idIdx),
                            type      = NoteDao.toItemKind(cursor.getString(typeIdx)),
                            folder    = NoteDao.toNoteFolder(cursor.getString(folderIdx)),
                            color     = NoteDao.toNoteColor(cursor.getString(colorIdx)),
                            title     = cursor.getString(titleIdx),
                            pinned    = cursor.getInt(pinnedIdx) != 0,
                            timestamp = cursor.getLong(tsIdx),
                            labels    = NoteConverters.toLabels(cursor.getString(labelsIdx)),
                            body      = cursor.getString(bodyIdx),
                            spans     = NoteConverters.toSpans(cursor.getString(spansIdx)),
                            items     = NoteConverters.toItems(cursor.getString(itemsIdx)),
                            images    = NoteConverters.toImages(cursor.getString(imagesIdx))
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                // released by finalize()
            }
        }
        else -> {
            // Reached for 7 and above and for negative indices. It uses the NoteItem mapping and,
            // unlike 0, 2, 3 and 6, releases the query in its own finally block.
            val cursor = DBUtil.query(dao.__db, query, false, null)
            try {
                val idIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val typeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val folderIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "folder")
                val colorIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "color")
                val titleIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val pinnedIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "pinned")
                val tsIdx        = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val labelsIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "labels")
                val bodyIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "body")
                val spansIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "spans")
                val itemsIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "items")
                val imagesIdx    = CursorUtil.getColumnIndexOrThrow(cursor, "images")
                val result = ArrayList<NoteItem>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NoteItem(
                            id        = cursor.getLong(idIdx),
                            type      = NoteDao.toItemKind(cursor.getString(typeIdx)),
                            folder    = NoteDao.toNoteFolder(cursor.getString(folderIdx)),
                            color     = NoteDao.toNoteColor(cursor.getString(colorIdx)),
                            title     = cursor.getString(titleIdx),
                            pinned    = cursor.getInt(pinnedIdx) != 0,
                            timestamp = cursor.getLong(tsIdx),
                            labels    = NoteConverters.toLabels(cursor.getString(labelsIdx)),
                            body      = cursor.getString(bodyIdx),
                            spans     = NoteConverters.toSpans(cursor.getString(spansIdx)),
                            items     = NoteConverters.toItems(cursor.getString(itemsIdx)),
                            images    = NoteConverters.toImages(cursor.getString(imagesIdx))
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                // Because of this line, any unmatched index is excluded from finalize()'s list.
                query.release()
            }
        }
    }

    /**
     * Releases the query only for the indices whose call() branch leaves it held. This keeps the
     * two release sites disjoint: 1, 4, 5 and unmatched indices release in call(), and the four
     * listed here release in finalize().
     */
    fun finalize() {
        // This list must stay in step with the branches above that omit query.release(). If an
        // index is added to both sites, the query is released twice; if it is added to neither,
        // the query is never released.
        if (queryIndex == 0 || queryIndex == 2 || queryIndex == 3 || queryIndex == 6) {
            query.release()
        }
    }
}
