// Stands for Glide's GifDecoder.
package app.frames

typealias FrameDecoder = com.bumptech.glide.gifdecoder.GifDecoder
