/*
 * Plays a lesson's YouTube video and shows the "next lesson" controls, leaving the decisions to a
 * VideoLessonPresenter. onAttach requires the host to implement ActivityListener. onCreate builds
 * the presenter from the lesson id in the arguments, and onCreateView binds views and asks the
 * presenter to load the lesson. The presenter answers with showVideo, which adds a child player
 * fragment; once initialized, the player reports playback events back here. Those events go on to
 * the presenter, which then drives the button text, visibility and openNextLesson.
 */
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

    /**
     * The argument key is the same string the activity reads from its intent and onCreate reads
     * back.
     */
    public static VideoLessonFragment newInstance(String lessonId) {
        VideoLessonFragment fragment = new VideoLessonFragment();
        Bundle args = new Bundle();
        args.putString("YoutubeLessonFragment.ARG_LESSON_ID", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_lesson, container, false);
        ButterKnife.bind(this, view);
        // Relies on the listener set in onCreate, which exists only when arguments were given, so
        // the fragment should be made through newInstance.
        userActionListener.loadLesson();
        return view;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Kept so onVideoEnded can leave fullscreen later.
        this.player = player;
        player.setFullscreen(false);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        player.setPlaybackEventListener(this);
        player.setPlayerStateChangeListener(this);
        // With wasRestored true the player already holds its video state, so loadVideo, which
        // starts from the beginning, is skipped.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Timber.d("Exception in initializing the youtube player");
    }

    public void setUserActionListener(VideoLessonContract.UserActionListener listener) {
        this.userActionListener = listener;
    }

    @Override
    public void openNextLesson() {
        // Passes the lesson id this fragment was created with, not the next lesson's id.
        activityListener.openLesson(lessonId);
    }

    @Override
    public void showVideo(String videoId) {
        // Stored before the player exists because the video is loaded only later, in
        // onInitializationSuccess.
        this.videoId = videoId;
        // When isAdded() is false, only videoId is kept and no player is created.
        if (isAdded()) {
            playerFragment = YouTubePlayerSupportFragment.newInstance();
            // Initialization is asynchronous; its result arrives in onInitializationSuccess or
            // onInitializationFailure on this fragment.
            playerFragment.initialize(Utils.getYoutubeApiKey(), this);
            // Each call adds a new player fragment to flYoutubeVideoHolder through the child
            // manager, tying it to this fragment's lifecycle.
            getChildFragmentManager().beginTransaction().add(R.id.flYoutubeVideoHolder, playerFragment).commit();
        }
    }

    @Override
    public void setNextButtonText(String text) {
        nextButton.setText(text);
    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onPaused() {
        Timber.d("Inside paused");
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onStopped() {
        Timber.d("Inside stopped");
    }

    @Override
    public void onPlaying() {
        // The presenter then hides the next group and stops any countdown.
        userActionListener.onPlaybackStarted();
        Timber.d("Inside playing");
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // The end of a video is reported as a pause, and the presenter may open the next lesson
        // from there.
        userActionListener.onPlaybackPaused();
        player.setFullscreen(false);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onLoaded(String videoId) {
        Timber.d("Inside onLoaded: " + videoId);
    }

    @Override
    public void onLoading() {
        Timber.d("Inside onloading");
    }

    @Override
    public void onSeekTo(int newPositionMillis) {

    }

    @Override
    public void setNextGroupVisible(boolean visible) {
        // INVISIBLE keeps the group's layout space, so surrounding views do not shift.
        nextGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setCancelVisible(boolean visible) {
        cancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive openLesson.
        if (context instanceof ActivityListener) {
            activityListener = (ActivityListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, openNextLesson would find no listener.
        activityListener = null;
    }

    /**
     * Click wiring lives in VideoLessonFragment_ViewBinding, which routes btNextLesson here via
     * onClickNext and tvCancel via onClickCancel.
     */
    @OnClick
    public void onClickCancel(View view) {
        userActionListener.onCancel();
    }

    @OnClick
    public void onClickNext(View view) {
        userActionListener.onNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String lessonId = getArguments().getString("YoutubeLessonFragment.ARG_LESSON_ID");

            this.lessonId = getArguments().getString("YoutubeLessonFragment.ARG_LESSON_ID");
            // The presenter holds this view only weakly and uses the shared repository instance.
            setUserActionListener(new VideoLessonPresenter(lessonId, this, AppDataRepositoryImpl.getInstance()));
        }
        // A retained instance survives configuration changes and skips onCreate on re-creation, so
        // the presenter, player and lesson id stay the same objects.
        setRetainInstance(true);
    }

    public interface ActivityListener {
        void openLesson(String lessonId);
    }
}
