// Stands for kotlin-stdlib's internal kotlin.collections.builders.ListBuilder (the list buildList {} fills and freezes).
package app.collections

/**
 * This stub holds no elements, only a read-only flag and a length, unlike kotlin-stdlib's
 * ListBuilder, which stores its elements in an array.
 */
class BuilderList(val backingList: BuilderList? = null) {
    var readOnly = false
    var length = 0

    fun checkMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val EMPTY = BuilderList().apply { readOnly = true }
    }
}
