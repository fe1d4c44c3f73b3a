package com.sydalin.garrotec.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the voice metric info bottom sheet. The TabLayout and ViewPager2 are separate views and
 * must be linked in code to move together.
 */
public final class FragmentVoiceMetricInfoBottomsheetDialogBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentVoiceMetricInfoBottomsheetDialogBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull ImageView closeImage, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.closeImage = closeImage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

}
