// Stands for Glide's Registry under R8's member names; g is its ImageHeaderParserRegistry.
package com.bumptech.glide

import app.encoding.DataEncoder
import app.encoding.EncodeOptions
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.provider.ImageHeaderParserRegistry

@Suppress("UNCHECKED_CAST")
class k_2 : Registry() {
    val g = Registry::class.java.getDeclaredField("imageHeaderParserRegistry")
        .apply { isAccessible = true }.get(this) as ImageHeaderParserRegistry

    // The app's own DataEncoder (StreamAdapter kind 9) is handed to Glide as an Encoder.
    fun <D> a(dataClass: Class<D>, encoder: Any) {
        append(dataClass, encoder as? Encoder<D>
            ?: Encoder<D> { data, file, options -> (encoder as DataEncoder).writeToFile(data, file, EncodeOptions(options)) })
    }

    fun <R> b(resourceClass: Class<R>, encoder: Any) {
        append(resourceClass, encoder as ResourceEncoder<R>)
    }

    // The app's own LoaderFactory (StreamAdapter kinds 7 and 10) is handed to Glide as a ModelLoaderFactory.
    fun <M, D> c(modelClass: Class<M>, dataClass: Class<D>, factory: Any) {
        append(modelClass, dataClass, factory as? ModelLoaderFactory<M, D> ?: object : ModelLoaderFactory<M, D> {
            override fun build(multiFactory: MultiModelLoaderFactory) =
                (factory as LoaderFactory).create(LoaderRegistry(multiFactory)) as ModelLoader<M, D>

            override fun teardown() {}
        })
    }

    fun <D, R> d(bucket: String, dataClass: Class<D>, resourceClass: Class<R>, decoder: ResourceDecoder<*, *>) {
        append(bucket, dataClass, resourceClass, decoder as ResourceDecoder<D, R>)
    }

    fun f(): List<ImageHeaderParser> = imageHeaderParsers

    fun i(factory: DataRewinder.Factory<*>) {
        register(factory)
    }

    fun j(parser: ImageHeaderParser) {
        register(parser)
    }

    fun <R, T> k(resourceClass: Class<R>, transcodeClass: Class<T>, transcoder: Any) {
        register(resourceClass, transcodeClass, transcoder as ResourceTranscoder<R, T>)
    }
}
