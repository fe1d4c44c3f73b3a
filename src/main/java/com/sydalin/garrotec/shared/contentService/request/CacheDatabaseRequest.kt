/*
 * Body sent by ContentService.cacheDatabaseTable, naming a table, its fields and whether upsert is
 * supported; keys serialize in snake_case and lastUpdated may be null.
 */
package com.sydalin.garrotec.shared.contentService.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CacheDatabaseRequest(
    @SerialName("table_name")
    val tableName: String,
    @SerialName("upsert_supported")
    val upsertSupported: Boolean,
    @SerialName("field_names")
    val fieldNames: List<String>,
    @SerialName("last_updated")
    val lastUpdated: Int?
)
