package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

/**
 * Analytics events related to song practice / listening.
 * Covers: garrotec_originals_*, uploaded_song_*, song_uploaded_*,
 * bring_your_own_song_clicked, songs_tab_clicked.
 */
object SongAnalytics : AnalyticsUtils() {

    /** Fired when the user opens a Garrotec-original song. */
    fun logGarrotecOriginalsSongOpened() {
        // Every event here sends a fresh empty bundle. Only the event name tells them apart.
        logEvent(CustomBundle(), "garrotec_originals_song_opened")
    }

    /** Fired when the user initiates practice for a Garrotec-original song. */
    fun logGarrotecOriginalsPracticeInitiated() {
        logEvent(CustomBundle(), "garrotec_originals_practice_initiated")
    }

    /** Fired when the user starts listening to a Garrotec-original song. */
    fun logGarrotecOriginalsListenInitiated() {
        logEvent(CustomBundle(), "garrotec_originals_listen_initiated")
    }

    /** Fired when the user opens an uploaded song. */
    fun logUploadedSongOpened() {
        // Uploaded-song events mirror the garrotec_originals events, and the name prefix tells the
        // song source apart.
        logEvent(CustomBundle(), "uploaded_song_opened")
    }

    /** Fired when the user initiates practice for an uploaded song. */
    fun logUploadedSongPracticeInitiated() {
        logEvent(CustomBundle(), "uploaded_song_practice_initiated")
    }

    /** Fired when the user starts listening to an uploaded song. */
    fun logUploadedSongListenInitiated() {
        logEvent(CustomBundle(), "uploaded_song_listen_initiated")
    }

    /** Fired when a song upload succeeds. */
    fun logSongUploadSuccess() {
        // Success and failure are separate event names rather than one event with a status key.
        logEvent(CustomBundle(), "song_uploaded_success")
    }

    /** Fired when a song upload fails. */
    fun logSongUploadFailed() {
        logEvent(CustomBundle(), "song_uploaded_failed")
    }

    /** Fired when the user taps "Bring your own song". */
    fun logBringYourOwnSongClicked() {
        logEvent(CustomBundle(), "bring_your_own_song_clicked")
    }

    /** Fired when the user navigates to the Songs tab. */
    fun logSongsTabClicked() {
        logEvent(CustomBundle(), "songs_tab_clicked")
    }

    fun logSongTabSelected() = logSongsTabClicked()

    /** The song events under the names the songs tab calls them by. */
    val events = Events

    object Events {
        fun userUploadedSongSelected() = logUploadedSongOpened()
        fun garrotecOriginalSongSelected() = logGarrotecOriginalsSongOpened()
        fun addSongItemClicked() = logBringYourOwnSongClicked()
    }
}
