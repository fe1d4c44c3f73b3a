/*
 * Binds the My Library fragment layout, mixing plain views, a LockableNestedScrollView, a
 * ComposeView and four nested bindings for included layouts. inflate creates the tree from the
 * layout resource and passes the root to bind. bind resolves each required view in field order.
 * Each included root is passed to its own binding class's bind before bind moves on. If any lookup
 * returns null, bind stops and throws with that view's resource name, and no partial binding is
 * returned.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.LockableNestedScrollView;

public final class FragmentMyLibraryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBarLayout;

  @NonNull
  public final CardView cvAddSong;

  @NonNull
  public final ImageView emptyImageView;

  /**
   * Like lCompletedCourses, lMyPractices and ownedCoursesLayout, this holds a nested binding for
   * an included layout rather than the include's root view. Callers reach the included views
   * through its fields.
   */
  @NonNull
  public final LayoutFavCoursesBinding favCoursesLayout;

  @NonNull
  public final ImageView ivDiamondPremium;

  @NonNull
  public final LayoutDynamicCoursesItemBinding lCompletedCourses;

  @NonNull
  public final LayoutMyPracticesBinding lMyPractices;

  @NonNull
  public final LinearLayout layoutUploadMP3File;

  @NonNull
  public final TextView noItemTextView;

  @NonNull
  public final ConstraintLayout noItemView;

  @NonNull
  public final LayoutOwnedCoursesBinding ownedCoursesLayout;

  @NonNull
  public final LinearLayout savedItemsLayout;

  /**
   * This field is typed as the app's LockableNestedScrollView, so the view with this id in the
   * layout must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final TextView songLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtViewCourses;

  /**
   * This is the only ComposeView here, so content for this area is set through Compose rather than
   * by child views.
   */
  @NonNull
  public final ComposeView userUploadedSongsLayout;

  private FragmentMyLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull CardView cvAddSong,
      @NonNull ImageView emptyImageView, @NonNull LayoutFavCoursesBinding favCoursesLayout,
      @NonNull ImageView ivDiamondPremium, @NonNull LayoutDynamicCoursesItemBinding lCompletedCourses,
      @NonNull LayoutMyPracticesBinding lMyPractices, @NonNull LinearLayout layoutUploadMP3File,
      @NonNull TextView noItemTextView, @NonNull ConstraintLayout noItemView,
      @NonNull LayoutOwnedCoursesBinding ownedCoursesLayout,
      @NonNull LinearLayout savedItemsLayout, @NonNull LockableNestedScrollView scrollView,
      @NonNull TextView songLabel, @NonNull TextView title, @NonNull TextView txtViewCourses,
      @NonNull ComposeView userUploadedSongsLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cvAddSong = cvAddSong;
    this.emptyImageView = emptyImageView;
    this.favCoursesLayout = favCoursesLayout;
    this.ivDiamondPremium = ivDiamondPremium;
    this.lCompletedCourses = lCompletedCourses;
    this.lMyPractices = lMyPractices;
    this.layoutUploadMP3File = layoutUploadMP3File;
    this.noItemTextView = noItemTextView;
    this.noItemView = noItemView;
    this.ownedCoursesLayout = ownedCoursesLayout;
    this.savedItemsLayout = savedItemsLayout;
    this.scrollView = scrollView;
    this.songLabel = songLabel;
    this.title = title;
    this.txtViewCourses = txtViewCourses;
    this.userUploadedSongsLayout = userUploadedSongsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because the inflater is told not to attach.
    // addView runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_my_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLibraryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each storing its id first. With seventeen required views, a
    // layout missing several of them reports only the earliest. For example, if both cvAddSong and
    // title are absent, the message names cvAddSong.
    missingId: {
      id = R.id.appBarLayout;
      ConstraintLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cvAddSong;
      CardView cvAddSong = ViewBindings.findChildViewById(rootView, id);
      if (cvAddSong == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.favCoursesLayout;
      // For an include, the lookup returns the included layout's root. It is null-checked here
      // before being handed to the nested binding, so a missing include is reported with its own
      // id.
      View favCoursesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favCoursesLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately, before any later lookup. Any error it raises therefore
      // comes before checks for views further down this method.
      LayoutFavCoursesBinding binding_favCoursesLayout = LayoutFavCoursesBinding.bind(favCoursesLayout);

      id = R.id.ivDiamondPremium;
      ImageView ivDiamondPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamondPremium == null) {
        break missingId;
      }

      id = R.id.lCompletedCourses;
      View lCompletedCourses = ViewBindings.findChildViewById(rootView, id);
      if (lCompletedCourses == null) {
        break missingId;
      }
      // The included root is wrapped at once in LayoutDynamicCoursesItemBinding, and only that
      // wrapper is kept in the field.
      LayoutDynamicCoursesItemBinding binding_lCompletedCourses = LayoutDynamicCoursesItemBinding.bind(lCompletedCourses);

      id = R.id.lMyPractices;
      View lMyPractices = ViewBindings.findChildViewById(rootView, id);
      if (lMyPractices == null) {
        break missingId;
      }
      // As with the other includes, the raw View goes out of scope after this line and only the
      // nested binding is kept.
      LayoutMyPracticesBinding binding_lMyPractices = LayoutMyPracticesBinding.bind(lMyPractices);

      id = R.id.layoutUploadMP3File;
      LinearLayout layoutUploadMP3File = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadMP3File == null) {
        break missingId;
      }

      id = R.id.noItemTextView;
      TextView noItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (noItemTextView == null) {
        break missingId;
      }

      id = R.id.noItemView;
      ConstraintLayout noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }

      id = R.id.ownedCoursesLayout;
      View ownedCoursesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownedCoursesLayout == null) {
        break missingId;
      }
      // This is the last of the four included layouts. Its nested binding is built here, between
      // the noItemView and savedItemsLayout checks.
      LayoutOwnedCoursesBinding binding_ownedCoursesLayout = LayoutOwnedCoursesBinding.bind(ownedCoursesLayout);

      id = R.id.savedItemsLayout;
      LinearLayout savedItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The lookup is typed as LockableNestedScrollView; the layout must declare that class for
      // this id.
      LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.songLabel;
      TextView songLabel = ViewBindings.findChildViewById(rootView, id);
      if (songLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtViewCourses;
      TextView txtViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCourses == null) {
        break missingId;
      }

      id = R.id.userUploadedSongsLayout;
      ComposeView userUploadedSongsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userUploadedSongsLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Nested bindings are passed
      // where the constructor expects them instead of the raw include views. The root must be a
      // ConstraintLayout for the cast.
      return new FragmentMyLibraryBinding((ConstraintLayout) rootView, appBarLayout, cvAddSong,
          emptyImageView, binding_favCoursesLayout, ivDiamondPremium, binding_lCompletedCourses,
          binding_lMyPractices, layoutUploadMP3File, noItemTextView, noItemView,
          binding_ownedCoursesLayout, savedItemsLayout, scrollView, songLabel, title,
          txtViewCourses, userUploadedSongsLayout);
    }
    // id still holds whichever id broke the block. getResourceName gives its package:id/name form
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
