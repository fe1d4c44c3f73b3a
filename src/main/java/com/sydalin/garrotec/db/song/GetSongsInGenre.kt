/*
 * Holds the same five song fields as GetSongsBySectionTitle but is a separate type, so instances
 * of the two never compare equal.
 */
package com.sydalin.garrotec.db.song

public data class GetSongsInGenre(
    public val song_id: String,
    public val song_title: String,
    public val thumbnail_url: String,
    public val song_duration: Long,
    public val song_section_id: String,
) {
    /**
     * The type name heads the output.
     */
    override fun toString(): String = """
    |GetSongsInGenre [
    |  song_id: $song_id
    |  song_title: $song_title
    |  thumbnail_url: $thumbnail_url
    |  song_duration: $song_duration
    |  song_section_id: $song_section_id
    |]
    """.trimMargin()
}
