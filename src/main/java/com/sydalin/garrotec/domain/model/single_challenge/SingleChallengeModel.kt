package com.sydalin.garrotec.domain.model.single_challenge

/**
 * The current single challenge: the lesson to sing (id, title), its course, the attempts left and
 * the seconds until the next challenge.
 */
class SingleChallengeModel(
    val id: String?,
    val title: String?,
    val name: String?,
    val code: String?,
    val duration: Long,
    val attemptsLeft: Int,
    val remainingAttemptsText: String?,
    val songName: String?,
    val albumName: String?
) {
    val remainingCount: Int
        get() = attemptsLeft
}
