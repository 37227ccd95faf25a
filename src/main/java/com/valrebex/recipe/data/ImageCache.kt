/*
 * Process-wide cover bitmaps by key, with no eviction; a repeated put replaces the earlier bitmap.
 */
package com.valrebex.recipe.data

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

/** 封面位图缓存：拉取线程写入，主线程读取。 */
object ImageCache {
    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    fun get(key: String): Bitmap? = bitmaps[key]

    fun put(key: String, bitmap: Bitmap) {
        bitmaps[key] = bitmap
    }
}
