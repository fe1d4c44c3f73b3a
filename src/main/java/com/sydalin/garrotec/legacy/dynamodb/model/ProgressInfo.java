/*
 * Holds a per-user progress record that DynamoDBMapper stores in the user_progress table, keyed by
 * userId as hash key and progressItem as range key, so each user has one item per progress item.
 * The remaining getters map attempt data: a set of attempted item strings, an average score, a
 * last-attempted long and a count, all starting empty or at zero.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.HashSet;
import java.util.Set;

@DynamoDBTable(tableName = "user_progress")
public class ProgressInfo {
    private String userId;
    private String progressItem;
    /**
     * Starts as an empty set so a new record can be added to at once; the getter returns this same
     * set and the setter stores the caller's set as given, so changes made through either are seen
     * here.
     */
    private Set<String> itemsAttempted = new HashSet<>();
    private double avgScore = 0.0;
    private long lastAttempted = 0;
    private int numTimes = 0;

    @DynamoDBAttribute(attributeName = "avgScore")
    public double getAvgScore() {
        return avgScore;
    }

    @DynamoDBAttribute(attributeName = "itemsAttempted")
    public Set<String> getItemsAttempted() {
        return itemsAttempted;
    }

    @DynamoDBAttribute(attributeName = "lastAttempted")
    public long getLastAttempted() {
        return lastAttempted;
    }

    @DynamoDBAttribute(attributeName = "numTimes")
    public int getNumTimes() {
        return numTimes;
    }

    @DynamoDBRangeKey(attributeName = "progressItem")
    public String getProgressItem() {
        return progressItem;
    }

    @DynamoDBHashKey(attributeName = "userId")
    public String getUserId() {
        return userId;
    }

    /**
     * Setters store values as given; nothing here keeps avgScore consistent with numTimes, so a
     * caller that updates one must update the other itself.
     */
    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setItemsAttempted(Set<String> itemsAttempted) {
        this.itemsAttempted = itemsAttempted;
    }

    public void setLastAttempted(long lastAttempted) {
        this.lastAttempted = lastAttempted;
    }

    public void setNumTimes(int numTimes) {
        this.numTimes = numTimes;
    }

    public void setProgressItem(String progressItem) {
        this.progressItem = progressItem;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ProgressInfo{" +
                "userId='" + userId + '\'' +
                ", progressItem='" + progressItem + '\'' +
                ", itemsAttempted=" + itemsAttempted +
                ", avgScore=" + avgScore +
                ", lastAttempted=" + lastAttempted +
                ", numTimes=" + numTimes +
                '}';
    }
}
