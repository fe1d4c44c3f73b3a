package com.sydalin.garrotec.shared.obnoRa.domain

/**
 * Data class: two rows with identical fields compare equal, even for different users.
 */
data class ObnoRaItem(
    val currentUser: Boolean,
    val name: String,
    val position: Int,
    val claps: Int,
    val isPremiumUser: Boolean
) {
    /** Whether this row is the signed-in user's. */
    val isCurrentUser: Boolean get() = currentUser
}
