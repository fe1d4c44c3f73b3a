/*
 * Declares batch insert, delete by uid, and ordered listing of unlocked achievement records.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import com.sydalin.garrotec.legacy.internal.AchievementUnlock;

import java.util.List;

public interface AchievementsDao {

    long[] insertAchievements(List<AchievementUnlock> achievementUnlock1);

    void deleteAchievement(String uid);

    List<AchievementUnlock> getRewardEvents();
}
