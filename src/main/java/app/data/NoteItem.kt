package app.data

/** A row of table BaseNote; labels, spans, items and images are stored as JSON text (NoteConverters). */
data class NoteItem(
    val id: Long,
    val type: ItemKind,
    val folder: NoteFolder,
    val color: NoteColor,
    val title: String,
    val pinned: Boolean,
    val timestamp: Long,
    val labels: List<String>,
    val body: String,
    val spans: List<SpanRepresentation>,
    val items: List<TextContent>,
    val images: List<NoteImage>,
)
