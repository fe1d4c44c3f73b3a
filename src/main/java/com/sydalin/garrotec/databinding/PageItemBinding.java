/*
 * Holds typed references to the views of the page_item layout so callers need not look them up
 * repeatedly. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order, stops at the first one that is absent and throws with
 * that id's resource name. Only when every lookup succeeds does it call the constructor, which
 * keeps the found views in public final fields. getRoot then returns the root ConstraintLayout for
 * whoever hosts the layout.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.ExpandableTextView;

public final class PageItemBinding {
    /**
     * bind builds the binding only after this lookup succeeds, so the field is non-null whenever
     * the binding comes from bind or inflate.
     */
    @NonNull
    public final Button btnSingNow;

    /**
     * The like, save and share icons are each looked up under their own id. None of them is
     * optional, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final ImageView ivLikeBite;

    /**
     * Typed as ImageView. bind assigns the found view to this type, so a view of another class
     * under this id throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final ImageView ivPracticableTag;

    @NonNull
    public final ImageView ivSaveBite;

    @NonNull
    public final ImageView ivShareBite;

    /**
     * A Lottie animation view, so callers drive it through LottieAnimationView methods rather than
     * as a plain ImageView.
     */
    @NonNull
    public final LottieAnimationView lavSwipeUp;

    /**
     * The info, singer-info, end, swipe and interaction containers are LinearLayouts in the
     * layout. Changing any of them to another ViewGroup type breaks bind with a
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutByteInfo;

    @NonNull
    public final LinearLayout layoutByteSingerInfo;

    @NonNull
    public final LinearLayout layoutBytesEnd;

    @NonNull
    public final LinearLayout layoutSwipeLayout;

    @NonNull
    public final LinearLayout layoutUserInteraction;

    /**
     * Typed only as View, so bind accepts any view class under this id.
     */
    @NonNull
    public final View overLayGradientViewBottom;

    @NonNull
    public final View overLayGradientViewTop;

    /**
     * Keeps the layout's underscore id as its field name, unlike the camelCase fields around it.
     */
    @NonNull
    public final ImageView play_pause;

    /**
     * Looked up under R.id.player_container. The field name is camelCase even though the id is
     * not.
     */
    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final ImageView previewImage;

    /**
     * The same object as the view passed to bind, cast to ConstraintLayout, so getRoot and this
     * field return one instance.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView singerImage;

    @NonNull
    public final TextView tvByteCreatorName;

    /**
     * Typed as the app's ExpandableTextView. A plain TextView under this id makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final ExpandableTextView tvByteDescription;

    @NonNull
    public final TextView tvByteTitle;

    @NonNull
    public final TextView tvLikeCount;

    /**
     * The view to hand to whatever hosts this layout; inflate may already have added it to a
     * parent.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Accepts every view bind finds, in bind's lookup order, and assigns the ones that have
     * fields. When called from bind, rootView and rootLayout are the same object.
     */
    public PageItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSingNow, @NonNull CardView cvSingerImage, @NonNull ImageView singerImage, @NonNull ImageView ivLikeBite, @NonNull ImageView ivPracticableTag, @NonNull ImageView ivSaveBite, @NonNull ImageView ivShareBite, @NonNull LottieAnimationView lavSwipeUp, @NonNull LinearLayout layoutByteInfo, @NonNull LinearLayout layoutByteSingerInfo, @NonNull LinearLayout layoutBytesEnd, @NonNull LinearLayout layoutSwipeLayout, @NonNull LinearLayout layoutUserInteraction, @NonNull View overLayGradientViewBottom, @NonNull View overLayGradientViewTop, @NonNull LinearLayout overlayLayout, @NonNull ImageView play_pause, @NonNull FrameLayout playerContainer, @NonNull ImageView previewImage, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvByteCreatorName, @NonNull ExpandableTextView tvByteDescription, @NonNull TextView tvByteTitle, @NonNull TextView tvLikeCount, @NonNull TextView tvSwipeUp, @NonNull TextView tvSwipeUpSubTxt) {
        this.rootLayout = rootLayout;
        this.btnSingNow = btnSingNow;
        this.singerImage = singerImage;
        this.ivLikeBite = ivLikeBite;
        this.ivPracticableTag = ivPracticableTag;
        this.ivSaveBite = ivSaveBite;
        this.ivShareBite = ivShareBite;
        this.lavSwipeUp = lavSwipeUp;
        this.layoutByteInfo = layoutByteInfo;
        this.layoutByteSingerInfo = layoutByteSingerInfo;
        this.layoutBytesEnd = layoutBytesEnd;
        this.layoutSwipeLayout = layoutSwipeLayout;
        this.layoutUserInteraction = layoutUserInteraction;
        this.overLayGradientViewBottom = overLayGradientViewBottom;
        this.overLayGradientViewTop = overLayGradientViewTop;
        this.play_pause = play_pause;
        this.playerContainer = playerContainer;
        this.previewImage = previewImage;
        this.tvByteCreatorName = tvByteCreatorName;
        this.tvByteDescription = tvByteDescription;
        this.tvByteTitle = tvByteTitle;
        this.tvLikeCount = tvLikeCount;
    }

    @NonNull
    public static PageItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a check fails the code after
        // the nested ifs can name exactly that view. The first missing view wins. For example, if
        // both ivSaveBite and tvLikeCount are absent, the error names ivSaveBite, because it is
        // checked earlier.
        int id = R.id.btnSingNow;
        // findChildViewById searches rootView's tree for the id and returns the match cast to the
        // declared type. A null result means the id is not present in this tree.
        Button btnSingNow = ViewBindings.findChildViewById(rootView, R.id.btnSingNow);
        if (btnSingNow != null) {
            id = R.id.cvSingerImage;
            CardView cvSingerImage = ViewBindings.findChildViewById(rootView, R.id.cvSingerImage);
            if (cvSingerImage != null) {
                id = R.id.ic_music_bg;
                ImageView ic_music_bg = ViewBindings.findChildViewById(rootView, R.id.ic_music_bg);
                if (ic_music_bg != null) {
                    id = R.id.ivLikeBite;
                    ImageView ivLikeBite = ViewBindings.findChildViewById(rootView, R.id.ivLikeBite);
                    if (ivLikeBite != null) {
                        id = R.id.ivPracticableTag;
                        ImageView ivPracticableTag = ViewBindings.findChildViewById(rootView, R.id.ivPracticableTag);
                        if (ivPracticableTag != null) {
                            id = R.id.ivSaveBite;
                            ImageView ivSaveBite = ViewBindings.findChildViewById(rootView, R.id.ivSaveBite);
                            if (ivSaveBite != null) {
                                id = R.id.ivShareBite;
                                ImageView ivShareBite = ViewBindings.findChildViewById(rootView, R.id.ivShareBite);
                                if (ivShareBite != null) {
                                    id = R.id.lavSwipeUp;
                                    LottieAnimationView lavSwipeUp = ViewBindings.findChildViewById(rootView, R.id.lavSwipeUp);
                                    if (lavSwipeUp != null) {
                                        id = R.id.layoutByteInfo;
                                        LinearLayout layoutByteInfo = ViewBindings.findChildViewById(rootView, R.id.layoutByteInfo);
                                        if (layoutByteInfo != null) {
                                            id = R.id.layoutByteSingerInfo;
                                            LinearLayout layoutByteSingerInfo = ViewBindings.findChildViewById(rootView, R.id.layoutByteSingerInfo);
                                            if (layoutByteSingerInfo != null) {
                                                id = R.id.layoutBytesEnd;
                                                LinearLayout layoutBytesEnd = ViewBindings.findChildViewById(rootView, R.id.layoutBytesEnd);
                                                if (layoutBytesEnd != null) {
                                                    id = R.id.layoutSwipeLayout;
                                                    LinearLayout layoutSwipeLayout = ViewBindings.findChildViewById(rootView, R.id.layoutSwipeLayout);
                                                    if (layoutSwipeLayout != null) {
                                                        id = R.id.layoutUserInteraction;
                                                        LinearLayout layoutUserInteraction = ViewBindings.findChildViewById(rootView, R.id.layoutUserInteraction);
                                                        if (layoutUserInteraction != null) {
                                                            id = R.id.overLayGradientViewBottom;
                                                            View overLayGradientViewBottom = ViewBindings.findChildViewById(rootView, R.id.overLayGradientViewBottom);
                                                            if (overLayGradientViewBottom != null) {
                                                                id = R.id.overLayGradientViewTop;
                                                                View overLayGradientViewTop = ViewBindings.findChildViewById(rootView, R.id.overLayGradientViewTop);
                                                                if (overLayGradientViewTop != null) {
                                                                    id = R.id.overlayLayout;
                                                                    LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, R.id.overlayLayout);
                                                                    if (overlayLayout != null) {
                                                                        id = R.id.play_pause;
                                                                        ImageView play_pause = ViewBindings.findChildViewById(rootView, R.id.play_pause);
                                                                        if (play_pause != null) {
                                                                            id = R.id.player_container;
                                                                            FrameLayout player_container = ViewBindings.findChildViewById(rootView, R.id.player_container);
                                                                            if (player_container != null) {
                                                                                id = R.id.previewImage;
                                                                                ImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.previewImage);
                                                                                if (previewImage != null) {
                                                                                    // Not a lookup: the root itself is the layout's
                                                                                    // ConstraintLayout and is cast directly. A root of
                                                                                    // any other type throws ClassCastException rather
                                                                                    // than the missing-view error, and id is not updated
                                                                                    // for this step.
                                                                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                                                    id = R.id.tvByteCreatorName;
                                                                                    TextView tvByteCreatorName = ViewBindings.findChildViewById(rootView, R.id.tvByteCreatorName);
                                                                                    if (tvByteCreatorName != null) {
                                                                                        id = R.id.tvByteDescription;
                                                                                        ExpandableTextView tvByteDescription = ViewBindings.findChildViewById(rootView, R.id.tvByteDescription);
                                                                                        if (tvByteDescription != null) {
                                                                                            id = R.id.tvByteTitle;
                                                                                            TextView tvByteTitle = ViewBindings.findChildViewById(rootView, R.id.tvByteTitle);
                                                                                            if (tvByteTitle != null) {
                                                                                                id = R.id.tvLikeCount;
                                                                                                TextView tvLikeCount = ViewBindings.findChildViewById(rootView, R.id.tvLikeCount);
                                                                                                if (tvLikeCount != null) {
                                                                                                    id = R.id.tvSwipeUp;
                                                                                                    TextView tvSwipeUp = ViewBindings.findChildViewById(rootView, R.id.tvSwipeUp);
                                                                                                    if (tvSwipeUp != null) {
                                                                                                        id = R.id.tvSwipeUpSubTxt;
                                                                                                        TextView tvSwipeUpSubTxt = ViewBindings.findChildViewById(rootView, R.id.tvSwipeUpSubTxt);
                                                                                                        if (tvSwipeUpSubTxt != null) {
                                                                                                            // Reached only when all lookups succeeded. rootView
                                                                                                            // is passed twice, once as the root and once again
                                                                                                            // as rootLayout.
                                                                                                            return new PageItemBinding((ConstraintLayout) rootView, btnSingNow, cvSingerImage, ic_music_bg, ivLikeBite, ivPracticableTag, ivSaveBite, ivShareBite, lavSwipeUp, layoutByteInfo, layoutByteSingerInfo, layoutBytesEnd, layoutSwipeLayout, layoutUserInteraction, overLayGradientViewBottom, overLayGradientViewTop, overlayLayout, play_pause, player_container, previewImage, rootLayout, tvByteCreatorName, tvByteDescription, tvByteTitle, tvLikeCount, tvSwipeUp, tvSwipeUpSubTxt);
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
        // Reached only when a lookup returned null. The message then ends with that view's
        // resource name, e.g. "com.sydalin.garrotec:id/tvLikeCount" if tvLikeCount is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PageItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the page_item root itself rather than parent.
        // parent still supplies the layout params the root is inflated with.
        View root = inflater.inflate(R.layout.page_item, parent, false);
        // Attaching happens before bind, so bind searches the same subtree either way, since it
        // starts from root and not from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws after root may already have been added to
        // parent.
        return bind(root);
    }
}
