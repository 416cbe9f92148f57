// Stands for Glide's ExifInterfaceImageHeaderParser.
package app.bitmap

typealias ExifHeaderParser = com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
