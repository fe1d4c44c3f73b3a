/*
 * Holds one music interest item with a selection flag, and gives it value-based equality, hashing
 * and a readable string over all six fields.
 */
package com.sydalin.garrotec.domain.model

class MusicInterestModel(
    val id: String?,
    val title: String?,
    val url: String?,
    var isSelected: Boolean = false,
    val tagConnectionsCount: Int?,
    val contentType: String? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicInterestModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (url != other.url) return false
        // Selection counts toward equality, so the same item selected and unselected compares
        // unequal; because isSelected is mutable, toggling it changes hashCode, so an instance
        // must not be toggled while it is a key in a hash-based set or map.
        if (isSelected != other.isSelected) return false
        if (tagConnectionsCount != other.tagConnectionsCount) return false
        if (contentType != other.contentType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (tagConnectionsCount?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MusicInterestModel(id=$id, title=$title, url=$url, isSelected=$isSelected, tagConnectionsCount=$tagConnectionsCount, contentType=$contentType)"
    }
}
