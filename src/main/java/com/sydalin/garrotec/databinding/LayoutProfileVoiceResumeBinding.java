package com.sydalin.garrotec.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutProfileVoiceResumeBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The list comes first in the arguments, then the root; only the list is stored.
   */
  public LayoutProfileVoiceResumeBinding(@NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout root) {
    this.recyclerView = recyclerView;
  }

}
