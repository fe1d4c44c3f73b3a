/*
 * Assigns the twelve header views of a TopLeaderViewHolder from the inflated layout and sets them
 * back to null in unbind. The lookups run in field order. The first missing or mistyped view stops
 * binding with an IllegalStateException, which leaves the later fields unset.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class TopLeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  public TopLeaderViewHolder target;

  public TopLeaderViewHolder_ViewBinding(TopLeaderViewHolder target, View source) {
    this.target = target;

    // Titles and scores are bound as TextView, so the layout must use TextView or a subclass for
    // these ids.
    target.titlefirst = Utils.findRequiredViewAsType(source, R.id.titlefirst, "field 'titlefirst'", TextView.class);
    target.scorefirst = Utils.findRequiredViewAsType(source, R.id.scorefirst, "field 'scorefirst'", TextView.class);
    target.titlesecond = Utils.findRequiredViewAsType(source, R.id.titlesecond, "field 'titlesecond'", TextView.class);
    target.scoresecond = Utils.findRequiredViewAsType(source, R.id.scoresecond, "field 'scoresecond'", TextView.class);
    target.titlethird = Utils.findRequiredViewAsType(source, R.id.titlethird, "field 'titlethird'", TextView.class);
    target.scorethird = Utils.findRequiredViewAsType(source, R.id.scorethird, "field 'scorethird'", TextView.class);
    // Images are cast to ImageView and the three place containers to ConstraintLayout; a view of
    // any other type fails the cast.
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.ivSecond, "field 'ivSecond'", ImageView.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.ivThird, "field 'ivThird'", ImageView.class);
    // The ids differ in case (firstlayout, secondLayout, thirdlayout), and each must match the
    // layout exactly.
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.firstlayout, "field 'firstLayout'", ConstraintLayout.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.secondLayout, "field 'secondLayout'", ConstraintLayout.class);
    target.thirdLayout = Utils.findRequiredViewAsType(source, R.id.thirdlayout, "field 'thirdLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TopLeaderViewHolder target = this.target;
    // Throws when the bindings were already cleared, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlefirst = null;
    target.scorefirst = null;
    target.titlesecond = null;
    target.scoresecond = null;
    target.titlethird = null;
    target.scorethird = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.firstLayout = null;
    target.secondLayout = null;
    target.thirdLayout = null;
  }
}
