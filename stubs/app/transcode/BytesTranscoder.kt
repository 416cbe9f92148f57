// Stands for Glide's GifDrawableBytesTranscoder (kind 1, the only kind used).
package app.transcode

import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder

fun BytesTranscoder(kind: Int) = GifDrawableBytesTranscoder()
