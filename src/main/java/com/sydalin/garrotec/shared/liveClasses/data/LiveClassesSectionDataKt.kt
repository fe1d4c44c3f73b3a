/*
 * Converts a decoded section into the domain LiveClassesSection, keeping the title and mapping
 * each class entry through toLiveClasses in list order.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import com.sydalin.garrotec.shared.liveClasses.domain.LiveClassesSection

fun LiveClassesSectionData.toLiveClassesSection(): LiveClassesSection{
    return LiveClassesSection(
        sectionTitle = sectionTitle,
        classes = classes.map { it.toLiveClasses() },
    )
}
