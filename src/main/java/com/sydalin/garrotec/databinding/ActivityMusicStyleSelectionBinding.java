/*
 * Binds the music-style selection screen: confirm, next and save controls, back and close icons,
 * two ComposeView hosts for selected and remaining genres, a skip background view and a toolbar.
 * The inflate overloads build R.layout.activity_music_style_selection and pass it to bind. Bind
 * checks nine child ids in order and either returns a full instance or throws naming the first
 * missing one. Unlike the other children, container is not looked up: it is the root itself, so
 * container and getRoot return the same object.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivityMusicStyleSelectionBinding {
    public final Button btnConfirm;
    public final ImageView btnNext;
    public final Button btnSave;
    /**
     * Holds the same object as rootView, because bind passes the cast root for both arguments.
     */
    public final ConstraintLayout container;
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final ComposeView restOfGenreView;
    private final ConstraintLayout rootView;
    /**
     * Plain View, so any widget class with this id is accepted.
     */
    public final View skipForNowBg;
    public final ConstraintLayout toolbar;
    public final ComposeView userSelectedGenreView;

    private ActivityMusicStyleSelectionBinding(ConstraintLayout constraintLayout, Button button, ImageView imageView, Button button2, ImageView imageView2, ImageView imageView3, ComposeView composeView, ConstraintLayout constraintLayout2, View view, ConstraintLayout constraintLayout3, ComposeView composeView2) {
        this.rootView = constraintLayout;
        this.btnConfirm = button;
        this.btnNext = imageView;
        this.btnSave = button2;
        this.ivBack = imageView2;
        this.ivClose = imageView3;
        this.restOfGenreView = composeView;
        this.container = constraintLayout2;
        this.skipForNowBg = view;
        this.toolbar = constraintLayout3;
        this.userSelectedGenreView = composeView2;
    }

    /**
     * Order is btnConfirm, btnNext, btnSave, ivBack, ivClose, restOfGenreView, then skipForNowBg,
     * toolbar and userSelectedGenreView, with id updated before each lookup so the final throw
     * names the first one absent. For example, if only toolbar is missing, every earlier lookup
     * passes, id becomes R.id.toolbar, and the message ends with toolbar's resource name.
     */
    public static ActivityMusicStyleSelectionBinding bind(View view) {
        int id = R.id.btnConfirm;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.btnNext;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.btnSave;
                Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                if (button2 != null) {
                    id = R.id.ivBack;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.ivClose;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.restOfGenreView;
                            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
                            if (composeView != null) {
                                // The root is cast here, after the first six children are found
                                // but before the last three are tried. A root that is not a
                                // ConstraintLayout therefore throws ClassCastException only when
                                // those six exist; otherwise the missing-view exception comes
                                // first.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                id = R.id.skipForNowBg;
                                View skipForNowBgView = ViewBindings.findChildViewById(view, id);
                                if (skipForNowBgView != null) {
                                    id = R.id.toolbar;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.userSelectedGenreView;
                                        ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(view, id);
                                        if (composeView2 != null) {
                                            // constraintLayout appears twice: once as the private
                                            // root and once as the public container field.
                                            return new ActivityMusicStyleSelectionBinding(constraintLayout, button, imageView, button2, imageView2, imageView3, composeView, constraintLayout, skipForNowBgView, constraintLayout2, composeView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityMusicStyleSelectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only lends layout parameters, then adds the view
     * itself when attachToParent is true; that path needs a non-null viewGroup.
     */
    public static ActivityMusicStyleSelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_music_style_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
