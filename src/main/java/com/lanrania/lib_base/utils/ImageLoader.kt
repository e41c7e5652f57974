package com.lanrania.lib_base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image URL into a view through Glide, which ties the request to the given context's
 * lifecycle.
 */
object ImageLoader {

    fun load(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
