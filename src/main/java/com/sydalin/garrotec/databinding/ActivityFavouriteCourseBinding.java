/*
 * Wraps the favourite-course screen layout so callers get typed references to its app bar, back
 * icon, course list and toolbar title instead of looking each up by id. A caller either inflates
 * the layout through an inflate overload, which hands the new tree to bind, or calls bind on a
 * tree it already has. Bind either returns a fully populated instance or throws, so no field is
 * ever null afterwards.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivityFavouriteCourseBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout appBar;
    public final ImageView ivBack;
    public final RecyclerView rvFavCourse;
    public final TextView tvToolBar;

    private ActivityFavouriteCourseBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, RecyclerView recyclerView, TextView textView) {
        this.rootView = constraintLayout;
        this.appBar = constraintLayout2;
        this.ivBack = imageView;
        this.rvFavCourse = recyclerView;
        this.tvToolBar = textView;
    }

    /**
     * Looks up the four children in a fixed order: appBar, ivBack, rvFavCourse, then tvToolBar.
     * Before each lookup id is set to the id being tried, so the exception after the nested checks
     * names the first one missing. For example, with appBar and ivBack present but rvFavCourse
     * absent, id holds R.id.rvFavCourse when control falls through, and the message ends with that
     * resource name. The root must itself be a ConstraintLayout, or the cast on success throws
     * ClassCastException.
     */
    public static ActivityFavouriteCourseBinding bind(View view) {
        int id = R.id.appBar;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.ivBack;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.rvFavCourse;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.tvToolBar;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new ActivityFavouriteCourseBinding((ConstraintLayout) view, constraintLayout, imageView, recyclerView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityFavouriteCourseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToParent forced to false, so viewGroup only supplies layout parameters,
     * and then adds the view by hand when asked. A true flag with a null viewGroup fails at
     * addView.
     */
    public static ActivityFavouriteCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_favourite_course, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
