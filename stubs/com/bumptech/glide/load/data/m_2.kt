// Stands for Glide's InputStreamRewinder.Factory.
package com.bumptech.glide.load.data

typealias m_2 = InputStreamRewinder.Factory
