/*
 * Binds the "see all live classes" screen: an app bar, back button, a ComposeView that hosts the
 * class list, and a title text view. The inflate overloads build
 * R.layout.activity_see_all_live_classes_list and pass it to bind. Bind either returns an instance
 * with all four children set or throws naming the first missing one.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivitySeeAllLiveClassesListBinding {
    public final ConstraintLayout appbar;
    public final ImageView btnBack;
    public final ComposeView seeAllClassesComposeView;
    private final ConstraintLayout rootView;
    public final TextView tvCoursenameTop;

    private ActivitySeeAllLiveClassesListBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ComposeView composeView, TextView textView) {
        this.rootView = constraintLayout;
        this.appbar = constraintLayout2;
        this.btnBack = imageView;
        this.seeAllClassesComposeView = composeView;
        this.tvCoursenameTop = textView;
    }

    /**
     * Checks appbar, btnBack, seeAllClassesComposeView and tvCoursenameTop in that order, updating
     * id before each lookup. For example, if btnBack is missing, the first check passes, id
     * becomes R.id.btnBack, and the exception names it without trying the last two. The root is
     * cast only on success, so a root of another class throws ClassCastException.
     */
    public static ActivitySeeAllLiveClassesListBinding bind(View view) {
        int id = R.id.appbar;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.btnBack;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.seeAllClassesComposeView;
                ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
                if (composeView != null) {
                    id = R.id.tvCoursenameTop;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new ActivitySeeAllLiveClassesListBinding((ConstraintLayout) view, constraintLayout, imageView, composeView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivitySeeAllLiveClassesListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view itself when attachToParent is true, which needs
     * a non-null viewGroup.
     */
    public static ActivitySeeAllLiveClassesListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_see_all_live_classes_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root view that bind received.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
