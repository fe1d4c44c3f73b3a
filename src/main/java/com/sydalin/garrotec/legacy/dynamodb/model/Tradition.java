/*
 * Maps one item of the DynamoDB table "h1" to a bean that DynamoDBMapper fills through the
 * annotated getters and their matching setters, with UID as the only key (a hash key and no range
 * key). Each tradition carries a title, a description, a levels string, a minimum supported
 * version and the hasNornelin flag.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "h1")
public class Tradition {

    private String UID;
    private String title;
    private String description;
    private String levels; // stored under the "courses" attribute
    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int minSupportedVersion;
    private boolean hasNornelin;

    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return description;
    }

    /**
     * The attribute name and property name differ, so code that filters or projects by attribute
     * must use "courses" rather than levels.
     */
    @DynamoDBAttribute(attributeName = "courses")
    public String getLevels() {
        return levels;
    }

    @DynamoDBAttribute(attributeName = "minSupportedVersion")
    public int getMinSupportedVersion() {
        return minSupportedVersion;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return title;
    }

    /**
     * Sole key: loading a tradition needs only this value, and saving with an existing UID
     * replaces that item.
     */
    @DynamoDBHashKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    @DynamoDBAttribute(attributeName = "hasNornelin")
    public boolean isHasNornelin() {
        return hasNornelin;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasNornelin(boolean hasNornelin) {
        this.hasNornelin = hasNornelin;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public void setMinSupportedVersion(int minSupportedVersion) {
        this.minSupportedVersion = minSupportedVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    @Override
    public String toString() {
        return "Tradition{" +
                "title='" + title + '\'' +
                ", UID='" + UID + '\'' +
                ", description='" + description + '\'' +
                ", levels='" + levels + '\'' +
                ", minSupportedVersion=" + minSupportedVersion +
                ", hasNornelin=" + hasNornelin +
                '}';
    }
}
