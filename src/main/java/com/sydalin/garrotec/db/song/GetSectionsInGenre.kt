/*
 * Holds one section's id, title and order number as an immutable record with a multi-line text
 * form.
 */
package com.sydalin.garrotec.db.song

public data class GetSectionsInGenre(
    public val section_id: String,
    public val section_title: String,
    public val section_order_no: Long,
) {
    override fun toString(): String = """
    |GetSectionsInGenre [
    |  section_id: $section_id
    |  section_title: $section_title
    |  section_order_no: $section_order_no
    |]
    """.trimMargin()
}
