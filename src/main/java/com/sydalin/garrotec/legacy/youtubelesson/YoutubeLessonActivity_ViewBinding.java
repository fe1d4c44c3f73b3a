/*
 * Verifies that YoutubeLessonActivity's layout contains a fragmentHolder ViewGroup; unlike the
 * other bindings, it stores the view nowhere, and unbind only releases the target.
 */
package com.sydalin.garrotec.legacy.youtubelesson;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class YoutubeLessonActivity_ViewBinding implements Unbinder {
  public YoutubeLessonActivity target;

  public YoutubeLessonActivity_ViewBinding(YoutubeLessonActivity target, View source) {
    this.target = target;

    // Used only for its check, which throws if the view is missing or not a ViewGroup.
    Utils.findRequiredViewAsType(source, R.id.fragmentHolder, "field 'fragmentHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    YoutubeLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call throws because target is already null.
    this.target = null;
  }
}
