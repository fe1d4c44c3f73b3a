package com.sydalin.garrotec.legacy.mentor.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class ReplayOptionAdapter$ReplayOptionViewHolder_ViewBinding implements Unbinder {
  public ReplayOptionAdapter.ReplayOptionViewHolder target;

  public ReplayOptionAdapter$ReplayOptionViewHolder_ViewBinding(
      ReplayOptionAdapter.ReplayOptionViewHolder target, View source) {
    this.target = target;

    // The holder has no field to receive the view; the lookup still fails if the item view lacks
    // the button.
    Button button = Utils.findRequiredViewAsType(source, R.id.btnReplayOption, "field 'btnReplayOption'", Button.class);
  }

  /**
   * Only a second call throws.
   */
  @Override
  public void unbind() {
    ReplayOptionAdapter.ReplayOptionViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
