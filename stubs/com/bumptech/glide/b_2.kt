// Stands for the Glide object as RegistryFactory reads it: bitmap pool (a), GlideContext (c) and array pool (d).
package com.bumptech.glide

import android.content.Context
import android.content.ContextWrapper
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class b_2(val a: BitmapPool, val c: GlideContext, val d: ArrayPool) {
    // Glide's GlideContext: the application context and the experiments (h).
    class GlideContext(base: Context, val h: Experiments) : ContextWrapper(base)

    // Glide's GlideExperiments: payload maps each enabled experiment class to its value.
    class Experiments(val payload: Map<Class<*>, Any>)
}
