/*
 * Declares a field-less view holder whose protected no-argument constructor passes null as its
 * item view to RecyclerView.ViewHolder.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import androidx.recyclerview.widget.RecyclerView;

public class SingerProfileAdapter$ProfileAchievementAdapter$AcheivementItemHolder extends RecyclerView.ViewHolder {

    protected SingerProfileAdapter$ProfileAchievementAdapter$AcheivementItemHolder() {
        super(null);
    }
}
