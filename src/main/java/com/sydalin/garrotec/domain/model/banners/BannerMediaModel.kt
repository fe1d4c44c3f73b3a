/*
 * Holds one banner media item's URL and thumbnail URL, both optional and mutable.
 */
package com.sydalin.garrotec.domain.model.banners

class BannerMediaModel(
    var url: String? = null,
    var thumbnailUrl: String? = null,
)
