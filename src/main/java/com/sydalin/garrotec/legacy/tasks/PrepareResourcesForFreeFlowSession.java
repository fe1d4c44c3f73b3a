/*
 * Builds the list of files needed to replay a free-flow practice session. It fetches the session
 * details for the signed-in user and checks that the recorded audio and pitch keys exist. It
 * queues a download for each of those files that is not already on disk, and can also fetch a
 * shruti and queue its mp3. Control runs through repository callbacks: doInBackground starts the
 * session fetch, its callback calls processSessionDetails, that may start the shruti fetch, and
 * that callback calls processShruti. Each path ends in a notifyListener call carrying a result
 * code and the shared downloadFiles and extraValues fields.
 */
package com.sydalin.garrotec.legacy.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.PractiseDataRepository;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PrepareResourcesForFreeFlowSession extends AsyncTask<Void, Void, PrepareResourcesForFreeFlowSession.PREP_RES_RESULT> {
    /**
     * Held weakly so a pending task does not keep the context alive; it is re-read and
     * null-checked before each use, since it can be cleared between callbacks.
     */
    public WeakReference<Context> contextRef;
    /**
     * Both collections are created only in processSessionDetails, so they are still null when the
     * session fetch itself fails. Nothing in this class adds to extraValues.
     */
    public Map<String, String> extraValues;
    public ArrayList<DownloadFile> downloadFiles;
    public OnPrepareResListener listener;

    public AppDataRepository dataRepository;
    public UserAuthAPI userAuth;

    public long sessionId;
    public String shrutiId;
    /**
     * When false, the shruti is not fetched and success is reported as soon as the session files
     * are checked.
     */
    public boolean loadShruti;

    public enum PREP_RES_RESULT {
        SUCCESS, METADATA_FETCH_ERROR, CONTEXT_NOT_AVAILABLE, USER_PITCH_FILE_NOT_AVLBL,
        USER_AUDIO_FILE_NOT_AVAILABLE, SHRUTI_NOT_AVLBL, S3_KEY_NULL;
    }

    public interface OnPrepareResListener
    {
        void onPrepared(PREP_RES_RESULT result, ArrayList<DownloadFile> downloadFiles,
                        Map<String, String> extraValues);
    }

    public PrepareResourcesForFreeFlowSession(Context context, long sessionId,
                                              String shrutiId, boolean loadShruti) {
        this.contextRef = new WeakReference<>(context);
        this.sessionId = sessionId;
        this.shrutiId = shrutiId;
        this.loadShruti = loadShruti;
        dataRepository = AppDataRepositoryImpl.getInstance();
        userAuth = FirebaseUserAuth.getInstance();
    }

    // The result is delivered through the listener, not the return value.
    @Override
    public PrepareResourcesForFreeFlowSession.PREP_RES_RESULT
    doInBackground(Void... voids) {

        dataRepository.fetchPsd(userAuth.getEmail(),
                sessionId, new PractiseDataRepository.PSDDataCallback() {
                    @Override
                    public void onLoaded(PractiseSessionDetails psd, Exception e)
                    {
                        if ((e == null))
                        {
                            processSessionDetails(psd);
                        }
                        else
                        {
                            Timber.d("Unable to get free flow session from local storage");
                            notifyListener(PREP_RES_RESULT.METADATA_FETCH_ERROR);
                        }
                    }
                });
        return null;
    }

    public final void processSessionDetails(PractiseSessionDetails psd) {
        downloadFiles = new ArrayList<>();
        extraValues = new HashMap<>();
        // A missing audio key ends the run here, so the pitch key is never checked in that case.
        if (psd.getAudioFileKey() == null) {
            notifyListener(PREP_RES_RESULT.USER_AUDIO_FILE_NOT_AVAILABLE);
            return;
        } else {
            if (contextRef.get() == null) {
                Timber.i("The context is not available to get the " +
                        "relevant info");
                this.notifyListener(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                return;
            }
            // The audio and pitch files share the same base name from the session id and differ
            // only in extension (.m4a and .pitch).
            String audFileLoc = FileUtils
                    .getFreeFlowDir(contextRef.get().getApplicationContext()) +
                    File.separator + Constants.recordingNameFormat
                    .format(sessionId) + ".m4a";
            File audFile = new File(audFileLoc);
            // An existing local file is reused, so only absent files are queued.
            if (!audFile.exists()) {
                FileUtils.prepareFile(audFileLoc);
                DownloadFile userAudioDlFile = new DownloadFile(
                        psd.getAudioFileKey(),
                        audFileLoc,
                        contextRef.get().getString(R.string.aws_freeflow_bucket));
                downloadFiles.add(userAudioDlFile);
            }
        }

        if (psd.getPitchFileKey() == null) {
            notifyListener(PREP_RES_RESULT.USER_PITCH_FILE_NOT_AVLBL);
            return;
        } else {
            if (contextRef.get() == null) {
                Timber.i("The context is not available to get the " +
                        "relevant info");
                this.notifyListener(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                return;
            }

            String pitchFileLoc = FileUtils
                    .getFreeFlowDir(contextRef.get().getApplicationContext()) +
                    File.separator + Constants.recordingNameFormat
                    .format(sessionId) + ".pitch";
            File pitchFile = new File(pitchFileLoc);
            if (!pitchFile.exists()) {
                FileUtils.prepareFile(pitchFileLoc);
                DownloadFile pitchFileToDownload = new DownloadFile(
                        psd.getPitchFileKey(),
                        pitchFileLoc,
                        contextRef.get().getString(R.string.aws_freeflow_bucket));
                downloadFiles.add(pitchFileToDownload);
            }
        }

        // Success can carry an empty download list when both session files are already on disk.
        if (!this.loadShruti) {
            notifyListener(PREP_RES_RESULT.SUCCESS);
        } else {
            // The shruti fetch is a second asynchronous step, so the result for this path arrives
            // only from its callback.
            dataRepository.fetchShruti(shrutiId, new CourseDataRepository.LoadShrutiCallback() {
                @Override
                public void onShrutiLoaded(Shruti shruti, Exception e) {
                    if (e != null) {
                        Timber.d("PrepareResourcesForFreeFlowSession:Unable to fetch shruti");
                        notifyListener(PREP_RES_RESULT.METADATA_FETCH_ERROR);
                    } else {
                        processShruti(shruti);
                    }
                }
            });
        }
    }

    public final void processShruti(Shruti shruti) {
        // A shruti without a storage key cannot be downloaded, so the run stops before any path is
        // built.
        if (shruti.getS3Key() == null) {
            notifyListener(PREP_RES_RESULT.S3_KEY_NULL);
            return;
        }
        if (contextRef.get() != null) {
            String filePath = FileUtils.getShrutiDir(contextRef.get().getApplicationContext())
                    + File.separator + shruti.id + ".mp3";
            File shrutiFile = new File(filePath);
            if (!shrutiFile.exists()) {
                DownloadFile shrutiDlFile = new DownloadFile(
                        shruti.getS3Key(),
                        filePath,
                        contextRef.get().getString(R.string.aws_course_bucket));
                downloadFiles.add(shrutiDlFile);
            }
            // Success is reported whether or not the shruti was queued.
            this.notifyListener(PREP_RES_RESULT.SUCCESS);
        } else {
            Timber.i("The context is not available to get the " +
                    "relevant info");
            this.notifyListener(PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
        }
    }

    /**
     * With no listener set, the result is dropped, so the listener should be set before the
     * callbacks fire.
     */
    public final void notifyListener(PREP_RES_RESULT result) {
        if (listener != null) {
            listener.onPrepared(result, downloadFiles, extraValues);
        }
    }

    public void setListener(OnPrepareResListener listener) {
        this.listener = listener;
    }
}
