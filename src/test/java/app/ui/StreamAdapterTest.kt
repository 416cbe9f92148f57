/*
 * Checks StreamAdapter as a big-endian reader over an InputStream and checks its toString forms
 * for different first constructor arguments. The glideRegistry and fetch helpers drive three
 * registry components: a stream source encoder that copies through a pooled buffer, a loader that
 * decodes data URLs, and a URL loader whose keys are reused. Each test builds its own registry, so
 * no state is shared between tests.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.header.EndOfStreamException
import app.utils.fetch
import app.utils.glideRegistry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.manager.SupportRequestManagerFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class StreamAdapterTest {
    @Test
    fun readsBigEndianValuesUntilEndOfStream() {
        // Bytes 0x12 0x34 read as the short 0x1234. The byte -1 reads back as 255, an unsigned
        // value widened to Short. skip(2) then passes over 1 and 2.
        val reader = StreamAdapter(0, ByteArrayInputStream(byteArrayOf(0x12, 0x34, -1, 1, 2, 3, 4, 5)))
        assertEquals(0x1234, reader.readShort())
        assertEquals(255.toShort(), reader.readByte())
        assertEquals(2L, reader.skip(2))
        val buffer = ByteArray(8)
        // Only 3, 4 and 5 are left. readFully asks for 8 and returns the 3 it got without
        // throwing.
        assertEquals(3, reader.readFully(buffer, 8))
        assertEquals(3.toByte(), buffer[0])
        assertThrows(EndOfStreamException::class.java) { reader.readByte() }
        // At the end of the stream, a readFully that gets no bytes at all throws rather than
        // returning 0.
        assertThrows(EndOfStreamException::class.java) { reader.readFully(buffer, 1) }
    }

    @Test
    fun kind9WritesStreamToFileWithPooledBuffer() {
        val pool = LruArrayPool()
        // The 65536-byte array is taken and put back, so the pool holds exactly this buffer for
        // the encoder to borrow.
        val buffer = pool.get(65536, ByteArray::class.java)
        pool.put(buffer)
        // 100,000 bytes is more than one 65536-byte buffer holds, so the copy has to refill the
        // buffer at least once.
        val data = ByteArray(100_000) { it.toByte() }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "s.bin")
        val input = ByteArrayInputStream(data)
        assertTrue(glideRegistry(pool = pool).getSourceEncoder(input).encode(input, file, Options()))
        assertArrayEquals(data, file.readBytes())
        // The encoder must return the very array it borrowed; getting the same instance back
        // proves it came from the pool and went back.
        assertSame(buffer, pool.get(65536, ByteArray::class.java))
    }

    @Test
    fun kind7DecodesDataUrlAndKind10CachesUrls() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A 3x4 PNG becomes a data URL. NO_WRAP keeps line breaks out of the base64 text.
        val url = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        val registry = glideRegistry()
        // The first loader for the string model fetches synchronously, and the decoded bitmap
        // keeps the 3x4 size.
        val bitmap = BitmapFactory.decodeStream(fetch(registry.getModelLoaders(url)[0].buildLoadData(url, 3, 4, Options())!!) as InputStream)
        assertEquals(3, bitmap.width)
        assertEquals(4, bitmap.height)
        val first = GlideUrl("http://host/a.png")
        val loader = registry.getModelLoaders(first)[0]
        loader.buildLoadData(first, 1, 1, Options())
        // The second GlideUrl is equal to the first but is a different object. Getting back the
        // first instance as sourceKey shows that the loader caches models and hands out the
        // earlier one.
        assertSame(first, loader.buildLoadData(GlideUrl("http://host/a.png"), 1, 1, Options())!!.sourceKey)
    }

    @Test
    fun toStringForms() {
        // With 12 and a string, toString wraps the string in angle brackets: "x" gives "<x>".
        assertEquals("<x>", StreamAdapter(12, "x").toString())
        val fragment = SupportRequestManagerFragment()
        // With 3 and a fragment, the text ends with the fragment's own toString inside
        // "{fragment=...}".
        assertTrue(StreamAdapter(3, fragment).toString().endsWith("{fragment=$fragment}"))
    }
}
