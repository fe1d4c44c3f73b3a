package com.sydalin.garrotec.domain.model.practice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of the voice metric explainer: its Lottie animation file, title and description.
 */
@Parcelize
data class VoiceMetricInfo(
    val icon: String,
    val title: String,
    val info: String
) : Parcelable
