/*
 * Shows a step-completion popup: the description, the tag line, up to two action buttons built
 * from the step transition, a celebration animation and a play button for the user's recorded
 * song. The constructor binds and fills the views, then calls prepareSongFiles. If the journey
 * recording is not on disk, prepareSongFiles asks the repository for the last practice's storage
 * key and downloads it on a new thread. initMediaPlayer then builds the progress executor and two
 * ExoPlayers. Taps on the song button switch journeyPlayer and the AudioTrackWrapper between
 * playing and paused together, while a 250 ms timer updates the circular progress bar on the main
 * executor. The action buttons, close and destroy paths hand control to InteractionListener and
 * release the players, executor and audio track; stateLock guards the audio track and the
 * playersReleased flag, so a download that finishes late does not rebuild players after release.
 */
package com.sydalin.garrotec.legacy.popuswindows.newpopups;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.calvotor.audioiolib.audio.AudioTrackWrapper;
import com.calvotor.audioiolib.internal.DecodedAudioData;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.UserJourneyRepository;
import com.sydalin.garrotec.legacy.data.UserJourneyRepositoryImpl;
import com.sydalin.garrotec.legacy.data.user_journey.ComapreTargetSongRequest;
import com.sydalin.garrotec.legacy.data.user_journey.CompareTargetSongResponse;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.tasks.DownloadS3FileTask;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel;
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The AudioTrackWrapper callbacks are implemented as empty methods; the end of the song is
 * detected through the journeyPlayer listener instead.
 */
public class SongPopup extends PopupWindow implements View.OnClickListener, AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted, AudioTrackWrapper.OnPlaybackStateChangeListener{
    /**
     * When null, the action buttons and close only release resources; the song button still plays
     * and pauses.
     */
    public InteractionListener interactionListener;
    public UserJourneyStepTransitionModel stepTransition;

    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.version_bug)
    public TextView tvTagLine;

    @BindView(R.id.btnLayout1)
    public LinearLayout btnLayout1;
    @BindView(R.id.btnLayout2)
    public LinearLayout btnLayout2;

    @BindView(R.id.iv_white_btn)
    public ImageView ivBtn1;
    @BindView(R.id.white_btn_title)
    public TextView whiteBtnTitle;
    @BindView(R.id.white_btn_sub_title)
    public TextView whiteBtnSubTitle;

    @BindView(R.id.iv_blue_btn)
    public ImageView ivBtn2;
    @BindView(R.id.blue_btn_title)
    public TextView blueBtnTitle;
    @BindView(R.id.blue_btn_sub_title)
    public TextView blueBtnSubTitle;

    /**
     * Filled in the constructor from the transition button whose style is "btn_1" or "btn_2";
     * onClick reads its action and actionIntent.
     */
    public UserJourneyStepTransitionButtonModel button1Model;
    public UserJourneyStepTransitionButtonModel button2Model;

    @BindView(R.id.iv_popup_close)
    public ImageView popupClose;

    @BindView(R.id.lottie_animation_celebration)
    public LottieAnimationView animationCelebration;
    @BindView(R.id.first_song)
    public CircularImageView firstSong;

    @BindView(R.id.progressBarfirst)
    public CircularProgressBar progressBarfirst;


    /**
     * cachedSongPlayer loads the copy from the cached-songs directory, and journeyPlayer loads the
     * journey recording. Only journeyPlayer drives the play icon, isPlaying and the progress bar.
     */
    public SimpleExoPlayer cachedSongPlayer;
    public SimpleExoPlayer journeyPlayer;
    /**
     * Guards audioTrackWrapper and playersReleased; the download callback and the release paths
     * take it from different threads.
     */
    public final Object stateLock = new Object();
    /**
     * Filled by setAudioData; the sample rate, path, decoded data and rate are all read by
     * initAudioTrackWrapper.
     */
    public AudioTrackWrapper audioTrackWrapper;
    public float playbackRate;
    public int audioSampleRate=0;
    public DecodedAudioData decodedAudio;
    public String audioFilePath;
    public String journeyFilePath,cachedSongPath;
    /**
     * Uptime in milliseconds of the last song-button tap; the 300 ms debounce in onClick compares
     * against it.
     */
    public long lastClickTime = 0;

    /**
     * Static, so every SongPopup instance debounces under the same lock even though each keeps its
     * own lastClickTime.
     */
    public static final Object clickLock = new Object();

    /**
     * Decides which branch togglePlayPause takes; the ENDED listener of journeyPlayer also resets
     * it to false.
     */
    public boolean isPlaying=false;

    @BindView(R.id.lottie_animation_layout)
    public RelativeLayout lottieAnimationLayout;

    @BindView(R.id.ll_line_view_chart)
    public RelativeLayout lineViewChart;

    @BindView(R.id.center_layout2)
    public RelativeLayout centerLayout2;

    @BindView(R.id.btn_layout)
    public RelativeLayout btnLayout;

    /**
     * ButterKnife.bind has to run before any bound view is touched, and prepareSongFiles runs last
     * because it may call initMediaPlayer straight away.
     */
    public SongPopup(View contentView, UserJourneyStepTransitionModel stepTransition, Context context, Activity activity) {
        super(contentView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ButterKnife.bind(this,contentView);
        setAnimationStyle(R.style.AnimationScreenPopup);
        setFocusable(true);
        setOutsideTouchable(false);
        this.stepTransition = stepTransition;
        this.context = context;
        this.activity = activity;
        Timber.d("InAppReviewLaunch_SongPopUp");
        Utils.checkInAppReviewLaunch(context);
        // set description and tag line
        if(stepTransition.getDescription()!=null) {
            tvDescription.setText(stepTransition.getDescription());
            tvDescription.setVisibility(View.VISIBLE);
        }
        if(stepTransition.getTagLine()!=null) {
            tvTagLine.setText(stepTransition.getTagLine());
            tvTagLine.setVisibility(View.VISIBLE);
        }
        // Each button is matched on its style string; if two buttons share a style, the later one
        // in the list overwrites the model and the view text.
        if(stepTransition.getButtons()!=null && stepTransition.getButtons().size()>0){
            for (int j = 0; j < stepTransition.getButtons().size(); j++) {
                if (stepTransition.getButtons().get(j).style.equals("btn_1")) {
                    button1Model = stepTransition.getButtons().get(j);
                    btnLayout1.setVisibility(View.VISIBLE);
                    ivBtn1.setImageResource(button1Model.drawable);
                    whiteBtnTitle.setText(button1Model.buttonTitle);
                    whiteBtnSubTitle.setText(button1Model.buttonSubtitle);
                }
                if (stepTransition.getButtons().get(j).style.equals("btn_2")) {
                    button2Model = stepTransition.getButtons().get(j);
                    btnLayout2.setVisibility(View.VISIBLE);
                    ivBtn2.setImageResource(button2Model.drawable);
                    blueBtnTitle.setText(button2Model.buttonTitle);
                    blueBtnSubTitle.setText(button2Model.buttonSubtitle);
                }
            }
        }

        lottieAnimationLayout.setVisibility(View.VISIBLE);
        animationCelebration.setVisibility(View.VISIBLE);
        animationCelebration.setAnimation(Utils.getRandomCelebrationAnimation());
        // Only the end callback does anything; it hides the whole overlay once the randomly chosen
        // celebration finishes.
        animationCelebration.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationCelebration.playAnimation();

        btnLayout2.setOnClickListener(this);
        btnLayout1.setOnClickListener(this);
        popupClose.setOnClickListener(this);
        firstSong.setOnClickListener(this);
        // cancelSkip and skipLesson are declared further down, but they are already bound by the
        // ButterKnife.bind call above.
        cancelSkip.setOnClickListener(this);
        skipLesson.setOnClickListener(this);

        prepareSongFiles();
    }

    /**
     * Both target paths are built from the current step uid, for example <user
     * files>/journey/<uid>.m4a for the journey and <cached songs>/<uid>.m4a for the cached copy. A
     * local journey file starts the players at once.
     */
    public final void prepareSongFiles(){

        Timber.d("inside initlaize");
        String javaPath = String.valueOf(FileUtils.getUserFilesDir(context));
        String filePath = javaPath + File.separator + "journey" ;
        journeyFilePath = filePath+ File.separator +GarrotecApplication.stepDetails.getUid()+".m4a";


        javaPath = FileUtils.getCachedSongsDir(this.context);
        filePath = javaPath + File.separator ;
        cachedSongPath = filePath+GarrotecApplication.stepDetails.getUid()+".m4a";


        if (new File(journeyFilePath).exists()) {
            initMediaPlayer();
        } else {
            // not stored locally yet: fetch the song path from the server and download it
            String folder = FileUtils.getDownloadsDir(GarrotecApplication.appContext).getAbsolutePath();
            String filename = "/" + FirebaseUserAuth.getInstance().getEmail() + ".m4a";
            journeyFilePath =  folder + filename;
            fetchTargetSong();
        }
    }


    /**
     * The download starts only when there is no exception and the message code is 200. Any other
     * result leaves journeyPlayer null, so song taps show the "Downloading" toast.
     */
    public void fetchTargetSong() {

        ComapreTargetSongRequest fetchTargetSongRequest = new ComapreTargetSongRequest();
        fetchTargetSongRequest.setUserId(FirebaseUserAuth.getInstance().getEmail());
        fetchTargetSongRequest.setJourneyId(GarrotecApplication.getCurrentJourneyId());
        fetchTargetSongRequest.setStepUid(GarrotecApplication.stepDetails.getUid());
        // Concatenating with "" turns the exercise uid into the String the request takes.
        fetchTargetSongRequest.setExerciseUid(GarrotecApplication.currentExercise.uid + "");

        UserJourneyRepositoryImpl.getInstance().compareTargetSong( fetchTargetSongRequest, new UserJourneyRepository.GetTargetSongCallback() {
            @Override
            public void onResult(CompareTargetSongResponse response, Exception e) {
                if (e == null) {
                    if (response.getMessageCode() == 200) {
                        Timber.d("Success");
                        startSongDownload(response.getLastPractice().getS3AudioKey());
                    }
                }
            }
        });
    }

    /**
     * filePath is the remote key returned by the server; the local destination is the
     * journeyFilePath set in prepareSongFiles. The task runs on a new plain Thread.
     */
    public final void startSongDownload(String filePath) {
        String bucket = GarrotecApplication.appContext.getString(R.string.aws_psd_bucket);
        Timber.d("bucket name"+bucket);

        DownloadS3FileTask fileTask = new DownloadS3FileTask();

        DownloadFile downloadFile = new DownloadFile(filePath, journeyFilePath, bucket);

        List<DownloadFile> downloadFileList = new ArrayList<>();
        downloadFileList.add(downloadFile);

        fileTask.setDownloadFiles(downloadFileList);
        Timber.d("Downloading the files: " + downloadFileList);

        fileTask.setListener(new DownloadS3FileTask.DownloadS3FileInterface() {
            @Override
            public void onResult(boolean success, Exception e, Constants.DOWNLOAD_STATUS downloadStatus) {

                if (success) {
                    Timber.d("File downloaded");
                    // playersReleased is read under the same lock that releaseProgressExecutor
                    // writes it under. Once a button, close or destroy has released everything, a
                    // download that finishes later does not create new players.
                    synchronized (stateLock) {
                        if (!playersReleased) {
                            initMediaPlayer();
                        }
                    }

                } else {
                    Timber.d("Exception in downloading the audio file " + e);
                }
            }
        });

        Thread thread = new Thread(fileTask);
        thread.start();
    }

    /**
     * Builds the executor that startProgressTimer schedules on first, then both players. A tap
     * that reaches togglePlayPause needs both to exist.
     */
    public final void initMediaPlayer(){
        Timber.d("Intializing the mediaplayer");

        // The executor has to exist before any tap can reach startProgressTimer.
        createProgressExecutor();
        createPlayers();


    }


    /**
     * All four wrapper callbacks are empty; looping and completion are handled through
     * journeyPlayer's state listener.
     */
    @Override
    public void onLoopEnd(long loopEndTime) {
    }

    @Override
    public void onPlaybackPosition(long framePosition) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onLoopCompleted(int numberOfLoops) {
    }

    /**
     * Builds the wrapper under stateLock so it cannot race with pause, play or release. The field
     * is assigned before initialize; on failure the file at audioFilePath is deleted and the loop
     * count and listeners are left unset.
     */
    public void initAudioTrackWrapper()
    {
        synchronized (stateLock)
        {
            audioTrackWrapper = new AudioTrackWrapper(context, activity, audioSampleRate);

            audioTrackWrapper.setFilePath(audioFilePath);
            boolean success = audioTrackWrapper.initialize( decodedAudio, playbackRate);
            if (!success)
            {
                FileUtils.deleteFile(audioFilePath);
                Timber.d("Unable to initialize audio trackwrapper with decoded audio data");
                return;
            }
            // One loop, so the track plays through once per play call.
            audioTrackWrapper.setNumLoops(1);
            audioTrackWrapper.setOnCompletionListener(this);
            audioTrackWrapper.setOnLoopCompletedListener(this);
            audioTrackWrapper.setOnPlaybackStateChangeListener(this);
        }
    }

    /**
     * The four fields must be in place before initAudioTrackWrapper runs, because it reads them
     * instead of taking parameters.
     */
    public void setAudioData(DecodedAudioData audioData, int sampleRate, String vocalFilePath, float pRate) {
        decodedAudio = audioData;
        audioSampleRate = sampleRate;
        audioFilePath = vocalFilePath;
        playbackRate = pRate;
        initAudioTrackWrapper();
    }


    /**
     * Does nothing until journeyPlayer exists. Unlike togglePlayPause, it leaves the progress
     * timer as it is.
     */
    public void pausePlayback(){

        if(journeyPlayer!=null){
            firstSong.setImageResource(R.drawable.ic_progress_play_state);
            journeyPlayer.setPlayWhenReady(false);
            pauseAudioTrack();
            isPlaying=false;
        }




    }

    /**
     * Does nothing until journeyPlayer exists. It does not start the progress timer, so the bar
     * only moves if togglePlayPause started it earlier.
     */
    public void startPlayback(){
        if(journeyPlayer!=null) {
            firstSong.setImageResource(R.drawable.pause_song_popup);
            journeyPlayer.setPlayWhenReady(true);
            playAudioTrack();
            isPlaying=true;

        }


    }

    /**
     * Cancels the progress task and releases only journeyPlayer; cachedSongPlayer, the executor
     * and the audio track stay as they are.
     */
    public void releasePlayers(){

        if(progressTask!=null) {
            progressTask.cancel(true);
        }


        if(journeyPlayer!=null){
            journeyPlayer.setPlayWhenReady(false);
            journeyPlayer.release();
            journeyPlayer=null;
        }




    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_song:
                long clickTime;
                // Taps within 300 ms of the previous tap are dropped, and every tap moves
                // lastClickTime, dropped ones included. With taps at 1000, 1250 and 1500 ms, the
                // second and third are each 250 ms apart and both are ignored.
                synchronized (clickLock)
                {
                    clickTime = SystemClock.uptimeMillis();
                    long elapsed = clickTime - lastClickTime;
                    lastClickTime = clickTime;
                    // ignore repeated taps within 300 ms
                    if (elapsed <= 300)
                    {
                        return;
                    }
                }


                // A null journeyPlayer means the download is still running, has failed, or the
                // players were already released.
                if(journeyPlayer==null){
                    Toast.makeText(GarrotecApplication.appContext,"Downloading your file",Toast.LENGTH_SHORT).show();
                }else {
                    togglePlayPause();
                }


                break;


            // Confirms a skip from the skip view using the button saved in pendingSkipButton by
            // the btnLayout handlers.
            case R.id.skipLesson:
                if (interactionListener != null) {
                    skipView.setVisibility(View.GONE);
                    interactionListener.onSkipLesson(pendingSkipButton);
                }
                break;
            case R.id.cancel:
                skipView.setVisibility(View.GONE);
                break;

            // Dispatches on the button's action string; any action other than the four named ones
            // is treated as an exercise to continue or open.
            case R.id.btnLayout1:
                if (interactionListener != null) {
                    if (button1Model.getAction().equals("finish_step")) {
                        interactionListener.onFinishStep();
                    }
                    else if (button1Model.getAction().equals("level_up")) {
                        interactionListener.onLevelUp(button1Model.actionIntent);
                    }
                    else if (button1Model.getAction().equals("revise_step")) {
                        interactionListener.onReviseStep();
                    }
                    else if (button1Model.getAction().equals("skip_lesson")) {
                        // The preference defaults to true, so the lesson is skipped straight away
                        // unless "is_skipped_popup_shown" is stored as false; only then does the
                        // confirmation view appear.
                        boolean isSkipDisable = GarrotecApplication.sharedPreferences.getBoolean("is_skipped_popup_shown",true);
                        if(isSkipDisable){
                            interactionListener.onSkipLesson(button1Model);
                        } else {
                            pendingSkipButton=button1Model;
                            showSkipView();
                        }
                    } else {
                        // Same uid as the current exercise: the button's model replaces
                        // GarrotecApplication.currentExercise and that exercise continues. Any other
                        // uid opens that exercise instead.
                        if(button1Model.actionIntent.uid.equals(GarrotecApplication.currentExercise.uid)){
                            GarrotecApplication.currentExercise=button1Model.actionIntent;
                            interactionListener.setOtherExercise(true);
                            interactionListener.onContinueExercise();
                        }else {
                            interactionListener.onOpenExercise(button1Model.actionIntent);
                        }

                    }
                    // Resources are released after every action, including the one that only opens
                    // the skip confirmation, so the song cannot be played again after that.
                    releaseProgressExecutor();
                    if(journeyPlayer!=null) {
                        journeyPlayer.setPlayWhenReady(false);
                        journeyPlayer.release();
                        journeyPlayer=null;
                    }

                    if(cachedSongPlayer!=null) {
                        cachedSongPlayer.setPlayWhenReady(false);
                        cachedSongPlayer.release();
                        cachedSongPlayer=null;
                    }

                    this.releaseAudioTrack();
                }
                // Cancelled whether or not a listener is set.
                if(progressTask!=null) {
                    progressTask.cancel(true);
                }
                break;
            // Same dispatch and release as btnLayout1, driven by button2Model.
            case R.id.btnLayout2:
                if (interactionListener != null) {
                    if (button2Model.getAction().equals("finish_step")) {
                        interactionListener.onFinishStep();
                    }
                    else if (button2Model.getAction().equals("level_up")) {
                        interactionListener.onLevelUp(button2Model.actionIntent);
                    }
                    else if (button2Model.getAction().equals("revise_step")) {
                        interactionListener.onReviseStep();
                    }
                    else if (button2Model.getAction().equals("skip_lesson")) {
                        boolean isSkipDisable = GarrotecApplication.sharedPreferences.getBoolean("is_skipped_popup_shown",true);
                        if(isSkipDisable){
                            interactionListener.onSkipLesson(button2Model);
                        } else {
                            pendingSkipButton=button2Model;
                            showSkipView();
                        }
                    } else {
                        if(button2Model.actionIntent.uid.equals(GarrotecApplication.currentExercise.uid)){
                            GarrotecApplication.currentExercise=button2Model.actionIntent;
                            interactionListener.setOtherExercise(true);
                            interactionListener.onContinueExercise();
                        }else {
                            interactionListener.onOpenExercise(button2Model.actionIntent);
                        }
                    }
                    releaseProgressExecutor();
                    if(journeyPlayer!=null) {
                        journeyPlayer.setPlayWhenReady(false);
                        journeyPlayer.release();
                        journeyPlayer=null;
                    }

                    if(cachedSongPlayer!=null) {
                        cachedSongPlayer.setPlayWhenReady(false);
                        cachedSongPlayer.release();
                        cachedSongPlayer=null;
                    }
                    this.releaseAudioTrack();
                }
                if(progressTask!=null) {
                    progressTask.cancel(true);
                }
                break;
            // onClose is called before the release. releaseAudioTrack may run twice here, and the
            // second call does nothing because the first sets the wrapper to null.
            case R.id.iv_popup_close:
                if (interactionListener != null) {
                    interactionListener.onClose();
                    this.releaseAudioTrack();
                    releaseProgressExecutor();
                    if(journeyPlayer!=null) {
                        
                        journeyPlayer.setPlayWhenReady(false);
                        journeyPlayer.release();
                        journeyPlayer=null;
                    }

                    if(cachedSongPlayer!=null) {
                        cachedSongPlayer.setPlayWhenReady(false);
                        cachedSongPlayer.release();
                        cachedSongPlayer=null;
                    }
                }
                this.releaseAudioTrack();
                if(progressTask!=null) {
                    progressTask.cancel(true);
                }

                break;

        }
    }

    /**
     * Reached through SongPopup_LifecycleAdapter when the popup is registered as a lifecycle
     * observer. Every release step is null-guarded, so running it after a button or close has
     * already released is harmless.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

        releaseProgressExecutor();
        this.releaseAudioTrack();
        if(progressTask!=null) {
            progressTask.cancel(true);
        }
        if(journeyPlayer!=null){
            journeyPlayer.setPlayWhenReady(false);
            journeyPlayer.release();
            journeyPlayer=null;
        }

        if(cachedSongPlayer!=null){
            cachedSongPlayer.setPlayWhenReady(false);
            cachedSongPlayer.release();
            cachedSongPlayer=null;
        }

    }

    /**
     * Null-safe, so the pause paths and the ENDED listener can call it before setAudioData has
     * ever run.
     */
    public void pauseAudioTrack()
    {
        synchronized (stateLock)
        {
            if(audioTrackWrapper!=null && audioTrackWrapper.getPlaybackState() != 0){
                audioTrackWrapper.pause();
            }
        }
    }

    /**
     * Has no null check; audioTrackWrapper must already have been built by setAudioData.
     */
    public void playAudioTrack()
    {
        synchronized (stateLock)
        {
            audioTrackWrapper.play();
        }
    }

    /**
     * Rewinds the wrapper to frame 0 so that it starts from the beginning together with
     * journeyPlayer on the next play; it needs an existing wrapper, like playAudioTrack.
     */
    public void seekAudioTrack()
    {
        synchronized (stateLock)
        {
            audioTrackWrapper.seekTo( 0);
        }
    }

    /**
     * Stops before releasing only when the play state is 3, then clears the field so later calls
     * and pauseAudioTrack skip it.
     */
    public void releaseAudioTrack()
    {
        synchronized (stateLock)
        {
            if (audioTrackWrapper != null)
            {
                // 3: currently playing
                if(3 == audioTrackWrapper.getPlayState())
                {
                    audioTrackWrapper.stop();
                }
                audioTrackWrapper.release();
                audioTrackWrapper = null;
            }
        }
    }

    /**
     * Cancelling first keeps only one repeating task alive. The first tick runs immediately and
     * then every 250 ms. progressExecutor must have been created by initMediaPlayer.
     */
    public final void startProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel(true);
        }
        progressTask = progressExecutor.scheduleAtFixedRate(this::postProgressUpdate, 0,250, TimeUnit.MILLISECONDS);
    }


    /**
     * Views of the skip confirmation overlay, wired to onClick in the constructor.
     */
    @BindView(R.id.cancel)
    public TextView cancelSkip;

    @BindView(R.id.skipLesson)
    public TextView skipLesson;

    @BindView(R.id.skipView)
    public ConstraintLayout skipView;

    public final void showSkipView() {
        skipView.setVisibility(View.VISIBLE);
    }


    /**
     * Callbacks to the host that owns the popup; onClick calls exactly one navigation method per
     * action button tap.
     */
    public interface InteractionListener {
        /**
         * Called with true just before onContinueExercise when the button's exercise has the
         * current exercise's uid.
         */
        void setOtherExercise(boolean iSOtherExercise);

        void onClose();

        void onSkipLesson(UserJourneyStepTransitionButtonModel model);

        void onContinueExercise();

        void onOpenExercise(UserJourneyExerciseModel model);

        void onFinishStep();

        void onLevelUp(UserJourneyExerciseModel model);

        void onReviseStep();
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Needs a non-null journeyPlayer, which onClick checks before calling. Pausing keeps the timer
     * running, so the bar keeps showing the paused position; playing restarts the timer.
     */
    public final void togglePlayPause(){
        // Check if the player is either playing or paused and toggle it.
        if (isPlaying) {
            firstSong.setImageResource(R.drawable.ic_progress_play_state);
            journeyPlayer.setPlayWhenReady(false);
            pauseAudioTrack();
            isPlaying=false;

        } else {
            // not playing: show the pause icon, start playback and the progress timer
            firstSong.setImageResource(R.drawable.pause_song_popup);
            journeyPlayer.setPlayWhenReady(true);
            playAudioTrack();
            isPlaying=true;
            startProgressTimer();

        }




    }

    //Player Management functions


    public final void createPlayers() {
        journeyPlayer = new SimpleExoPlayer.Builder(GarrotecApplication.appContext).build();

        cachedSongPlayer = new SimpleExoPlayer.Builder(GarrotecApplication.appContext).build();

        prepareJourneyPlayer(journeyPlayer,journeyFilePath);

        prepareCachedPlayer(cachedSongPlayer,cachedSongPath);

    }

    /**
     * On STATE_ENDED the cached player rewinds to 0 and stops, so it is ready to play from the
     * start again.
     */
    public final void prepareCachedPlayer(SimpleExoPlayer cachedPlayer, String uriString) {

        Uri uri = Uri.parse(uriString);
        Timber.d("Adding prepareAudioImproved with url: " + uriString);

        MediaSource source = Utils.buildMediaSourceWithDefaults(uri, true);

        cachedPlayer.setPlayWhenReady(false);
        cachedPlayer.seekTo(0, 0);

        cachedPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if(playbackState == Player.STATE_ENDED){
                    cachedPlayer.seekTo(0, 0);
                    cachedPlayer.setPlayWhenReady(false);
                }
            }

        });


        cachedPlayer.prepare(source);
        Timber.d("Adding media source: " + source.toString());

    }

    /**
     * The parameter shadows the field of the same name. On STATE_ENDED the listener rewinds both
     * the player and the audio track, restores the play icon and clears isPlaying, so the next tap
     * starts over from the beginning.
     */
    public final void prepareJourneyPlayer(SimpleExoPlayer journeyPlayer, String uriString) {
        Uri uri = Uri.parse(uriString);
        Timber.d("Adding prepareAudioImproved with url: " + uriString);

        MediaSource source = Utils.buildMediaSourceWithDefaults(uri, true);

        journeyPlayer.setPlayWhenReady(false);
        journeyPlayer.seekTo(0, 0);

        journeyPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if(playbackState == Player.STATE_ENDED){
                    journeyPlayer.seekTo(0, 0);
                    journeyPlayer.setPlayWhenReady(false);
                    firstSong.setImageResource(R.drawable.ic_progress_play_state);
                    pauseAudioTrack();
                    seekAudioTrack();
                    isPlaying=false;

                }
            }

        });


        journeyPlayer.prepare(source);
        Timber.d("Adding media source: " + source.toString());

    }

    /**
     * A single thread, so progress ticks never overlap.
     */
    public final void createProgressExecutor() {
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * The flag is set under stateLock before shutdown so a download finishing at the same moment
     * sees it. shutdownNow drops pending ticks, and the reference is kept so later calls do
     * nothing harmful.
     */
    private void releaseProgressExecutor() {
        synchronized (stateLock) {
            playersReleased = true;
        }
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
        }
    }

    /**
     * Runs on the executor thread and moves the update to the main executor for the view and
     * player calls. Once journeyPlayer has been nulled, the timer cancels itself.
     */
    private void postProgressUpdate() {
        if (null != journeyPlayer) {
            AppExecutors.getInstance().getMainExecutor().execute(this::updateProgress);

        } else if (progressTask != null) {
            progressTask.cancel(true);
        }
    }

    /**
     * The bar shows position / duration scaled to the bar's maximum: at 30000 ms of 120000 ms with
     * a maximum of 100, the progress is round(0.25 × 100) = 25. Any exception cancels the timer.
     */
    private void updateProgress() {
        try {
            if(journeyPlayer!=null) {
                long currentPosition = journeyPlayer.getCurrentPosition();
                long duration = journeyPlayer.getDuration();
                float currentProgress = (currentPosition * 1.0f) / (duration);
                int newProgress = Math.round(currentProgress * progressBarfirst.getProgressMax());
                progressBarfirst.setProgress(newProgress);
            }


        } catch (Exception e) {
            Timber.d("Exception in setting the time elapsed ..");
            if (progressTask != null) {
                progressTask.cancel(true);
            }
        }
    }

    /**
     * The skip-lesson button waiting for confirmation in the skip view, set just before
     * showSkipView.
     */
    public UserJourneyStepTransitionButtonModel pendingSkipButton;




    /**
     * context resolves the file directories; both are passed on to AudioTrackWrapper.
     */
    public Context context;
    public Activity activity;

    /**
     * The single-thread scheduler and its current repeating progress task; startProgressTimer
     * replaces the task and the release paths cancel it.
     */
    public ScheduledExecutorService progressExecutor;
    public ScheduledFuture<?> progressTask;
    /**
     * Set once by releaseProgressExecutor and never reset; read under stateLock by the download
     * callback.
     */
    private boolean playersReleased = false;
}
