/*
 * Fills FollowersActivity's view fields from its layout by id and wires the back arrow and the
 * empty or error layout to onBackClicked and onViewClicked. The constructor sets all seven fields
 * and both listeners. unbind sets them back to null, and from then on the activity's null checks
 * on those views apply. findRequiredView and findRequiredViewAsType throw when an id is missing or
 * the view has another type, so the layout must contain all seven views.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class FollowersActivity_ViewBinding implements Unbinder {
    public FollowersActivity target;

    /**
     * Kept so that unbind can remove the listeners set here.
     */
    public View backClickView;
    public View noFollowerClickView;

    public FollowersActivity_ViewBinding(FollowersActivity target, View source)
    {
        this.target = target;

        View view;
        // The description string is used in the exception message if the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.imageViewBackFollowersActivity, "field 'imageViewBackFollowersActivity' and method 'onBackClicked'");
        target.imageViewBackFollowersActivity = Utils.castView(view, R.id.imageViewBackFollowersActivity, "field 'imageViewBackFollowersActivity'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread enables it again,
        // so a quick double tap runs onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBackClicked();
            }
        });
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'textViewTitle'", TextView.class);
        target.recyclerViewFollowers = Utils.findRequiredViewAsType(source, R.id.rvFollowers, "field 'recyclerViewFollowers'", RecyclerView.class);
        target.ivBkg = Utils.findRequiredViewAsType(source, R.id.ivBkg, "field 'ivBkg'", ImageView.class);
        target.noFollower = Utils.findRequiredViewAsType(source, R.id.noFollower, "field 'noFollower'", TextView.class);

        view = Utils.findRequiredView(source, R.id.noFollowerLayout,  "field 'noFollowerLayout' and method 'onViewClicked'");
        target.noFollowerLayout = Utils.castView(view, R.id.noFollowerLayout, "field 'noFollowerLayout'", LinearLayout.class);
        noFollowerClickView = view;
        // The same debounce means a double tap on the retry layout starts one load, not two.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });

        target.loadingScreen = Utils.findRequiredViewAsType(source, R.id.loadingScreen, "field 'loadingScreen'", ConstraintLayout.class);
    }

    @Override
    public void unbind()
    {
        FollowersActivity target = this.target;
        // A second unbind throws instead of clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageViewBackFollowersActivity = null;
        target.textViewTitle = null;
        target.recyclerViewFollowers = null;
        target.ivBkg = null;
        target.noFollower = null;
        target.noFollowerLayout = null;
        target.loadingScreen = null;

        // Removing the listeners stops the views from calling into the activity after unbind.
        backClickView.setOnClickListener(null);
        backClickView = null;

        noFollowerClickView.setOnClickListener(null);
        noFollowerClickView = null;
    }
}
