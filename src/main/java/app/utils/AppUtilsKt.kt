@file:JvmName("AppUtilsKt")
package app.utils

import app.bitmap.BitmapStreamEncoder
import app.bitmap.DefaultHeaderParser
import app.bitmap.DelegatingDecoder
import app.bitmap.DownsampledDecoder
import app.bitmap.ExifHeaderParser
import app.bitmap.FrameBitmapDecoder
import app.bitmap.FrameToBitmapDecoder
import app.bitmap.PassThroughDecoder
import app.bitmap.PlatformBitmapDecoder
import app.bitmap.ScaledBitmapDecoder
import app.bytes.BitmapToBytes
import app.collections.BuilderList
import app.compose.DrawableTranscoder
import app.data.SpanRepresentation
import app.decode.DataDecoder
import app.drawable.AnimatedDrawableDecoder
import app.drawable.UriDrawableDecoder
import app.frames.FrameDecoder
import app.gif.AnimationBufferDecoder
import app.gif.AnimationStreamDecoder
import app.loader.AssetLoaderFactory
import app.loader.FileLoaderFactory
import app.loader.LoadUrl
import app.loader.LoaderFactory
import app.loader.ResourceFactory
import app.loader.UriLoaderFactory
import app.media.MediaUriLoaderFactory
import app.navigation.SubmitActionListener
import app.navigation.SubmitKeyListener
import app.platform.PlatformVersion
import app.reflect.SuppressedMethod
import app.support.SupportFactory
import app.transcode.BytesTranscoder
import app.ui.ContextStore
import app.ui.StreamAdapter
import android.app.Application
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.bumptech.glide.k_2
import com.bumptech.glide.load.data.h_2
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.manager.o_2
import com.welvera.ygnote.ImageDeleteService
import java.io.File
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@JvmField
var items: List<*>? = null

fun addMenuItem(menu: Menu, itemId: Int, iconId: Int, listener: (MenuItem) -> Unit): MenuItem {
    val menuItem = menu.add(itemId)
    menuItem.setIcon(iconId)
    menuItem.setOnMenuItemClickListener { item ->
        listener(item)
        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs after the listener.
        false
    }
    // The item is shown in the action bar only when there is room. Otherwise it goes to the
    // overflow menu.
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    return menuItem
}

fun addSuppressed(e: Throwable, exception: Throwable) {
    // Throwable.addSuppressed rejects a throwable suppressing itself, so that case is skipped.
    if (e !== exception) {
        // A null version takes the direct addSuppressed path.
        val javaVersion = PlatformVersion.value
        // Older runtimes only expose addSuppressed through reflection
        if (javaVersion != null && javaVersion < 19) {
            SuppressedMethod.method?.invoke(e, exception)
        } else {
            (e as java.lang.Throwable).addSuppressed(exception)
        }
    }
}

// Freezes the builder; an empty one is replaced by the shared empty instance
fun buildReadOnly(builder: BuilderList): BuilderList {
    // Only a builder without a backingList can be frozen. Any other builder throws
    // IllegalStateException.
    if (builder.backingList != null) {
        throw IllegalStateException()
    }
    builder.checkMutable()
    builder.readOnly = true
    // A frozen builder of length 0 is swapped for the shared EMPTY, so callers must not rely on
    // getting the same instance back.
    return if (builder.length <= 0) BuilderList.EMPTY else builder
}

fun checkRadix() {
    if (10 > IntRange(Character.MIN_RADIX, Character.MAX_RADIX).last) {
        throw IllegalArgumentException("radix 10 was not in valid range " + IntRange(Character.MIN_RADIX, Character.MAX_RADIX))
    }
}

fun registerGlideComponents(builder: com.bumptech.glide.b_2, glideModules: List<*>): k_2 {
    val bitmapPool = builder.a
    val memoryCache = builder.d
    val context = builder.c.applicationContext
    val glideContext = builder.c.h
    val registry = k_2()
    val parserRegistry = registry.g
    // The parser list is modified while holding the parser registry's lock.
    synchronized(parserRegistry) {
        parserRegistry.parsers.add(DefaultHeaderParser())
    }
    val version = Build.VERSION.SDK_INT
    // The Exif header parser is added only on API 27 and above, after the default parser.
    if (version >= 27) {
        registry.j(ExifHeaderParser())
    }
    val resources = context.resources
    val imageHeaderParsers = registry.f()
    val byteBufferGifDecoder = AnimationBufferDecoder(context, imageHeaderParsers, bitmapPool, memoryCache)
    val pfdBitmapDecoder = FrameBitmapDecoder(
        bitmapPool,
        SupportFactory(25)
    )
    val defaultDownsampler = ScaledBitmapDecoder(
        registry.f(),
        resources.displayMetrics,
        bitmapPool,
        memoryCache
    )
    val byteBufferBitmapDecoder: DataDecoder
    val fileDescriptorBitmapDecoder: DataDecoder
    // The platform decoders are used only on API 28+ and only when the context payload holds the
    // c_2 key. Otherwise both decoders go through the shared downsampler.
    if (version < 28 || !(glideContext.payload as Map<*, *>).containsKey(c_2::class.java)) {
        byteBufferBitmapDecoder = DownsampledDecoder(defaultDownsampler, 0)
        fileDescriptorBitmapDecoder = DelegatingDecoder(2, defaultDownsampler, memoryCache)
    } else {
        fileDescriptorBitmapDecoder = PlatformBitmapDecoder(1)
        byteBufferBitmapDecoder = PlatformBitmapDecoder(0)
    }
    // The animated Drawable decoders for streams and buffers are registered only on API 28 and
    // above.
    if (version >= 28) {
        registry.d(
            "Animation",
            InputStream::class.java,
            Drawable::class.java,
            AnimatedDrawableDecoder(
                ContextStore(
                    8,
                    imageHeaderParsers,
                    memoryCache
                ), 1
            )
        )
        registry.d(
            "Animation",

            ByteBuffer::class.java,
            Drawable::class.java,
            AnimatedDrawableDecoder(
                ContextStore(
                    8,
                    imageHeaderParsers,
                    memoryCache
                ), 0
            )
        )
    }
    val resourceDrawableDecoder = UriDrawableDecoder(context)
    val bitmapDecoder = BitmapStreamEncoder(memoryCache)
    val bitmapDrawableEncoder = BitmapToBytes()
    val drawableBytesTranscoder = BytesTranscoder(1)
    val contentResolver = context.contentResolver
    registry.a(
        ByteBuffer::class.java,
        LoaderFactory(5)
    )
    registry.a(
        InputStream::class.java,
        StreamAdapter(
            9,
            memoryCache
        )
    )
    registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
    registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, fileDescriptorBitmapDecoder)
    // The ParcelFileDescriptor downsampling decoder is not registered when the build fingerprint
    // is exactly "robolectric".
    if ("robolectric" != Build.FINGERPRINT) {
        registry.d(
            "Bitmap",
            ParcelFileDescriptor::class.java,
            Bitmap::class.java,
            DownsampledDecoder(
                defaultDownsampler,
                1
            )
        )
    }
    registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, pfdBitmapDecoder)
    registry.d("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, FrameBitmapDecoder(
        bitmapPool,
        SupportFactory(22)
    ))
    val identityFactory = LoaderFactory.IDENTITY
    registry.c(Bitmap::class.java, Bitmap::class.java, identityFactory)
    registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, PassThroughDecoder(0))
    registry.b(Bitmap::class.java, bitmapDecoder)
    registry.d("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, DelegatingDecoder(resources, byteBufferBitmapDecoder))
    registry.d("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, DelegatingDecoder(resources, fileDescriptorBitmapDecoder))
    registry.d("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, DelegatingDecoder(resources, pfdBitmapDecoder))
    registry.b(BitmapDrawable::class.java, ContextStore(6, bitmapPool, bitmapDecoder))
    registry.d("Animation", InputStream::class.java, GifDrawable::class.java, AnimationStreamDecoder(imageHeaderParsers, byteBufferGifDecoder, memoryCache))
    registry.d("Animation", ByteBuffer::class.java, GifDrawable::class.java, byteBufferGifDecoder)
    registry.b(GifDrawable::class.java, SupportFactory(27))
    registry.c(FrameDecoder::class.java, FrameDecoder::class.java, identityFactory)
    registry.d("Bitmap", FrameDecoder::class.java, Bitmap::class.java, FrameToBitmapDecoder(bitmapPool))
    registry.d("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
    registry.d("legacy_append", Uri::class.java, Bitmap::class.java, DelegatingDecoder(1, resourceDrawableDecoder, bitmapPool))
    registry.i(h_2(2))
    registry.c(File::class.java, ByteBuffer::class.java, LoaderFactory(6))
    registry.c(File::class.java, InputStream::class.java, FileLoaderFactory(LoaderFactory(9)))
    registry.d("legacy_append", File::class.java, File::class.java, PassThroughDecoder(2))
    registry.c(File::class.java, ParcelFileDescriptor::class.java, FileLoaderFactory(LoaderFactory(8)))
    registry.c(File::class.java, File::class.java, identityFactory)
    registry.i(com.bumptech.glide.load.data.m_2(memoryCache))
    // This registration is skipped under the same "robolectric" fingerprint check.
    if ("robolectric" != Build.FINGERPRINT) {
        registry.i(h_2(1))
    }
    val contextResourceModelLoaderFactory = o_2(context, 3)
    val resourceUriLoaderFactory =  o_2(context, 1)
    val resourceDrawableIdLoaderFactory = o_2(context, 2)
    // Each resource loader is registered for both the primitive int class and the boxed Integer
    // class, so a lookup by either class finds it.
    val integerClass = Int::class.javaPrimitiveType!!
    registry.c(integerClass, InputStream::class.java, contextResourceModelLoaderFactory)
    registry.c(Integer::class.java, InputStream::class.java, contextResourceModelLoaderFactory)
    registry.c(integerClass, AssetFileDescriptor::class.java, resourceUriLoaderFactory)
    registry.c(Integer::class.java, AssetFileDescriptor::class.java, resourceUriLoaderFactory)
    registry.c(integerClass, Drawable::class.java, resourceDrawableIdLoaderFactory)
    registry.c(Integer::class.java, Drawable::class.java, resourceDrawableIdLoaderFactory)
    registry.c(Uri::class.java, InputStream::class.java, o_2(context, 6))
    registry.c(Uri::class.java, AssetFileDescriptor::class.java, o_2(context, 5))
    val resourceIntegerStreamLoaderFactory = ResourceFactory(resources, 2)
    val resourceIntegerAssetFileDescriptorModelLoaderFactory = ResourceFactory(resources, 0)
    val resourceIntegerInputStreamModelLoaderFactory =
    ResourceFactory(resources, 1)
    registry.c(Integer::class.java, Uri::class.java, resourceIntegerStreamLoaderFactory)
    registry.c(integerClass, Uri::class.java, resourceIntegerStreamLoaderFactory)
    registry.c(Integer::class.java, AssetFileDescriptor::class.java, resourceIntegerAssetFileDescriptorModelLoaderFactory)
    registry.c(integerClass, AssetFileDescriptor::class.java, resourceIntegerAssetFileDescriptorModelLoaderFactory)
    registry.c(Integer::class.java, InputStream::class.java, resourceIntegerInputStreamModelLoaderFactory)
    registry.c(integerClass, InputStream::class.java, resourceIntegerInputStreamModelLoaderFactory)
    registry.c(String::class.java, InputStream::class.java, StreamAdapter(7))
    registry.c(Uri::class.java, InputStream::class.java, StreamAdapter(7))
    registry.c(String::class.java, InputStream::class.java, LoaderFactory(12))
    registry.c(String::class.java, ParcelFileDescriptor::class.java, LoaderFactory(11))
    registry.c(String::class.java, AssetFileDescriptor::class.java, LoaderFactory(10))
    registry.c(Uri::class.java, InputStream::class.java, AssetLoaderFactory(context.assets, 1))
    registry.c(Uri::class.java, AssetFileDescriptor::class.java, AssetLoaderFactory(context.assets, 0))
    registry.c(Uri::class.java, InputStream::class.java, o_2(context, 7))
    registry.c(Uri::class.java, InputStream::class.java, o_2(context, 8))
    // Media-store URI loaders are registered only on API 29 and above.
    if (Build.VERSION.SDK_INT >= 29) {
        registry.c(Uri::class.java, InputStream::class.java, MediaUriLoaderFactory(context, InputStream::class.java))
        registry.c(Uri::class.java, ParcelFileDescriptor::class.java, MediaUriLoaderFactory(context, ParcelFileDescriptor::class.java))
    }
    registry.c(Uri::class.java, InputStream::class.java, UriLoaderFactory(contentResolver, 2))
    registry.c(Uri::class.java, ParcelFileDescriptor::class.java, UriLoaderFactory(contentResolver, 1))
    registry.c(Uri::class.java, AssetFileDescriptor::class.java, UriLoaderFactory(contentResolver, 0))
    registry.c(Uri::class.java, InputStream::class.java, LoaderFactory(13))
    registry.c(URL::class.java, InputStream::class.java, SupportFactory(20))
    registry.c(Uri::class.java, File::class.java, o_2(context, 4))
    registry.c(LoadUrl::class.java, InputStream::class.java, StreamAdapter(10))
    val byteArrayByteBufferModelLoaderFactory = LoaderFactory(2)
    val byteArrayClass = ByteArray::class.java
    registry.c(byteArrayClass, ByteBuffer::class.java, byteArrayByteBufferModelLoaderFactory)
    registry.c(byteArrayClass, InputStream::class.java, LoaderFactory(4))
    registry.c(Uri::class.java, Uri::class.java, identityFactory)
    registry.c(Drawable::class.java, Drawable::class.java, identityFactory)
    registry.d("legacy_append", Drawable::class.java, Drawable::class.java, PassThroughDecoder(1))
    registry.k(Bitmap::class.java, BitmapDrawable::class.java, ResourceFactory(resources, 3))
    registry.k(Bitmap::class.java, byteArrayClass, bitmapDrawableEncoder)
    registry.k(Drawable::class.java, byteArrayClass, DrawableTranscoder(bitmapPool, bitmapDrawableEncoder, drawableBytesTranscoder, 7))
    registry.k(GifDrawable::class.java, byteArrayClass, drawableBytesTranscoder)
    // The ByteBuffer frame decoders for Bitmap and BitmapDrawable exist only on API 23 and above.
    if (Build.VERSION.SDK_INT >= 23) {
        val bufferFrameDecoder = FrameBitmapDecoder(
            bitmapPool,
            SupportFactory(23)
        )
        registry.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, bufferFrameDecoder)
        registry.d("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, DelegatingDecoder(resources, bufferFrameDecoder))
    }
    // Any additional module ends registration with an exception
    for (module in glideModules) {
        com.bumptech.glide.h_2.a(module)
        throw NullPointerException()
    }
    return registry
}

fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    // Some characters have different upper-case forms but share a lower-case form, so the
    // lower-case forms of both upper-case results are also compared.
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.wrapperClass: Class<T>
    get() {
        val java = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        // A non-primitive class is already its own object type and is returned as is.
        if (!java.isPrimitive) {
            return java as Class<T>
        }
        else  {
            // A primitive class is mapped to its box by name, e.g. int gives java.lang.Integer and
            // void gives Void. Any other name returns the class unchanged.
            return when (java.name) {
                "boolean" -> Class.forName("java.lang.Boolean")
                "byte" -> Class.forName("java.lang.Byte")
                "short" -> Class.forName("java.lang.Short")
                "int" -> Class.forName("java.lang.Integer")
                "float" -> Class.forName("java.lang.Float")
                "long" -> Class.forName("java.lang.Long")
                "double" -> Class.forName("java.lang.Double")
                "char" -> Class.forName("java.lang.Character")
                "void" -> Void::class.java
                else -> java
            } as Class<T>
        }
    }

fun isMediaStoreUri(uri: Uri?): Boolean {
    return uri != null && "content" == uri.scheme && "media" == uri.authority
}

fun isWhitespaceOrSpace(ch: Char): Boolean {
    // isWhitespace is false for non-breaking spaces such as U+00A0, while isSpaceChar is true for
    // them, so the two checks together cover both groups.
    return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
}

fun setupEditor(text: EditText, listener: () -> Unit) {
    // setRawInputType only tells the keyboard the type, here text with sentence capitalisation.
    // The view's own line mode is left as it is.
    text.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    // Submission is wired through both the key listener and the editor action, so a hardware Enter
    // and the keyboard action key each call the listener.
    text.setOnKeyListener(SubmitKeyListener(listener))
    text.setOnEditorActionListener(SubmitActionListener(listener))
}

fun createStyledText(content: String, spanData: List<SpanRepresentation>): Editable {
    val result = Editable.Factory.getInstance().newEditable(content)
    spanData.forEach { span ->
        try {
            val isBold = span.bold
            val isLink = span.link
            val isItalic = span.italic
            val isMonospace = span.monospace
            val isStrikethrough = span.strikethrough

            val start = span.start
            val end = span.end

            if (isBold) {
                applySpan(result, StyleSpan(Typeface.BOLD), start, end)
            }
            if (isItalic) {
                applySpan(result, StyleSpan(Typeface.ITALIC), start, end)
            }
            if (isLink) {
                // The URL is cut from the plain content with the same clamping as applySpan, e.g.
                // content "hello" with span 2..9 gives "llo". A start beyond the length throws and
                // drops this span.
                val url = if (end <= content.length) {
                    c_2.g(content.substring(start, end))
                } else c_2.g(content.substring(start, content.length))

                applySpan(result, URLSpan(url), start, end)
            }
            if (isMonospace) {
                applySpan(result, TypefaceSpan("monospace"), start, end)
            }
            if (isStrikethrough) {
                applySpan(result, StrikethroughSpan(), start, end)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return result
}

fun applySpan(result: Editable, span: CharacterStyle, start: Int, end: Int) {
    // An end past the text is clamped to its length, e.g. a 5-char text with span 2..9 is styled
    // over 2..5. A start past the length still makes setSpan throw.
    if (end <= result.length)
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the span outside the style.
        result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    else
        result.setSpan(span, start, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun startImageDeleteService(context: Application, images: ArrayList<out Parcelable>) {
    val intent = Intent(context, ImageDeleteService::class.java)
    // The image list travels as a parcelable array list extra under this key, and the service must
    // read it with the same key.
    intent.putParcelableArrayListExtra("com.example.notally.EXTRA_IMAGES", images)
    // On API 26+ this starts a foreground service, which must promptly call startForeground. On
    // older versions ContextCompat falls back to startService.
    ContextCompat.startForegroundService(context, intent)
}

// Starts the block as a coroutine; a failure is reported to the completion and rethrown
@OptIn(InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
fun runSuspend(block: (Any?, Any?) -> Any?, receiver: Continuation<Any?>, completion: Continuation<Any?>) {
    try {
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), null)
    } catch (e: Throwable) {
        // The completion is told of the failure first, then the exception still reaches the
        // caller.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
