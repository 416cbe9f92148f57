// Stands for Glide's GifFrameResourceDecoder.
package app.bitmap

typealias FrameToBitmapDecoder = com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder
