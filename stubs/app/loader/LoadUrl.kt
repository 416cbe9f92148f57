// Stands for Glide's GlideUrl.
package app.loader

typealias LoadUrl = com.bumptech.glide.load.model.GlideUrl
