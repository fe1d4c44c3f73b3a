/*
 * Builds a click callback that navigates to the see-all route for the given section when invoked;
 * the section is identified only by its title.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.navigation.NavHostController

import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.song.domain.SectionSong

fun SeeAllSongsAction(
    navController: NavHostController,
    sectionSong: SectionSong
): () -> Unit {

    return {
        navController.navigate(
            Routes.SeeAllSongsInSection(sectionTitle = sectionSong.section.title)
        )
    }
}
