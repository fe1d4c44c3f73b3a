/*
 * Maps one item of the DynamoDB "submissions_for_review" table to a Java bean, which
 * DynamoDBMapper fills and saves through the annotated getters and the plain setters of the same
 * property. Each item is keyed by userId as hash key and timeStamp as range key, so one user can
 * hold many submissions, stored in order of that number. The other fields carry the lesson,
 * module, course and tradition identifiers, recording settings, three S3 object keys and review
 * state. The bean holds no logic: callers set its fields and hand it to the mapper, which works
 * from the annotations.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

// Hash key: userId
// Range (or sort key): timeStamp

@DynamoDBTable(tableName = "submissions_for_review")
public class SubmissionsForReviewDynamoDB {

    /**
     * Hash key; together with timeStamp it identifies one item, so saving a second submission with
     * the same pair replaces the first.
     */
    private String userId;
    /**
     * Range key held as a long; a query on one userId returns that user's items sorted by this
     * value.
     */
    private long timeStamp;
    private String lessonId;
    private String moduleId;
    private String courseId;
    private String userFullName;
    private String title;
    private String shrutiId;
    private String traditionId;
    /**
     * Primitive fields read as false or 0 when never set, so an unset value can't be told apart
     * from a real false or zero.
     */
    private boolean headphonesConnected;
    private int lessonLength;
    private int numLoops;
    private String recMediaType;
    private String lessonType;
    /**
     * These three fields hold S3 object keys only; the bean stores no file data itself.
     */
    private String s3PitchFileKey;
    private String s3FeedbackFileKey;
    private String s3AudioFileKey;
    /**
     * Stored under the attribute name "traditionIsReviewedKey", not under its field name, as the
     * getter's annotation sets.
     */
    private String traditionReviewedKey;
    /**
     * Boxed Float, so null means no target milestone was set; the getter and setter keep the m
     * prefix while the stored attribute is "targetMilestone".
     */
    private Float mTargetMilestone;
    /**
     * Boxed Boolean, so it can stay null rather than false when an item has no such attribute.
     */
    private Boolean isReviewed;
    private int upvotes;

    @DynamoDBAttribute(attributeName = "courseId")
    public String getCourseId() {
        return courseId;
    }

    @DynamoDBAttribute(attributeName = "lessonId")
    public String getLessonId() {
        return lessonId;
    }

    @DynamoDBAttribute(attributeName = "lessonLength")
    public int getLessonLength() {
        return lessonLength;
    }

    @DynamoDBAttribute(attributeName = "lessonType")
    public String getLessonType() {
        return lessonType;
    }

    @DynamoDBAttribute(attributeName = "moduleId")
    public String getModuleId() {
        return moduleId;
    }

    @DynamoDBAttribute(attributeName = "numLoops")
    public int getNumLoops() {
        return numLoops;
    }

    @DynamoDBAttribute(attributeName = "recMediaType")
    public String getRecMediaType() {
        return recMediaType;
    }

    @DynamoDBAttribute(attributeName = "s3AudioFileKey")
    public String getS3AudioFileKey() {
        return s3AudioFileKey;
    }

    @DynamoDBAttribute(attributeName = "s3FeedbackFileKey")
    public String getS3FeedbackFileKey() {
        return s3FeedbackFileKey;
    }

    @DynamoDBAttribute(attributeName = "s3PitchFileKey")
    public String getS3PitchFileKey() {
        return s3PitchFileKey;
    }

    @DynamoDBAttribute(attributeName = "shrutiId")
    public String getShrutiId() {
        return shrutiId;
    }

    /**
     * Range-key getter; loading a single submission by key needs both this value and userId.
     */
    @DynamoDBRangeKey(attributeName = "timeStamp")
    public long getTimeStamp() {
        return timeStamp;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return title;
    }

    @DynamoDBAttribute(attributeName = "traditionId")
    public String getTraditionId() {
        return traditionId;
    }

    /**
     * The attribute name differs from the field and property name, so renaming either side stops
     * existing items from reading back into this field.
     */
    @DynamoDBAttribute(attributeName = "traditionIsReviewedKey")
    public String getTraditionReviewedKey() {
        return traditionReviewedKey;
    }

    @DynamoDBAttribute(attributeName = "upvotes")
    public int getUpvotes() {
        return upvotes;
    }

    @DynamoDBAttribute(attributeName = "userFullName")
    public String getUserFullName() {
        return userFullName;
    }

    /**
     * Hash-key getter; the key annotations sit on getters, so the matching setters carry none of
     * their own.
     */
    @DynamoDBHashKey(attributeName = "userId")
    public String getUserId() {
        return userId;
    }

    /**
     * The stored attribute "targetMilestone" maps to the m-prefixed property, so keep the getter
     * and setter names matched if either is renamed.
     */
    @DynamoDBAttribute(attributeName = "targetMilestone")
    public Float getmTargetMilestone() {
        return mTargetMilestone;
    }

    @DynamoDBAttribute(attributeName = "headphonesConnected")
    public boolean isHeadphonesConnected() {
        return headphonesConnected;
    }

    /**
     * Returns the boxed value, so a caller unboxing it into a boolean gets a NullPointerException
     * when it was never set.
     */
    @DynamoDBAttribute(attributeName = "isReviewed")
    public Boolean isReviewed() {
        return isReviewed;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setHeadphonesConnected(boolean headphonesConnected) {
        this.headphonesConnected = headphonesConnected;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonLength(int lessonLength) {
        this.lessonLength = lessonLength;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setNumLoops(int numLoops) {
        this.numLoops = numLoops;
    }

    public void setRecMediaType(String recMediaType) {
        this.recMediaType = recMediaType;
    }

    /**
     * Writes the isReviewed field, though the setter name drops the is prefix.
     */
    public void setReviewed(Boolean reviewed) {
        isReviewed = reviewed;
    }

    public void setS3AudioFileKey(String s3AudioFileKey) {
        this.s3AudioFileKey = s3AudioFileKey;
    }

    public void setS3FeedbackFileKey(String s3FeedbackFileKey) {
        this.s3FeedbackFileKey = s3FeedbackFileKey;
    }

    public void setS3PitchFileKey(String s3PitchFileKey) {
        this.s3PitchFileKey = s3PitchFileKey;
    }

    public void setShrutiId(String shrutiId) {
        this.shrutiId = shrutiId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraditionId(String traditionId) {
        this.traditionId = traditionId;
    }

    public void setTraditionReviewedKey(String traditionReviewedKey) {
        this.traditionReviewedKey = traditionReviewedKey;
    }

    public void setUpvotes(int upvotes) {
        this.upvotes = upvotes;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmTargetMilestone(Float mTargetMilestone) {
        this.mTargetMilestone = mTargetMilestone;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out traditionReviewedKey, targetMilestone and upvotes, and
        // puts quotes around timeStamp even though it is a number.
        return "SubmissionsForReview{" +
                "userId='" + userId + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", userFullName='" + userFullName + '\'' +
                ", title='" + title + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", traditionId='" + traditionId + '\'' +
                ", shrutiId='" + shrutiId + '\'' +
                ", headphonesConnected=" + headphonesConnected +
                ", lessonLength=" + lessonLength +
                ", numLoops=" + numLoops +
                ", recMediaType='" + recMediaType + '\'' +
                ", lessonType='" + lessonType + '\'' +
                ", s3PitchFileKey='" + s3PitchFileKey + '\'' +
                ", s3FeedbackFileKey='" + s3FeedbackFileKey + '\'' +
                ", s3AudioFileKey='" + s3AudioFileKey + '\'' +
                ", isReviewed=" + isReviewed +
                '}';
    }

}
