/*
 * Describes a cache request for one table, serialized with snake_case keys; lastUpdated is
 * nullable, unlike the other three fields.
 */
package com.sydalin.garrotec.shared.databaseManager.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CacheDatabaseRequest (
    @SerialName("table_name") val tableName: String,
    @SerialName("upsert_supported") val upsertSupported: Boolean,
    @SerialName("field_names") val fieldNames: List<String>,
    @SerialName("last_updated") val lastUpdated: Int?
)
