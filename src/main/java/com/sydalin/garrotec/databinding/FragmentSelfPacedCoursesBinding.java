/*
 * Maps the views of the fragment_self_paced_courses layout to typed, non-null fields. Most are
 * ComposeView hosts; the rest are a few containers, a divider, a toolbar and a
 * LockableNestedScrollView from the app's own views package. inflate inflates the layout and hands
 * its root to bind, which can also be called on an already inflated view. bind looks up fifteen
 * children by id in the same order as the fields and returns a binding only when every one is
 * found. The first absent id ends the search and is reported in a NullPointerException, while the
 * root itself is cast to ConstraintLayout rather than looked up.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.LockableNestedScrollView;

public final class FragmentSelfPacedCoursesBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ComposeView field is only a host view reference; this class sets no content on any of
   * them.
   */
  @NonNull
  public final ComposeView activeClassesComposeView;

  @NonNull
  public final ComposeView courseFilterSectionComposeView;

  /**
   * Typed as plain View, so bind keeps it without a cast and accepts a view of any class with this
   * id.
   */
  @NonNull
  public final View courseTabAppBarDivider;

  @NonNull
  public final ComposeView genreSwitcherToolbar;

  @NonNull
  public final ComposeView lCurrentlyLearning;

  @NonNull
  public final ComposeView liveClassDetailScreen;

  @NonNull
  public final LinearLayout liveClassDetailScreenLayout;

  @NonNull
  public final ComposeView liveClassesComposeView;

  @NonNull
  public final LinearLayout liveClassesDivider;

  @NonNull
  public final ComposeView partnerCoursesComposeView;

  @NonNull
  public final ComposeView premiumRibbonLayout;

  /**
   * Despite its name, this is a child found by id under the root, not the root view, which is a
   * ConstraintLayout.
   */
  @NonNull
  public final FrameLayout rootViewFrameLayout;

  /**
   * The cast in bind expects the view with the scrollView id to be this class or a subclass of it.
   */
  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final ComposeView searchBar;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private, so instances come only from bind, which passes each reference only after its null
   * check.
   */
  private FragmentSelfPacedCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView activeClassesComposeView,
      @NonNull ComposeView courseFilterSectionComposeView, @NonNull View courseTabAppBarDivider,
      @NonNull ComposeView genreSwitcherToolbar, @NonNull ComposeView lCurrentlyLearning,
      @NonNull ComposeView liveClassDetailScreen,
      @NonNull LinearLayout liveClassDetailScreenLayout,
      @NonNull ComposeView liveClassesComposeView, @NonNull LinearLayout liveClassesDivider,
      @NonNull ComposeView partnerCoursesComposeView, @NonNull ComposeView premiumRibbonLayout,
      @NonNull FrameLayout rootViewFrameLayout, @NonNull LockableNestedScrollView scrollView,
      @NonNull ComposeView searchBar, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.activeClassesComposeView = activeClassesComposeView;
    this.courseFilterSectionComposeView = courseFilterSectionComposeView;
    this.courseTabAppBarDivider = courseTabAppBarDivider;
    this.genreSwitcherToolbar = genreSwitcherToolbar;
    this.lCurrentlyLearning = lCurrentlyLearning;
    this.liveClassDetailScreen = liveClassDetailScreen;
    this.liveClassDetailScreenLayout = liveClassDetailScreenLayout;
    this.liveClassesComposeView = liveClassesComposeView;
    this.liveClassesDivider = liveClassesDivider;
    this.partnerCoursesComposeView = partnerCoursesComposeView;
    this.premiumRibbonLayout = premiumRibbonLayout;
    this.rootViewFrameLayout = rootViewFrameLayout;
    this.scrollView = scrollView;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfPacedCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root layout parameters from parent.
    // Attaching is done below only on request.
    View root = inflater.inflate(R.layout.fragment_self_paced_courses, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfPacedCoursesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that was not
    // found. Normal completion returns from inside the block.
    missingId: {
      id = R.id.activeClassesComposeView;
      // findChildViewById searches only the descendants of rootView and returns null for an
      // unmatched id. Casting null is allowed, so the check below still catches it.
      ComposeView activeClassesComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (activeClassesComposeView == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase. Renaming the id in the layout
      // means changing this reference as well.
      id = R.id.course_filter_section_compose_view;
      ComposeView courseFilterSectionComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (courseFilterSectionComposeView == null) {
        break missingId;
      }

      id = R.id.courseTabAppBarDivider;
      View courseTabAppBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseTabAppBarDivider == null) {
        break missingId;
      }

      id = R.id.genreSwitcherToolbar;
      ComposeView genreSwitcherToolbar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (genreSwitcherToolbar == null) {
        break missingId;
      }

      id = R.id.lCurrentlyLearning;
      ComposeView lCurrentlyLearning = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (lCurrentlyLearning == null) {
        break missingId;
      }

      id = R.id.liveClassDetailScreen;
      ComposeView liveClassDetailScreen = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (liveClassDetailScreen == null) {
        break missingId;
      }

      id = R.id.liveClassDetailScreenLayout;
      LinearLayout liveClassDetailScreenLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveClassDetailScreenLayout == null) {
        break missingId;
      }

      id = R.id.liveClassesComposeView;
      ComposeView liveClassesComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (liveClassesComposeView == null) {
        break missingId;
      }

      id = R.id.liveClassesDivider;
      LinearLayout liveClassesDivider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveClassesDivider == null) {
        break missingId;
      }

      id = R.id.partnerCoursesComposeView;
      ComposeView partnerCoursesComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (partnerCoursesComposeView == null) {
        break missingId;
      }

      id = R.id.premiumRibbonLayout;
      ComposeView premiumRibbonLayout = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (premiumRibbonLayout == null) {
        break missingId;
      }

      id = R.id.rootViewFrameLayout;
      FrameLayout rootViewFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LockableNestedScrollView scrollView = (LockableNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Lookups run in field order. If searchBar were absent, the scrollView lookup and all
      // earlier ones would succeed, id would become R.id.searchBar, the block would be left, and
      // toolbar would never be looked up.
      id = R.id.searchBar;
      ComposeView searchBar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view of a class other than ConstraintLayout with this id fails the cast with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, because the child lookups never match rootView itself. A
      // root of another type throws ClassCastException here.
      return new FragmentSelfPacedCoursesBinding((ConstraintLayout) rootView,
          activeClassesComposeView, courseFilterSectionComposeView, courseTabAppBarDivider,
          genreSwitcherToolbar, lCurrentlyLearning, liveClassDetailScreen,
          liveClassDetailScreenLayout, liveClassesComposeView, liveClassesDivider,
          partnerCoursesComposeView, premiumRibbonLayout, rootViewFrameLayout, scrollView,
          searchBar, toolbar);
    }
    // getResourceName expands the int id into a package:id/name string, so the message names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
