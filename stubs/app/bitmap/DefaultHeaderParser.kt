// Stands for Glide's DefaultImageHeaderParser.
package app.bitmap

typealias DefaultHeaderParser = com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
