package com.sydalin.garrotec.domain.model.practice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Voice metrics of one practice session, as shown on its summary: vocal range and breath capacity,
 * each as display text.
 */
@Parcelize
data class VoiceMetrics(
    var dalteZa: String? = null,
    var breathCapacity: String? = null
) : Parcelable
