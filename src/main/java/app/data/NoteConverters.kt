/*
 * Turns the JSON text columns of a note into lists and back. Each to-function parses the text as
 * an array and maps every element to the list's type, and each ...ToJson function builds an array
 * from the list's fields and returns its text.
 */
package app.data

import org.json.JSONArray
import org.json.JSONObject

/** Converts the JSON text columns of BaseNote to their lists and back. */
object NoteConverters {

    @JvmStatic
    fun toLabels(json: String?): List<String> = read(json) { it as String }

    @JvmStatic
    fun toSpans(json: String?): List<SpanRepresentation> = read(json) {
        // Every span key is read with a getter that throws JSONException when the key is missing,
        // so these keys must stay the ones spansToJson writes.
        val o = it as JSONObject
        SpanRepresentation(
            o.getBoolean("bold"), o.getBoolean("link"), o.getBoolean("italic"), o.getBoolean("monospace"),
            o.getBoolean("strikethrough"), o.getInt("start"), o.getInt("end")
        )
    }

    @JvmStatic
    fun toItems(json: String?): List<TextContent> = read(json) { TextContent(it as String) }

    @JvmStatic
    fun toImages(json: String?): List<NoteImage> = read(json) { NoteImage(it as String) }

    @JvmStatic
    fun labelsToJson(labels: List<String>): String = JSONArray(labels).toString()

    @JvmStatic
    fun spansToJson(spans: List<SpanRepresentation>): String = JSONArray(spans.map {
        JSONObject().put("bold", it.bold).put("link", it.link).put("italic", it.italic).put("monospace", it.monospace)
            .put("strikethrough", it.strikethrough).put("start", it.start).put("end", it.end)
    }).toString()

    @JvmStatic
    fun itemsToJson(items: List<TextContent>): String = JSONArray(items.map { it.text }).toString()

    @JvmStatic
    fun imagesToJson(images: List<NoteImage>): String = JSONArray(images.map { it.name }).toString()

    /**
     * A null column gives an empty list. Text that is not a JSON array makes JSONArray throw
     * JSONException, and an element of the wrong type fails its cast.
     */
    private inline fun <T> read(json: String?, convert: (Any?) -> T): List<T> =
        if (json == null) emptyList() else MultiIterable(0, JSONArray(json)).map(convert)
}
