/*
 * Plain holder of one unlocked achievement. Every field is set once in the constructor and can be
 * read both as a public field and through a getter.
 */
package com.sydalin.garrotec.legacy.internal;

/**
 * An achievement the user has unlocked, kept in the achievementUnlock table of MyRewardDataBase
 * until the screen that shows it deletes it by uid.
 */
public class AchievementUnlock {
    public String uid;
    public String category;
    /**
     * tier and arrangementOrder are boxed and may be null, so unboxing them without a check throws
     * NullPointerException.
     */
    public Integer tier;
    public String imageUrl;
    public Integer arrangementOrder;
    public String title;
    public String description;

    public AchievementUnlock(String uid, String category, Integer tier, String imageUrl,
                             Integer arrangementOrder, String title, String description) {
        this.uid = uid;
        this.category = category;
        this.tier = tier;
        this.imageUrl = imageUrl;
        this.arrangementOrder = arrangementOrder;
        this.title = title;
        this.description = description;
    }

    public Integer getArrangementOrder() {
        return arrangementOrder;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getTier() {
        return tier;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    /**
     * getId and getName are aliases of uid and title, so callers written against those names read
     * the same values.
     */
    public String getId() {
        return uid;
    }

    public String getName() {
        return title;
    }
}
