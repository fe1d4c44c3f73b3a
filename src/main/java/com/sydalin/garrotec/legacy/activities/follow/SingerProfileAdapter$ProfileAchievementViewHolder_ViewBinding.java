/*
 * Binder for ProfileAchievementViewHolder that holds no target. Its constructor looks up the
 * required tvtitle TextView in the source view and fails with IllegalStateException naming the
 * field if that view is absent or is not a TextView.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import com.sydalin.garrotec.R;
import butterknife.internal.Utils;

public class SingerProfileAdapter$ProfileAchievementViewHolder_ViewBinding implements Unbinder {

  public SingerProfileAdapter$ProfileAchievementViewHolder_ViewBinding(SingerProfileAdapter.ProfileAchievementViewHolder target,
      View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
