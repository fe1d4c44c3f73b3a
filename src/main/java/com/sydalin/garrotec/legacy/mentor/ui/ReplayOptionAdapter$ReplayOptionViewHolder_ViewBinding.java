package com.sydalin.garrotec.legacy.mentor.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class ReplayOptionAdapter$ReplayOptionViewHolder_ViewBinding implements Unbinder {
  public ReplayOptionAdapter$ReplayOptionViewHolder_ViewBinding(
      ReplayOptionAdapter.ReplayOptionViewHolder target, View source) {
    Button button = Utils.findRequiredViewAsType(source, R.id.btnReplayOption, "field 'btnReplayOption'", Button.class);
    // The holder has no field to receive the view, so binding always fails here.
    throw null;
  }

  /**
   * This binding keeps no target, so every call throws.
   */
  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
