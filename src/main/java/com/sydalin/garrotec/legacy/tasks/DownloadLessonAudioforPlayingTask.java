/*
 * Prepares the accompaniment audio for a lesson: it loads the lesson, settles on a shruti the
 * lesson supports, loads the matching media and decides whether its m4a file must be fetched from
 * S3. The work is a chain of repository callbacks started from doInBackground. The outcome
 * therefore reaches the OnPrepareResListener from those callbacks, with a
 * PrepareResourcesForPractise result and a DownloadFile list, not through onPostExecute. The
 * listener must be set before the callbacks fire.
 */
package com.sydalin.garrotec.legacy.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.Media;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.sqlite.SQLUtils;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

public class DownloadLessonAudioforPlayingTask extends AsyncTask<Void, Void, DownloadLessonAudioforPlayingTask.PREP_RES_RESULT> {

    /**
     * Held weakly; prepareDownload checks it and reads the bucket name from its string resources.
     */
    public WeakReference<Context> contextRef;

    /**
     * May be null on entry; doInBackground replaces it with the lesson's first shruti or with the
     * closest supported one.
     */
    public String shrutiName;

    public String lessonId;

    public OnPrepareResListener listener;

    public AppDataRepository dataRepository;

    /**
     * The listener receives PrepareResourcesForPractise.PREP_RES_RESULT values and doInBackground
     * returns null, so this enum serves only as the AsyncTask result type.
     */
    public enum PREP_RES_RESULT {
        SUCCESS,
        TONIC_NOT_SUPPORTED,
        METADATA_FETCH_ERROR,
        CONTEXT_NOT_AVAILABLE,
        S3_KEY_NULL
    };

    /**
     * Stays null until prepareDownload creates it, so METADATA_FETCH_ERROR reports pass null.
     */
    public ArrayList<DownloadFile> downloadFiles;
    public interface OnPrepareResListener {
        void onPrepared(PrepareResourcesForPractise.PREP_RES_RESULT preparationRes, ArrayList<DownloadFile> downloadFiles);
    }

    public DownloadLessonAudioforPlayingTask(Context context, String shruti, String levelId){
        this.contextRef = new WeakReference<>(context);
        this.shrutiName = shruti;
        this.lessonId = levelId;
        this.dataRepository = AppDataRepositoryImpl.getInstance();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Returns null as soon as the lesson fetch has been started; the callbacks below do the rest.
     */
    @Override
    public PREP_RES_RESULT doInBackground(Void... voids) {

        dataRepository.fetchLessonAsync(lessonId, new CourseDataRepository.LoadLessonCallback() {
            @Override
            public void onLessonLoaded(Lesson lesson, Exception e) {
                if(e == null) {
                    // Assumes at least one shruti: with shrutis {"C", "D"}, a null name becomes
                    // "C" and then passes the check below.
                    if(shrutiName == null){
                        shrutiName = lesson.getShrutis()[0];
                    }

                    boolean isShrutiSupported = false;
                    // Exact, case-sensitive match against every lesson shruti.
                    for(int i = 0; i < lesson.getShrutis().length; i++) {
                        if (shrutiName.equals(lesson.getShrutis()[i]))
                            isShrutiSupported = true;
                    }

                    //Tonic not supported, fix it
                    if(!isShrutiSupported) {
                        // Either branch ends in loadLessonMedia. A loaded map lets
                        // Utils.getClosestShruti pick a supported replacement, and a failed load
                        // falls back to the first lesson shruti.
                        AppDataRepositoryImpl.getInstance().fetchShrutiMap(new CourseDataRepository.GetShrutiMapCallback() {
                            @Override
                            public void onShrutiMapLoaded(Map<String, Shruti> shrutiMap, Exception e) {
                                if (e == null) {
                                    Shruti correctShruti = Utils.getClosestShruti(shrutiName, lesson.getShrutis(), shrutiMap);
                                    shrutiName = correctShruti.getName();
                                } else {
                                    //pick the first Shruti of the lesson itself
                                    shrutiName = lesson.getShrutis()[0];
                                }
                                loadLessonMedia(lesson);
                            }
                        });
                    } else {
                        loadLessonMedia(lesson);
                    }

                } else {
                    if(listener != null){
                        listener.onPrepared(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR, downloadFiles);
                    }
                }
            }
        });

        return null;
    }

    /**
     * Fetches media for this lesson and the resolved shruti; errors become METADATA_FETCH_ERROR,
     * and otherwise prepareDownload decides what to fetch.
     */
    public final void loadLessonMedia(final Lesson lesson){
        dataRepository.fetchMedia(lesson.getLessonId(), shrutiName, new CourseDataRepository.LoadMediaCallback() {
            @Override
            public void onMediaLoaded(Media accompanimentMedia, Exception e) {
                if(e != null){
                    if(listener != null){
                        listener.onPrepared(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR, downloadFiles);
                    }
                }else {
                    Timber.d("The parent shruti for the media is same as the current Shruti ..");
                    // prepare the download of the media
                    prepareDownload(lesson, accompanimentMedia);
                }
            }
        });
    }

    public final void prepareDownload(Lesson level, Media media){
        // A fresh list on every preparation. SUCCESS with an empty list means nothing needs to
        // be fetched.
        downloadFiles = new ArrayList< DownloadFile >();
        // For audio/midi media nothing is added and the listener gets SUCCESS with the empty list.
        if("audio/midi".equals(media.audioType)){
            // MIDI media is not prepared for download
            notifyPrepared(PrepareResourcesForPractise.PREP_RES_RESULT.SUCCESS);
        }else{

            // Non-MIDI media without an m4a key reports S3_KEY_NULL with the empty list.
            if(media.s3M4aFileKey == null){
                notifyPrepared(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL );
            }else {
                if (contextRef.get() != null) {
                    // The file name holds only the user id, so every lesson's accompaniment for
                    // one user maps to the same file in the audio directory.
                    String filePath = FileUtils.getAudioDirPath(FacebookSdk.getApplicationContext()) + File.separator + FirebaseUserAuth.getInstance().getUserId() + ".m4a";
                    File file = new File(filePath);
                    // Queues a download when the file is missing or SQLUtils.isHashChanged reports
                    // a mismatch with media.m4aHash, deleting any stale copy first. An up-to-date
                    // file yields SUCCESS with an empty list.
                    if(!file.exists() || SQLUtils.isHashChanged(filePath, media.m4aHash)){
                        FileUtils.deleteFile(filePath);
                        // DownloadFile takes the S3 key, the local path and the bucket, in that
                        // order.
                        downloadFiles.add(new DownloadFile(media.s3M4aFileKey, filePath, contextRef.get().getString(R.string.aws_course_bucket)));
                    }
                    notifyPrepared(PrepareResourcesForPractise.PREP_RES_RESULT.SUCCESS);
                } else {
                    Timber.i("The context is not available to get the relevant info");
                    notifyPrepared(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
                }
            }
        }
    }

    /**
     * Without a listener the result is dropped.
     */
    public final void notifyPrepared(PrepareResourcesForPractise.PREP_RES_RESULT res){
        if(listener != null){
            listener.onPrepared(res, downloadFiles);
        }
    }

    public void setListener(OnPrepareResListener listener) {
        this.listener = listener;
    }

}
