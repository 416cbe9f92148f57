// Stands for Glide's ByteBufferGifDecoder.
package app.gif

typealias AnimationBufferDecoder = com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
