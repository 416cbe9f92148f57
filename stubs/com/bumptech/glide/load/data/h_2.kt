// Stands for Glide's ParcelFileDescriptorRewinder.Factory (kind 1) and ByteBufferRewinder.Factory (kind 2).
package com.bumptech.glide.load.data

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder

fun h_2(kind: Int): DataRewinder.Factory<*> =
    if (kind == 1) ParcelFileDescriptorRewinder.Factory() else ByteBufferRewinder.Factory()
