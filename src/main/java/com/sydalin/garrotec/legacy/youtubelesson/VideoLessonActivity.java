/*
 * Hosts one VideoLessonFragment and returns the lesson choice to whoever started this screen.
 * onCreate inflates the layout and binds fragmentHolder, and only if ViewUtils.checkRootView
 * accepts it, builds the fragment from the lesson id in the intent extras. When the fragment calls
 * openLesson, the activity sets an OK result carrying a navigation code and the lesson id, then
 * finishes. Custom slide transitions follow every startActivityForResult and finish, and a new
 * intent restarts the screen.
 */
package com.sydalin.garrotec.legacy.youtubelesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

public class VideoLessonActivity extends AbstractGarrotecActivity implements VideoLessonFragment.ActivityListener {

    @BindView(R.id.fragmentHolder)
    public ViewGroup fragmentHolder;

    public ViewGroup rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_lesson);
        // Must follow setContentView, because binding looks up fragmentHolder in the inflated
        // layout; before this line fragmentHolder is null.
        ButterKnife.bind(this);
        rootView = fragmentHolder;
        // When the check fails, no fragment is added and the holder stays empty.
        if (ViewUtils.checkRootView(getApplicationContext(), fragmentHolder)) {
            addLessonFragment();
        }
    }

    public final void addLessonFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The key must match the one VideoLessonFragment.newInstance writes; a missing extra
            // yields a null lesson id, and the fragment is still created.
            String lessonId = getIntent().getStringExtra("YoutubeLessonFragment.ARG_LESSON_ID");
            VideoLessonFragment fragment = VideoLessonFragment.newInstance(lessonId);
            // replace rather than add, so a repeated call leaves exactly one lesson fragment in
            // the holder.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, fragment).commit();
        }
    }

    @Override
    public void openLesson(String lessonId) {
        Intent intent = new Intent();
        // The result carries navigation code 2 and the lesson id the fragment passed in.
        intent.putExtra("navigation", 2);
        intent.putExtra("lessonId", lessonId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // overridePendingTransition applies to the transition just requested, so it must run after
        // the start call.
        applyForwardTransition();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() for the same reason, giving the reverse slide.
        applyBackTransition();
    }

    public void applyForwardTransition() {
        // SDK_INT > 19 means API 20 and up; older devices keep the default animation.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
        }
    }

    public void applyBackTransition() {
        if (android.os.Build.VERSION.SDK_INT > 19) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("Recreating the activity ...");
        // The screen restarts by launching the new intent and finishing this instance, which also
        // plays the back transition.
        startActivity(intent);
        finish();
    }

}
