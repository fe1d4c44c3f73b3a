/*
 * Pairs a nullable topic id with its nullable list of subtopics.
 */
package com.sydalin.garrotec.domain.model.practice

import com.sydalin.garrotec.domain.model.MusicInterestModel

data class TopicIdSubTopicsModel(
    var topicId: String?,
    var subTopics: List<MusicInterestModel>?
)
