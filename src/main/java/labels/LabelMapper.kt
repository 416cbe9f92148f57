/*
 * Filters a note list down to the notes carrying one label: "work" keeps a note labelled ["work"]
 * but drops one labelled ["homework"].
 */
package labels

import app.data.NoteItem

/** Keeps the notes whose labels hold exactly the label (the SQL LIKE also matches substrings). */
class LabelMapper(val label: String) : (Any?) -> List<NoteItem> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(notes: Any?): List<NoteItem> = (notes as List<NoteItem>).filter { label in it.labels }
}
