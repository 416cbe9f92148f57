// Stands for Glide's StreamGifDecoder.
package app.gif

typealias AnimationStreamDecoder = com.bumptech.glide.load.resource.gif.StreamGifDecoder
