package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydalin.garrotec.GarrotecApplication;

/**
 * Sets up the tabs from the pager adapter and applies GarrotecApplication.nunitoSemiboldTypeface to each tab's
 * text.
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupWithViewPager(final ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        removeAllTabs();

        // Relies on child 0 being the tab strip and each tab view holding its text view at index
        // 1. A different layout makes these casts throw.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);

        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter, no tabs get the custom font.
        if (adapter != null) {
            int tabCount = adapter.getCount();
            for (int i = 0; i < tabCount; i++) {
                // add a tab for every page of the view pager
                addTab(newTab().setText(adapter.getPageTitle(i)));
                // Assumes the strip's i-th child is the tab just added for page i.
                ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(i);
                // get the text view associated with tab and set custom font
                AppCompatTextView tabTextView = (AppCompatTextView) tabView.getChildAt(1);
                tabTextView.setTypeface(GarrotecApplication.nunitoSemiboldTypeface);
            }
        }
    }
}
