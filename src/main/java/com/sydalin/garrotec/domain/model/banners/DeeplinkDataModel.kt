/*
 * Flat, mutable set of deep link parameters for a banner's call-to-action. Every field is nullable
 * and defaults to null, so a caller can name only the fields a given link uses.
 */
package com.sydalin.garrotec.domain.model.banners

/**
 * BannerDataModel reads actionType, action, type and notificationType from this class through its
 * cta getters.
 */
class DeeplinkDataModel(
    var screen: String? = null,

    var courseId:String? = null,
    var lessonId:String? = null,
    var songId:String? = null,
    var url: String? = null,

    var source: String? = null,
    var type: String? = null,
    var host: String? = null,
    var title: String? = null,

    var campaign: String? = null,
    var medium: String? = null,
    var content: String? = null,
    var notificationType: String? = null,
    var action: String? = null,
    var targetUrl: String? = null,
    var actionType: String? = null,
    var body: String? = null,
    var targetActivity: String? = null,
    var tagTitle: String? = null,
    var tagId: String? = null,
    var liveClassId: String? = null,
    var contentType: String? = null,
    var courseSlug: String? = null
)
