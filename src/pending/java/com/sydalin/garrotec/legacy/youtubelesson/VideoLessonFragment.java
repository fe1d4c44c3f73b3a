package com.sydalin.garrotec.legacy.youtubelesson;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.ui.Utils;

import timber.log.Timber;

/**
 * Shows the lesson video in an embedded YouTube player. It forwards player and button events to a
 * VideoLessonPresenter built from the lesson id argument.
 */
public class VideoLessonFragment extends Fragment implements VideoLessonContract.View,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener,
        YouTubePlayer.PlayerStateChangeListener {

    @BindView(R.id.btNextLesson)
    public Button nextButton;
    @BindView(R.id.clNextGroup)
    public ViewGroup nextGroup;
    @BindView(R.id.tvCancel)
    public TextView cancel;
    @BindView(R.id.tvDesc)
    public TextView nextTitle;

    public YouTubePlayer player;
    public String videoId;
    public VideoLessonContract.UserActionListener userActionListener;
    public String lessonId;

    public ActivityListener activityListener;
    public YouTubePlayerSupportFragment playerFragment;

    public static VideoLessonFragment newInstance(String lessonId) {
        VideoLessonFragment fragment = new VideoLessonFragment();
        Bundle args = new Bundle();
        // This key must match the one read back when the presenter is created, and the one the
        // activity reads from its intent.
        args.putString("YoutubeLessonFragment.ARG_LESSON_ID", lessonId);
        fragment.H3(args);
        return fragment;
    }

    @Override
    public View D2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_lesson, container, false);
        ButterKnife.b(this, view);
        // userActionListener must already be set here. It is assigned only when the fragment has
        // an arguments bundle.
        userActionListener.loadLesson();
        return view;
    }

    @Override
    public void T(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        player.b(false);
        player.f(YouTubePlayer.PlayerStyle.DEFAULT);
        player.g(this);
        player.c(this);
        if (!wasRestored) {
            player.d(videoId);
        }
    }

    @Override
    public void x0(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Timber.d("Exception in initializing the youtube player");
    }

    public void setUserActionListener(VideoLessonContract.UserActionListener listener) {
        this.userActionListener = listener;
    }

    @Override
    public void openNextLesson() {
        activityListener.openLesson(lessonId);
    }

    @Override
    public void showVideo(String videoId) {
        // Stored before the player fragment is created, because the initialization callback reads
        // videoId.
        this.videoId = videoId;
        // When i2() is false, only videoId is kept and no player is created.
        if (i2()) {
            playerFragment = YouTubePlayerSupportFragment.Z3();
            playerFragment.Y3(Utils.getYoutubeApiKey(), this);
            t1().l().b(R.id.flYoutubeVideoHolder, playerFragment).j();
        }
    }

    @Override
    public void setNextButtonText(String text) {
        nextButton.setText(text);
    }

    @Override
    public void J(boolean b) {

    }

    @Override
    public void U() {
        Timber.d("Inside paused");
    }

    @Override
    public void Z() {

    }

    @Override
    public void m() {
        Timber.d("Inside stopped");
    }

    @Override
    public void m0() {
        // Lets the presenter hide the next group and stop any countdown once playback runs.
        userActionListener.onPlaybackStarted();
        Timber.d("Inside playing");
    }

    @Override
    public void L() {

    }

    @Override
    public void o0() {
        // The presenter is told first; its handling may open the next lesson before the player
        // call below.
        userActionListener.onPlaybackPaused();
        player.b(false);
    }

    @Override
    public void M0(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void Y(String s) {
        Timber.d("Inside onLoaded: " + s);
    }

    @Override
    public void G0() {
        Timber.d("Inside onloading");
    }

    @Override
    public void h1(int i) {

    }

    @Override
    public void setNextGroupVisible(boolean visible) {
        // INVISIBLE keeps the group's layout space, so neighbouring views do not shift when it
        // toggles.
        nextGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setCancelVisible(boolean visible) {
        cancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void w2(Context context) {
        super.w2(context);
        if (context instanceof ActivityListener) {
            activityListener = (ActivityListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void H2() {
        super.H2();
        // Drops the host reference. openNextLesson after this point throws NullPointerException.
        activityListener = null;
    }

    @OnClick
    public void onClickCancel(View view) {
        userActionListener.onCancel();
    }

    @OnClick
    public void onClickNext(View view) {
        userActionListener.onNext();
    }

    @Override
    public void z2(Bundle savedInstanceState) {
        super.z2(savedInstanceState);
        // With no arguments, neither lessonId nor the presenter is set.
        if (s1() != null) {
            String lessonId = s1().getString("YoutubeLessonFragment.ARG_LESSON_ID");

            this.lessonId = s1().getString("YoutubeLessonFragment.ARG_LESSON_ID");
            setUserActionListener(new VideoLessonPresenter(lessonId, this, AppDataRepositoryImpl.getInstance()));
        }
        P3(true);
    }

    /**
     * Implemented by the hosting activity; it receives the id of the lesson to open.
     */
    public interface ActivityListener {
        void openLesson(String lessonId);
    }
}
