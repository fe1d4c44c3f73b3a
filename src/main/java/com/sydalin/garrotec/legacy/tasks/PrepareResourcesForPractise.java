/*
 * Builds the list of files a practise session still needs to download, by chaining asynchronous
 * repository loads: the lesson, then its media for sourceId, then the shruti when loadShruti is
 * set. doInBackground only starts the lesson load, and each callback starts the next step. The
 * media step runs on its own thread, where it checks S3 and the local directories. For each
 * resource it derives a local path from the media id. It queues a DownloadFile when that file is
 * missing or its stored hash differs, and for most resources it records the expected hash in
 * fileChecksums. Each path that finishes normally ends in one postResult call, which hands the
 * result, the shared downloadFiles list and the checksum map to both listeners on the main thread.
 */
package com.sydalin.garrotec.legacy.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.sydalin.garrotec.data.AppDataRepository;
import com.sydalin.garrotec.legacy.fragments.PrepareResultHandler;
import com.sydalin.garrotec.legacy.internal.DownloadFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import app.firebase.FirebaseComponentsHelper;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.Media;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.sqlite.SQLUtils;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import java.io.File;
import timber.log.Timber;

/**
 * The raw AsyncTask returns null from doInBackground, so onPostExecute carries no result; the
 * outcome is delivered only through postResult. The public fields are shared by the callbacks and
 * the media worker thread.
 */
public class PrepareResourcesForPractise extends AsyncTask {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Held weakly, so the task does not keep the context alive. Each step calls get() again, and a
     * cleared reference leads to CONTEXT_NOT_AVAILABLE wherever the code checks for null.
     */
    public WeakReference<Context> contextRef;

    /**
     * Stays null until the media step creates it. The media and shruti steps append to it, and
     * postResult passes the list itself to the listeners.
     */
    public ArrayList<DownloadFile> downloadFiles;

    public String lessonId;

    /**
     * Passed with the lesson's id to loadMedia to choose which media of the lesson to prepare.
     */
    public String sourceId;

    /**
     * Used only when loadShruti is true, as the id handed to loadShruti in the last step.
     */
    public String practiseShrutiId;

    /**
     * The no-argument constructor leaves this and every other field null, so a caller using it
     * must set them before execute, or doInBackground fails on the repository call.
     */
    public AppDataRepository dataRepository;

    public boolean loadShruti;

    /**
     * Receives the same three arguments as onPrepareResListener. When both are set, this one is
     * called first.
     */
    public PrepareResultHandler listener;

    /**
     * Receives the result on the main thread when the task is run by DownloadHelper.
     */
    public interface OnPrepareResListener {
        void onPrepared(PREP_RES_RESULT result, ArrayList<DownloadFile> downloadFiles,
                        HashMap<String, String> fileChecksums);
    }

    public OnPrepareResListener onPrepareResListener;

    /**
     * Leaves every field unset; see dataRepository.
     */
    public PrepareResourcesForPractise() {
    }

    /**
     * The context is held weakly; the lesson's media for sourceId is fetched, and the shruti too
     * when loadShruti is set.
     */
    public PrepareResourcesForPractise(Context context, String lessonId, String sourceId,
                                       boolean loadShruti, String practiseShrutiId) {
        this.contextRef = new WeakReference<>(context);
        this.lessonId = lessonId;
        this.sourceId = sourceId;
        this.loadShruti = loadShruti;
        this.practiseShrutiId = practiseShrutiId;
        // Both the lesson and media loads, and the optional shruti load, go through this single
        // shared repository instance.
        this.dataRepository = com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl.getInstance();
    }

    public void setListener(OnPrepareResListener listener) {
        this.onPrepareResListener = listener;
    }
    /**
     * Maps a local file path to the hash expected for it. Entries are added for queued m4a, voice,
     * pitch, trans and loop files, but the minus and shruti downloads are queued without an entry.
     * The media step replaces the map at the start of each run.
     */
    public HashMap fileChecksums;

    /**
     * Delivers the result to the listener on the main thread.
     */
    public final void postResult(final PREP_RES_RESULT pre_res_result) {
        // The repository callbacks and the media worker thread call this from non-main threads, so
        // posting to the main looper keeps both listeners on the UI thread. The list and map are
        // read when the runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(pre_res_result, downloadFiles, fileChecksums);
                }
                if (onPrepareResListener != null) {
                    onPrepareResListener.onPrepared(pre_res_result, downloadFiles, fileChecksums);
                }
            }
        });
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] params) {

        // fetch the Lesson Metadata
        dataRepository.loadLesson(lessonId, new LessonLoadedCallback(this));

        return null;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    /**
     * SUCCESS is posted only after every key the lesson needs was present. S3_KEY_NULL means a
     * required S3 key was null, CONTEXT_NOT_AVAILABLE means the weak context was cleared, and
     * METADATA_FETCH_ERROR means a repository load reported an exception.
     */
    public enum PREP_RES_RESULT {
        SUCCESS,
        TONIC_NOT_SUPPORTED,
        METADATA_FETCH_ERROR,
        CONTEXT_NOT_AVAILABLE,
        S3_KEY_NULL,
        LESSON_NOT_FOUND;
    }

    /**
     * First callback in the chain. On success it forwards the lesson to the media load, and on
     * failure it ends the chain.
     */
    static class LessonLoadedCallback implements CourseDataRepository.LoadLessonCallback {
        public final PrepareResourcesForPractise task;

        public LessonLoadedCallback(PrepareResourcesForPractise prepareResourcesForPractise) {

            this.task = prepareResourcesForPractise;
        }

        @Override
        public final void onLessonLoaded(Lesson loadedLesson, Exception exp) {
            // Lesson load errors go through postResult, so the listeners run on the main thread.
            // downloadFiles and fileChecksums may still be null here, because they are created only
            // after media loads.
            if (exp != null) {
                Timber.d("onLessonLoad Exception " + exp.getMessage());
                this.task.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR);
                return;
            }
            // The lesson is passed on to the media step because that step reads its lesson type to
            // decide whether the loop and minus files are required.
            final Lesson mLesson = loadedLesson;
            PrepareResourcesForPractise prepareResourcesForPractise = this.task;
            // fetch the media metadata
            prepareResourcesForPractise.dataRepository.loadMedia(mLesson.getLessonId(), prepareResourcesForPractise.sourceId, new MediaLoadedCallback(prepareResourcesForPractise, mLesson));
        }
    }

    /**
     * Second callback in the chain. It keeps the lesson for the lesson-type checks made after the
     * media arrives.
     */
    static class MediaLoadedCallback implements CourseDataRepository.LoadMediaCallback {
        public final PrepareResourcesForPractise task;
        public final Lesson lesson;

        public MediaLoadedCallback(PrepareResourcesForPractise prepareResourcesForPractise, Lesson lesson) {

            this.task = prepareResourcesForPractise;
            this.lesson = lesson;
        }

        @Override
        public final void onMediaLoaded(final Media loadedMedia, Exception exp) {
            // As with lesson errors, the result goes through postResult and the lists may be null or
            // left over from an earlier run.
            if (exp != null) {
                Timber.d("onMediaLoaded Exception " + exp.getMessage());

                this.task.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR);
                return;
            }
            Timber.d("The parent shruti for the media is same as the current Shruti ..");
            // The S3 existence check is a network call and the file checks touch storage, so they
            // run on a new thread instead of whichever thread delivered the media.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String filePath;
                    PrepareResourcesForPractise prepareResourcesForPractise = task;
                    Lesson mLesson = lesson;
                    Timber.d("postMediaLoaded " + mLesson.toString());
                    Media mMedia = loadedMedia;
                    Timber.d("postMediaLoaded " + mMedia.toString());
                    Timber.d("postMediaLoaded start" + System.currentTimeMillis());
                    // Fresh collections for every run, so files queued by an earlier run on the
                    // same task are dropped.
                    prepareResourcesForPractise.fileChecksums = new HashMap<String, String>();
                    prepareResourcesForPractise.downloadFiles = new ArrayList<>();
                    Timber.d("postMediaLoaded " + mMedia.audioType);
                    // MIDI media skip the minus probe, the m4a and voice files, and the pitch
                    // file. The trans file below is still required.
                    if (!"audio/midi".equals(mMedia.audioType)) {

                        final String key = mMedia.s3MinusTrackFileKey;
                        boolean minusTrackAvailable = false;
                        // When no minus key is stored, one is derived from the m4a key by
                        // replacing ".m4a" with ".minus", so "x/a.m4a" becomes "x/a.minus".
                        // String.replace changes every occurrence of ".m4a". The derived key is
                        // written back into the media, so the later minus block sees it; the local
                        // variable key keeps the original null.
                        if (key == null && mMedia.s3M4aFileKey != null) {
                            mMedia.s3MinusTrackFileKey = mMedia.s3M4aFileKey.replace(".m4a", ".minus");
                        }
                        // Any failure here, such as a network error, is logged to Crashlytics and
                        // leaves minusTrackAvailable false. No minus download is queued and
                        // preparation continues.
                        try {
                            AmazonS3 s3Client = GarrotecApplication.instance.getS3Client();
                            minusTrackAvailable = ((AmazonS3Client) s3Client).doesObjectExist(
                                    prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket), mMedia.s3MinusTrackFileKey );
                        } catch (Exception e) {
                            GarrotecApplication.crashlytics.setCustomKey("S3M4aFileKey", mMedia.s3M4aFileKey);
                            GarrotecApplication.crashlytics.log("Unable to retrieve minus track status: " + e.getMessage());
                        }

                        // The optional minus track is queued only when no local copy exists. Its
                        // hash is not checked and nothing is added to fileChecksums.
                        if (minusTrackAvailable) {
                            filePath = FileUtils.getMinusTracksDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + mMedia.mediaId + ".minus";
                            if (!FirebaseComponentsHelper.Companion.fileExists(filePath)) {
                                DownloadFile mfile = null;
                                mfile = new DownloadFile(mMedia.s3MinusTrackFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                prepareResourcesForPractise.downloadFiles.add(mfile);
                            }
                        }


                        //M4A

                        if (mMedia.s3M4aFileKey == null) {
                            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
                            return;
                        } else {
                            if (prepareResourcesForPractise.contextRef.get() == null) {
                                Timber.w("The context is not available to get the relevant info");
                                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                                return;
                            }

                            // The m4a and voice files share the audio directory and are named from
                            // the media id, for example id ".m4a" and id "_voice.m4a".
                            filePath = FileUtils.getAudioDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + mMedia.mediaId + ".m4a";
                            File file = new File(filePath);
                            String filePathForVoice = FileUtils.getAudioDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + mMedia.mediaId + "_voice.m4a";
                            File fileforVoice = new File(filePathForVoice);
                            String filePathForSongs = FileUtils.getAudioDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + mMedia.mediaId + "-song.m4a";
                            File fileForSongs = new File(filePathForSongs);

                            // An existing file whose hash has changed is deleted and queued again,
                            // and an unchanged file is left alone. A missing file is passed to
                            // deleteFile anyway and then queued. In both queued cases the expected
                            // hash is recorded under the path.
                            if (file.exists()) {
                                if (SQLUtils.isHashChanged(filePath, mMedia.m4aHash)) {
                                    FileUtils.deleteFile(filePath);
                                    DownloadFile mfile = null;
                                    mfile = new DownloadFile(mMedia.s3M4aFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                    prepareResourcesForPractise.downloadFiles.add(mfile);

                                    prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.m4aHash);
                                }
                            } else {
                                FileUtils.deleteFile(filePath);
                                DownloadFile mfile = null;
                                mfile = new DownloadFile(mMedia.s3M4aFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                prepareResourcesForPractise.downloadFiles.add(mfile);

                                prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.m4aHash);
                            }
                            // The voice file follows the same rule with its own S3 key, but it is
                            // checked against and recorded with the m4a hash.
                            if (fileforVoice.exists()) {
                                if (SQLUtils.isHashChanged(filePathForVoice, mMedia.m4aHash)) {
                                    FileUtils.deleteFile(filePathForVoice);
                                    DownloadFile voiceFile = null;
                                    voiceFile = new DownloadFile(mMedia.s3VoiceM4aFileKey, filePathForVoice,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                    prepareResourcesForPractise.downloadFiles.add(voiceFile);
                                    prepareResourcesForPractise.fileChecksums.put(filePathForVoice, mMedia.m4aHash);
                                }
                            } else {
                                FileUtils.deleteFile(filePathForVoice);
                                DownloadFile voiceFile = null;
                                voiceFile = new DownloadFile(mMedia.s3VoiceM4aFileKey, filePathForVoice,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));

                                prepareResourcesForPractise.downloadFiles.add(voiceFile);

                                prepareResourcesForPractise.fileChecksums.put(filePathForVoice, mMedia.m4aHash);
                            }

                        }
                    }
                    // Pitch
                    if (!"audio/midi".equals(mMedia.audioType)) {

                        // The pitch file is required for non-MIDI media and follows the same
                        // changed-hash rule, stored as id ".pitchPP" in the pitch directory and
                        // checked against pitchHash.
                        if (mMedia.s3PitchFileKey == null) {
                            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
                            return;
                        } else {
                            if (prepareResourcesForPractise.contextRef.get() == null) {
                                Timber.w("The context is not available to get the relevant info");
                                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                                return;
                            }

                            filePath = FileUtils.getPitchTransDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + mMedia.mediaId + ".pitchPP";

                            if (FirebaseComponentsHelper.Companion.fileExists(filePath)) {
                                if (SQLUtils.isHashChanged(filePath, mMedia.pitchHash)) {
                                    FileUtils.deleteFile(filePath);
                                    DownloadFile mfile = null;
                                    mfile = new DownloadFile(mMedia.s3PitchFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                    prepareResourcesForPractise.downloadFiles.add(mfile);

                                    prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.pitchHash);
                                }
                            } else {
                                FileUtils.deleteFile(filePath);
                                DownloadFile mfile = null;
                                mfile = new DownloadFile(mMedia.s3PitchFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                prepareResourcesForPractise.downloadFiles.add(mfile);

                                prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.pitchHash);
                            }
                        }
                    }

                    // The trans file is required for every media, MIDI included. A null key posts
                    // S3_KEY_NULL even after other files were queued.
                    if (mMedia.s3TransFileKey == null) {
                        prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
                        return;
                    } else {
                        if (prepareResourcesForPractise.contextRef.get() == null) {
                            Timber.w("The context is not available to get the relevant info");
                            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                            return;
                        }

                        filePath = FileUtils.getNotesTransDir(prepareResourcesForPractise.contextRef.get().getApplicationContext())
                                + File.separator + mMedia.mediaId + ".trans";

                        // The same rule applies: delete and re-queue when transHash no longer
                        // matches, and queue when the file is missing.
                        if (FirebaseComponentsHelper.Companion.fileExists(filePath)) {
                            if (SQLUtils.isHashChanged(filePath, mMedia.transHash)) {
                                FileUtils.deleteFile(filePath);
                                DownloadFile mfile = null;
                                mfile = new DownloadFile(mMedia.s3TransFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                prepareResourcesForPractise.downloadFiles.add(mfile);

                                prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.transHash);
                            }
                        } else {
                            FileUtils.deleteFile(filePath);
                            DownloadFile mfile = null;
                            mfile = new DownloadFile(mMedia.s3TransFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                            prepareResourcesForPractise.downloadFiles.add(mfile);

                            prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.transHash);
                        }
                    }

                    // Audio loop
                    Timber.d("postMediaLoaded shruti " + mMedia.s3AudioLoopFileKey);
                    // String.matches must match the whole lesson type, so only "song_meter" or
                    // "singafter_meter" require the loop; "song_meter_minus" does not.
                    if (mLesson.getLessonType().matches("song_meter|singafter_meter")) {
                        if (mMedia.s3AudioLoopFileKey == null) {
                            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
                            return;
                        } else {
                            if (prepareResourcesForPractise.contextRef.get() == null) {
                                Timber.w("The context is not available to get the relevant info");
                                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                                return;
                            }

                            filePath = FileUtils.getLoopsDir(prepareResourcesForPractise.contextRef.get().getApplicationContext())
                                    + File.separator + mMedia.mediaId + ".wav";

                            // The loop is stored as id ".wav" in the loops directory and is
                            // checked against loopAudioHash like the other hashed files.
                            if (FirebaseComponentsHelper.Companion.fileExists(filePath)) {
                                if (SQLUtils.isHashChanged(filePath, mMedia.loopAudioHash)) {
                                    FileUtils.deleteFile(filePath);
                                    DownloadFile mfile = null;
                                    mfile = new DownloadFile(mMedia.s3AudioLoopFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                    prepareResourcesForPractise.downloadFiles.add(mfile);

                                    prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.loopAudioHash);

                                }
                            } else {
                                FileUtils.deleteFile(filePath);
                                DownloadFile mfile = null;
                                mfile = new DownloadFile(mMedia.s3AudioLoopFileKey,
                                        filePath,
                                        prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                prepareResourcesForPractise.downloadFiles.add(mfile);

                                prepareResourcesForPractise.fileChecksums.put(filePath, mMedia.loopAudioHash);
                            }
                        }
                    }

                    //Minus
                    Timber.d("postMediaLoaded minus " + mMedia.s3MinusTrackFileKey);
                    // With no regex metacharacters this is an exact comparison with
                    // "singafter_meter_minus". For non-MIDI media the key may be the one derived
                    // from the m4a key above.
                    if (mLesson.getLessonType().matches("singafter_meter_minus")) {
                        if (mMedia.s3MinusTrackFileKey == null) {
                            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
                            return;
                        } else {
                            if (prepareResourcesForPractise.contextRef.get() == null) {
                                Timber.w("The context is not available to get the relevant info");
                                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                                return;
                            }

                            filePath = FileUtils.getMinusTracksDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + mMedia.mediaId + ".minus";
                            // As with the probe above, the minus track is queued only if it is
                            // missing locally, with no hash check and no checksum entry.
                            if (!FirebaseComponentsHelper.Companion.fileExists(filePath)) {
                                DownloadFile mfile = null;
                                mfile = new DownloadFile(mMedia.s3MinusTrackFileKey, filePath,prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                                prepareResourcesForPractise.downloadFiles.add(mfile);
                            }
                        }
                    }

                    // With loadShruti set, the final result comes from ShrutiLoadedCallback;
                    // otherwise every required file has been handled and the run ends here with
                    // SUCCESS.
                    if (prepareResourcesForPractise.loadShruti) {
                        // fetch the shruti Metadata
                        prepareResourcesForPractise.dataRepository.loadShruti(prepareResourcesForPractise.practiseShrutiId, new ShrutiLoadedCallback(prepareResourcesForPractise));
                    } else {
                        prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.SUCCESS);
                    }
                }
            }).start();
        }
    }

    /**
     * Last callback in the chain. It may add the shruti audio to the list built by the media step
     * and always posts the final result.
     */
    static class ShrutiLoadedCallback implements CourseDataRepository.LoadShrutiCallback {
        public final PrepareResourcesForPractise task;

        public ShrutiLoadedCallback(PrepareResourcesForPractise prepareResourcesForPractise) {

            this.task = prepareResourcesForPractise;
        }

        @Override
        public final void onShrutiLoaded(Shruti loadedShruti, Exception exp) {
            PrepareResourcesForPractise prepareResourcesForPractise = this.task;
            // A load exception ends the run with METADATA_FETCH_ERROR, and the media files already
            // queued are still passed to the listeners.
            if (exp != null) {
                Timber.e("ParseCourseManagerUtils.getShrutiByName(mPractiseShrutiId) fetches null");
                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR);
                return;
            }
            // A null shruti audio key posts S3_KEY_NULL; nothing is added to the list.
            if (loadedShruti.s3AudioFileKey == null) {
                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
            } else if (prepareResourcesForPractise.contextRef.get() != null) {
                // The shruti audio is stored as its id ".mp3" in the shruti directory. It is
                // queued only if missing, with no hash check and no checksum entry.
                String filePath = FileUtils.getShrutiFilesDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + loadedShruti.id + ".mp3";
                if (!FirebaseComponentsHelper.Companion.fileExists(filePath)) {
                    DownloadFile mfile = null;
                    mfile = new DownloadFile(loadedShruti.s3AudioFileKey,
                            filePath,
                            prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                    prepareResourcesForPractise.downloadFiles.add(mfile);
                }
                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.SUCCESS);
            } else {
                Timber.w("The context is not available to get the relevant info");
                prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
            }
        }
    }
}
