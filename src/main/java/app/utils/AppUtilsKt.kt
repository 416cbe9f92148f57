/*
 * Holds top-level helpers that the rest of the app calls directly: Android UI setup (toolbar menu
 * items, submit handling on text editors, styled Editable text), a Glide Registry builder, and
 * small language utilities for suppressed exceptions, character comparison, primitive-to-wrapper
 * class lookup and starting a coroutine. Most helpers are independent and keep no state between
 * calls. Two pairs work together: createStyledText hands each style range to applySpan, which
 * clamps the end to the text length, and registerGlideComponents uses wrapperClass so resource-id
 * loaders are registered for both the primitive int class and its boxed form.
 */
@file:JvmName("AppUtilsKt")
package app.utils

import app.collections.BuilderList
import app.data.SpanRepresentation
import app.navigation.SubmitActionListener
import app.navigation.SubmitKeyListener
import app.platform.PlatformVersion
import app.reflect.SuppressedMethod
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
import com.bumptech.glide.Registry
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ByteArrayLoader
import com.bumptech.glide.load.model.ByteBufferEncoder
import com.bumptech.glide.load.model.ByteBufferFileLoader
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.ResourceUriLoader
import com.bumptech.glide.load.model.StringLoader
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.model.UrlUriLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader
import com.bumptech.glide.load.model.stream.UrlLoader
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder
import com.bumptech.glide.load.resource.file.FileDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import com.welvera.ygnote.ImageDeleteService
import java.io.File
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@JvmField
var items: List<*>? = null

fun addMenuItem(menu: Menu, itemId: Int, iconId: Int, listener: (MenuItem) -> Unit): MenuItem {
    // The single-int overload of Menu.add takes a string resource for the title, so itemId becomes
    // the item's title and the item gets no separate id of its own.
    val menuItem = menu.add(itemId)
    menuItem.setIcon(iconId)
    menuItem.setOnMenuItemClickListener { item ->
        listener(item)
        // Returning false leaves the click unconsumed, so after the listener runs the menu's
        // normal selection handling still takes place.
        false
    }
    // IF_ROOM places the icon in the app bar only when there is space for it; otherwise the item
    // moves into the overflow menu.
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    return menuItem
}

fun addSuppressed(e: Throwable, exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
    // suppress itself, so adding e to itself is skipped here and nothing happens.
    if (e !== exception) {
        val javaVersion = PlatformVersion.value
        // Older runtimes only expose addSuppressed through reflection
        if (javaVersion != null && javaVersion < 19) {
            // If the reflected method was not found, it is null and the safe call quietly drops
            // the suppressed exception. When the version is null or 19 or higher, the method is
            // called directly instead.
            SuppressedMethod.method?.invoke(e, exception)
        } else {
            (e as java.lang.Throwable).addSuppressed(exception)
        }
    }
}

// Freezes the builder; an empty one is replaced by the shared empty instance
fun buildReadOnly(builder: BuilderList): BuilderList {
    // A builder that has a backing list cannot be frozen and fails at once. checkMutable then
    // rejects a builder that is already read-only, so freezing the same builder twice fails.
    if (builder.backingList != null) {
        throw IllegalStateException()
    }
    builder.checkMutable()
    builder.readOnly = true
    // Example: a builder whose length is 0 returns BuilderList.EMPTY, and the frozen builder
    // itself is dropped. A builder of length 3 is returned as the same object with readOnly set.
    return if (builder.length <= 0) BuilderList.EMPTY else builder
}

fun checkRadix() {
    // Character.MIN_RADIX is 2 and MAX_RADIX is 36, so the range is 2..36. Its last value, 36, is
    // not below 10, so this check passes and nothing is thrown.
    if (10 > IntRange(Character.MIN_RADIX, Character.MAX_RADIX).last) {
        throw IllegalArgumentException("radix 10 was not in valid range " + IntRange(Character.MIN_RADIX, Character.MAX_RADIX))
    }
}

@Suppress("UNCHECKED_CAST")
fun registerGlideComponents(builder: com.bumptech.glide.b_2, glideModules: List<*>): Registry {
    // The builder fields are read once into locals. Every decoder, encoder and loader below shares
    // these same pool and context objects.
    val bitmapPool = builder.a
    val arrayPool = builder.d
    val context = builder.c.applicationContext
    val experiments = builder.c.h
    val registry = Registry()
    registry.register(DefaultImageHeaderParser())
    val version = Build.VERSION.SDK_INT
    // The ExifInterface-based header parser is registered only on API 27 and up. It is added after
    // the default parser, so the default one is asked first.
    if (version >= 27) {
        registry.register(ExifInterfaceImageHeaderParser())
    }
    val resources = context.resources
    val imageHeaderParsers = registry.imageHeaderParsers
    val byteBufferGifDecoder = ByteBufferGifDecoder(context, imageHeaderParsers, bitmapPool, arrayPool)
    val pfdBitmapDecoder = VideoDecoder.parcel(bitmapPool)
    val defaultDownsampler = Downsampler(
        registry.imageHeaderParsers,
        resources.displayMetrics,
        bitmapPool,
        arrayPool
    )
    val byteBufferBitmapDecoder: ResourceDecoder<ByteBuffer, Bitmap>
    val streamBitmapDecoder: ResourceDecoder<InputStream, Bitmap>
    // Picks the decoder pair used for plain Bitmap and BitmapDrawable loads. Below API 28, or when
    // the experiments map has no c_2 key, both decoders wrap the shared Downsampler. Otherwise
    // both use the ImageDecoder-based decoders. Example: on API 27 the Downsampler path is taken
    // whatever the map holds.
    if (version < 28 || !(experiments.payload as Map<*, *>).containsKey(c_2::class.java)) {
        byteBufferBitmapDecoder = ByteBufferBitmapDecoder(defaultDownsampler)
        streamBitmapDecoder = StreamBitmapDecoder(defaultDownsampler, arrayPool)
    } else {
        streamBitmapDecoder = InputStreamBitmapImageDecoderResourceDecoder()
        byteBufferBitmapDecoder = ByteBufferBitmapImageDecoderResourceDecoder()
    }
    // On API 28 and up, animated-image decoders that produce a Drawable from an InputStream or
    // ByteBuffer are appended to the Animation bucket. They come before the GIF decoders appended
    // to the same bucket later.
    if (version >= 28) {
        registry.append(
            "Animation",
            InputStream::class.java,
            Drawable::class.java,
            AnimatedImageDecoder.streamDecoder(
                imageHeaderParsers,
                arrayPool
            )
        )
        registry.append(
            "Animation",

            ByteBuffer::class.java,
            Drawable::class.java,
            AnimatedImageDecoder.byteBufferDecoder(
                imageHeaderParsers,
                arrayPool
            )
        )
    }
    val resourceDrawableDecoder = ResourceDrawableDecoder(context)
    val bitmapEncoder = BitmapEncoder(arrayPool)
    val bitmapBytesTranscoder = BitmapBytesTranscoder()
    val gifDrawableBytesTranscoder = GifDrawableBytesTranscoder()
    val contentResolver = context.contentResolver
    registry.append(
        ByteBuffer::class.java,
        ByteBufferEncoder()
    )
    registry.append(
        InputStream::class.java,
        StreamAdapter(
            9,
            arrayPool
        ) as Encoder<InputStream>
    )
    // Order matters throughout: append adds each component after those already registered for the
    // same types, and Glide tries them in that order. Reordering these calls changes which decoder
    // or loader wins.
    registry.append("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
    registry.append("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
    // When Build.FINGERPRINT is exactly robolectric, the Downsampler-based ParcelFileDescriptor
    // decoder is not registered. The video-frame decoder appended next then handles descriptors
    // alone.
    if ("robolectric" != Build.FINGERPRINT) {
        registry.append(
            "Bitmap",
            ParcelFileDescriptor::class.java,
            Bitmap::class.java,
            ParcelFileDescriptorBitmapDecoder(
                defaultDownsampler
            )
        )
    }
    // Because this call comes after the Downsampler-based descriptor decoder, a
    // ParcelFileDescriptor is decoded as a still image first and falls back to a video frame
    // second.
    registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, pfdBitmapDecoder)
    registry.append("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, VideoDecoder.asset(bitmapPool))
    // Unit loaders and decoders pass an already-loaded Bitmap straight through, so an in-memory
    // Bitmap can go through the same load path as any other model.
    registry.append(Bitmap::class.java, Bitmap::class.java, UnitModelLoader.Factory.getInstance())
    registry.append("Bitmap", Bitmap::class.java, Bitmap::class.java, UnitBitmapDecoder())
    registry.append(Bitmap::class.java, bitmapEncoder)
    // Each BitmapDrawable decoder wraps the Bitmap decoder chosen above for the same input type,
    // so the API-level choice also governs drawable loads.
    registry.append("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, byteBufferBitmapDecoder))
    registry.append("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, streamBitmapDecoder))
    registry.append("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, pfdBitmapDecoder))
    registry.append(BitmapDrawable::class.java, BitmapDrawableEncoder(bitmapPool, bitmapEncoder))
    // The stream GIF decoder takes byteBufferGifDecoder as a delegate, so both GIF inputs end up
    // in the same ByteBuffer-based decoding.
    registry.append("Animation", InputStream::class.java, GifDrawable::class.java, StreamGifDecoder(imageHeaderParsers, byteBufferGifDecoder, arrayPool))
    registry.append("Animation", ByteBuffer::class.java, GifDrawable::class.java, byteBufferGifDecoder)
    registry.append(GifDrawable::class.java, GifDrawableEncoder())
    registry.append(GifDecoder::class.java, GifDecoder::class.java, UnitModelLoader.Factory.getInstance())
    // This decodes a single frame from a GifDecoder model into a Bitmap, using the shared
    // bitmapPool.
    registry.append("Bitmap", GifDecoder::class.java, Bitmap::class.java, GifFrameResourceDecoder(bitmapPool))
    registry.append("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
    registry.append("legacy_append", Uri::class.java, Bitmap::class.java, ResourceBitmapDecoder(resourceDrawableDecoder, bitmapPool))
    // Rewinders let a decoder that fails partway restart reading from the same data. Without the
    // InputStream rewinder, a stream could not be offered to the next decoder in the list.
    registry.register(ByteBufferRewinder.Factory())
    registry.append(File::class.java, ByteBuffer::class.java, ByteBufferFileLoader.Factory())
    registry.append(File::class.java, InputStream::class.java, FileLoader.StreamFactory())
    registry.append("legacy_append", File::class.java, File::class.java, FileDecoder())
    registry.append(File::class.java, ParcelFileDescriptor::class.java, FileLoader.FileDescriptorFactory())
    registry.append(File::class.java, File::class.java, UnitModelLoader.Factory.getInstance())
    registry.register(InputStreamRewinder.Factory(arrayPool))
    // The ParcelFileDescriptor rewinder is also left out when the fingerprint is robolectric,
    // matching the descriptor decoder skipped above.
    if ("robolectric" != Build.FINGERPRINT) {
        registry.register(ParcelFileDescriptorRewinder.Factory())
    }
    val directResourceStreamFactory = DirectResourceLoader.inputStreamFactory(context)
    val directResourceAssetFileDescriptorFactory = DirectResourceLoader.assetFileDescriptorFactory(context)
    val directResourceDrawableFactory = DirectResourceLoader.drawableFactory(context)
    // Resource ids can arrive as either a primitive int or a boxed Integer, and the model class
    // must match exactly. So each resource-id factory below is registered twice: under
    // Int::class.javaPrimitiveType and under wrapperClass, which maps int to java.lang.Integer.
    val integerClass = Int::class.javaPrimitiveType!!
    registry.append(integerClass, InputStream::class.java, directResourceStreamFactory)
    registry.append(Int::class.wrapperClass, InputStream::class.java, directResourceStreamFactory)
    registry.append(integerClass, AssetFileDescriptor::class.java, directResourceAssetFileDescriptorFactory)
    registry.append(Int::class.wrapperClass, AssetFileDescriptor::class.java, directResourceAssetFileDescriptorFactory)
    registry.append(integerClass, Drawable::class.java, directResourceDrawableFactory)
    registry.append(Int::class.wrapperClass, Drawable::class.java, directResourceDrawableFactory)
    // These direct resource loaders are appended before the ResourceLoader factories below, so
    // they are tried first for the same model and data types.
    registry.append(Uri::class.java, InputStream::class.java, ResourceUriLoader.newStreamFactory(context))
    registry.append(Uri::class.java, AssetFileDescriptor::class.java, ResourceUriLoader.newAssetFileDescriptorFactory(context))
    val resourceIntegerUriLoaderFactory = ResourceLoader.UriFactory(resources)
    val resourceIntegerAssetFileDescriptorModelLoaderFactory = ResourceLoader.AssetFileDescriptorFactory(resources)
    val resourceIntegerInputStreamModelLoaderFactory =
    ResourceLoader.StreamFactory(resources)
    registry.append(Int::class.wrapperClass, Uri::class.java, resourceIntegerUriLoaderFactory)
    registry.append(integerClass, Uri::class.java, resourceIntegerUriLoaderFactory)
    registry.append(Int::class.wrapperClass, AssetFileDescriptor::class.java, resourceIntegerAssetFileDescriptorModelLoaderFactory)
    registry.append(integerClass, AssetFileDescriptor::class.java, resourceIntegerAssetFileDescriptorModelLoaderFactory)
    registry.append(Int::class.wrapperClass, InputStream::class.java, resourceIntegerInputStreamModelLoaderFactory)
    registry.append(integerClass, InputStream::class.java, resourceIntegerInputStreamModelLoaderFactory)
    // StreamAdapter instances are created with small integer arguments and cast to the factory
    // type each call expects. The cast is unchecked, so a mismatch would only show up when Glide
    // uses the factory.
    registry.append(String::class.java, InputStream::class.java, StreamAdapter(7) as ModelLoaderFactory<String, InputStream>)
    registry.append(Uri::class.java, InputStream::class.java, StreamAdapter(7) as ModelLoaderFactory<Uri, InputStream>)
    registry.append(String::class.java, InputStream::class.java, StringLoader.StreamFactory())
    registry.append(String::class.java, ParcelFileDescriptor::class.java, StringLoader.FileDescriptorFactory())
    registry.append(String::class.java, AssetFileDescriptor::class.java, StringLoader.AssetFileDescriptorFactory())
    registry.append(Uri::class.java, InputStream::class.java, AssetUriLoader.StreamFactory(context.assets))
    registry.append(Uri::class.java, AssetFileDescriptor::class.java, AssetUriLoader.FileDescriptorFactory(context.assets))
    registry.append(Uri::class.java, InputStream::class.java, MediaStoreImageThumbLoader.Factory(context))
    registry.append(Uri::class.java, InputStream::class.java, MediaStoreVideoThumbLoader.Factory(context))
    // The scoped-storage MediaStore loaders exist only on API 29 and up. They are appended before
    // the generic content-resolver UriLoader factories, so they get the first chance at a Uri.
    if (Build.VERSION.SDK_INT >= 29) {
        registry.append(Uri::class.java, InputStream::class.java, QMediaStoreUriLoader.InputStreamFactory(context))
        registry.append(Uri::class.java, ParcelFileDescriptor::class.java, QMediaStoreUriLoader.FileDescriptorFactory(context))
    }
    registry.append(Uri::class.java, InputStream::class.java, UriLoader.StreamFactory(contentResolver))
    registry.append(Uri::class.java, ParcelFileDescriptor::class.java, UriLoader.FileDescriptorFactory(contentResolver))
    registry.append(Uri::class.java, AssetFileDescriptor::class.java, UriLoader.AssetFileDescriptorFactory(contentResolver))
    registry.append(Uri::class.java, InputStream::class.java, UrlUriLoader.StreamFactory())
    registry.append(URL::class.java, InputStream::class.java, UrlLoader.StreamFactory())
    registry.append(Uri::class.java, File::class.java, MediaStoreFileLoader.Factory(context))
    // This is the only InputStream loader registered for GlideUrl models in this registry, so it
    // alone serves GlideUrl stream loads.
    registry.append(GlideUrl::class.java, InputStream::class.java, StreamAdapter(10) as ModelLoaderFactory<GlideUrl, InputStream>)
    val byteArrayByteBufferModelLoaderFactory = ByteArrayLoader.ByteBufferFactory()
    val byteArrayClass = ByteArray::class.java
    registry.append(byteArrayClass, ByteBuffer::class.java, byteArrayByteBufferModelLoaderFactory)
    registry.append(byteArrayClass, InputStream::class.java, ByteArrayLoader.StreamFactory())
    registry.append(Uri::class.java, Uri::class.java, UnitModelLoader.Factory.getInstance())
    registry.append(Drawable::class.java, Drawable::class.java, UnitModelLoader.Factory.getInstance())
    registry.append("legacy_append", Drawable::class.java, Drawable::class.java, UnitDrawableDecoder())
    // Transcoders are registered with register rather than append. They convert a decoded resource
    // into another resource class, for example a Bitmap into bytes through bitmapBytesTranscoder.
    registry.register(Bitmap::class.java, BitmapDrawable::class.java, BitmapDrawableTranscoder(resources))
    registry.register(Bitmap::class.java, byteArrayClass, bitmapBytesTranscoder)
    // The Drawable-to-bytes transcoder reuses the Bitmap and GIF byte transcoders created above,
    // so all three byte outputs share the same encoder instances.
    registry.register(Drawable::class.java, byteArrayClass, DrawableBytesTranscoder(bitmapPool, bitmapBytesTranscoder, gifDrawableBytesTranscoder))
    registry.register(GifDrawable::class.java, byteArrayClass, gifDrawableBytesTranscoder)
    // The ByteBuffer video-frame decoders are added only on API 23 and up, for both Bitmap and
    // BitmapDrawable results.
    if (Build.VERSION.SDK_INT >= 23) {
        val bufferFrameDecoder = VideoDecoder.byteBuffer(bitmapPool)
        registry.append("legacy_append", ByteBuffer::class.java, Bitmap::class.java, bufferFrameDecoder)
        registry.append("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, bufferFrameDecoder))
    }
    // Any additional module ends registration with an exception
    for (module in glideModules) {
        // A null element fails in requireNonNull, and a non-null element reaches the explicit
        // throw. Either way a NullPointerException escapes, so only an empty glideModules list
        // reaches the return.
        Objects.requireNonNull(module)
        throw NullPointerException()
    }
    return registry
}

fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    // Example: 'a' and 'A' with ignoreCase false are not identical, so the result is false. With
    // ignoreCase true both uppercase to 'A' and the result is true.
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    // The second, lowercase comparison catches characters whose uppercase forms differ but whose
    // lowercase forms agree, so case-insensitive matching is not decided by uppercasing alone.
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

/**
 * This delegates to Collections.singletonList, which returns an immutable list of size one; the
 * element may be null.
 */
fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)

/**
 * This returns the wrapped Java class unchanged, with no mapping from primitive to wrapper; that
 * mapping is what wrapperClass adds.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.wrapperClass: Class<T>
    get() {
        val java = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        // Non-primitive classes are returned as they are. Example: String::class yields
        // java.lang.String.
        if (!java.isPrimitive) {
            return java as Class<T>
        }
        else  {
            // Primitive classes are looked up by their Java name. Example: the primitive int class
            // has the name "int", so it maps to java.lang.Integer. Any name not listed falls back
            // to the original class.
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
    // Character.isWhitespace excludes no-break spaces, which isSpaceChar accepts, while
    // isSpaceChar misses control characters such as tab and newline. Combining the two covers both
    // sets.
    return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
}

fun setupEditor(text: EditText, listener: () -> Unit) {
    // setRawInputType changes only the keyboard type and leaves the field's text transformation as
    // it is. The flags request a text keyboard with sentence capitalization.
    text.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    // Both a hardware key listener and an IME action listener are given the same callback, so
    // submitting from either a physical key or the soft keyboard's action button runs it.
    text.setOnKeyListener(SubmitKeyListener(listener))
    text.setOnEditorActionListener(SubmitActionListener(listener))
}

fun createStyledText(content: String, spanData: List<SpanRepresentation>): Editable {
    // Styles are applied in list order to a new Editable built from content, and the returned text
    // carries every span that succeeded.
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

            // One range can receive several styles. Each flag that is set adds its own span over
            // the same start and end.
            if (isBold) {
                applySpan(result, StyleSpan(Typeface.BOLD), start, end)
            }
            if (isItalic) {
                applySpan(result, StyleSpan(Typeface.ITALIC), start, end)
            }
            if (isLink) {
                // The link text is cut from the raw content, with its end clamped to the content
                // length. Example: content of length 10 and a span 4..15 turn the substring 4..10
                // into the URL.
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
            // A bad range, such as a start beyond the text or past end, makes substring or setSpan
            // throw. The exception is printed, and any styles of that span not yet applied are
            // skipped, but later spans still run.
            e.printStackTrace()
        }
    }

    return result
}

fun applySpan(result: Editable, span: CharacterStyle, start: Int, end: Int) {
    // Only the end is clamped. Example: for text of length 5, a span 2..9 is set over 2..5.
    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
    if (end <= result.length)
        result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    else
        result.setSpan(span, start, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun startImageDeleteService(context: Application, images: ArrayList<out Parcelable>) {
    // The image list travels to ImageDeleteService as a parcelable array-list extra under the key
    // shown, so the service must read it with that same key.
    val intent = Intent(context, ImageDeleteService::class.java)
    intent.putParcelableArrayListExtra("com.example.notally.EXTRA_IMAGES", images)
    // ContextCompat calls startForegroundService on API 26 and up and startService below that. On
    // the newer path, the service must call startForeground soon after it starts.
    ContextCompat.startForegroundService(context, intent)
}

// Starts the block as a coroutine; a failure is reported to the completion and rethrown
@OptIn(InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
fun runSuspend(block: (Any?, Any?) -> Any?, receiver: Continuation<Any?>, completion: Continuation<Any?>) {
    // The coroutine is created without a dispatcher and takes its context from completion.
    // intercepted() then routes it through that context's interceptor, and resuming with Unit runs
    // its first step.
    try {
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), null)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
