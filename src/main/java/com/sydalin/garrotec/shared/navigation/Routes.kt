/*
 * Groups serializable route types: destinations without arguments are data objects, while
 * destinations needing input are data classes whose fields are serialized along with the route.
 */
package com.sydalin.garrotec.shared.navigation

import kotlinx.serialization.Serializable

object Routes {

    @Serializable
    data object AppLanguage

    @Serializable
    data object MusicSelection

    @Serializable
    data class Search(val origin: String)

    @Serializable
    data class SeeAllSongsInSection(val sectionTitle: String)

    @Serializable
    data object SeeAllUserUploadedSongs

    @Serializable
    data object Settings

    /**
     * A route built without isCompulsory is compulsory by default, so only callers that pass false
     * get the non-compulsory variant.
     */
    @Serializable
    data class SignupLogin(val origin: String, val isCompulsory: Boolean = true)

    @Serializable
    data class ViewAllSearchResultsScreen(val searchKey: String)
}
