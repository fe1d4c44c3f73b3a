/*
 * Represents one search hit as nine non-null strings and turns it into a row of the cursor that
 * createCursor builds. populateCursor writes values in the order of createCursor's ten column
 * names, led by a numeric _id, so the two must change together. Equality, hashing and toString
 * cover the nine constructor fields but not tag.
 */
package com.sydalin.garrotec.domain.model

import android.database.MatrixCursor

class SearchResult(
    val id: String,
    val title: String,
    val thumbnailUrl: String,
    val thumbnailOverlayUrl: String,
    val subtitle: String,
    val type: String,
    val associatedId: String,
    val contentType: String,
    val teachersCatalog: String,
) {

    /**
     * Untyped attachment set by callers; it is not written to the cursor.
     */
    var tag: Any? = null

    /**
     * The row's _id is id.hashCode(), so two results with the same id, or whose ids collide, share
     * an _id, and the string id itself goes in source_id. addRow rejects an array whose length
     * differs from the ten columns.
     */
    fun populateCursor(cursor: MatrixCursor) {
        cursor.addRow(
            listOf<Any?>(
                id.hashCode(),
                id,
                title,
                thumbnailUrl,
                thumbnailOverlayUrl,
                subtitle,
                type,
                associatedId,
                contentType,
                teachersCatalog
            ).toTypedArray()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResult) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (thumbnailOverlayUrl != other.thumbnailOverlayUrl) return false
        if (subtitle != other.subtitle) return false
        if (type != other.type) return false
        if (associatedId != other.associatedId) return false
        if (contentType != other.contentType) return false
        if (teachersCatalog != other.teachersCatalog) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + thumbnailOverlayUrl.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + associatedId.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + teachersCatalog.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchResult(id=$id, title=$title, thumbnailUrl=$thumbnailUrl, thumbnailOverlayUrl=$thumbnailOverlayUrl, subtitle=$subtitle, type=$type, associatedId=$associatedId, contentType=$contentType, teachersCatalog=$teachersCatalog)"
    }

    companion object {
        fun createCursor(): SearchCursor {

            // This column order is the contract for populateCursor and for readers that fetch
            // columns by name; "_id" is the id column name that Android cursor adapters expect.
            return SearchCursor(
                arrayOf(
                    "_id",
                    "source_id",
                    "title",
                    "thumbnail_url",
                    "thumbnail_overlay_url",
                    "subtitle",
                    "type",
                    "associated_id",
                    "column_content_type",
                    "teachers_catalog"
                )
            )
        }
    }
}
