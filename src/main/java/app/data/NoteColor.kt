package app.data

/** The color column of BaseNote, stored by name. */
enum class NoteColor { DEFAULT }
