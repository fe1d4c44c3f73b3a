/*
 * Fills a warm-up list row's tvLessonName from the row view and nulls it again on unbind, and
 * unbinding twice throws.
 */
package com.sydalin.garrotec.legacy.warmup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class WarmUpAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  public WarmUpAdapter.LessonViewHolder target;

  public WarmUpAdapter$LessonViewHolder_ViewBinding(WarmUpAdapter.LessonViewHolder target, View source) {
    this.target = target;

    // This lookup is required: a row layout without tvLessonName, or with something other than a
    // TextView under that id, throws when the holder is built.
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tvLessonName, "field 'tvLessonName'", TextView.class);
  }

  @Override
  public void unbind() {
    WarmUpAdapter.LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonName = null;
  }
}
