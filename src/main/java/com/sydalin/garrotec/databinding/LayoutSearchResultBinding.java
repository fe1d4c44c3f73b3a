/*
 * Gives typed access to the search result screen: two RecyclerViews with their heading and
 * view-all labels, a nested scroll view, a separator line, a FrameLayout container and an inner
 * ConstraintLayout. inflate creates the tree from the layout resource and passes its root to bind;
 * bind can also wrap a view inflated elsewhere. bind searches nine child ids in declaration order
 * and throws on the first one absent, so a returned binding holds every view. The root view is
 * stored twice, once privately and once in rootLayout, with both fields referring to the same
 * object.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutSearchResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts a view of any class that carries this id.
   */
  @NonNull
  public final View borderLine;

  @NonNull
  public final FrameLayout fragmentViewAll;

  @NonNull
  public final ConstraintLayout parentSearchResult;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvTopResults;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCourses;

  @NonNull
  public final TextView tvCoursesViewAll;

  @NonNull
  public final TextView tvTopResults;

  private LayoutSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull View borderLine,
      @NonNull FrameLayout fragmentViewAll, @NonNull ConstraintLayout parentSearchResult,
      @NonNull RecyclerView rvCourses, @NonNull RecyclerView rvTopResults,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvCourses, @NonNull TextView tvCoursesViewAll,
      @NonNull TextView tvTopResults) {
    this.rootView = rootView;
    this.borderLine = borderLine;
    this.fragmentViewAll = fragmentViewAll;
    this.parentSearchResult = parentSearchResult;
    this.rvCourses = rvCourses;
    this.rvTopResults = rvTopResults;
    this.scrollView = scrollView;
    this.rootLayout = rootLayout;
    this.tvCourses = tvCourses;
    this.tvCoursesViewAll = tvCoursesViewAll;
    this.tvTopResults = tvTopResults;
  }

  @NonNull
  public static LayoutSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind requires; the
    // explicit addView below attaches it at most once.
    View root = inflater.inflate(R.layout.layout_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // Nine lookups run in order from borderLine to tvTopResults; a null at any of them jumps past
    // the constructor with id still set to that view, so the message names the first absent view
    // and later ones are not searched.
    missingId: {
      id = R.id.borderLine;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.fragmentViewAll;
      FrameLayout fragmentViewAll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewAll == null) {
        break missingId;
      }

      id = R.id.parentSearchResult;
      ConstraintLayout parentSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchResult == null) {
        break missingId;
      }

      id = R.id.rvCourses;
      RecyclerView rvCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.rvTopResults;
      RecyclerView rvTopResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTopResults == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This cast uses no lookup and does not change id, so it cannot reach the missing-id path; a
      // root that is not a ConstraintLayout throws ClassCastException here, before tvCourses is
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvCourses;
      TextView tvCourses = ViewBindings.findChildViewById(rootView, id);
      if (tvCourses == null) {
        break missingId;
      }

      id = R.id.tvCoursesViewAll;
      TextView tvCoursesViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursesViewAll == null) {
        break missingId;
      }

      id = R.id.tvTopResults;
      TextView tvTopResults = ViewBindings.findChildViewById(rootView, id);
      if (tvTopResults == null) {
        break missingId;
      }

      // The same cast root goes in twice, as rootView and as rootLayout.
      return new LayoutSearchResultBinding((ConstraintLayout) rootView, borderLine, fragmentViewAll,
          parentSearchResult, rvCourses, rvTopResults, scrollView, rootLayout, tvCourses,
          tvCoursesViewAll, tvTopResults);
    }
    // Reached only through a break; the resource name of the last assigned id tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
