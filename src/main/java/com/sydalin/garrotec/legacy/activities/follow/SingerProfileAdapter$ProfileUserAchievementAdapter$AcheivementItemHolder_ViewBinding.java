/*
 * Binds the five views of one nested achievement row (a progress bar, title, description, progress
 * text and image) into the holder used by ProfileUserAchievementAdapter, and nulls them again on
 * unbind. Each lookup is required and throws IllegalStateException naming the field when the id is
 * missing or the view has another type.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SingerProfileAdapter$ProfileUserAchievementAdapter$AcheivementItemHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  public SingerProfileAdapter.ProfileUserAchievementAdapter.AcheivementItemHolder target;

  public SingerProfileAdapter$ProfileUserAchievementAdapter$AcheivementItemHolder_ViewBinding(SingerProfileAdapter.ProfileUserAchievementAdapter.AcheivementItemHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    // The image field is named achievement; bindAchievement loads each item's picture into it
    // through Picasso.
    target.achievement = Utils.findRequiredViewAsType(source, R.id.ivAcheievement, "field 'achievement'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingerProfileAdapter.ProfileUserAchievementAdapter.AcheivementItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.title = null;
    target.description = null;
    target.progressText = null;
    target.achievement = null;
  }
}
