// Stands for the receiver null check R8 left where RegistryFactory called GlideModule.registerComponents (no module class survived).
package com.bumptech.glide

import java.util.Objects

object h_2 {
    fun a(module: Any?) {
        Objects.requireNonNull(module)
    }
}
