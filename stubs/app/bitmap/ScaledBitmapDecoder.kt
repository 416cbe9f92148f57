// Stands for Glide's Downsampler.
package app.bitmap

typealias ScaledBitmapDecoder = com.bumptech.glide.load.resource.bitmap.Downsampler
