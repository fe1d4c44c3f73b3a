/*
 * Holds a banner's call-to-action label and optional deep link data, both mutable and absent by
 * default.
 */
package com.sydalin.garrotec.domain.model.banners

class BannerCtaModel(
    var deeplinkData: DeeplinkDataModel? = null,
    var label: String? = null
)
