/*
 * Mutable holder for one banner's data: timestamps, version bounds, locale lists, media, and a
 * call-to-action whose deep link fields are exposed through derived getters. Every field except
 * isAudioPaused is nullable, and none has a default, so each must be passed to the constructor.
 */
package com.sydalin.garrotec.domain.model.banners

class BannerDataModel(
    var updatedTimestamp: Int?,
    var androidMinVersion: Int?,
    var order: Int?,
    var uid: String?,
    var createdTimestamp: Int?,
    var isActive: Boolean?,
    var androidMaxVersion: Int?,
    var title: String?,
    var bannerImage: String?,
    var targetLocale: List<String>?,
    var media: List<BannerMediaModel>?,
    var cta: BannerCtaModel?,
    var isAudioPaused: Boolean,
    var excludedLocales: List<String>?,
    var includedLocales: List<String>?,
    var tags: List<String>?,
){
    /** The deep link fields the banner click reports. */
    val actionType: String? get() = cta?.deeplinkData?.actionType
    /**
     * Like actionType, these getters read cta again on each access, so reassigning cta changes
     * their result, and they give null when cta or its deeplinkData is null.
     */
    val action: String? get() = cta?.deeplinkData?.action
    val type: String? get() = cta?.deeplinkData?.type
    val notificationType: String? get() = cta?.deeplinkData?.notificationType

    /**
     * Prints every constructor field except excludedLocales, includedLocales and tags.
     */
    override fun toString(): String {
        return "BannerDataModel(updatedTimestamp=$updatedTimestamp, androidMinVersion=$androidMinVersion, order=$order, uid=$uid, createdTimestamp=$createdTimestamp, isActive=$isActive, androidMaxVersion=$androidMaxVersion, title=$title, bannerImage=$bannerImage, targetLocale=$targetLocale, media=$media, cta=$cta, isAudioPaused=$isAudioPaused)"
    }

}
