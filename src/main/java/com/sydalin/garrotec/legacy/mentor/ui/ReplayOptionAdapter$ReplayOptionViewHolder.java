package com.sydalin.garrotec.legacy.mentor.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor is protected, so only this package and subclasses can create it.
 */
public class ReplayOptionAdapter$ReplayOptionViewHolder extends RecyclerView.ViewHolder {
  protected ReplayOptionAdapter$ReplayOptionViewHolder() {
    super(null);
  }
}
