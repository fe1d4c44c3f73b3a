/*
 * Maps decoded LiveClassesData onto the domain LiveClasses, converting nested teacher and country
 * lists.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import com.sydalin.garrotec.shared.liveClasses.domain.LiveClasses

/**
 * Arguments are positional and must match the LiveClasses constructor order; a null teachers list
 * stays null.
 */
fun LiveClassesData.toLiveClasses() = LiveClasses(
    active,
    batchSize,
    classDurationMinutes,
    classesPerMonth,
    id,
    institute,
    instituteDescription,
    instituteName,
    instituteThumbnail,
    introVideoYoutubeLink,
    learningPoints,
    teachers?.map { it.toTeacher() },
    thumbnail,
    title,
    availableCountries.map { it.toCountry() }
)
