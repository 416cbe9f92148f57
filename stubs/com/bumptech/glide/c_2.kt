// Stands for R8-merged library code: Glide's GlideBuilder.EnableImageDecoderForBitmaps (class literal, the experiments key) and a String helper (g).
package com.bumptech.glide

object c_2 {
    fun g(value: String): String = value
}
