/*
 * Converts one network BannerData into a domain BannerDataModel in a single pass, filtering and
 * validating nothing. Media entries are copied into a fresh list, and the nested deeplink fields
 * are flattened into a DeeplinkDataModel. That model is wrapped with the CTA text into a
 * BannerCtaModel, while the scalar fields are copied straight across.
 */
package com.sydalin.garrotec.data.network.banners

import com.sydalin.garrotec.domain.model.banners.BannerCtaModel
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import com.sydalin.garrotec.domain.model.banners.BannerMediaModel
import com.sydalin.garrotec.domain.model.banners.DeeplinkDataModel

class BannerDataEntityNetworkMapper {

    fun toDomainModel(entity: BannerData): BannerDataModel{
        // A missing media array gives an empty list rather than null, so the model's media is
        // always a list.
        val list = ArrayList<BannerMediaModel>()
        entity.media?.forEach {
            list.add(BannerMediaModel(it.link,it.type))
        }
        // Built even when cta or deeplink_data is absent; each safe-call chain then yields null,
        // so every assigned field ends up null inside a non-null model.
        val model = DeeplinkDataModel().apply {
            this.screen = entity.cta?.deeplinkData?.screen
            this.courseId = entity.cta?.deeplinkData?.courseId
            this.lessonId = entity.cta?.deeplinkData?.lessonId
            this.songId = entity.cta?.deeplinkData?.songId
            this.url = entity.cta?.deeplinkData?.url
            this.source = entity.cta?.deeplinkData?.source
            this.type = entity.cta?.deeplinkData?.type
            this.host = entity.cta?.deeplinkData?.host
            this.title = entity.cta?.deeplinkData?.title
            this.campaign = entity.cta?.deeplinkData?.campaign
            this.medium = entity.cta?.deeplinkData?.medium
            this.content = entity.cta?.deeplinkData?.content
            this.notificationType = entity.cta?.deeplinkData?.notificationType
            this.action = entity.cta?.deeplinkData?.action
            this.targetUrl = entity.cta?.deeplinkData?.targetUrl
            this.actionType = entity.cta?.deeplinkData?.actionType
            this.body = entity.cta?.deeplinkData?.body
            this.targetActivity = entity.cta?.deeplinkData?.targetActivity
            this.tagTitle = entity.cta?.deeplinkData?.tagTitle
            this.tagId = entity.cta?.deeplinkData?.tagId
            this.liveClassId = entity.cta?.deeplinkData?.liveClassId
            this.contentType = entity.cta?.deeplinkData?.contentType
            this.courseSlug = entity.cta?.deeplinkData?.courseSlug
        }
        // Always non-null as well, so a banner sent with no cta reaches the domain as a
        // BannerCtaModel whose label is null and whose deeplink fields are null, not as a null
        // cta.
        val bannermodel = BannerCtaModel().apply {
            this.label = entity.cta?.text
            this.deeplinkData = model
        }
        // The banner starts with its audio paused. The entity has no locale lists; its tag ids are
        // the model's tags.
        return BannerDataModel(
            updatedTimestamp = entity.updatedTimestamp,
            androidMinVersion = entity.androidMinVersion,
            order = entity.order,
            uid = entity.uid,
            createdTimestamp = entity.createdTimestamp,
            isActive = entity.active,
            androidMaxVersion = entity.androidMaxVersion,
            title = entity.title,
            bannerImage = entity.bannerImage,
            targetLocale = entity.targetLocale,
            media = list,
            cta = bannermodel,
            isAudioPaused = true,
            excludedLocales = null,
            includedLocales = null,
            tags = entity.tagIds
        )
    }


}
