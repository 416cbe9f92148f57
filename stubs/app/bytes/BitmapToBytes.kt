// Stands for Glide's BitmapBytesTranscoder.
package app.bytes

typealias BitmapToBytes = com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
