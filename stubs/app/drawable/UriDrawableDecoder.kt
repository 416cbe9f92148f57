// Stands for Glide's ResourceDrawableDecoder.
package app.drawable

typealias UriDrawableDecoder = com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder
