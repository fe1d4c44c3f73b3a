/*
 * Binds the search screen layout: a search bar with cancel button, progress bar, recent-search and
 * key-term lists, a tabbed ViewPager for results, and a no-results panel with a link to the
 * library. The inflate overloads build R.layout.activity_search and pass it to bind. Bind checks
 * fifteen child ids in a fixed order and either returns an instance with all of them set, or
 * throws naming the first id missing. Two fields take their views from ids whose names differ from
 * the field names, so renaming needs care on both sides.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydalin.garrotec.R;

/**
 * Fifteen public view references plus the private root, all final and all non-null once bind
 * returns.
 */
public final class ActivitySearchBinding {
    public final Button bSearchCancel;
    public final ConstraintLayout clNoSearchResults;
    public final EditText etSearchBar;
    /**
     * Filled from R.id.ivGoToLibraru, not from an id matching this field's name.
     */
    public final ImageView ivGoToLibrary;
    public final ImageView ivNoSearchResults;
    public final LinearLayout layoutGoToLibrary;
    public final ProgressBar pbGlobalSearch;
    private final ConstraintLayout rootView;
    public final RecyclerView rvKeyTerms;
    public final RecyclerView rvRecentSearch;
    /**
     * Filled from R.id.searchResult, without the Layout suffix the field name carries.
     */
    public final LinearLayout searchResultLayout;
    public final TabLayout tabs;
    public final TextView tvAddItToYourLibrary;
    public final TextView tvGotAnAudioFileForIt;
    public final TextView tvNoSearchResult;
    /**
     * The androidx.viewpager ViewPager, paired with the Material TabLayout held in tabs.
     */
    public final ViewPager viewpager;

    /**
     * The root comes first, then the children in bind's lookup order. Only bind calls this
     * constructor, so changes to one must be matched in the other.
     */
    private ActivitySearchBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, EditText editText, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView, RecyclerView recyclerView2, LinearLayout linearLayout2, TabLayout tabLayout, TextView textView, TextView textView2, TextView textView3, ViewPager viewPager) {
        this.rootView = constraintLayout;
        this.bSearchCancel = button;
        this.clNoSearchResults = constraintLayout2;
        this.etSearchBar = editText;
        this.ivGoToLibrary = imageView;
        this.ivNoSearchResults = imageView2;
        this.layoutGoToLibrary = linearLayout;
        this.pbGlobalSearch = progressBar;
        this.rvKeyTerms = recyclerView;
        this.rvRecentSearch = recyclerView2;
        this.searchResultLayout = linearLayout2;
        this.tabs = tabLayout;
        this.tvAddItToYourLibrary = textView;
        this.tvGotAnAudioFileForIt = textView2;
        this.tvNoSearchResult = textView3;
        this.viewpager = viewPager;
    }

    /**
     * Looks up bSearchCancel, clNoSearchResults, etSearchBar, ivGoToLibraru, ivNoSearchResults,
     * layoutGoToLibrary, pbGlobalSearch, rvKeyTerms, rvRecentSearch, searchResult, tabs, the three
     * text views and viewpager, in that order. Each is cast to its widget type and tested before
     * going one level deeper. id is set before each lookup, so a miss exits with that id. For
     * example, with tabs absent, ten lookups pass, id becomes R.id.tabs, the text views and
     * viewpager are skipped, and the exception names tabs.
     */
    public static ActivitySearchBinding bind(View view) {
        int id = R.id.bSearchCancel;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.clNoSearchResults;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.etSearchBar;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                if (editText != null) {
                    // The id name is used exactly as it is declared in the layout resources;
                    // changing it here without changing the layout makes every bind fail at this
                    // step.
                    id = R.id.ivGoToLibraru;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.ivNoSearchResults;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.layoutGoToLibrary;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.pbGlobalSearch;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    id = R.id.rvKeyTerms;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.rvRecentSearch;
                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                        if (recyclerView2 != null) {
                                            // Stored in searchResultLayout; the id and the field
                                            // names differ.
                                            id = R.id.searchResult;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout2 != null) {
                                                id = R.id.tabs;
                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                if (tabLayout != null) {
                                                    id = R.id.tvAddItToYourLibrary;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView != null) {
                                                        id = R.id.tvGotAnAudioFileForIt;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView2 != null) {
                                                            id = R.id.tvNoSearchResult;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView3 != null) {
                                                                id = R.id.viewpager;
                                                                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
                                                                if (viewPager != null) {
                                                                    // Reached only after all fifteen lookups; the root
                                                                    // cast here throws ClassCastException if the
                                                                    // layout's root is not a ConstraintLayout.
                                                                    return new ActivitySearchBinding((ConstraintLayout) view, button, constraintLayout, editText, imageView, imageView2, linearLayout, progressBar, recyclerView, recyclerView2, linearLayout2, tabLayout, textView, textView2, textView3, viewPager);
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
        // Shared exit for every failed lookup; the message carries the full resource name of the
        // id that was being checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no parent layout parameters.
     */
    public static ActivitySearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached, then attaches manually when asked, so bind always receives the new
     * root. A true flag requires a non-null viewGroup.
     */
    public static ActivitySearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the view bind was given.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
