/*
 * Maps one upvote record to a bean for the DynamoDB mapper with a composite key: userId as hash
 * key and sessionId as range key. A user therefore holds at most one item per sessionId, and a
 * second save for the same pair overwrites the first.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_SONGS_UPVOTES;

@DynamoDBTable(tableName = TABLE_NAME_SONGS_UPVOTES)
public class SongUpvotesDynamoDB {
    private String userId;    // Hash Key
    private String sessionId; // Range key
    /**
     * timeStamp is a long with no unit fixed by this class, and it reads as 0 when the item lacks
     * it.
     */
    private long timeStamp;
    private String targetUserId;

    @DynamoDBHashKey(attributeName = "userId")
    public String getUserId() {
        return userId;
    }

    @DynamoDBAttribute(attributeName = "timeStamp")
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * targetUserId is a plain attribute, not a key, so this mapping offers no key lookup by it.
     */
    @DynamoDBAttribute(attributeName = "targetUserId")
    public String getTargetUserId() {
        return targetUserId;
    }

    @DynamoDBRangeKey(attributeName = "sessionId")
    public String getSessionId() {
        return sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The printed label is SongUpvotes rather than the class name.
     */
    @Override
    public String toString() {
        return "SongUpvotes{" +
                "userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", timeStamp=" + timeStamp +
                ", targetUserId='" + targetUserId + '\'' +
                '}';
    }
}
