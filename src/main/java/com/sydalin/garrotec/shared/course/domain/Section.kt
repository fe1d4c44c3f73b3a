/*
 * Represents one section as a value compared on all four fields. Equality and hashing both use id,
 * name, orderNo and genreId, so two instances match only when every field agrees.
 */
package com.sydalin.garrotec.shared.course.domain

class Section(
    val orderNo: Int,
    val id: String,
    val name: String,
    val genreId: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (orderNo != other.orderNo) return false
        if (genreId != other.genreId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + orderNo
        // A null genreId adds 0, which keeps the hash consistent with equals treating two null
        // genreIds as equal.
        result = result * 31 + (genreId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Section(id=$id, name=$name, orderNo=$orderNo, genreId=$genreId)"
}
