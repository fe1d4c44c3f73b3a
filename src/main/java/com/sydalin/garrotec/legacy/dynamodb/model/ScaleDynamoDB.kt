/*
 * Maps one item of a DynamoDB table to a bean for the mobile DynamoDB mapper, and converts lists
 * of these items into the app's internal Scale objects. The mapper reads the annotations placed on
 * each getter. UID is the table's hash key, traditionId is both the range key and a secondary
 * index's hash key, and lastUpdatedTime is that index's range key. Conversion needs uID,
 * traditionId, key and name to be set.
 */
package com.sydalin.garrotec.legacy.dynamodb.model

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable
import com.sydalin.garrotec.legacy.internal.Scale

@DynamoDBTable(tableName = "h0")
class ScaleDynamoDB {
    var uID: String? = null
        @DynamoDBHashKey(attributeName = "UID")
        get
    var traditionId: String? = null
        @DynamoDBIndexHashKey(attributeName = "traditionId")
        @DynamoDBRangeKey(attributeName = "traditionId")
        get
    var key: String? = null
        @DynamoDBAttribute(attributeName = "key")
        get
    /**
     * Defaults to 0 when the item has no value for this attribute.
     */
    var minSupportedAndroidVersion: Int = 0
        @DynamoDBAttribute(attributeName = "minSupportedAndroidVersion")
        get
    /**
     * Stored under the attribute name "scale", not "name".
     */
    var name: String? = null
        @DynamoDBAttribute(attributeName = "scale")
        get
    var lastUpdatedTime: Long = 0
        @DynamoDBAttribute(attributeName = "lastUpdatedTime")
        @DynamoDBIndexRangeKey(attributeName = "lastUpdatedTime")
        get

    companion object {
        /**
         * Arguments follow the Scale constructor's order: version, UID, tradition, key, name. Any
         * of the four strings being null throws NullPointerException.
         */
        private fun converDynamoDBToInternal(dynamoObject: ScaleDynamoDB): Scale {
            return Scale(
                dynamoObject.minSupportedAndroidVersion,
                dynamoObject.uID!!,
                dynamoObject.traditionId!!,
                dynamoObject.key!!,
                dynamoObject.name!!
            )
        }

        @JvmStatic
        fun convertDynamoDBListToInternal(list: List<ScaleDynamoDB>): List<Scale> {
            val result = mutableListOf<Scale>()
            for (scaleDB in list) {
                result.add(converDynamoDBToInternal(scaleDB))
            }
            return result
        }
    }


    /**
     * Only UID, traditionId, key and the version appear in the text.
     */
    override fun toString(): String {
        return "ScalesDynamoDB{" +
                "UID='" + uID + '\'' +
                ", traditionId='" + traditionId + '\'' +
                ", key='" + key + '\'' +
                ", minSupportedAndroidVersion=" + minSupportedAndroidVersion +
                '}'
    }
}
