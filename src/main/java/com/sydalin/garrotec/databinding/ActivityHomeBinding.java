/*
 * Binds the home screen layout: it checks that fourteen required children exist and keeps typed
 * references to them. The children include maintenance and promo-redeem overlays, walkthrough
 * pages, a "what's new" badge, a placeholder frame and the bottom navigation bar. The inflate
 * overloads build the tree from R.layout.activity_home and pass it to bind. Bind walks the ids in
 * a fixed order and either returns a complete instance or throws naming the first missing id. The
 * root is kept privately and handed out through getRoot. The instance holds references only; it
 * never changes the views.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydalin.garrotec.R;

/**
 * Holds one final reference per required child plus the private root. Because bind constructs an
 * instance only after all fourteen lookups succeed, every field is non-null for the life of the
 * object.
 */
public final class ActivityHomeBinding {
    public final LinearLayout appMaintenanceLayout;
    public final ComposeView appMaintenanceView;
    /**
     * Typed as plain View, so any widget class carrying this id is accepted without a cast.
     */
    public final View borderLine;
    public final TextView btnGotIt;
    public final FrameLayout flPlaceholder;
    public final ImageView ivWhatsNewPage3;
    public final ConstraintLayout layoutChildrenWalkThroughPage1;
    public final ConstraintLayout layoutWalkThrough;
    /**
     * Filled from the snake-case id live_classes_walkthrough_third, unlike the other fields, whose
     * names match their ids.
     */
    public final ImageView liveClassesWalkthroughThird;
    public final LinearLayout page3;
    public final LinearLayout promoCodeRedeemLayout;
    public final ComposeView promoRedeemSuccessScreen;
    private final ConstraintLayout rootView;
    public final BottomNavigationView voiceTrackerBottomNavigation;
    public final ConstraintLayout whatsNewBadgeLayout;

    /**
     * The root comes first, then the children in the same order bind looks them up, which is not
     * the order the fields are declared in. Only bind calls this constructor, so the argument list
     * and that call must be changed together.
     */
    private ActivityHomeBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ComposeView composeView, View view, TextView textView, FrameLayout frameLayout, ImageView imageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView2, LinearLayout linearLayout2, LinearLayout linearLayout3, ComposeView composeView2, BottomNavigationView bottomNavigationView, ConstraintLayout constraintLayout4) {
        this.rootView = constraintLayout;
        this.appMaintenanceLayout = linearLayout;
        this.appMaintenanceView = composeView;
        this.borderLine = view;
        this.btnGotIt = textView;
        this.flPlaceholder = frameLayout;
        this.ivWhatsNewPage3 = imageView;
        this.layoutChildrenWalkThroughPage1 = constraintLayout2;
        this.layoutWalkThrough = constraintLayout3;
        this.liveClassesWalkthroughThird = imageView2;
        this.page3 = linearLayout2;
        this.promoCodeRedeemLayout = linearLayout3;
        this.promoRedeemSuccessScreen = composeView2;
        this.voiceTrackerBottomNavigation = bottomNavigationView;
        this.whatsNewBadgeLayout = constraintLayout4;
    }

    /**
     * Each step sets id, looks the child up under view and casts it to its widget type, descending
     * one level only when the result is non-null. Absence at any level drops straight to the throw
     * with id still holding the failing lookup. For example, if the first eight children exist but
     * live_classes_walkthrough_third does not, the message names that id and none of the later
     * five are checked. A child of the wrong class fails differently, with ClassCastException at
     * its cast.
     */
    public static ActivityHomeBinding bind(View view) {
        int id = R.id.appMaintenanceLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.appMaintenanceView;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
            if (composeView != null) {
                id = R.id.borderLine;
                // No cast here, so this lookup can fail only by absence, never by type.
                View borderLineView = ViewBindings.findChildViewById(view, id);
                if (borderLineView != null) {
                    id = R.id.btnGotIt;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.flPlaceholder;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = R.id.ivWhatsNewPage3;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = R.id.layoutChildrenWalkThroughPage1;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (constraintLayout != null) {
                                    id = R.id.layoutWalkThrough;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.live_classes_walkthrough_third;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView2 != null) {
                                            id = R.id.page3;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout2 != null) {
                                                id = R.id.promoCodeRedeemLayout;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout3 != null) {
                                                    id = R.id.promoRedeemSuccessScreen;
                                                    ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(view, id);
                                                    if (composeView2 != null) {
                                                        id = R.id.voiceTrackerBottomNavigation;
                                                        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, id);
                                                        if (bottomNavigationView != null) {
                                                            id = R.id.whatsNewBadgeLayout;
                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                            if (constraintLayout3 != null) {
                                                                // Only reached when all fourteen lookups returned
                                                                // views; the root is cast here, so a root of another
                                                                // class throws ClassCastException even though every
                                                                // child was found.
                                                                return new ActivityHomeBinding((ConstraintLayout) view, linearLayout, composeView, borderLineView, textView, frameLayout, imageView, constraintLayout, constraintLayout2, imageView2, linearLayout2, linearLayout3, composeView2, bottomNavigationView, constraintLayout3);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports a missing view as NullPointerException, with the full resource name from
        // getResourceName, so one check covers all fourteen ids.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shorthand for the three-argument form with no parent and no attach, so the root gets no
     * parent layout parameters.
     */
    public static ActivityHomeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passes false to the inflater and attaches manually afterwards; the returned binding is the
     * same either way. attachToParent set to true needs a non-null viewGroup.
     */
    public static ActivityHomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_home, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the exact view bind received, which is the one to attach to a window or parent.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
