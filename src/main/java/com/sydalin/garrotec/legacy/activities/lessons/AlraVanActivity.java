/*
 * Runs a pitch-and-breath practice screen. It records the microphone, turns each detected pitch
 * into cents above a base frequency, smooths it for an on-screen pitch view, and in breath mode
 * times how long a voiced note is held, then saves and scores the result. Control starts in
 * onCreate, which reads intent extras and saved preferences, seeds lastBestScore from the stored
 * time spent, and calls switchToFreePractise to request permissions. Granted permissions lead to
 * loadShrutiAndStart, a download fragment, loadScaleAndStart on the IO executor, and finally
 * AlraVanFragment, whose bar-position callback sizes the pitch buffers and starts recording. A
 * scheduler polls the recorder every 10 ms, and the counters it updates (breathTicks,
 * silenceTicks, isRecording) are also touched by a Timer thread and the main thread. Fragment work
 * asked for while the activity is inactive is recorded in the pending flags and replayed in
 * onResume.
 */
package com.sydalin.garrotec.legacy.activities.lessons;

import com.google.android.exoplayer2.MediaItem;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.AmazonClientException;
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP;
import com.calvotor.audioiolib.internal.AudioFeaturesCircularBuffer;
import com.calvotor.audioiolib.internal.FloatCircularBufferNew;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.material.snackbar.Snackbar;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.BaseRepository;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.LocalStorageImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository;
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne;
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.fragments.AlraVanFragment;
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment;
import com.sydalin.garrotec.legacy.internal.AchievementUnlock;
import com.sydalin.garrotec.legacy.internal.NotificationInternal;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.PitchInstanceElem;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorNotBestPopup;
import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorPopup;
import com.sydalin.garrotec.legacy.popuswindows.NornelinSettingsPopup;
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.PermissionUtils;
import com.sydalin.garrotec.legacy.utils.ReadJsonFile;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AlraVanActivity extends PitchViewParentActivity
                                   implements AlraVanFragment.OnFreeInteractionClickListener,
                                              PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
                                              PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
        IncrementUserEarnedPointsJob.PointsIncrementedCallback {
    /**
     * Because this lock is static, every instance of the activity shares it. releasePlayers and
     * triggerRecordingStart take it around recorder release and start. initRecorder, pausePlayback
     * and the polling task read the recorder field without it.
     */
    public static final Object recorderLock = new Object();

    public Scale currentScale;
    public DownloadProgressUIFragment downloadFragment;
    public String configJson;
    public LayoutInflater layoutInflater;
    /**
     * Raw cents of the previous polled frame, starting at 0. updatePitchSmoothing compares each
     * new frame with it to detect jumps larger than 500 cents.
     */
    public float lastPitch;
    public AlraVanFragment breathFragment;
    public DownloadProgressUIFragment mediaDownloadFragment;
    /**
     * Cleared at every session start by clearSessionBuffers. When it is true, savePractiseSession
     * adds a ".pitch" key next to the ".m4a" key.
     */
    public boolean hasPitchFile;
    public String tradition;
    public AudioRecorderWithDSP recorder;
    /**
     * Wall-clock time at which the download fragment was shown. createBreathFragment subtracts it
     * from the current time so the loading screen stays up for at least two seconds.
     */
    public long startTime;
    public long sessionStartTime;
    /**
     * Remote key prefix of the form userId/UUID/file. savePractiseSession appends ".m4a" or
     * ".pitch" to it.
     */
    public String recordingBasePath;
    /**
     * Ring buffer of raw per-frame pitch. Its capacity comes from the fragment's bar position. The
     * code reads and writes the data arrays both at index and at index + capacity, treating each
     * array as a doubled, mirrored range.
     */
    public PitchInstanceCircular pitchBuffer;
    /**
     * Display copy of pitchBuffer in which glides are masked or interpolated and each value is
     * smoothed. The fragment draws from this buffer, and the polling task reads its newest slot to
     * decide whether the user is voicing.
     */
    public PitchInstanceCircular smoothedPitchBuffer;
    /**
     * Collects time and frequency pairs only while saveAudio is set, and is cleared at each start.
     * This field hides the parent's pitchInstances, so the recorder and the pitch view, which
     * receive super.pitchInstances, see a different list.
     */
    public List<PitchInstanceElem> pitchInstances;
    public BroadcastReceiver connectivityReceiver;
    public BroadcastReceiver bluetoothReceiver;
    /**
     * Selects between two modes. Vocal monitor mode uses the nornelin player, a scale file, a
     * tonic-based base frequency and a -1200..2400 cent range. The other mode uses a fixed 130.81
     * Hz base and a -3600..6000 cent range.
     */
    public boolean isVocalMonitor;
    @BindView(R.id.pitch_view_fragment_holder)
    public FrameLayout fragmentHolder;
    public UserAuthAPI userAuth;
    public int loadingPageTitle;
    public RemoteConfigRepository remoteConfig;
    /**
     * Read by resumePendingAction. The value 1 starts a counted session, and 2 or 3 start idle
     * playback. It defaults to 2 when the intent extra is missing or unparsable.
     */
    public int initAction;
    /**
     * Handle of the 10 ms polling task. showHideTimerRunning cancels it through this handle, while
     * the pitch-view task is not tracked here.
     */
    public ScheduledFuture<?> audioFeaturesTask;
    public AppDataRepository dataRepository;
    public boolean isRecording;
    /**
     * Silence allowed after a held breath before the session ends, read from remote config.
     * endInertiaFrames converts it to 10 ms polls, so 1500 ms becomes 150 frames, and 1505 ms also
     * becomes 150 because the division is an integer division.
     */
    public int endInertiaMillis;
    public int endInertiaFrames;
    @BindView(R.id.pitch_view_popup_bkg)
    public View popupBkg;
    /**
     * Number of voiced 10 ms polls in the current breath. silenceTicks counts consecutive unvoiced
     * polls, and it only grows once a breath has passed 90 ticks.
     */
    public int breathTicks;
    public int silenceTicks;
    public long breathStartTime;
    public Timer breathTimer;
    /**
     * Every start path in this class sets this to false. It controls whether the recorder writes
     * an m4a file, whether pitch pairs are collected, whether file keys are saved, and whether the
     * points job is skipped.
     */
    public boolean saveAudio;
    public String recordingFilePath;
    public String selectedScaleId;
    /**
     * Each flag records work deferred while mIsActivityActive was false. onResume replays the
     * deferred work and clears each flag except pendingStart.
     */
    public boolean pendingStart = false;
    public boolean pendingMediaFragment = false;
    public boolean pendingRetry = false;
    public boolean pendingMainFragment = false;
    public boolean pendingFreeFlow = false;
    public boolean introShown = false;
    /**
     * All scores are in seconds of held breath, and -1 means no score yet. bestScore is the best
     * of this screen's run, and lastBestScore starts from the stored time spent.
     */
    public float bestScore = -1.0F;
    public float lastBestScore = -1.0F;
    public float currentScore = -1.0F;
    /**
     * -10000 is the sentinel for "no anchor". The same value marks unvoiced cents throughout the
     * buffers.
     */
    public float previousPitch = -10000.0F;
    /**
     * Slot where the current glide began. It is stored in the doubled range (slot + capacity) so
     * that interpolation can run forward past the wrap point.
     */
    public int lastAnchorIndex = 0;
    public boolean inGlideSegment = false;
    /**
     * Seven-tap weights centred on offset 3 and symmetric. When all neighbours qualify, the
     * weights sum to 5.8.
     */
    public float[] smoothingWeights = {0.7F, 0.8F, 0.9F, 1.0F, 0.9F, 0.8F, 0.7F};

    private void askForPermissions() {
        PermissionUtils.requestPermissions(this, this);
    }

    /**
     * status comes from InternetStatusTask. Any status other than INTERNET_AVAILABLE is shown as
     * the no-internet text. Otherwise the exception's own message is shown.
     */
    private void showInternetError(Exception e, Constants.DOWNLOAD_STATUS status) {
        if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
            showErrorPopup(getString(R.string.no_internet));
        } else {
            showErrorPopup(e.getLocalizedMessage());
        }
    }

    private void showExceptionError(Exception e) {
        showErrorPopup(e.getLocalizedMessage());
    }

    /**
     * Handles the scale list loaded for the tradition. It looks up selectedScaleId, and if no
     * scale is set it switches to the tradition default and searches again; for a tradition
     * outside the two defaults the id is unchanged and currentScale can stay null. On success it
     * sets the cent range and asks for permissions. An AmazonClientException first checks
     * connectivity, and any other error shows a popup on the main executor.
     */
    private void onScalesLoaded(List list, Exception e) {
        if (e == null) {
            Timber.d("Got the list of scales ... with chosen scale id as: " + selectedScaleId);
            if (selectedScaleId != null) {
                for (Scale scale : (List<Scale>) list) {
                    if (scale.id.equals(selectedScaleId)) {
                        currentScale = scale;
                        break;
                    }
                }
                if (currentScale == null) {
                    // Fall back to the tradition's default scale
                    selectDefaultScale();
                    for (Scale scale : (List<Scale>) list) {
                        if (scale.id.equals(selectedScaleId)) {
                            currentScale = scale;
                            break;
                        }
                    }
                }
            }
            configureScaleRange();
            requestPermissionsInBackground();
        } else if (e instanceof AmazonClientException) {
            InternetStatusTask task = new InternetStatusTask(this);
            task.setListener(status -> showInternetError(e, status));
            task.execute();
        } else {
            AppExecutors.getInstance().getMainExecutor().execute(() -> showExceptionError(e));
        }
    }

    /**
     * Called for each unlocked achievement shown here. The delete result is only logged, so a
     * failed delete leaves the achievement to be fetched again by checkAchievements.
     */
    private void deleteAchievement(String achievementId) {
        LocalStorageImpl.getInstance().deleteAchievement(achievementId,
                new CourseDataRepository.DeleteAcheivementCallback() {
            @Override
            public void onAchievementDeleted(Boolean isDeleted, Exception e) {
                if (e == null) {
                    if (isDeleted) {
                        Timber.d("Deleted Acheivement True");
                    } else {
                        Timber.d("Deleted Acheivement False");
                    }
                } else {
                    e.printStackTrace();
                    Timber.d("Deleted Acheivement" + e.getMessage());
                }
            }
        });
    }

    private void showSessionLoadError() {
        showErrorPopup("Unable to load your session");
    }

    /**
     * Static callback for saving the notification in onPointsIncremented. The SQLException is only
     * used in the log text.
     */
    public static void logNotificationUpdate(boolean success, SQLException e) {
        if (success) {
            Timber.d("Successfully updated the notifications");
        } else {
            Timber.d("Exception in updating the daily goal notifications " + e);
        }
    }

    private void showRecorderError() {
        Toast.makeText(getApplicationContext(), "Sorry, we could not initialise recorder", Toast.LENGTH_LONG).show();
    }

    public static void logBestScoreUpdate(boolean success, UserDataException e) {
        if (e == null) {
            Timber.d("Success in updating NewBestScore");
        } else {
            Timber.d("Error in updating NewBestScore");
        }
    }

    /**
     * Same steps as the trophy popup's dismiss listener, used by the non-trophy popup. It marks
     * the session active, refreshes the headphone warning, zeroes the displayed session time,
     * shows score as the best, and then restarts counting through resetSessionState.
     */
    private void resetAfterPopupDismiss(float score) {
        GarrotecApplication.isBreathSessionActive = true;
        if (!Utils.isBluetoothOrHeadsetConnected(getApplicationContext())) {
            breathFragment.showHeadphonesWarning(true);
        } else {
            breathFragment.showHeadphonesWarning(false);
        }
        breathFragment.updateSessionBest("0.0");
        breathFragment.showBestScore(score);
        breathFragment.onSessionStarted();
        resetSessionState();
    }

    private static void logShrutiUpdate(boolean success, UserDataException e) {
        Timber.d("Success in updating user shruti remotely: " + success);
    }

    /**
     * Used when the tonic or scale changes. It stops polling, the recorder and playback first,
     * then reloads scales (vocal mode) or the range. The permission callback that follows releases
     * and rebuilds the players in loadShrutiAndStart.
     */
    public final void restartSession() {
        pausePlayback();
        startMonitoringOrRetry();
    }

    /**
     * With isRecording false, the polling task still feeds the pitch view but does not count
     * breath.
     */
    public final void resetCounters() {
        isRecording = false;
        breathTicks = 0;
        silenceTicks = 0;
    }

    /**
     * Every 10 ms it asks the fragment to apply its pitch offset. No handle is kept, so the task
     * runs until onPause shuts the scheduler down. The isShutdown check skips scheduling on a
     * scheduler that onPause has already shut down.
     */
    public final void startPitchViewUpdates() {
        if (scheduler.isShutdown()) {
            return;
        }
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                breathFragment.applyPitchOffset();
            }
        }, 0L, 10L, TimeUnit.MILLISECONDS);
    }

    /**
     * Callback from PermissionUtils. If the storage folders cannot be created, it shows an
     * indefinite snackbar and the load stops there. Otherwise the tonic and download flow begins.
     */
    @Override
    public void onPermissionsGranted(boolean allGranted) {
        if (allGranted) {
            if (!FileUtils.createFolders(getApplicationContext())) {
                ViewUtils.showActionSnackbar(fragmentHolder,
                        R.string.create_folders_failed, Snackbar.LENGTH_INDEFINITE, "Unable to create folder", this);
                return;
            }
            loadShrutiAndStart();
        } else {
            showPermissionSnackbar();
        }
    }

    @Override
    public void onAchievementUnlocked(AchievementUnlock achievementUnlock) {
        deleteAchievement(achievementUnlock.getId());
    }

    /**
     * Fetches unlocked achievements on the IO executor. Only the first one in a non-empty list is
     * handled, on the main executor.
     */
    @Override
    public void checkAchievements() {
        AppDataRepositoryImpl.getInstance().fetchAchievements(new CourseDataRepository.LoadAcheivementCallback() {

            private void showFirstAchievement(List<AchievementUnlock> achievementList) {
                onAchievementUnlocked(achievementList.get(0));
            }

            @Override
            public void onAchievementsLoaded(List<AchievementUnlock> achievementList, Exception e) {
                if (e == null && achievementList != null && achievementList.size() > 0) {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> showFirstAchievement(achievementList));
                }
            }
        }, AppExecutors.getInstance().getIoExecutor());
    }

    /*
     * Linearly interpolates the cents between two anchor indices of the buffer,
     * mirroring each value into the wrapped slot, then re-smooths the segment.
     */
    public final void applyPitchInterpolation(PitchInstanceCircular buffer, int i1, int i2,
                                              float ph1, float ph2) {
        // Example: i1=100, i2=104, ph1=0, ph2=400 gives centsInc=100 and writes 0, 100, 200 and
        // 300 cents at slots 100–103. The end slot is not written, because the caller adds that
        // sample afterwards. Frequency is baseFrequency·2^(cents/1200), so 1200 cents on a 130.81
        // Hz base gives 261.62 Hz. A duration of 0 writes nothing.
        int duration = i2 - i1;
        int size = buffer.cents.length;
        float centsInc = (ph2 - ph1) / duration;
        for (int i = 0; i < duration; i++) {
            float pitch = i * centsInc + ph1;
            float freq = baseFrequency * (float) Math.pow(2.0, pitch / 1200.0);
            float[] freqs = buffer.freqHz.data;
            int index = i1 + i;
            freqs[index] = freq;
            float[] cents = buffer.cents.data;
            cents[index] = pitch;
            // i1 is usually an index in the doubled range (slot + capacity). This modulo gives the
            // matching slot in the first half, and both copies are kept equal.
            int wrappedIndex = (index + size) % size;
            freqs[wrappedIndex] = freq;
            cents[wrappedIndex] = pitch;
        }
        // Re-smooths from three slots before the start up to four slots before the end. The window
        // reaches three slots on each side, so values just before the glide are blended with the
        // new ramp.
        for (int k = -3; k < duration - 3; k++) {
            smoothPitchAt(buffer, (i1 + k + size) % size);
        }
    }

    /**
     * Runs on the IO executor after the download succeeds. In vocal mode it needs currentScale to
     * be set, because its s3Key names the scale file in the scales folder. If the file cannot be
     * loaded, it is deleted, an error popup is queued on the main executor, and the recorder is
     * never started.
     */
    public final void loadScaleAndStart() {
        if (isVocalMonitor && selectedScaleId != null) {
            String swaraMapFileName = FileUtils.getScalesDir(this) + File.separator + currentScale.s3Key;
            Timber.d("Loading the scale info from the file: " + swaraMapFileName);
            if (!loadScaleInfo(swaraMapFileName)) {
                FileUtils.deleteFile(swaraMapFileName);
                AppExecutors.getInstance().getMainExecutor().execute(this::showSessionLoadError);
                return;
            }
            buildPitchFromScale();
        }
        startRecordingSession();
    }

    /**
     * Releases any players and the recorder first, so each pass through here builds them fresh.
     * Free mode fixes the base at 130.81 Hz. Vocal mode waits for the Shruti whose frequency
     * becomes the base for all cent conversions; it also keeps that Shruti for the ids saved with
     * a session. A load error is only logged, and no fragment follows.
     */
    public final void loadShrutiAndStart() {
        releasePlayers();
        if (!isVocalMonitor) {
            baseFrequency = 130.81F;
            loadFreeFlowFragment();
        } else {
            dataRepository.loadShruti(GarrotecApplication.getUserShruti(),
                    new CourseDataRepository.LoadShrutiCallback() {
                        @Override
                        public void onShrutiLoaded(Shruti shruti, Exception e) {
                            if (e == null) {
                                teacherShruti = shruti;
                                baseFrequency = (float) shruti.getFrequency();
                                loadFreeFlowFragment();
                            } else {
                                Timber.d("Error in getting the ");
                            }
                        }
                    });
        }
    }

    /**
     * Starts a counted breath session. isRecording is set to true before triggerRecordingStart, so
     * the first poll already counts ticks. The display refresh needs breathFragment to exist.
     */
    public void resetSessionState() {
        breathTicks = 0;
        silenceTicks = 0;
        isRecording = true;
        breathFragment.resetTimerDisplay();
        updateDisplayFromSession();
        saveAudio = false;
        triggerRecordingStart();
    }

    /*
     * Copies the newest raw pitch into the smoothed buffer. Jumps of more than
     * 500 cents start a glide; if the pitch returns near the anchor within 250 ms
     * the gap is interpolated, and glides longer than 50 ms are abandoned.
     */
    public final void updatePitchSmoothing(PitchInstanceCircular smoothedPitchBuffer,
                                           PitchInstanceCircular pitchBuffer,
                                           boolean isPitchFromGenerator) {
        // curIndex is the slot of the newest raw sample. Anchor indices live in the doubled range,
        // which is why curIndex is shifted by size when anchors are set.
        int size = smoothedPitchBuffer.cents.length;
        int curIndex = (pitchBuffer.length() - 1 + size) % size;
        float thisCents = pitchBuffer.cents.data[curIndex];
        // A jump of more than 500 cents starts or ends a glide. Moving from unvoiced (-10000) to
        // any voiced pitch also counts as a jump. Example with samples 10 ms apart: a voice onset
        // after silence sets the anchor to an unvoiced slot, so the first-branch check fails; the
        // glide then masks the new notes until the 50 ms check below ends it.
        if (Math.abs(thisCents - lastPitch) > 500.0F) {
            // The glide closes only if the pitch returns within 150 cents of the anchor pitch, the
            // anchor is real, and less than 250 ms have passed. The interpolated ramp then
            // replaces the masked samples.
            if (Math.abs(thisCents - previousPitch) < 150.0F && previousPitch != -10000.0F
                    && pitchBuffer.times.values[curIndex] - pitchBuffer.times.values[lastAnchorIndex] < 250L) {
                int endIndex = curIndex + size;
                applyPitchInterpolation(smoothedPitchBuffer, lastAnchorIndex, endIndex, previousPitch, thisCents);
                inGlideSegment = false;
                lastAnchorIndex = endIndex;
                previousPitch = thisCents;
            } else if (!inGlideSegment) {
                inGlideSegment = true;
                lastAnchorIndex = curIndex - 1 + size;
                previousPitch = smoothedPitchBuffer.cents.data[lastAnchorIndex];
            }
        }
        // This check runs on every frame. Once more than 50 ms separate the newest sample from the
        // anchor, any glide ends and the anchor moves to the previous slot. Because of this, a
        // glide is normally closed here before the 250 ms limit can apply.
        long[] times = pitchBuffer.times.values;
        if (times[curIndex] - times[lastAnchorIndex] > 50L) {
            inGlideSegment = false;
            lastAnchorIndex = curIndex - 1 + size;
            previousPitch = thisCents;
        }
        // During a glide the smoothed buffer gets an unvoiced placeholder. The polling task
        // therefore treats glide frames as silence, and a later interpolation can overwrite them.
        if (inGlideSegment) {
            smoothedPitchBuffer.add(-1.0F, -10000.0F, times[curIndex]);
        } else {
            smoothedPitchBuffer.add(pitchBuffer.freqHz.data[curIndex],
                    pitchBuffer.cents.data[curIndex], times[curIndex]);
        }
        lastPitch = thisCents;
        // The slot three back is smoothed now, because the seven-tap window needs three newer
        // neighbours to already exist.
        smoothPitchAt(smoothedPitchBuffer, (curIndex - 3 + size) % size);
    }

    /**
     * Shows the settings hint for 5000 ms. Recording does not start until the permissions are
     * granted through a later request.
     */
    @Override
    public void onPermissionDenied() {
        ViewUtils.showSnackbar(fragmentHolder,
                R.string.settings_change_for_permissions, 5000);
    }

    /**
     * Takes the player lock and the recorder lock one after the other, never nested. It stops the
     * recorder only if it is recording, then releases it. Setting the fields to null makes later
     * null checks skip the released objects.
     */
    public final void releasePlayers() {
        synchronized (playerLock) {
            if (nornelinExoPlayer != null) {
                nornelinExoPlayer.release();
                nornelinExoPlayer = null;
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.release();
                metronomeExoPlayer = null;
            }
        }
        synchronized (recorderLock) {
            if (recorder != null) {
                if (recorder.isRecording()) {
                    recorder.stopRecording();
                }
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Requires both pitch buffers and breathFragment to exist, which holds once onBarPositionReady
     * has run. Both buffers and the pitch list are emptied before each start.
     */
    public final void clearSessionBuffers() {
        pitchBuffer.initBuffers();
        smoothedPitchBuffer.initBuffers();
        pitchInstances.clear();
        if (recorder != null) {
            recorder.reset();
        }
        breathFragment.clearPitchView();
        hasPitchFile = false;
    }

    /**
     * Builds a local PractiseSessionDetails and a remote PSDS request from the same values:
     * duration, type, timestamp, a score of -1 and one loop. finishBreathSession passes
     * breathTicks × 10 as the duration, and it is cast to int. The local record is marked uploaded
     * before being handed to saveSessionDetailsRemote, whose result decides what the screen does
     * next. The PSDS upload result is only logged.
     */
    public final void savePractiseSession(long durationDeciseconds, String evalType, long completionTime,
                                          boolean progressMade, String note) {
        PractiseSessionDetails sessionDetails = new PractiseSessionDetails();
        int duration = (int) durationDeciseconds;
        sessionDetails.setDuration(duration);
        sessionDetails.setType(evalType);
        sessionDetails.userId = userAuth.getUserId();
        sessionDetails.isHeadphonesConnected = Utils.isBluetoothOrHeadsetConnected(getApplicationContext());
        sessionDetails.setTimestamp(completionTime);
        sessionDetails.score = -1.0;
        sessionDetails.numLoops = 1;
        sessionDetails.setTradition(tradition);
        if (note != null) {
            sessionDetails.moduleId = note;
        }

        // Save the audio and pitch info if needed
        if (saveAudio) {
            sessionDetails.setMimeType("audio/m4a");
            if (hasPitchFile) {
                sessionDetails.setPitchFileKey(recordingBasePath + ".pitch");
            }
            sessionDetails.setAudioFileKey(recordingBasePath + ".m4a");
            if (teacherShruti != null) {
                sessionDetails.setShrutiId(teacherShruti.id);
            }
        }

        UserPsdsBodyRequest psdsRemote = new UserPsdsBodyRequest();
        PsdsData psds = new PsdsData();
        psds.setLessonLenMs(duration);
        psds.setPracticeType(evalType);
        psdsRemote.setUserId(userAuth.getUserId());
        psds.setHeadphonesConnected(Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));
        psds.setTimeStamp(completionTime);
        psds.setScore(-1.0);
        psds.setTraditionId(GarrotecApplication.getUserTradition());
        psds.setNumLoops(1);
        psds.setTraditionId(tradition);
        if (note != null) {
            psds.setModuleId(note);
        }

        // Save the audio and pitch info if needed
        if (saveAudio) {
            psds.setMediaType("audio/m4a");
            if (hasPitchFile) {
                sessionDetails.setPitchFileKey(recordingBasePath + ".pitch");
            }
            psds.setS3AudioFileKey(recordingBasePath + ".m4a");
            if (teacherShruti != null) {
                psds.setLessonShrutiId(teacherShruti.id);
            }
        }
        psdsRemote.setPsdData(psds);

        // Any evaluation type other than "breathEval" is filed under the vocal_monitor category.
        if (evalType.equals("breathEval")) {
            psdsRemote.setPsdCategory("breath_eval");
        } else {
            psdsRemote.setPsdCategory("vocal_monitor");
        }
        sessionDetails.setUploaded(true);
        saveSessionDetailsRemote(sessionDetails);

        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(
                psdsRemote, new UserPractiseDataRepository.UserSavePsdsCallback() {
                    @Override
                    public void onPsdsSaved(UserPsdsResposne userPsdsResposne, Exception e) {
                        if (e == null) {
                            Timber.d("Success uploading psds to server");
                        } else {
                            Timber.d("Error uploading psds to server");
                        }
                    }
                }
        );
    }

    /**
     * On success, onSessionSaved runs. On failure, the screen returns to idle playback through
     * startPlaybackAndRecording, and no score popup appears.
     */
    public final void saveSessionDetailsRemote(PractiseSessionDetails sessionDetails) {
        dataRepository.savePractiseSession(sessionDetails, new BaseRepository.BooleanCallback() {
            @Override
            public void onResult(boolean success, Throwable e) {
                if (success) {
                    onSessionSaved();
                } else {
                    startPlaybackAndRecording();
                }
            }
        });
    }

    /**
     * Uses the same keys that loadPreferences reads. It is called on every pause, and apply()
     * writes in the background.
     */
    public final void savePreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", nornelinVolumeProgress);
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", tempo);
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME", metronomeVolumeProgress);
        editor.apply();
    }

    /**
     * Maps each of the two known traditions to its "_Default" scale id. Any other tradition leaves
     * selectedScaleId unchanged. tradition must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    public final void selectDefaultScale() {
        switch (tradition) {
            case "eNCeoaGeNs":
                selectedScaleId = "eNCeoaGeNs_Default";
                break;
            case "EzSnK71ZNL":
                selectedScaleId = "EzSnK71ZNL_Default";
                break;
        }
    }

    /**
     * Playback speed is tempo/80. For example, 120 bpm gives 1.5. The second argument keeps the
     * pitch at 1.0, so only the tempo changes.
     */
    public final void applyPlaybackRate() {
        synchronized (playerLock) {
            if (metronomeExoPlayer != null) {
                // The metronome track is recorded at 80 bpm
                PlaybackParameters parameters = new PlaybackParameters(tempo * 1.0F / 80.0F, 1.0F);
                metronomeExoPlayer.setPlaybackParameters(parameters);
            }
        }
    }

    /**
     * On failure it queues the toast on the main executor and finishes the activity, then returns
     * false so startRecordingSession stops. The recorder receives the parent's reference pitch
     * list, not this class's pitchInstances.
     */
    public final boolean initRecorder() {
        recorder = new AudioRecorderWithDSP(5000, 40, 10);
        if (!recorder.isInitialized()) {
            AppExecutors.getInstance().getMainExecutor().execute(this::showRecorderError);
            finish();
            return false;
        }
        recorder.setVolumeThreshold(70.0F);
        recorder.setReferencePitches(super.pitchInstances);
        return true;
    }

    /**
     * The bounds are in cents relative to baseFrequency. -1200..2400 spans three octaves, and
     * -3600..6000 spans eight.
     */
    public final void configureScaleRange() {
        int fallbackMinCents;
        int fallbackMaxCents;
        if (!isVocalMonitor) {
            fallbackMinCents = -3600;
            fallbackMaxCents = 6000;
        } else {
            fallbackMinCents = -1200;
            fallbackMaxCents = 2400;
        }
        buildPlaceholderPitches(fallbackMinCents, fallbackMaxCents);
    }

    /**
     * Reached on the IO executor. The recorder and players are built here, but the fragment is
     * created on the main executor because fragment transactions must run there.
     */
    public final void startRecordingSession() {
        if (!initRecorder()) {
            return;
        }
        if (isVocalMonitor) {
            // Only vocal monitor uses the nornelin. The metronome is set up in both modes.
            prepareExoNornelin(GarrotecApplication.getUserShruti());
        }
        initMetronome();
        initVolumes();
        AppExecutors.getInstance().getMainExecutor().execute(this::createBreathFragment);
    }

    /**
     * The remote value is read as a long and narrowed to int.
     */
    public final void loadEndInertiaThreshold() {
        endInertiaMillis = (int) remoteConfig.getLong("breath_control_end_threshold");
        endInertiaFrames = endInertiaMillis / 10;
        Timber.d("The end intertia millisecs are: " + endInertiaMillis);
    }

    /**
     * Java monitors are reentrant, so the inner block on the same playerLock does not block. Both
     * volumes are scaled against vol_seek_bar_max_val.
     */
    public final void initVolumes() {
        synchronized (playerLock) {
            float nornelinVolume = Utils.progressToVolume(nornelinVolumeProgress, 0.0F, getResources().getInteger(R.integer.vol_seek_bar_max_val));
            synchronized (playerLock) {
                if (isVocalMonitor && nornelinExoPlayer != null) {
                    nornelinExoPlayer.setVolume(nornelinVolume);
                }
                float metronomeVolume = Utils.progressToVolume(metronomeVolumeProgress, 0.0F, getResources().getInteger(R.integer.vol_seek_bar_max_val));
                if (metronomeExoPlayer != null) {
                    metronomeExoPlayer.setVolume(metronomeVolume);
                }
            }
        }
    }

    /**
     * No internet and unclassified failures show an error popup whose action restarts the load
     * through loadShrutiAndStart. A download timeout shows the retry popup, or sets pendingRetry
     * so onResume shows it later. Popup callbacks do nothing when given a null window.
     */
    public final void showDownloadFailure(Constants.DOWNLOAD_STATUS downloadStatus) {
        Timber.e(new IllegalStateException("The download could not finish" +
                "DOWNLOAD_STATUS: " + downloadStatus.toString()));
        if (downloadStatus == Constants.DOWNLOAD_STATUS.NO_INTERNET) {
            ViewUtils.showErrorPopup(this,
                    getResources().getString(R.string.no_internet), 250, new ViewUtils.ErrorCallBack() {
                        @Override
                        public void onPopupAction(PopupWindow mPopupWindow) {
                            if (mPopupWindow != null) {
                                loadShrutiAndStart();
                                mPopupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onDismissAction(PopupWindow mPopupWindow) {
                            if (mPopupWindow != null) {
                                mPopupWindow.dismiss();
                            }
                        }
                    });
        } else if (downloadStatus == Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT) {
            if (mIsActivityActive) {
                showRetryPopup();
            } else {
                pendingRetry = true;
            }
        } else {
            ViewUtils.showErrorPopup(this,
                    getResources().getString(R.string.technical_error), 250, new ViewUtils.ErrorCallBack() {
                        @Override
                        public void onPopupAction(PopupWindow mPopupWindow) {
                            if (mPopupWindow != null) {
                                loadShrutiAndStart();
                                mPopupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onDismissAction(PopupWindow mPopupWindow) {
                            if (mPopupWindow != null) {
                                mPopupWindow.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Every caller posts this to the main looper. It stores currentBestScore as the previous
     * breath value, and logs it to analytics truncated to int, so 12.7 becomes 12. It also marks
     * the breath session inactive. showNewTrophy chooses between the two popup classes, which
     * inflate the same layout. Polling is cancelled before the popup appears.
     */
    public final void showPostBreathPopup(float previousBestScore,
                                          float currentBestScore, boolean uploadedScoreUpdate,
                                          boolean newBest, int previousRank, int presentRank,
                                          boolean showNewTrophy) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        AppDataRepositoryImpl.getInstance().updateFloatProperty("previous_breath_monitor_value",
                currentBestScore, (status, e) -> logBestScoreUpdate(status, e));
        AnalyticsUtils.logBreathScore((int) currentBestScore);
        GarrotecApplication.isBreathSessionActive = false;
        if (showNewTrophy) {
            View popupView = inflater.inflate(R.layout.popup_post_breath_monitor, fragmentHolder, false);
            PostBreatheMonitorPopup popup = new PostBreatheMonitorPopup(popupView,
                    currentBestScore, previousBestScore, uploadedScoreUpdate, newBest,
                    previousRank, presentRank, popupBkg);
            popup.setPopupClickListener(new PostBreatheMonitorPopup.PopupClickListener() {
                @Override
                public void onExitClicked() {
                    AlraVanActivity.this.finish();
                }

                // Retry restarts counting first and then dismisses the popup. The best shown on
                // screen is currentBestScore in this branch.
                @Override
                public void onRetryClicked() {
                    resetSessionState();
                    popup.dismiss();
                    breathFragment.updateSessionBest("0.0");
                    breathFragment.showBestScore(currentBestScore);
                    breathFragment.onSessionStarted();
                }
            });
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    GarrotecApplication.isBreathSessionActive = true;
                    if (!Utils.isBluetoothOrHeadsetConnected(getApplicationContext())) {
                        breathFragment.showHeadphonesWarning(true);
                    } else {
                        breathFragment.showHeadphonesWarning(false);
                    }
                    breathFragment.updateSessionBest("0.0");
                    breathFragment.showBestScore(currentBestScore);
                    breathFragment.onSessionStarted();
                    resetSessionState();
                }
            });
            showHideTimerRunning();
            try {
                popup.showAtLocation(fragmentHolder, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                View popupView = inflater.inflate(R.layout.popup_post_breath_monitor, fragmentHolder, false);
                PostBreatheMonitorNotBestPopup popup = new PostBreatheMonitorNotBestPopup(popupView,
                        currentBestScore, previousBestScore, uploadedScoreUpdate, newBest,
                        previousRank, presentRank, popupBkg);
                popup.setPopupClickListener(new PostBreatheMonitorNotBestPopup.PopupClickListener() {
                    @Override
                    public void onExitClicked() {
                        AlraVanActivity.this.finish();
                    }

                    @Override
                    public void onRetryClicked() {
                        resetSessionState();
                        popup.dismiss();
                        breathFragment.updateSessionBest("0.0");
                        breathFragment.showBestScore(previousBestScore);
                        breathFragment.onSessionStarted();
                    }
                });
                popup.setOnDismissListener(() -> resetAfterPopupDismiss(previousBestScore));
                showHideTimerRunning();
                popup.showAtLocation(fragmentHolder, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any dismissal restarts the whole load through loadShrutiAndStart. The icon is switched to
     * the red retry drawable when the popup appears.
     */
    public final void showRetryPopup() {
        ViewUtils.showWarningPopup(this,
                getResources().getString(R.string.disaster_msg_retry), 250,
                new ViewUtils.EmailUsPopupToastWarningCallBack() {
                    @Override
                    public void onPopupShown(PopupWindow mPopupWindow, ImageView mPopupWindowToastIcon) {
                        mPopupWindowToastIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_retry_error_red));
                    }

                    @Override
                    public void onPopupDismissed(PopupWindow mPopupWindow) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        loadShrutiAndStart();
                    }
                });
    }

    /**
     * Deferred through pendingFreeFlow while the activity is inactive. The fragment receives the
     * user's tonic and, when a scale is set, its s3Key. Success continues on the IO executor and
     * failures go to the main thread. startTime is set here for the two-second minimum in
     * createBreathFragment.
     */
    public final void loadFreeFlowFragment() {
        if (!mIsActivityActive) {
            pendingFreeFlow = true;
            return;
        }
        String userShruti = GarrotecApplication.getUserShruti();
        Scale scale = currentScale;
        mediaDownloadFragment = DownloadProgressUIFragment.newInstance(true, null,
                userShruti, scale != null ? scale.s3Key : null, isVocalMonitor, null, -1L,
                2, getString(loadingPageTitle), configJson);
        mediaDownloadFragment.setDownloadListener(new DownloadProgressUIFragment.DownloadListener() {
            @Override
            public void onStatusChanged(Constants.DOWNLOAD_STATUS downloadStatus) {
                if (downloadStatus == Constants.DOWNLOAD_STATUS.SUCCESS) {
                    Timber.d("Successfully downloaded the content related to the free flow");
                    AppExecutors.getInstance().getIoExecutor().execute(() -> loadScaleAndStart());
                } else {
                    AlraVanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadFailure(downloadStatus);
                        }
                    });
                }
            }

            @Override
            public void onDownloadError(Exception e, Constants.DOWNLOAD_STATUS downloadStatus) {
                AlraVanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadFailure(downloadStatus);
                    }
                });
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.pitch_view_fragment_holder, mediaDownloadFragment).commit();
        startTime = new Date().getTime();
    }

    /**
     * Loading-only placeholder shown from onCreate while the time spent is fetched. It is deferred
     * through pendingMediaFragment when the activity is inactive.
     */
    public final void loadRecordingFragment() {
        if (!mIsActivityActive) {
            pendingMediaFragment = true;
            return;
        }
        downloadFragment = DownloadProgressUIFragment.newInstance(true, null,
                null, null, false, null, -1L,
                2, getString(loadingPageTitle), configJson);
        downloadFragment.setLoadingOnly(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.pitch_view_fragment_holder, downloadFragment).commit();
    }

    @Override
    public void onRationaleDismissed() {
        showPermissionSnackbar();
    }

    /**
     * The snackbar stays until the user acts. Retry requests permissions again, and the answer
     * returns through onRequestPermissionsResult to onPermissionsGranted or onPermissionDenied.
     */
    public final void showPermissionSnackbar() {
        Snackbar snack = Snackbar.make(fragmentHolder,
                R.string.require_permissions,
                Snackbar.LENGTH_INDEFINITE);
        snack.setAction(R.string.snackbar_retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snack.dismiss();
                PermissionUtils.requestPermissions(AlraVanActivity.this,
                        AlraVanActivity.this);
            }
        }).show();
    }

    /**
     * The fragment is built in free mode when isVocalMonitor is false. It is shown after at least
     * two seconds of loading, counted from startTime.
     */
    public final void createBreathFragment() {
        breathFragment = AlraVanFragment.newInstance(!isVocalMonitor);
        breathFragment.setLifeCycleListener(
                new AlraVanFragment.PractiseFragmentLifeCycleListener() {

                    @Override
                    public void onViewReady() {
                        breathFragment.showInstructionText("");
                        // minCents, maxCents and scaleInfo come from the parent, filled by
                        // configureScaleRange and, in vocal mode, by the scale file.
                        breathFragment.setupPitchView(minCents, maxCents,
                                AlraVanActivity.super.pitchInstances,
                                tradition,
                                scaleInfo);
                        // Unregistering the previous receivers first keeps a recreated fragment
                        // from registering a second set.
                        if (connectivityReceiver != null) {
                            unregisterReceiver(connectivityReceiver);
                            connectivityReceiver = null;
                        }
                        if (bluetoothReceiver != null) {
                            unregisterReceiver(bluetoothReceiver);
                            bluetoothReceiver = null;
                        }

                        if (isVocalMonitor) {
                            breathFragment.showHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));
                            connectivityReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    breathFragment.showHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(AlraVanActivity.this));
                                }
                            };
                            Utils.registerHeadsetReceiver(AlraVanActivity.this, connectivityReceiver);

                            // Bluetooth ACL connect hides the headphone warning and disconnect
                            // shows it. Only vocal mode listens for these events. Both modes
                            // listen for headset changes.
                            bluetoothReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    String action = intent.getAction();
                                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                    Timber.d("The device is: " + device.getType());
                                    if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                                        breathFragment.showHeadphonesWarning(false);
                                    } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED
                                            .equals(action)) {
                                        breathFragment.showHeadphonesWarning(true);
                                    }
                                }
                            };
                            Utils.registerBluetoothReceiver(AlraVanActivity.this, bluetoothReceiver);
                        } else {
                            connectivityReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    breathFragment.showHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(AlraVanActivity.this));
                                }
                            };
                            Utils.registerHeadsetReceiver(AlraVanActivity.this, connectivityReceiver);
                        }
                    }

                    @Override
                    public void onBarPositionReady(float barPosition) {
                        // Buffers are created once with capacity barPosition/10 rounded, so 1500
                        // gives 150 slots, and are kept across restarts. This class never clears
                        // pendingStart, so every later onResume without a pending free-flow load
                        // calls resumePendingAction again.
                        if (pitchBuffer == null) {
                            pitchBuffer = new PitchInstanceCircular(Math.round(barPosition / 10.0F));
                        }
                        if (smoothedPitchBuffer == null) {
                            smoothedPitchBuffer = new PitchInstanceCircular(Math.round(barPosition / 10.0F));
                        }
                        breathFragment.setPitchInstance(smoothedPitchBuffer);
                        pendingStart = true;
                        resumePendingAction();
                        // The settings popup opens automatically only while the intro flag is set
                        // and this screen has not shown it.
                        if (GarrotecApplication.showSmartNornelinIntro && !introShown) {
                            showNornelinSettingsPopup();
                        }
                    }
                }
        );

        // Keep the loading screen for at least two seconds
        long delay = 2000L - (new Date().getTime() - startTime);
        // Example: loading took 800 ms, so the main fragment appears after another 1200 ms. If
        // loading took 2500 ms, the fragment appears at once.
        if (delay > 0L) {
            fragmentHolder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMainFragment();
                }
            }, delay);
        } else {
            showMainFragment();
        }
    }

    /**
     * Messages containing "failed to connect" are replaced by the no-internet text, and a null
     * message is passed as is. The popup action drops to free practice through
     * switchToFreePractise.
     */
    public final void showErrorPopup(String message) {
        ViewUtils.showErrorPopup(this,
                message != null && message.contains("failed to connect")
                        ? getResources().getString(R.string.no_internet) : message, 250,
                new ViewUtils.ErrorCallBack() {
                    @Override
                    public void onPopupAction(PopupWindow mPopupWindow) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                            switchToFreePractise();
                        }
                    }

                    @Override
                    public void onPopupShown(PopupWindow mPopupWindow) {}
                });
    }

    /**
     * The layout with the tonic and scale settings is used in vocal mode, and the tempo-only
     * layout otherwise. The popup receives current volumes and tempo so its controls start at the
     * saved values.
     */
    public final void showNornelinSettingsPopup() {
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View layout = layoutInflater.inflate(isVocalMonitor ? R.layout.nornelin_settings_popup : R.layout.nornelin_tempo_settings_popup,
                (ViewGroup) findViewById(R.id.llVolumeAdjusterLayout), false);
        NornelinSettingsPopup popup;
        popup = new NornelinSettingsPopup(this, layout,
                isVocalMonitor, GarrotecApplication.getUserShruti(),
                selectedScaleId, tradition,
                nornelinVolumeProgress, tempo, metronomeVolumeProgress, GarrotecApplication.showSmartNornelinIntro && !introShown);
        popup.setSettingsChangedListener(new NornelinSettingsPopup.SettingsChangedListener() {

            private void logScaleUpdate(boolean success, UserDataException e) {
                Timber.d("Success in updating user selected scale " + selectedScaleId);
            }

            // Volume and tempo changes apply immediately. The stored progress values are written
            // on the next pause by savePreferences.
            @Override
            public void onNornelinVolumeChanged(float newVolume, int progress) {
                nornelinExoPlayer.setVolume(newVolume);
                nornelinVolumeProgress = progress;
            }

            @Override
            public void onTempoChanged(int newTempo) {
                tempo = newTempo;
                applyPlaybackRate();
            }

            @Override
            public void onTempoVolumeChanged(float newVolume, int progress) {
                metronomeExoPlayer.setVolume(newVolume);
                metronomeVolumeProgress = progress;
            }

            // A changed tonic is saved to shared preferences and the remote "tonic" property. A
            // changed scale id is saved remotely as "userSelectedGoal". Either change restarts the
            // session so the new base and scale take effect. The intro flag is cleared and saved
            // after the first apply.
            @Override
            public void onApply(String newTonic, String newScaleId) {
                boolean changePitchScale = false;
                if (!GarrotecApplication.getUserShruti().equals(newTonic)) {
                    GarrotecApplication.setUserShruti(newTonic);
                    GarrotecApplication.sharedPreferences.edit().putString(
                            getResources().getString(R.string.prefs_user_shruti),
                            GarrotecApplication.getUserShruti()
                    ).apply();
                    dataRepository.updateUserStringProperty("tonic", GarrotecApplication.getUserShruti(),
                            (success, e) -> logShrutiUpdate(success, e));
                    changePitchScale = true;
                }
                // Scale ID has changed
                if (newScaleId != null && !newScaleId.equals(selectedScaleId)) {
                    selectedScaleId = newScaleId;
                    dataRepository.updateUserStringProperty("userSelectedGoal", selectedScaleId,
                            (success, e) -> logScaleUpdate(success, e));
                    changePitchScale = true;
                }
                if (changePitchScale) {
                    restartSession();
                }
                if (GarrotecApplication.showSmartNornelinIntro) {
                    GarrotecApplication.showSmartNornelinIntro = false;
                    GarrotecApplication.sharedPreferences.edit()
                            .putBoolean("GarrotecApplication.SMART_NORNELIN_INTRODUCTION", false).apply();
                }
            }
        });
    }

    /*
     * Weighted moving average of the cents around the index, using only
     * neighbours within 200 cents; the result is mirrored into the wrapped slot.
     */
    public final void smoothPitchAt(PitchInstanceCircular buffer, int index) {
        // Unvoiced slots are left unchanged. Only neighbours within 200 cents of the centre count,
        // and the centre always counts, so the weight sum is at least 1.0. Example: a centre of
        // 100 with neighbours 90, 95, 105 and 110, and unvoiced ends, gives
        // (72+85.5+100+94.5+88)/4.4 = 100. Values are overwritten in place, so the next index sees
        // already smoothed neighbours. index must be below the capacity for the mirror write to
        // fit.
        FloatCircularBufferNew centsBuffer = buffer.cents;
        int size = centsBuffer.length;
        if (centsBuffer.data[index] != -10000.0F) {
            float weightedSum = 0.0F;
            float weightSum = 0.0F;
            float[] cents = buffer.cents.data;
            for (int i = 0; i < smoothingWeights.length; i++) {
                int neighbourIndex = (index - 3 + i + size) % size;
                if (Math.abs(cents[index] - cents[neighbourIndex]) < 200.0F) {
                    weightedSum += cents[neighbourIndex] * smoothingWeights[i];
                    weightSum += smoothingWeights[i];
                }
            }
            cents[index] = weightedSum / weightSum;
            cents[size + index] = cents[index];
        }
    }

    /**
     * Idle state: polling and playback run with isRecording false, so pitch is drawn but no breath
     * is counted.
     */
    public final void startPlaybackAndRecording() {
        isRecording = false;
        breathFragment.showIdleState(isVocalMonitor);
        saveAudio = false;
        triggerRecordingStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 88 returning RESULT_OK (-1) passes OK back to the caller and closes this
        // screen.
        if (requestCode == 88 && resultCode == -1) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Marks practice as ended and asks the app to refresh and reload. onDestroy sets the same
        // flags.
        GarrotecApplication.isPracticeInProgress = false;
        GarrotecApplication.pendingRefresh = GarrotecApplication.pendingReload = Boolean.TRUE;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setCurrentActivity(this);
        GarrotecApplication.setCurrentActivity(this);
        // setCurrentActivity is called before super.onCreate. ButterKnife must bind before
        // fragmentHolder and popupBkg are handed to the parent's rootLayout and popupBackground.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        configJson = ReadJsonFile.readConfigJson();
        dataRepository = AppDataRepositoryImpl.getInstance();
        remoteConfig = RemoteConfigRepoImpl.getInstance();
        userAuth = FirebaseUserAuth.getInstance();
        loadEndInertiaThreshold();
        rootLayout = fragmentHolder;
        popupBackground = popupBkg;
        initAction = 2;
        if (getIntent().getExtras() != null) {
            // The action may arrive as an int or a string. A missing or unparsable string, such as
            // a null one, which makes Integer.valueOf throw, falls back to 2.
            initAction = getIntent().getIntExtra("FreePractiseActivity.ARG_INIT_ACTION", -1);
            if (initAction == -1) {
                try {
                    initAction = Integer.valueOf(getIntent().getStringExtra("FreePractiseActivity.ARG_INIT_ACTION"));
                } catch (Exception e) {
                    Timber.d("Exception in parsing integer value .." + e);
                    initAction = 2;
                }
            }
            tradition = getIntent().getStringExtra("FreePractiseActivity.ARG_TRIGGER_TRADITION");
            loadingPageTitle = getIntent().getIntExtra("FreePracticeActivity.ARG_LOADING_PAGE_TITLE",
                    R.string.courses_vocal_monitor);
        }
        if (tradition == null) {
            tradition = GarrotecApplication.getUserTradition();
        }
        pitchInstances = new ArrayList<>();
        loadPreferences();
        resetCounters();
        // The callback turns positive time spent from milliseconds into seconds, so 12500 becomes
        // 12.5. Zero or a negative value is kept as is. Only then do the loading fragment and free
        // practice start, so the screen always opens in free mode.
        dataRepository.getTimeSpent(userAuth.getUserId(), 2, new UserDataRepository.TimeSpentCallback() {
            @Override
            public void onTimeSpentLoaded(int timeSpent, UserDataException e) {
                if (timeSpent > 0) {
                    lastBestScore = timeSpent / 1000.0F;
                } else {
                    lastBestScore = timeSpent;
                }
                loadRecordingFragment();
                switchToFreePractise();
            }
        });
    }

    /**
     * Releases the recorder and players after super.onDestroy, and unregisters any receivers still
     * registered.
     */
    @Override
    public void onDestroy() {
        GarrotecApplication.isPracticeInProgress = false;
        GarrotecApplication.pendingRefresh = GarrotecApplication.pendingReload = Boolean.TRUE;
        super.onDestroy();
        releasePlayers();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * shutdownNow stops both the polling and the pitch-view tasks. onResume must create a new
     * scheduler, because a shut-down executor cannot be reused.
     */
    @Override
    public void onPause() {
        super.onPause();
        scheduler.shutdownNow();
        pausePlayback();
        if (breathFragment != null) {
            breathFragment.pausePitchView();
        }
        savePreferences();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A two-thread pool runs the polling task and the pitch-view task side by side. At most
        // one of retry or main fragment is replayed, followed by at most one of free-flow load,
        // pending start or loading fragment.
        scheduler = Executors.newScheduledThreadPool(2);
        if (pendingRetry) {
            pendingRetry = false;
            showRetryPopup();
        } else if (pendingMainFragment) {
            pendingMainFragment = false;
            showMainFragment();
        }
        if (pendingFreeFlow) {
            pendingFreeFlow = false;
            loadFreeFlowFragment();
        } else if (pendingStart) {
            resumePendingAction();
        } else if (pendingMediaFragment) {
            pendingMediaFragment = false;
            loadRecordingFragment();
        }
    }

    /**
     * Order matters: buffers are cleared, then new file paths are made, and only then is the
     * recorder told where to save. The recorder's start time uses uptime to match breathStartTime.
     * Polling and pitch-view updates start last.
     */
    public final void triggerRecordingStart() {
        clearSessionBuffers();
        initSessionIdentifiers();
        synchronized (recorderLock) {
            if (recorder != null) {
                recorder.setSaveAudio(saveAudio, recordingFilePath + ".m4a");
                recorder.setStartTime(SystemClock.uptimeMillis());
                recorder.setRecording(true);
            }
        }
        synchronized (playerLock) {
            if (isVocalMonitor && nornelinExoPlayer != null) {
                nornelinExoPlayer.setPlayWhenReady(true);
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.setPlayWhenReady(true);
            }
        }
        startAudioFeaturesPolling();
        startPitchViewUpdates();
    }

    /**
     * Cancels only the polling task, interrupting it if it is running. breathTimer and the
     * pitch-view task keep going.
     */
    public final void showHideTimerRunning() {
        if (audioFeaturesTask != null) {
            audioFeaturesTask.cancel(true);
        }
    }

    /**
     * Dismisses the progress dialog by its tag. The points job is scheduled only when no audio was
     * saved, and its result arrives in onPointsIncremented.
     */
    public final void onSessionSaved() {
        ViewUtils.dismissProgressDialog(this, "GarrotecApplication.PROGRESS_DIALOG_TAG");
        if (!saveAudio) {
            IncrementUserEarnedPointsJob.setCallback(this);
            IncrementUserEarnedPointsJob.scheduleIncrementJob();
        }
    }

    /**
     * Stops polling, the recorder and both players. The breath display timer is cancelled only if
     * a counted session is in progress.
     */
    public final void pausePlayback() {
        showHideTimerRunning();
        if (recorder != null) {
            recorder.stopRecording();
        }
        synchronized (playerLock) {
            if (isVocalMonitor && nornelinExoPlayer != null) {
                nornelinExoPlayer.setPlayWhenReady(false);
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.setPlayWhenReady(false);
            }
        }
        if (isRecording && breathTimer != null) {
            breathTimer.cancel();
        }
    }

    /**
     * Deferred through pendingMainFragment while inactive, because a fragment commit after the
     * activity state is saved throws.
     */
    public final void showMainFragment() {
        if (mIsActivityActive) {
            getSupportFragmentManager().beginTransaction().replace(R.id.pitch_view_fragment_holder, breathFragment).commit();
        } else {
            pendingMainFragment = true;
        }
    }

    /**
     * Counters are reset right away on the calling thread, while the display refresh and the
     * non-trophy popup wait on the main looper. The popup shows lastBestScore against this run's
     * currentScore.
     */
    public final void resetAndShowResults() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateDisplayFromSession();
                updateBreathScore();
                pausePlayback();
                showPostBreathPopup(lastBestScore, currentScore, false,
                        true, -1, 0, false);
            }
        });
        breathTicks = 0;
        silenceTicks = 0;
        isRecording = true;
    }

    public final void requestPermissionsInBackground() {
        AppExecutors.getInstance().getMainExecutor().execute(this::askForPermissions);
    }

    public final void resumePendingAction() {
        // Any other action value starts nothing.
        if (initAction == 1) {
            resetSessionState();
        } else if (initAction == 2) {
            startPlaybackAndRecording();
        } else if (initAction == 3) {
            startPlaybackAndRecording();
        }
    }

    /**
     * Forces free mode and restarts from the permission request.
     */
    public final void switchToFreePractise() {
        isVocalMonitor = false;
        configureScaleRange();
        requestPermissionsInBackground();
    }

    public final void finishBreathSession() {
        // Each tick is 10 ms of sustained breath
        long durationDeciseconds = breathTicks * 10;
        // Example: 250 ticks gives 2500, so the score is 2.5 seconds. This runs on its own thread,
        // so the saves below stay off the polling thread.
        currentScore = durationDeciseconds / 1000.0F;
        savePractiseSession(durationDeciseconds, "breathEval", System.currentTimeMillis(), true, null);
        GarrotecApplication.addPractiseTime((int) durationDeciseconds);
    }

    /**
     * Vocal mode reloads scales on the network executor. The repository callback passes (error,
     * list), which is reordered for onScalesLoaded.
     */
    public final void startMonitoringOrRetry() {
        if (isVocalMonitor) {
            dataRepository.loadScales(tradition, (e, list) -> onScalesLoaded(list, e),
                    AppExecutors.getInstance().getNetworkExecutor());
        } else {
            configureScaleRange();
            requestPermissionsInBackground();
        }
    }

    /**
     * Needs breathFragment. It pushes bestScore to the fragment's pitch offset and shows
     * lastBestScore as the best.
     */
    public final void updateDisplayFromSession() {
        breathFragment.setPitchOffset(bestScore);
        breathFragment.showBestScore(lastBestScore);
    }

    /**
     * Defaults: nornelin volume 0, tempo 80, which plays the metronome track at normal speed, and
     * metronome volume at its seek-bar maximum.
     */
    public final void loadPreferences() {
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        nornelinVolumeProgress = sharedPreferences.getInt(
                "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", 0);
        tempo = sharedPreferences.getInt(
                "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", 80);
        metronomeVolumeProgress = sharedPreferences.getInt(
                "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME",
                getResources().getInteger(R.integer.vol_seek_bar_max_val_metronome));
    }

    public final void updateBreathScore() {
        breathFragment.pausePitchView();
    }

    /*
     * Polls the recorder every 10 ms, converts the pitch to cents above the base
     * frequency, smooths it, and counts how long a voiced note is held. After
     * 90 ticks the on-screen timer starts; once the silence lasts the end inertia
     * the session is finished.
     */
    public final void startAudioFeaturesPolling() {
        // Returns early on a shut-down scheduler. Any previous polling task is cancelled first, so
        // only one runs at a time.
        if (scheduler.isShutdown()) {
            return;
        }
        showHideTimerRunning();
        audioFeaturesTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A released recorder or an empty feature queue makes this poll a no-op.
                if (recorder == null) {
                    return;
                }
                AudioFeaturesCircularBuffer.AudioFeatures features = recorder.getAudioFeatures();
                if (features == null) {
                    return;
                }
                float pitch = features.getPitch();
                float volume = features.getVolume();
                long timestamp = features.getTimestamp();
                float cents;
                // Converts to cents as 1200·log2(pitch/base), using base-10 logs. Example: 261.62
                // Hz over a 130.81 Hz base gives 1200. A zero or negative pitch is stored as
                // unvoiced (-1 Hz, -10000 cents).
                if (pitch > 0.0F) {
                    cents = (float) (Math.log10(pitch / baseFrequency) * 1200.0 / Math.log10(2.0));
                } else {
                    pitch = -1.0F;
                    cents = -10000.0F;
                }
                breathFragment.setPitchOffset(volume);
                pitchBuffer.add(pitch, cents, timestamp);
                if (saveAudio) {
                    PitchInstanceElem elem = new PitchInstanceElem();
                    elem.setMTime(timestamp);
                    elem.setMFreqHz(pitch);
                    pitchInstances.add(elem);
                }
                updatePitchSmoothing(smoothedPitchBuffer, pitchBuffer, false);
                int size = smoothedPitchBuffer.freqHz.length;
                // Reads the mirrored copy of the newest smoothed slot. That slot is not yet
                // smoothed, but glide masking applies to it, so a masked frame counts as silence.
                float smoothedCents = smoothedPitchBuffer.cents.data[smoothedPitchBuffer.length() - 1 + size];
                if (isRecording) {
                    if (smoothedCents != -10000.0F) {
                        // The on-screen timer starts when a breath reaches exactly 90 voiced polls
                        // (0.9 s) and refreshes every 100 ms. Example: 137 ticks shows "1.4".
                        if (breathTicks == Math.round(90.0F)) {
                            breathTimer = new Timer();
                            breathTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    String elapsed = String.format(Locale.US, "%.1f",
                                            breathTicks * 10 * 1.0F / 1000.0F);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            breathFragment.updateSessionBest(elapsed);
                                            breathFragment.animateTimer();
                                        }
                                    });
                                }
                            }, 0L, 100L);
                        }
                        if (breathTicks == 0) {
                            breathStartTime = SystemClock.uptimeMillis();
                        }
                        breathTicks++;
                        silenceTicks = 0;
                    } else {
                        // Before 90 ticks, silence does not count. The short breath is discarded
                        // only once more than a second has passed since it began. After 90 ticks,
                        // consecutive silent polls are counted, and any voiced poll resets that
                        // count.
                        if (breathTicks >= 90.0F) {
                            silenceTicks++;
                        } else if (SystemClock.uptimeMillis() - breathStartTime > 1000L) {
                            breathTicks = 0;
                        }
                        // Enough continuous silence ends the session. Counting stops, and the save
                        // runs on a new thread so the 10 ms polling thread is not blocked.
                        if (silenceTicks >= endInertiaFrames) {
                            breathTimer.cancel();
                            isRecording = false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    finishBreathSession();
                                }
                            }).start();
                        }
                    }
                }
            }
        }, 0L, 10L, TimeUnit.MILLISECONDS);
    }

    /**
     * The remote path is userId/random-UUID/file. The local path lives in the recordings folder
     * and is named from the session start time.
     */
    public final void initSessionIdentifiers() {
        sessionStartTime = System.currentTimeMillis();
        recordingBasePath = userAuth.getUserId() + "/" + UUID.randomUUID() + "/file";
        recordingFilePath = FileUtils.getRecordingsDir(this).getAbsolutePath() + File.separator
                + Constants.recordingNameFormat.format(sessionStartTime);
    }

    @Override
    public void onPointsIncremented(boolean success, int prevPoints, int currPoints, Exception e) {
        // On success it saves a goal_achieved notification and fetches weeklyGoal, ignoring the
        // result. A new best is a currentScore above lastBestScore, and both branches show the
        // trophy popup with the points before and after.
        if (success) {
            NotificationInternal notif = NotificationInternal.create("goal_achieved", null);
            dataRepository.saveNotification(notif, (updated, error) -> logNotificationUpdate(updated, error),
                    AppExecutors.getInstance().getIoExecutor());
            dataRepository.fetchUserPropertyString("weeklyGoal", new UserDataRepository.UserPropertyCallback<String>() {
                @Override
                public void onResult(String value, UserDataException e) {}
            });
            if (currentScore > bestScore) {
                bestScore = currentScore;
            }
            pausePlayback();
            if (currentScore > lastBestScore) {
                lastBestScore = bestScore;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showPostBreathPopup(lastBestScore, bestScore, true,
                                true, prevPoints, currPoints, true);
                        updateBreathScore();
                    }
                });
            } else {
                lastBestScore = Math.max(lastBestScore, bestScore);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showPostBreathPopup(lastBestScore, bestScore, true,
                                false, prevPoints, currPoints, true);
                        updateBreathScore();
                    }
                });
            }
        } else {
            // On failure a trophy appears only when the score beats both bestScore and
            // lastBestScore. Otherwise resetAndShowResults shows the plain popup. Previous points
            // are passed as -1 here.
            if (currentScore > bestScore && currentScore > lastBestScore) {
                if (currentScore > bestScore) {
                    bestScore = currentScore;
                }
                pausePlayback();
                lastBestScore = bestScore;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showPostBreathPopup(lastBestScore, bestScore, false,
                                true, -1, currPoints, true);
                        updateBreathScore();
                    }
                });
            } else {
                if (currentScore > bestScore) {
                    bestScore = currentScore;
                }
                resetAndShowResults();
            }
        }
    }

    /**
     * Opening the raw resource checks that the bundled 80 bpm track exists and gives its URI. If
     * it fails, the player is set to null and every other method skips the metronome.
     */
    public final void initMetronome() {
        metronomeExoPlayer = new SimpleExoPlayer.Builder(GarrotecApplication.appContext).build();
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.metronome_80bpm));
        RawResourceDataSource rawResourceDataSrc = new RawResourceDataSource(this);
        try {
            rawResourceDataSrc.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException rde) {
            Timber.d("Exception in opening the raw resource file %s", rde.getLocalizedMessage());
            metronomeExoPlayer = null;
            return;
        } catch (Exception e) {
            Timber.d("Exception in opening the raw resource file %s", e.getLocalizedMessage());
            metronomeExoPlayer = null;
            return;
        }
        // The factory always returns the same opened data source instance.
        DataSource.Factory rawResourceDataSource = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return rawResourceDataSrc;
            }
        };
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(rawResourceDataSource)
                .createMediaSource(MediaItem.fromUri(rawResourceDataSrc.getUri()));
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource);
        metronomeExoPlayer.prepare(loopingMediaSource);
        metronomeExoPlayer.setPlayWhenReady(false);
        // This prepare replaces the looping source prepared just above. REPEAT_MODE_ONE then
        // repeats the single track. The final step applies the saved tempo as the playback speed.
        metronomeExoPlayer.prepare(videoSource, /* resetPosition= */true, /* resetState= */false);
        metronomeExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        applyPlaybackRate();
    }
}
