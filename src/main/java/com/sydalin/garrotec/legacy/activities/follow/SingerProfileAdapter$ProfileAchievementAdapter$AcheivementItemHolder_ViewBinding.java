/*
 * Binder for the achievement item holder above that keeps no reference to its target. Its
 * constructor looks up the required horizontal progress bar in the source view, and unbind always
 * throws the already-cleared error.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SingerProfileAdapter$ProfileAchievementAdapter$AcheivementItemHolder_ViewBinding implements Unbinder {

  public SingerProfileAdapter$ProfileAchievementAdapter$AcheivementItemHolder_ViewBinding(SingerProfileAdapter$ProfileAchievementAdapter$AcheivementItemHolder target,
      View source) {
    ProgressBar bar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressBar'", ProgressBar.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
