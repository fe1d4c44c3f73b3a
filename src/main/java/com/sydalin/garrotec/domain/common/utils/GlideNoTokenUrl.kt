package com.sydalin.garrotec.domain.common.utils

import com.bumptech.glide.load.model.GlideUrl

class GlideNoTokenUrl(url: String, private val key: String, private val suffix: String? = null) :
    GlideUrl(url) {
    // Cache key is built from the given key and suffix instead of the URL
    override fun getCacheKey(): String {
        // A null suffix adds nothing, so the key alone is then the cache key.
        return key + suffix.orEmpty()
    }

}
