/*
 * Collects the views of the Me tab screen: a settings icon, a LinearLayout, a TabLayout, a title
 * and a ViewPager under a ConstraintLayout root. inflate creates the tree and bind looks up all
 * five children by id. The binding is built only when every lookup succeeds; otherwise bind
 * throws, naming the first one that failed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydalin.garrotec.R;

public final class FragmentMeTabBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the private constructor, so a binding's references
   * never change after bind returns.
   */
  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout meTabLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewpager;

  private FragmentMeTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSettings,
      @NonNull LinearLayout meTabLayout, @NonNull TabLayout tabs, @NonNull TextView title,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.meTabLayout = meTabLayout;
    this.tabs = tabs;
    this.title = title;
    this.viewpager = viewpager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false sizes the root by the parent's layout params without adding
    // it. The add happens below only when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeTabBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups share one id variable. A break exits with id set to the view just searched
    // for, so the order of these checks decides which missing view is reported first.
    missingId: {
      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.meTabLayout;
      LinearLayout meTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (meTabLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The generic findChildViewById infers TabLayout from the assignment; a view of another type
      // with this id would fail at this assignment.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Every required view was found at this point. The root is cast to ConstraintLayout, so a
      // different root type throws here.
      return new FragmentMeTabBinding((ConstraintLayout) rootView, ivSettings, meTabLayout, tabs,
          title, viewpager);
    }
    // Example: if ivSettings, meTabLayout and tabs are found but title is not, id is R.id.title
    // and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
