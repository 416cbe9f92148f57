/*
 * Checks that MultiIterable walks a JSONArray with kind 0, a List with kind 1 and a Sequence with
 * kind 2. Element order is kept, and a JSONArray may mix types.
 */
package app.data

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiIterableTest {

    @Test
    fun iteratesAJsonArrayAListAndASequence() {
        assertEquals(listOf("a", 1), MultiIterable(0, JSONArray("[\"a\",1]")).toList())
        assertEquals(listOf("b"), MultiIterable(1, listOf("b")).toList())
        assertEquals(listOf("c"), MultiIterable(2, Sequence { listOf("c").iterator() }).toList())
        // The mismatch surfaces only when iterator() is called, not at construction.
        assertThrows(ClassCastException::class.java) { MultiIterable(2, listOf("d")).iterator() }
    }
}
