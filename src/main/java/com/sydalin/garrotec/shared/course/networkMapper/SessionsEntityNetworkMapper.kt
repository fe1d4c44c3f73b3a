/*
 * Copies a section entity into a Section. The arguments are positional, so their order must follow
 * Section's constructor: orderNo, id, name, genreId.
 */
package com.sydalin.garrotec.shared.course.networkMapper

import com.sydalin.garrotec.shared.course.data.GetRecommendedContentData.Sections
import com.sydalin.garrotec.shared.course.domain.Section

class SessionsEntityNetworkMapper {
    fun map(entity: Sections): Section = Section(entity.orderNo, entity.id, entity.name, entity.genreId)
}
