/*
 * Maps a network topic to the domain TopicModel field for field.
 */
package com.sydalin.garrotec.data.network.courses.topic

import com.sydalin.garrotec.domain.model.course.TopicModel

class TopicNetworkEntityMapper {

    fun toTopicModel(entity: TopicNetworkEntity): TopicModel {
        // Arguments go by position, so they must follow the order of TopicModel's constructor
        // parameters.
        return TopicModel(
            entity.uid,
            entity.tradition,
            entity.type,
            entity.label,
        )
    }
}
