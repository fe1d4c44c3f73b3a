/*
 * Connects VideoLessonActivity to its layout: fragmentHolder is looked up as a required ViewGroup,
 * and unbind clears that field.
 */
package com.sydalin.garrotec.legacy.youtubelesson;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class VideoLessonActivity_ViewBinding implements Unbinder {
  public VideoLessonActivity target;

  public VideoLessonActivity_ViewBinding(VideoLessonActivity target, View source) {
    this.target = target;

    // Throws if the layout has no fragmentHolder or it is not a ViewGroup.
    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.fragmentHolder, "field 'fragmentHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    VideoLessonActivity target = this.target;
    // target is nulled first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;
  }
}
