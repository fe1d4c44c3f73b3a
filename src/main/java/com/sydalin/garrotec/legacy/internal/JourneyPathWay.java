/*
 * Plain record for one step on a journey path, pairing ids and display text with flags, progress
 * and lock values held as ints. Fields are public and also exposed through getters and setters,
 * two of which are aliases: getStepUid reads uid and setStatus writes isEnabled. lessonCount is
 * set separately and appears in neither the constructor nor toString.
 */
package com.sydalin.garrotec.legacy.internal;

public class JourneyPathWay {
    public String uid;
    public int index;
    public String courseId;
    public String journeyId;
    /**
     * Stored as an int, like isEnabled and isCompleted; the only value the shown code names is
     * status 1 for an unlocked step.
     */
    public int isMileStone;
    public int isEnabled;
    public String variantId;
    public String logo;
    public String title;
    public String cardTitle;
    public int isCompleted;
    public int stars;
    public int contentLock;

    public String getUid() {
        return uid;
    }

    /**
     * A pathway's uid is the uid of its journey step.
     */
    public String getStepUid() {
        return uid;
    }

    /**
     * Status 1 unlocks the step; it is kept as the enabled flag.
     */
    public void setStatus(int status) {
        // Shares this field with setIsEnabled, so whichever of the two runs last decides the
        // value.
        this.isEnabled = status;
    }

    /**
     * The step's lesson count, as its logic handler gives it; it is not stored with the row.
     */
    public int lessonCount;

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public int getIndex() {
        return index;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public int getIsMileStone() {
        return isMileStone;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public int getStars() {
        return stars;
    }

    public int getContentLock() {
        return contentLock;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCourseId(String course_id) {
        this.courseId = course_id;
    }

    public void setJourneyId(String journey_id) {
        this.journeyId = journey_id;
    }

    public void setIsMileStone(int isMileStone) {
        this.isMileStone = isMileStone;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setContentLock(int content_lock) {
        this.contentLock = content_lock;
    }


    /**
     * Labels some values differently from their fields, such as indexs, course_id, journey_id and
     * content_lock, and omits lessonCount.
     */
    @Override
    public String toString() {
        return "JourneyPathWay{" +
                "UID='" + uid + '\'' +
                ", indexs=" + index +
                ", course_id='" + courseId + '\'' +
                ", journey_id='" + journeyId + '\'' +
                ", isMileStone=" + isMileStone +
                ", isEnabled=" + isEnabled +
                ", variantId='" + variantId + '\'' +
                ", logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", isCompleted=" + isCompleted +
                ", stars=" + stars +
                ", content_lock=" + contentLock +
                '}';
    }

    /**
     * Sets only uid, index, journeyId, isMileStone, isEnabled and title; courseId, variantId, logo
     * and cardTitle stay null and the other ints stay 0. The strings uid, journey_id and title sit
     * in positions one, three and six, so swapping them still compiles.
     */
    public  JourneyPathWay(String uid,int index,String journey_id,int isMileStone,int isEnabled,String title){
        this.uid = uid;
        this.index = index;
        this.journeyId = journey_id;
        this.isMileStone = isMileStone;
        this.isEnabled = isEnabled;
        this.title = title;
    }
    /**
     * Leaves every field at its default, null strings and zero ints, for callers to fill through
     * setters or the public fields.
     */
    public JourneyPathWay(){

    }
}
