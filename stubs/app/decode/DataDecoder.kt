// Stands for Glide's ResourceDecoder.
package app.decode

typealias DataDecoder = com.bumptech.glide.load.ResourceDecoder<*, *>
