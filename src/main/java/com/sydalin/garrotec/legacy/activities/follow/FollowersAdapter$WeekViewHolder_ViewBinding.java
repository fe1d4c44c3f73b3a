/*
 * Fills the three row view fields of FollowersAdapter.WeekViewHolder from one row view by id, and
 * unbind clears them again. A second unbind throws IllegalStateException. Because
 * findRequiredViewAsType is used, a row layout that lacks one of the three ids, or holds another
 * view type there, fails when the row is bound.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class FollowersAdapter$WeekViewHolder_ViewBinding implements Unbinder {
    public FollowersAdapter.WeekViewHolder target;

    public FollowersAdapter$WeekViewHolder_ViewBinding(FollowersAdapter.WeekViewHolder target, View source) {
        this.target = target;

        // source is the row view that the holder constructor passes to ButterKnife.bind.
        target.imageViewFollowerPic = Utils.findRequiredViewAsType(source, R.id.imgFollowerPic, "field 'imageViewFollowerPic'", ImageView.class);
        target.textViewFollowerName = Utils.findRequiredViewAsType(source, R.id.tvFollowerName, "field 'textViewFollowerName'", TextView.class);
        target.buttonFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'buttonFollow'", Button.class);
    }

    @Override
    public void unbind()
    {
        FollowersAdapter.WeekViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageViewFollowerPic = null;
        target.textViewFollowerName = null;
        target.buttonFollow = null;
    }
}
