/*
 * Hosts a singer's public profile screen. onCreate inflates the layout, binds its views, loads the
 * background image whose URL GarrotecApplication provides, and places a SingerProfileFragment
 * built from the "user_id" extra into the placeholder frame. On versions newer than KitKat, slide
 * transitions are attached when startActivityForResult(Intent, int) launches another activity and
 * when this one finishes. If the activity was launched with the "isNotification" extra set to
 * true, back navigation opens MainTabbedActivity and then finishes, instead of using the default
 * back handling.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * Activity to display public singer profile with achievements and allows
 * user to follow or unfollow
 */
public class SingerProfileActivity extends AbstractGarrotecActivity implements
        SingerProfileFragment.ActivityListener {

    @BindView(R.id.vLayoverWithPopup)
    public View vLayoverWithPopup;
    @BindView(R.id.ivBkg)
    public ImageView ivBkg;
    @BindView(R.id.flPlaceholder)
    public FrameLayout flPlaceholder;
    /**
     * Holds the fragment shown in flPlaceholder; a new one is created on every onCreate, including
     * after recreation.
     */
    public SingerProfileFragment fragment;

    public void playEnterTransition() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
        }
    }

    public void playExitTransition() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
        }
    }

    public final void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flPlaceholder, fragment)
                .commit();
    }

    public void loadBackground(String imageUrl) {
        // A null URL leaves the image view untouched; OFFLINE makes Picasso serve the image only
        // from its caches, without a network fetch.
        if (imageUrl == null) return;
        Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).into(ivBkg);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the overridden animation applies to this closing activity;
        // every finish path gets it, including the notification branch of onBackPressed.
        playExitTransition();
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isNotification", false)) {
            Intent intent = new Intent(this, MainTabbedActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_profile);
        // Binding must follow setContentView, because the required view lookups search the layout
        // it inflated.
        ButterKnife.bind(this);
        loadBackground(GarrotecApplication.getBackgroundImageUrl());
        fragment = SingerProfileFragment.newInstance(getIntent().getStringExtra("user_id"));
        showFragment(fragment);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        playEnterTransition();
    }
}
