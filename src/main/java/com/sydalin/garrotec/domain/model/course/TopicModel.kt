package com.sydalin.garrotec.domain.model.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A course category (topic): its id, tradition, type and display label.
 */
@Parcelize
data class TopicModel(
    val uid: String?,
    val tradition: String?,
    val type: String?,
    val label: String?
) : Parcelable
