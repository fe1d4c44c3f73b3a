package com.sydalin.garrotec.shared.utils

import com.russhwolf.settings.Settings

import io.github.aakira.napier.Napier

class GenreSwitcherSettingsManager() {

    companion object {
        private val settings: Settings = Settings()
    }

    /**
     * Saves the given list of track identifiers.
     * The list is persisted as a comma-separated string.
     *
     * @param ids The list of track IDs to save.
     */
    private fun saveTrackIds(ids: List<String>) {
        Napier.d("GenreSwitcherSettingsManager saveTrackIds ids:${ids}")
        // Ids are stored joined by commas, so an id that contains a comma is read back as several
        // ids.
        val stringIds = ids.joinToString(",")
        settings.putString("genre_ids", stringIds)
    }

    /**
     * Adds the specified [id] to the saved list of track identifiers
     * if it is not already present.
     *
     * @param id The identifier to add to the list of track IDs.
     */
    fun addTrackId(id: String) {
        Napier.d("GenreSwitcherSettingsManager addTrackId ids:${id}")
        val currentIds = getTrackIds().toMutableList()
        // An id that is already saved is neither added again nor written.
        if (!currentIds.contains(id)) {
            currentIds.add(id)
            saveTrackIds(currentIds)
        }
    }

    /**
     * Retrieves the list of track identifiers.
     * The list is reconstructed from a comma-separated string stored in the settings.
     *
     * @return A list of track IDs.
     */
    fun getTrackIds(): List<String> {
        val stringIds = settings.getString("genre_ids", defaultValue = "")
        Napier.d("GenreSwitcherSettingsManager getTrackIds ids:${stringIds}")
        // An empty stored string means no ids, because split would return one empty id.
        return if (stringIds.isEmpty()) {
            emptyList()
        } else {
            stringIds.split(",")
        }
    }
}
