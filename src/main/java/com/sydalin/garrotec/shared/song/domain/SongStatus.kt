package com.sydalin.garrotec.shared.song.domain

/**
 * Processing state of a song the user uploaded, as the server names it in its status field.
 */
enum class SongStatus(val value: String) {
    PENDING("pending"),
    PROCESSED("processed"),
    FAILED("failed");

    companion object {
        /** The status named by value, ignoring case; null for a status this app does not know. */
        fun parse(value: String?): SongStatus? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }

        fun fromString(value: String?): SongStatus? = parse(value)
    }
}
