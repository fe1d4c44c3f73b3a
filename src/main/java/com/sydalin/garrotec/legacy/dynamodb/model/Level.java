/*
 * Maps one item of the level table to a mutable bean for the DynamoDB mapper. The key is
 * composite: parentUID is the hash key and UID the range key, so levels sharing a parent are
 * grouped together and a single level is found by both values. Several getters store their value
 * under an attribute name that differs from the Java property. toString prints most fields, but
 * not all of them.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_LEVEL;

@DynamoDBTable(tableName = TABLE_NAME_LEVEL)
public class Level {
    /**
     * Range key. It is unique only within its parentUID, so the same UID under two parents names
     * two distinct items.
     */
    private String UID;
    private String parentUID;
    private String title;
    private String modules;
    private String duration;
    private String youtubeUrl;
    private String summary;
    private String description;
    /**
     * The int and boolean fields here read as 0 or false when an item lacks the attribute, because
     * the mapper leaves the field at Java's default. On save those defaults are written back as
     * real values.
     */
    private int minAppVersion;
    private int maxAppVersion;
    private int lastUpdated;
    private String artists;
    private String imageUrl;
    private boolean isFree;
    private String finalPurchaseId;
    private String purchaseId;
    private int contentLock;
    private String level;
    private String preReqs;
    private boolean uploadBatchOnly;
    private boolean homePage;
    private String courseCategory;
    private String journeyId;
    /**
     * Annotations sit on the getters. The mapper pairs each getter with the setter of the same
     * property name, so renaming one without the other breaks that attribute's mapping.
     */
    @DynamoDBRangeKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    /**
     * Hash key. A query by parentUID alone returns every level under that parent, ordered by UID
     * as the range key.
     */
    @DynamoDBHashKey(attributeName = "parentUID")
    public String getParentUID() {
        return parentUID;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return title;
    }

    /**
     * modules is held as one String exactly as stored, and this class does not split or parse it.
     */
    @DynamoDBAttribute(attributeName = "modules")
    public String getModules() {
        return modules;
    }

    @DynamoDBAttribute(attributeName = "duration")
    public String getDuration() {
        return duration;
    }

    @DynamoDBAttribute(attributeName = "youtubeUrl")
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    @DynamoDBAttribute(attributeName = "summary")
    public String getSummary() {
        return summary;
    }

    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return description;
    }

    @DynamoDBAttribute(attributeName = "minAppVersion")
    public int getMinAppVersion() {
        return minAppVersion;
    }

    @DynamoDBAttribute(attributeName = "maxAppVersion")
    public int getMaxAppVersion() {
        return maxAppVersion;
    }

    @DynamoDBAttribute(attributeName = "artists")
    public String getArtists() {
        return artists;
    }

    @DynamoDBAttribute(attributeName = "imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * isFree() and setFree() both name the bean property free, which is how the mapper pairs them.
     * The stored attribute is still isFree because attributeName sets it.
     */
    @DynamoDBAttribute(attributeName = "isFree")
    public boolean isFree() {
        return isFree;
    }

    @DynamoDBAttribute(attributeName = "finalPurchaseId")
    public String getFinalPurchaseId() {
        return finalPurchaseId;
    }

    @DynamoDBAttribute(attributeName = "purchaseId")
    public String getPurchaseId() {
        return purchaseId;
    }

    /**
     * Stored as content_lock, so any condition or scan written against the table must use that
     * name rather than contentLock.
     */
    @DynamoDBAttribute(attributeName = "content_lock")
    public int getContentLock() {
        return contentLock;
    }

    @DynamoDBAttribute(attributeName = "level")
    public String getLevel() {
        return level;
    }

    @DynamoDBAttribute(attributeName = "preReqs")
    public String getPreReqs() {
        return preReqs;
    }

    @DynamoDBAttribute(attributeName = "uploadBatchOnly")
    public boolean isUploadBatchOnly() {
        return uploadBatchOnly;
    }

    @DynamoDBAttribute(attributeName = "homePage")
    public boolean isHomePage() {
        return homePage;
    }

    /**
     * Stored under category while the Java property is courseCategory.
     */
    @DynamoDBAttribute(attributeName = "category")
    public String getCourseCategory() {
        return courseCategory;
    }


    /**
     * Stored as lastUpdate, without the d, and held as an int, so values are whole numbers no
     * larger than Integer.MAX_VALUE.
     */
    @DynamoDBAttribute(attributeName = "lastUpdate")
    public int getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Stored as journey_id, with an underscore.
     */
    @DynamoDBAttribute(attributeName = "journey_id")
    public String getJourneyId() {
        return journeyId;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setParentUID(String parentUID) {
        this.parentUID = parentUID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinAppVersion(int minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setMaxAppVersion(int maxAppVersion) {
        this.maxAppVersion = maxAppVersion;
    }

    public void setArtists(String artists) {
        this.artists = artists;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The parameter free is written to the field isFree. The mapper calls this with the stored
     * isFree value.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public void setFinalPurchaseId(String finalPurchaseId) {
        this.finalPurchaseId = finalPurchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setContentLock(int contentLock) {
        this.contentLock = contentLock;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPreReqs(String preReqs) {
        this.preReqs = preReqs;
    }

    public void setUploadBatchOnly(boolean uploadBatchOnly) {
        this.uploadBatchOnly = uploadBatchOnly;
    }

    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public void setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    @Override
    public String toString() {
        return "Level{" +
                "UID='" + UID + '\'' +
                ", parentUID='" + parentUID + '\'' +
                ", title='" + title + '\'' +
                ", modules='" + modules + '\'' +
                ", duration='" + duration + '\'' +
                ", youtubeUrl='" + youtubeUrl + '\'' +
                ", summary='" + summary + '\'' +
                ", description='" + description + '\'' +
                ", minAppVersion=" + minAppVersion +
                ", maxAppVersion=" + maxAppVersion +
                ", artists='" + artists + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isFree=" + isFree +
                ", finalPurchaseId='" + finalPurchaseId + '\'' +
                ", purchaseId='" + purchaseId + '\'' +
                ", level='" + level + '\'' +
                ", preReqs='" + preReqs + '\'' +
                ", uploadBatchOnly=" + uploadBatchOnly +
                ", homePage=" + homePage +
                ", courseCategory='" + courseCategory + '\'' +
                '}';
    }
}
