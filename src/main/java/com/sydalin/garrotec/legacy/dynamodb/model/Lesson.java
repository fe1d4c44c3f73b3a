/*
 * Plain model of a lesson with two mappings. Gson reads and writes fields under the names given in
 * @SerializedName. The DynamoDB mapper uses the annotations on the getters: table h4, hash key
 * parentUID and range key UID, so a lesson is stored under its parent's id and found within that
 * parent by its own id. Several properties have different JSON and table names, so renaming a
 * field or an annotation changes only one of the two formats. Getters and setters only read and
 * write fields, and toString prints most fields.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@DynamoDBTable(tableName = "h4")
public class Lesson {
    private Boolean isAnnotated;
    private String laya;

    @SerializedName("lesson_source")
    private String lessonSource;

    @SerializedName("lessontype")
    private String lessonType;
    /**
     * Held as a single String in both JSON and DynamoDB, not as a list.
     */
    private String medias;
    private String raga;
    private String tala;

    /**
     * The JSON key uid fills this field, and its getter stores it as the table's range key under
     * the attribute name UID.
     */
    @SerializedName("uid")
    private String UID = null;

    /**
     * Starts as null, so a lesson built without setParentUID has no hash key value.
     */
    @SerializedName("parentuid")
    private String parentUID = null;

    @SerializedName("imageurl")
    private String imageurl = null;
    private String title = null;
    private String description = null;

    @SerializedName("youtubeurl")
    private String youtubeUrl = null;

    /**
     * Primitive ints stay 0 when their JSON key is missing, so a bpm of 0 can mean either an
     * explicit zero or an absent value.
     */
    @SerializedName("bpm")
    private int bpm;

    @SerializedName("beatpersvar")
    private int beatPerSvar;

    /**
     * Has a JSON name, but its getter carries no DynamoDB attribute annotation.
     */
    @SerializedName("beatspermeasure")
    private int beatspermeasure;

    @SerializedName("mentor_id")
    private String mentorId = null;

    @SerializedName("nbeatssilence")
    private int nBeatsSilence;

    @SerializedName("shrutis")
    private String supportedShrutis = null;

    @SerializedName("parentshrutis")
    private String parentShrutis = null;

    /**
     * The JSON key is warmup and the DynamoDB attribute is warmUp; they differ only in case.
     */
    @SerializedName("warmup")
    private boolean isWarmup = false;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl = null;
    private String vitals = null;

    /**
     * Neither timestamps nor checklistData has a DynamoDB annotation on its getter, so only their
     * JSON names are fixed here.
     */
    @SerializedName("timestamps")
    private List<Double> timestamps;

    @SerializedName("checklist_data")
    private ArrayList<String> checklistData;

    @SerializedName("parentmaleshrutis")
    private String maleParentShruti = null;

    @SerializedName("parentfemaleshrutis")
    private String femaleParentShruti = null;

    @SerializedName("backingtracks")
    private String backingTracks = null;

    /**
     * Defaults to 0 both when the object is built in code and when the JSON omits content_lock.
     */
    @SerializedName("content_lock")
    private int contentLock = 0;

    /**
     * The name drops the is prefix, so bean tools see this property as annotated rather than
     * isAnnotated.
     */
    public Boolean getAnnotated() {
        return this.isAnnotated;
    }

    @DynamoDBAttribute(attributeName = "backingTracks")
    public String getBackingTracks() {
        return this.backingTracks;
    }

    @DynamoDBAttribute(attributeName = "beatPerSvar")
    public int getBeatPerSvar() {
        return this.beatPerSvar;
    }

    public int getBeatspermeasure() {
        return this.beatspermeasure;
    }

    @DynamoDBAttribute(attributeName = "bpm")
    public int getBpm() {
        return this.bpm;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this lesson.
     */
    public ArrayList<String> getChecklistData() {
        return this.checklistData;
    }

    public int getContentLock() {
        return this.contentLock;
    }

    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return this.description;
    }

    @DynamoDBAttribute(attributeName = "parentFemaleShrutis")
    public String getFemaleParentShruti() {
        return this.femaleParentShruti;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    @DynamoDBAttribute(attributeName = "laya")
    public String getLaya() {
        return this.laya;
    }

    @DynamoDBAttribute(attributeName = "lessonSource")
    public String getLessonSource() {
        return this.lessonSource;
    }

    @DynamoDBAttribute(attributeName = "lessonType")
    public String getLessonType() {
        return this.lessonType;
    }

    @DynamoDBAttribute(attributeName = "parentMaleShrutis")
    public String getMaleParentShruti() {
        return this.maleParentShruti;
    }

    @DynamoDBAttribute(attributeName = "medias")
    public String getMedias() {
        return this.medias;
    }

    public String getMentorId() {
        return this.mentorId;
    }

    @DynamoDBAttribute(attributeName = "parentShrutis")
    public String getParentShrutis() {
        return this.parentShrutis;
    }

    /**
     * Hash key of the h4 table; lessons that share a parentUID are grouped under one partition
     * value.
     */
    @DynamoDBHashKey(attributeName = "parentUID")
    public String getParentUID() {
        return this.parentUID;
    }

    @DynamoDBAttribute(attributeName = "raga")
    public String getRaga() {
        return this.raga;
    }

    @DynamoDBAttribute(attributeName = "shrutis")
    public String getSupportedShrutis() {
        return this.supportedShrutis;
    }

    @DynamoDBAttribute(attributeName = "tala")
    public String getTala() {
        return this.tala;
    }

    @DynamoDBAttribute(attributeName = "thumbnail_url")
    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public List<Double> getTimestamps() {
        return this.timestamps;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return this.title;
    }

    /**
     * Range key paired with parentUID, so two lessons under the same parent need different UIDs.
     */
    @DynamoDBRangeKey(attributeName = "UID")
    public String getUID() {
        return this.UID;
    }

    @DynamoDBAttribute(attributeName = "vitals")
    public String getVitals() {
        return this.vitals;
    }

    @DynamoDBAttribute(attributeName = "youtubeUrl")
    public String getYoutubeUrl() {
        return this.youtubeUrl;
    }

    @DynamoDBAttribute(attributeName = "nBeatsSilence")
    public int getnBeatsSilence() {
        return this.nBeatsSilence;
    }

    /**
     * Paired with setWarmup, so bean tools treat warmup as one boolean property with an is-style
     * getter.
     */
    @DynamoDBAttribute(attributeName = "warmUp")
    public boolean isWarmup() {
        return this.isWarmup;
    }

    public void setAnnotated(Boolean annotated) {
        this.isAnnotated = annotated;
    }

    public void setBackingTracks(String backingTracks) {
        this.backingTracks = backingTracks;
    }

    public void setBeatPerSvar(int beatPerSvar) {
        this.beatPerSvar = beatPerSvar;
    }

    public void setBeatspermeasure(int beatspermeasure) {
        this.beatspermeasure = beatspermeasure;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public void setChecklistData(ArrayList<String> checklistData) {
        this.checklistData = checklistData;
    }

    public void setContentLock(int contentLock) {
        this.contentLock = contentLock;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFemaleParentShruti(String femaleParentShruti) {
        this.femaleParentShruti = femaleParentShruti;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLaya(String laya) {
        this.laya = laya;
    }

    public void setLessonSource(String lessonSource) {
        this.lessonSource = lessonSource;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setMaleParentShruti(String maleParentShruti) {
        this.maleParentShruti = maleParentShruti;
    }

    public void setMedias(String medias) {
        this.medias = medias;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public void setParentShrutis(String parentShrutis) {
        this.parentShrutis = parentShrutis;
    }

    public void setParentUID(String parentUID) {
        this.parentUID = parentUID;
    }

    public void setRaga(String raga) {
        this.raga = raga;
    }

    public void setSupportedShrutis(String supportedShrutis) {
        this.supportedShrutis = supportedShrutis;
    }

    public void setTala(String tala) {
        this.tala = tala;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimestamps(List<Double> timestamps) {
        this.timestamps = timestamps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setVitals(String vitals) {
        this.vitals = vitals;
    }

    public void setWarmup(boolean warmup) {
        this.isWarmup = warmup;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public void setnBeatsSilence(int nBeatsSilence) {
        this.nBeatsSilence = nBeatsSilence;
    }

    /**
     * Leaves out isAnnotated, imageurl, beatspermeasure, thumbnailUrl, timestamps and
     * checklistData. Null strings print inside the quotes, so a missing title shows as
     * title='null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Lesson{UID='").append(this.UID).append("', parentUID='").append(this.parentUID).append("', title='").append(this.title).append("', description='").append(this.description).append("', youtubeUrl='").append(this.youtubeUrl).append("', lessonType='").append(this.lessonType).append("', laya='").append(this.laya).append("', raga='").append(this.raga).append("', tala='").append(this.tala).append("', bpm=").append(this.bpm).append(", beatPerSvar=").append(this.beatPerSvar).append(", mentorId='").append(this.mentorId).append("', nBeatsSilence=").append(this.nBeatsSilence).append(", supportedShrutis='").append(this.supportedShrutis).append("', parentShrutis='").append(this.parentShrutis).append("', isWarmup=").append(this.isWarmup).append(", vitals='").append(this.vitals).append("', maleParentShruti='").append(this.maleParentShruti).append("', femaleParentShruti='").append(this.femaleParentShruti).append("', backingTracks='").append(this.backingTracks).append("', contentLock=").append(this.contentLock).append(", medias='").append(this.medias).append("', lessonSource='");
        sb.append(this.lessonSource);
        sb.append("'}");
        return sb.toString();
    }
}
