// Stands for Glide's BitmapEncoder.
package app.bitmap

typealias BitmapStreamEncoder = com.bumptech.glide.load.resource.bitmap.BitmapEncoder
