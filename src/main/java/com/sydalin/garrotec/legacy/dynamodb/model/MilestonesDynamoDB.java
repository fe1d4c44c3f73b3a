/*
 * Maps one milestone item to a bean for the DynamoDB mapper, keyed only by a float position, so
 * each position value names one milestone. Three getters store under names unlike their
 * properties: lessons, reviewerMessage and studentMessage.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_MILESTONES;

@DynamoDBTable(tableName = TABLE_NAME_MILESTONES)
public class MilestonesDynamoDB {
    private float position; //hashKey
    private String description;
    private String lessonId;
    private String submissionMsg;
    private String reviewerInfo;
    private String youtubeUrl;

    private static final String ICON_URL_ROOT = "https://s3.ap-south-1.amazonaws.com/milestone-icons/";

    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return description;
    }

    /**
     * Stored as lessons while the property is lessonId. The value is one String as stored.
     */
    @DynamoDBAttribute(attributeName = "lessons")
    public String getLessonId() {
        return lessonId;
    }

    /**
     * As a primitive float, position is 0.0 until setPosition is called. Saving a bean without
     * setting it therefore writes, or overwrites, the item keyed 0.0.
     */
    @DynamoDBHashKey(attributeName = "position")
    public float getPosition() {
        return position;
    }

    /**
     * reviewerInfo is stored as reviewerMessage, and submissionMsg below as studentMessage.
     * Renaming the Java properties leaves the table names unchanged.
     */
    @DynamoDBAttribute(attributeName = "reviewerMessage")
    public String getReviewerInfo() {
        return reviewerInfo;
    }

    @DynamoDBAttribute(attributeName = "studentMessage")
    public String getSubmissionMsg() {
        return submissionMsg;
    }

    @DynamoDBAttribute(attributeName = "youtubeUrl")
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setReviewerInfo(String reviewerInfo) {
        this.reviewerInfo = reviewerInfo;
    }

    public void setSubmissionMsg(String submissionMsg) {
        this.submissionMsg = submissionMsg;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    @Override
    public String toString() {
        return "MilestonesDynamoDB{" +
                "position=" + position +
                ", description='" + description + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", submissionMsg='" + submissionMsg + '\'' +
                ", reviewerInfo='" + reviewerInfo + '\'' +
                '}';
    }
}
