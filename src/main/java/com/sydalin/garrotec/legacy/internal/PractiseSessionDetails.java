/*
 * Records one practice session: who practised which lesson, module and course, when, with what
 * score, length and loop count, and the storage keys of its pitch, feedback and audio files. Many
 * setters are aliases for the same field. setPitchFilePath, setPitchFile and setPitchFileKey all
 * write s3PitchFileKey. Four setters write s3AudioFileKey. setType and setSessionType both write
 * practiceType, and setShrutiId and setShruti both write lessonShrutiId. A value set through any
 * alias can be read back through every getter of that field. The session's local files sit under a
 * directory named after its lesson id.
 */
package com.sydalin.garrotec.legacy.internal;

import android.content.Context;

import com.sydalin.garrotec.legacy.utils.FileUtils;

import java.io.File;

/**
 * Stores the details of the practice session.
 */
public class PractiseSessionDetails {
    public String userId;
    public String lessonId;
    public String moduleId;
    public String courseId;
    public String traditionId;

    public long timeStamp;

    public String mediaId;
    public String lessonShrutiId;
    public double score;
    public String recMediaType;

    public int lessonLenMS; // length in milliseconds
    /**
     * Written by setSessionCount.
     */
    public int numLoops;

    public String s3PitchFileKey;
    public String s3FeedbackFileKey;
    public String s3AudioFileKey;

    public boolean isArchived;
    public boolean isHeadphonesConnected;

    public String lessonType;
    public String sessionName;
    public String moduleName;

    /**
     * Starts at 0 and changes only through setTimeSpent, which widens an int count of milliseconds
     * to long.
     */
    public long totalPracticeTime = 0;

    public String practiceType;
    /**
     * isUploaded and setUploaded read and write this flag.
     */
    public boolean isSaved;

    public enum FIELD_NAMES {parseAudioFile, parsePitchFile, parseFeedbackFile, timeStamp, user, s3PitchFileKey, s3FeedbackFileKey, s3AudioFileKey}

    public String getFilePath(Context context) {
        // For example, a session directory of /files/sessions and lessonId L7 give
        // /files/sessions/L7. A null lessonId gives a path ending in the text null, because string
        // concatenation prints null that way.
        return FileUtils.getSessionFilesDir(context) + File.separator + lessonId;
    }

    public long getTimestamp() {
        return timeStamp;
    }

    public void setTimestamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getType() {
        return practiceType;
    }

    public void setType(String type) {
        this.practiceType = type;
    }

    public void setSessionType(String sessionType) {
        this.practiceType = sessionType;
    }

    public boolean isUploaded() {
        return isSaved;
    }

    public void setUploaded(boolean uploaded) {
        this.isSaved = uploaded;
    }

    /**
     * A session of a course lesson, whose result counts towards the lesson's module and course.
     */
    public boolean isTrainingSession() {
        // Only the course and lesson ids must be non-null; moduleId is not checked, so a session
        // with no module still counts.
        return courseId != null && lessonId != null;
    }

    /**
     * The duration is lessonLenMS, so it is in milliseconds.
     */
    public int getDuration() {
        return lessonLenMS;
    }

    public void setDuration(int duration) {
        this.lessonLenMS = duration;
    }

    public void setShrutiId(String shrutiId) {
        this.lessonShrutiId = shrutiId;
    }

    public void setTradition(String tradition) {
        this.traditionId = tradition;
    }

    public void setMimeType(String mimeType) {
        this.recMediaType = mimeType;
    }

    /**
     * Status, note, version and error of a recorded session; they are not stored with the row.
     */
    public int status;
    public String note;
    public int version;
    public String error;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setShruti(String shrutiId) {
        this.lessonShrutiId = shrutiId;
    }

    public void setTimeSpent(int timeSpentMs) {
        // The int time widens to long without loss.
        this.totalPracticeTime = timeSpentMs;
    }

    public void setSessionCount(int count) {
        this.numLoops = count;
    }

    public void setPitchFilePath(String pitchFileKey) {
        this.s3PitchFileKey = pitchFileKey;
    }

    public void setPitchFile(String pitchFileKey) {
        this.s3PitchFileKey = pitchFileKey;
    }

    public void setRecordingFilePath(String audioFileKey) {
        this.s3AudioFileKey = audioFileKey;
    }

    public void setAudioFile(String audioFileKey) {
        this.s3AudioFileKey = audioFileKey;
    }

    public void setAudioFileName(String audioFileKey) {
        this.s3AudioFileKey = audioFileKey;
    }

    public String getAudioFileKey() {
        return s3AudioFileKey;
    }

    public void setAudioFileKey(String audioFileKey) {
        this.s3AudioFileKey = audioFileKey;
    }

    public String getPitchFileKey() {
        return s3PitchFileKey;
    }

    public void setPitchFileKey(String pitchFileKey) {
        this.s3PitchFileKey = pitchFileKey;
    }

    public String getS3AudioKey() {
        return s3AudioFileKey;
    }

    public String getS3PitchKey() {
        return s3PitchFileKey;
    }

    public String getS3FeedbackKey() {
        return s3FeedbackFileKey;
    }

    @Override
    public String toString() {
        // id is always printed as null. status, note, version, error and moduleName are not
        // printed.
        return "PractiseSessionDetails{" +
                "id='" + null + '\'' +
                ", userId='" + userId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", traditionId='" + traditionId + '\'' +
                ", timeStamp=" + timeStamp +
                ", mediaId='" + mediaId + '\'' +
                ", lessonShrutiId='" + lessonShrutiId + '\'' +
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
                ", sessionName='" + sessionName + '\'' +
                ", totalPracticeTime=" + totalPracticeTime +
                ", practiceType='" + practiceType + '\'' +
                '}';
    }
}
