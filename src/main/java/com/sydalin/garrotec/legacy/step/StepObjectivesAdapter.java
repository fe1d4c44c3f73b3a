/*
 * Holds one nested RecyclerView view holder, constructed only within this package or by
 * subclasses, with no item view.
 */
package com.sydalin.garrotec.legacy.step;

import androidx.recyclerview.widget.RecyclerView;

public class StepObjectivesAdapter {

    public static class CourseCategoryHolder extends RecyclerView.ViewHolder {

        protected CourseCategoryHolder() {
            super(null);
        }
    }
}
