/*
 * Pairs a list of LifetimeAchievement with an int position for list display. The constructor
 * stores the given list reference as is. Both fields are public, so callers can replace them after
 * construction.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import java.util.List;

public class AdapterItem {
    public List<LifetimeAchievement> achievements;
    public int position;

    public AdapterItem(List<LifetimeAchievement> achievements, int position) {
        this.achievements = achievements;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
