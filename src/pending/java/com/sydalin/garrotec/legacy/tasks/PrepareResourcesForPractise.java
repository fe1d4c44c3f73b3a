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

/**
 * Builds the list of files a lesson needs before practice. The work runs as a chain of callbacks
 * (lesson, then media, then optionally shruti), and the outcome reaches the listener only through
 * onResult.
 */
public class PrepareResourcesForPractise extends AsyncTask {
    public static final int DEFAULT_INDEX = 0;

    public WeakReference<Context> contextRef;

    public ArrayList<DownloadFile> downloadFiles;

    public String lessonId;

    public String sourceId;

    public String practiseShrutiId;

    public AppDataRepository dataRepository;

    public boolean loadShruti;

    public PrepareResultHandler listener;
    /**
     * Maps a local file path to the hash expected for it. It stays null until the media callback
     * creates it.
     */
    public HashMap fileChecksums;

    /**
     * Delivers the result to the listener on the main thread.
     */
    public final void postResult(final PREP_RES_RESULT pre_res_result) {
        // Posting to the main looper runs the listener on the UI thread, whichever worker or
        // callback thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(pre_res_result, downloadFiles, fileChecksums);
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
        dataRepository.loadLesson(lessonId, new PrepareResourcesForPractise$1(this));

        // Only starts the chain, so onPostExecute receives null and carries no result.
        return null;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    public enum PREP_RES_RESULT {
        SUCCESS,
        TONIC_NOT_SUPPORTED,
        METADATA_FETCH_ERROR,
        CONTEXT_NOT_AVAILABLE,
        S3_KEY_NULL,
        LESSON_NOT_FOUND;
    }
}
