/*
 * Carries one sync item: an integer type, a user id and two ids.
 */
package com.sydalin.garrotec.legacy.internal

data class DataSyncObject(
    var type: Int = 0,
    var userId: String? = null,
    var id: String? = null,
    var secondId: String? = null
)
