/*
 * Supplies Glide's list preloader with one model per adapter position and builds a disk-cached
 * request at a fixed width and height for each, so images for nearby rows can be fetched before
 * they scroll into view.
 */
package com.sydalin.garrotec.ui.common.uihelpers

import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Collections
import timber.log.Timber

class GlidePreloadModelProvider<T: GlidePreloadModelProvider.GlidePreloadable>(
    private val requestManager: RequestManager,
    private val urls: List<T>,
    private val width: Int,
    private val height: Int
) : ListPreloader.PreloadModelProvider<T> {

    interface GlidePreloadable {
        fun getGlideUrl(): String
    }

    /**
     * Any exception, such as a position past the end of urls, yields an empty list, as does an
     * item with a null or empty URL; the preloader then has nothing to fetch for that position.
     */
    override fun getPreloadItems(position: Int): MutableList<T> {
        return try {
            val item = urls[position]
            if (!item.getGlideUrl().isNullOrEmpty()) {
                Collections.singletonList(item)
            } else {
                Timber.d("GLIDE MODEL => $item")
                Collections.emptyList<T>()
            }
        } catch (e: Exception) {
            Collections.emptyList<T>()
        }
    }

    override fun getPreloadRequestBuilder(item: T): RequestBuilder<*> {
        return requestManager
            .load(item.getGlideUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(width,height)
    }
}
