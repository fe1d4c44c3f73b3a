/*
 * Declares a nested RecyclerView view holder type whose constructor hands its superclass no item
 * view.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ReplayOptionAdapter {

    public static class ReplayOptionViewHolder extends RecyclerView.ViewHolder {
      protected ReplayOptionViewHolder() {
        super(null);
      }
    }
}
