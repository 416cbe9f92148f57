/*
 * Unit checks for app.utils top-level helpers, each run on the Robolectric application. They cover
 * menu item wiring, suppressed exceptions, BuilderList read-only building, char comparison, boxing
 * classes, MediaStore URI detection, whitespace, editor submit wiring, runSuspend's two outcomes
 * and starting ImageDeleteService. The tests share no state beyond the application context.
 */
package app.utils

import android.net.Uri
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.collections.BuilderList
import app.data.NoteImage
import com.welvera.ygnote.ImageDeleteService
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun smallHelpers() {
        var clicked: MenuItem? = null
        // addMenuItem returns the item it added and routes the item's click to the lambda with
        // that item.
        val item = addMenuItem(RoboMenu(app), android.R.string.ok, 0) { clicked = it }
        (item as RoboMenuItem).click()
        assertSame(item, clicked)
        val e = Exception()
        val other = Exception()
        addSuppressed(e, other)
        // Adding an exception as suppressed to itself is skipped, so only other ends up in the
        // array.
        addSuppressed(e, e)
        assertArrayEquals(arrayOf<Throwable>(other), e.suppressed)
        // Building an empty BuilderList yields the shared EMPTY instance, not a new list.
        assertSame(BuilderList.EMPTY, buildReadOnly(BuilderList()))
        // A BuilderList constructed from another BuilderList makes buildReadOnly throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { buildReadOnly(BuilderList(BuilderList())) }
        // checkRadix must return without throwing.
        checkRadix()
        // Greek theta symbol and small theta differ in upper case but share a lower case
        assertTrue(charsEqual('\u03F4', '\u03B8', true))
        // With ignoreCase false, 'a' and 'A' count as different.
        assertFalse(charsEqual('a', 'A', false))
        assertEquals(listOf(1), singletonList(1))
        assertEquals(Int::class.javaPrimitiveType, Int::class.javaObjectType)
        // wrapperClass maps Int to java.lang.Integer and leaves a non-primitive class such as
        // String as it is.
        assertEquals(Class.forName("java.lang.Integer"), Int::class.wrapperClass)
        assertEquals(String::class.java, String::class.wrapperClass)
        // Only URIs with the media authority count: the downloads URI is rejected.
        assertTrue(isMediaStoreUri(Uri.parse("content://media/external/images/media/1")))
        assertFalse(isMediaStoreUri(Uri.parse("content://downloads/1")))
        // The no-break space U+00A0 counts as whitespace here.
        assertTrue(isWhitespaceOrSpace('\u00A0'))
        assertFalse(isWhitespaceOrSpace('a'))
    }

    @Test
    fun editorSubmitsOnEnterAndImeAction() {
        val text = EditText(app)
        var submits = 0
        setupEditor(text) { submits++ }
        text.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        text.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // An Enter key-down and an IME DONE action each call the submit lambda once, so the count
        // is 2.
        assertEquals(2, submits)
    }

    @Test
    fun runSuspendRunsTheBlockAndReportsADispatchFailureToCompletionAndCaller() {
        var result: Result<Any?>? = null
        val done = Continuation<Any?>(EmptyCoroutineContext) { result = it }
        // runSuspend runs the block with done as receiver. The block returns true only when the
        // receiver is that same continuation, and the completion resumes with that value.
        runSuspend({ receiver, _ -> receiver === done }, done, done)
        assertEquals(true, result!!.getOrNull())

        val boom = IllegalStateException("no dispatch")
        // dispatch always throws boom, so resuming on this context fails.
        val failing = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = throw boom
        }
        val completion = Continuation<Any?>(failing) { result = it }
        // The failure reaches both sides. runSuspend rethrows the very same exception to its
        // caller, and the completion is resumed with a failed Result that holds it.
        assertSame(boom, assertThrows(IllegalStateException::class.java) { runSuspend({ _, _ -> 1 }, completion, completion) })
        assertSame(boom, result!!.exceptionOrNull())
    }

    @Test
    fun startsImageDeleteService() {
        // The intent names the ImageDeleteService class and carries the image list under the
        // images extra.
        startImageDeleteService(app, arrayListOf(NoteImage("a.png")))
        val intent = shadowOf(app).nextStartedService
        assertEquals(ImageDeleteService::class.java.name, intent.component!!.className)
        assertEquals(listOf(NoteImage("a.png")), intent.getParcelableArrayListExtra<NoteImage>("com.example.notally.EXTRA_IMAGES"))
    }
}
