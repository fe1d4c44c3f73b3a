package com.sydalin.garrotec.legacy.data.api

import com.amazonaws.AmazonClientException
import com.sydalin.garrotec.legacy.dynamodb.model.ScaleDynamoDB
import com.sydalin.garrotec.legacy.internal.Shruti

interface DynamoDBApi {
    fun getScales(userId: String, lastUpdated: Long, callback: GetScalesCallback)

     interface GetScalesCallback {
        // Entries are nullable, so callers must handle null elements. The exception reports a
        // failed fetch.
        fun onScalesResult(scaleDynamoDBResult: MutableList<ScaleDynamoDB?>, exception: Exception?)
    }

    interface ShrutiDataCallback {
        /**
         * Shruti failures surface only as AmazonClientException.
         */
        fun onShrutisResult(
            shrutis: List<Shruti>,
            exception: AmazonClientException?
        )
    }
}
