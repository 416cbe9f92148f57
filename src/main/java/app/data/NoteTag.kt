package app.data

/** A row of table NoteTag: a label, keyed by its name. */
class NoteTag(val name: String)
