/*
 * Holds one song's id, title, thumbnail URL, duration and section id as an immutable record.
 */
package com.sydalin.garrotec.db.song

public data class GetSongsBySectionTitle(
    public val song_id: String,
    public val song_title: String,
    public val thumbnail_url: String,
    public val song_duration: Long,
    public val song_section_id: String,
) {
    /**
     * Prints one field per line; trimMargin removes indentation through each bar.
     */
    override fun toString(): String = """
    |GetSongsBySectionTitle [
    |  song_id: $song_id
    |  song_title: $song_title
    |  thumbnail_url: $thumbnail_url
    |  song_duration: $song_duration
    |  song_section_id: $song_section_id
    |]
    """.trimMargin()
}
