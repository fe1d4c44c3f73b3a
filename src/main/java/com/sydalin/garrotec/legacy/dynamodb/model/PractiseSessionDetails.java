/*
 * Holds one practice-session record as a plain bean that the AWS DynamoDBMapper reads from and
 * writes to the psds table. The mapper takes the table layout from the annotations on the getters:
 * userId and rangeKey form the primary key, lessonId and score are marked as index keys, and each
 * other getter maps one attribute. Setters carry no annotations and are used to fill a new
 * instance when an item is loaded, so each stored attribute needs a matching getter and setter
 * pair. The class does no validation or derivation of its own.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * Model class for DynamoDB table 'psds'
 */

@DynamoDBTable(tableName = "psds")
public class PractiseSessionDetails {
    /**
     * Hash key of the item; together with rangeKey it forms the primary key, so saving a second
     * object with the same pair replaces the stored item rather than adding a new one.
     */
    private String userId;
    private String rangeKey;
    private long timeStamp;
    private String lessonId;
    private String moduleId;
    private String courseId;
    private String traditionId;
    /**
     * Primitive fields such as this stay at zero or false when a loaded item lacks the attribute,
     * so a missing value cannot be told apart from a stored zero.
     */
    private double score;
    private String recMediaType;
    private int lessonLenMS;
    private int numLoops;
    private String s3PitchFileKey;
    private String s3FeedbackFileKey;
    private String s3AudioFileKey;
    private boolean isArchived;
    private boolean isHeadphonesConnected;
    private String lessonType;
    private String lessonShrutiId;
    private String mediaId;
    private String sessionName;
    private String practiceType;
    /**
     * Set to zero explicitly, so a session saved without calling the setter stores 0 under
     * total_practice_time_ms.
     */
    private long totalPracticeTime = 0;

    @DynamoDBHashKey(attributeName = "userId")
    public String getUserId() {
        return userId;
    }

    @DynamoDBRangeKey(attributeName = "rangeKey")
    public String getRangeKey() {
        return rangeKey;
    }

    @DynamoDBAttribute(attributeName = "timeStamp")
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stored as an ordinary attribute and also declared as an index hash key, so queries through
     * that index look up sessions by lesson.
     */
    @DynamoDBAttribute(attributeName = "lessonId")
    @DynamoDBIndexHashKey(attributeName = "lessonId")
    public String getLessonId() {
        return lessonId;
    }

    @DynamoDBAttribute(attributeName = "moduleId")
    public String getModuleId() {
        return moduleId;
    }

    @DynamoDBAttribute(attributeName = "courseId")
    public String getCourseId() {
        return courseId;
    }

    @DynamoDBAttribute(attributeName = "traditionId")
    public String getTraditionId() {
        return traditionId;
    }

    /**
     * Declared as an index range key, so an index using it sorts its items numerically by score;
     * changing its type from double changes how that key is stored.
     */
    @DynamoDBAttribute(attributeName = "score")
    @DynamoDBIndexRangeKey(attributeName = "score")
    public double getScore() {
        return score;
    }
    /**
     * The stored attribute is named mediaType while the property is recMediaType; other readers of
     * the table see the stored name, not the field name.
     */
    @DynamoDBAttribute(attributeName = "mediaType")
    public String getRecMediaType() {return recMediaType;
    }
    @DynamoDBAttribute(attributeName = "lessonLenMS")
    public int getLessonLenMS() {return lessonLenMS;
    }
    @DynamoDBAttribute(attributeName = "numLoops")
    public int getNumLoops() {return numLoops;
    }
    @DynamoDBAttribute(attributeName = "s3PitchFileKey")
    public String getS3PitchFileKey() {return s3PitchFileKey;
    }
    @DynamoDBAttribute(attributeName = "s3FeedbackFileKey")
    public String getS3FeedbackFileKey() {return s3FeedbackFileKey;
    }
    @DynamoDBAttribute(attributeName = "s3AudioFileKey")
    public String getS3AudioFileKey() {return s3AudioFileKey;
    }
    /**
     * Boolean getters use the is prefix and their setters drop it (setArchived); the explicit
     * attribute name keeps the stored name as isArchived regardless of that bean naming.
     */
    @DynamoDBAttribute(attributeName = "isArchived")
    public boolean isArchived() {
        return isArchived;
    }

    @DynamoDBAttribute(attributeName = "isHeadphonesConnected")
    public boolean isHeadphonesConnected() {
        return isHeadphonesConnected;
    }
    @DynamoDBAttribute(attributeName = "lessonType")
    public String getLessonType() {
        return lessonType;
    }

    @DynamoDBAttribute(attributeName = "lessonShrutiId")
    public String getLessonShrutiId() {
        return lessonShrutiId;
    }
    @DynamoDBAttribute(attributeName = "mediaId")
    public String getMediaId() {
        return mediaId;
    }

    @DynamoDBAttribute(attributeName = "sessionName")
    public String getSessionName() {
        return sessionName;
    }

    /**
     * These two attributes use snake_case names, unlike the rest, so code that queries the table
     * by attribute name must use practice_type and total_practice_time_ms.
     */
    @DynamoDBAttribute(attributeName = "practice_type")
    public String getPracticeType() {
        return practiceType;
    }

    @DynamoDBAttribute(attributeName = "total_practice_time_ms")
    public long getTotalPracticeTime() {
        return totalPracticeTime;
    }

    /**
     * Setters are unannotated; the mapper matches each one to its annotated getter by property
     * name, so renaming only one side stops that attribute from loading.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRangeKey(String rangeKey) {
        this.rangeKey = rangeKey;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTraditionId(String traditionId) {
        this.traditionId = traditionId;
    }
    public void setScore(double score) {
        this.score = score;
    }
    public void setRecMediaType(String recMediaType) {this.recMediaType = recMediaType; }
    public void setLessonLenMS(int lessonLenMS) {this.lessonLenMS = lessonLenMS; }
    public void setNumLoops(int numLoops) {this.numLoops = numLoops; }
    public void setS3PitchFileKey(String s3PitchFileKey) {this.s3PitchFileKey = s3PitchFileKey; }
    public void setS3FeedbackFileKey(String s3FeedbackFileKey) {this.s3FeedbackFileKey = s3FeedbackFileKey; }
    public void setS3AudioFileKey(String s3AudioFileKey) {this.s3AudioFileKey = s3AudioFileKey; }
    public void setArchived(boolean archived) {
        isArchived = archived;
    }
    public void setHeadphonesConnected(boolean headphonesConnected) {
        isHeadphonesConnected = headphonesConnected;
    }
    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }
    public void setLessonShrutiId(String lessonShrutiId) {
        this.lessonShrutiId = lessonShrutiId;
    }
    public void setMediaId(String mediaId) {this.mediaId = mediaId;}
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public void setTotalPracticeTime(long totalPracticeTime) {
        this.totalPracticeTime = totalPracticeTime;
    }

    /**
     * Prints every field, with mediaId placed after traditionId rather than in field order; the S3
     * keys appear in full in the output.
     */
    @Override
    public String toString() {
        return "PractiseSessionDetails{" +
                "userId='" + userId + '\'' +
                ", rangeKey='" + rangeKey + '\'' +
                ", timeStamp=" + timeStamp +
                ", lessonId='" + lessonId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", traditionId='" + traditionId + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", score=" + score +
                ", recMediaType='" + recMediaType + '\'' +
                ", lessonLenMS=" + lessonLenMS +
                ", numLoops=" + numLoops +
                ", s3PitchFileKey='" + s3PitchFileKey + '\'' +
                ", s3FeedbackFileKey='" + s3FeedbackFileKey + '\'' +
                ", s3AudioFileKey='" + s3AudioFileKey + '\'' +
                ", isArchived=" + isArchived +
                ", isHeadphonesConnected=" + isHeadphonesConnected +
                ", lessonType='" + lessonType + '\'' +
                ", lessonShrutiId='" + lessonShrutiId + '\'' +
                ", sessionName='" + sessionName + '\'' +
                ", practiceType='" + practiceType + '\'' +
                ", totalPracticeTime=" + totalPracticeTime +
                '}';
    }
}
