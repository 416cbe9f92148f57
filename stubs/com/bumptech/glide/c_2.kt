// Stands for R8-merged library code: Glide's GlideBuilder.EnableImageDecoderForBitmaps (class literal, the experiments key), a String helper (g) and kotlin's createFailure (d).
package com.bumptech.glide

object c_2 {
    fun g(value: String): String = value

    fun d(exception: Throwable): Result<Any?> = Result.failure(exception)
}
