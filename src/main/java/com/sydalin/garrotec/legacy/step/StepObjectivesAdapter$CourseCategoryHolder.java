package com.sydalin.garrotec.legacy.step;

import androidx.recyclerview.widget.RecyclerView;

public class StepObjectivesAdapter$CourseCategoryHolder extends RecyclerView.ViewHolder {

    /**
     * Protected no-argument constructor that passes null as the item view.
     */
    protected StepObjectivesAdapter$CourseCategoryHolder () {
        super(null);
    }
}
