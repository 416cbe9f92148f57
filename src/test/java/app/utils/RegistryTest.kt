/*
 * Provides glideRegistry and fetch for this package's tests, and checks what
 * registerGlideComponents builds. glideRegistry wraps a fresh bitmap pool, the application context
 * and a payload map into b_2, then passes that and modules to registerGlideComponents. The tests
 * query the resulting Registry for loaders, header parsers and load paths. Those answers change
 * with the build fingerprint, SDK_INT, the payload map and the module list.
 */
package app.utils

import android.graphics.Bitmap
import android.os.Build
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.model.ModelLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.InputStream
import java.lang.reflect.Proxy

/**
 * Every call builds a new registry. The default pool is a fresh LruArrayPool, and LruBitmapPool
 * gets 1 shl 22 = 4,194,304 bytes.
 */
fun glideRegistry(payload: Map<Class<*>, Any> = emptyMap(), pool: ArrayPool = LruArrayPool(), modules: List<*> = emptyList<Any>()) =
    registerGlideComponents(b_2(LruBitmapPool(1 shl 22), b_2.GlideContext(RuntimeEnvironment.getApplication(), b_2.Experiments(payload)), pool), modules)

@Suppress("UNCHECKED_CAST")
fun fetch(loadData: ModelLoader.LoadData<*>): Any? {
    var result: Any? = null
    (loadData.fetcher as DataFetcher<Any>).loadData(Priority.NORMAL, object : DataFetcher.DataCallback<Any> {
        override fun onDataReady(data: Any?) { result = data }
        override fun onLoadFailed(e: Exception) = throw e
    })
    return result
}

@RunWith(RobolectricTestRunner::class)
class RegistryTest {
    /**
     * Writes a 7x5 PNG to the cache directory, overwriting a.png on every call.
     */
    private fun png() = File(RuntimeEnvironment.getApplication().cacheDir, "a.png").also { f ->
        f.outputStream().use { Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Returns the text of the data-to-Bitmap load path, or "null" when there is none. The tests
     * search this text for decoder class names.
     */
    private fun decoders(r: Registry, data: Class<*>) = r.getLoadPath(data, Bitmap::class.java, Bitmap::class.java).toString()

    @Test
    fun decodesPngFileThroughOwnLoaderAndDecoder() {
        val file = png()
        val registry = glideRegistry()
        assertEquals(2, registry.imageHeaderParsers.size) // default parser, then Exif from API 27
        // A file can have several loaders. The one whose fetcher yields an InputStream is the one
        // the stream decoder path accepts.
        val loadData = registry.getModelLoaders(file).map { it.buildLoadData(file, 7, 5, Options())!! }
            .first { it.fetcher.dataClass == InputStream::class.java }
        val stream = fetch(loadData) as InputStream
        val path = registry.getLoadPath(InputStream::class.java, Bitmap::class.java, Bitmap::class.java)!!
        // DecodePath.DecodeCallback is package-private: pass the decoded resource on through a proxy.
        val callback = Class.forName("com.bumptech.glide.load.engine.DecodePath\$DecodeCallback")
        val passOn = Proxy.newProxyInstance(callback.classLoader, arrayOf(callback)) { _, _, args -> args[0] }
        // The first public method named load is taken. It receives a rewinder over the stream, the
        // options, the target size 7x5 and the proxy callback.
        val load = path.javaClass.methods.first { it.name == "load" }
        val bitmap = (load.invoke(path, registry.getRewinder(stream), Options(), 7, 5, passOn) as Resource<*>).get() as Bitmap
        assertEquals(7, bitmap.width)
        assertEquals(5, bitmap.height)
    }

    @Test
    fun fingerprintExperimentAndModuleBranches() {
        val pfd = ParcelFileDescriptor::class.java
        // Under the default Robolectric fingerprint, the ParcelFileDescriptor path has no
        // ParcelFileDescriptorBitmapDecoder.
        assertTrue(!decoders(glideRegistry(), pfd).contains("ParcelFileDescriptorBitmapDecoder"))
        assertTrue(decoders(glideRegistry(), InputStream::class.java).contains("StreamBitmapDecoder"))
        // Mapping c_2's class to true in the payload replaces StreamBitmapDecoder with
        // InputStreamBitmapImageDecoderResourceDecoder on the stream path.
        assertTrue(decoders(glideRegistry(mapOf(c_2::class.java to true)), InputStream::class.java)
            .contains("InputStreamBitmapImageDecoderResourceDecoder"))
        // With the fingerprint set to "generic", the ParcelFileDescriptor decoder is registered.
        ShadowBuild.setFingerprint("generic")
        assertTrue(decoders(glideRegistry(), pfd).contains("ParcelFileDescriptorBitmapDecoder"))
        // A module that is a plain Any makes registration throw NullPointerException.
        assertThrows(NullPointerException::class.java) { glideRegistry(modules = listOf(Any())) }
        // SDK_INT is lowered to 26 by reflection for the parser count check that follows.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 26)
        assertEquals(1, glideRegistry().imageHeaderParsers.size) // no Exif parser below API 27
    }
}
