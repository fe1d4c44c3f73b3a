/*
 * Stored details of one journey step: fields are public and have getters but no setters, so they
 * are filled by direct assignment. It carries the step's exercise and target song, its milestone,
 * enabled and completion flags as ints, and its time spent and stars.
 */
package com.sydalin.garrotec.legacy.internal;

public class StepDetailInternal {
    public String uid;
    public int index;
    public String journeyId;

    public String logo;
    /**
     * Spelled excercise in the field, its getter and its toString label alike.
     */
    public String excercise;

    public String targetSong;
    public int isMileStone;
    public int isEnabled;
    public String variantId;

    public int contentLock;
    /**
     * Starts at 0, the same value every other int here gets by default.
     */
    public int isCompleted = 0;

    public int timeSpent;

    public int stars;
    public String getUid() {
        return uid;
    }

    public int getStars() {
        return stars;
    }

    public int getContentLock() {
        return contentLock;
    }

    public String getExcercise() {
        return excercise;
    }

    public int getIndex() {
        return index;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public int getIsMileStone() {
        return isMileStone;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public String getLogo() {
        return logo;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    public String getTargetSong() {
        return targetSong;
    }

    public String getVariantId() {
        return variantId;
    }

    /**
     * Omits timeSpent and stars, and labels index and journeyId as indexs and journey_id.
     */
    @Override
    public String toString() {
        return "StepDetailInternal{" +
                "UID='" + uid + '\'' +
                ", indexs=" + index +
                ", journey_id='" + journeyId + '\'' +
                ", excercise='" + excercise + '\'' +
                ", targetSong='" + targetSong + '\'' +
                ", isMileStone=" + isMileStone +
                ", isEnabled=" + isEnabled +
                ", variantId='" + variantId + '\'' +
                ", logo='" + logo + '\'' +
                ", content_lock=" + contentLock +
                ", isCompleted=" + isCompleted +
                '}';
    }
}
