/*
 * Downloads a list of S3 objects through the application's TransferUtility and reports once to a
 * DownloadS3FileInterface listener. run() starts one transfer per DownloadFile and then polls
 * every two seconds. Meanwhile the transfer callbacks add completed ids, set transferFailed on
 * error and refresh lastProgressTime on progress. That state is shared between the callback thread
 * and the polling thread, hence the volatile fields, the synchronized set and the copy-on-write
 * list. If no progress is seen for over 20 seconds, connectivity is checked and a lost connection
 * aborts the batch.
 */
package com.sydalin.garrotec.legacy.tasks;

import android.os.SystemClock;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Task which downloads a list of S3files
 */
public class DownloadS3FileTask implements Runnable {

    /**
     * Unlike the other download tasks, run() blocks until every file completes, a transfer fails or
     * connectivity is lost.
     */
    public DownloadS3FileInterface listener;
    /**
     * Copy-on-write, so cleanupIncompleteTransfers can iterate from a callback while run() is
     * still adding observers.
     */
    public List<TransferObserver> transferObservers;
    /**
     * Written by callbacks and read by the wait loop. Seeding it at the start of run() makes the
     * 20-second stall timer count from there.
     */
    public volatile long lastProgressTime;
    /**
     * Wrapped with Collections.synchronizedSet in run(); callbacks add to it while the wait loop
     * reads its size.
     */
    public Set<Integer> completedIds;
    /**
     * Lets the wait loop stop after onError without reporting a second time, because onError has
     * already notified the listener.
     */
    private volatile boolean transferFailed;

    public final void cleanupIncompleteTransfers(){

        try {
            //clean up the downloads that are not completed
            for (TransferObserver o : transferObservers) {
                if (o.getState() != TransferState.COMPLETED) {
                    GarrotecApplication.instance.getTransferUtility().cancel(o.getId());
                    FileUtils.deleteFile(o.getAbsoluteFilePath());
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public interface DownloadS3FileInterface {
        /**
         * statusIfAny is non-null only for the connectivity abort, where it carries the status
         * from Utils.checkInternetStatus.
         */
        void onResult(boolean success, Exception exceptionIfAny, Constants.DOWNLOAD_STATUS statusIfAny);
    }

    /**
     * Must be set before run(); its size is the number of distinct completed ids the wait loop
     * waits for.
     */
    public List<DownloadFile> downloadFiles;

    public DownloadS3FileTask(){

    }

    public void setDownloadFiles(List<DownloadFile> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setListener(DownloadS3FileInterface listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        Timber.d("Trying to initiate the file download ...");

        transferObservers =  new CopyOnWriteArrayList<>();

        completedIds = Collections.synchronizedSet(new HashSet<Integer>());
        transferFailed = false;

        lastProgressTime = SystemClock.uptimeMillis();
        for(final DownloadFile ds3File: downloadFiles){

            try {

                TransferObserver transferObserver = GarrotecApplication.instance.getTransferUtility().download(
                        ds3File.getBucket(),
                        ds3File.getUrl(),
                        new File(ds3File.getPath()),
                        new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {

                                if (state == TransferState.COMPLETED) {
                                    completedIds.add(id);
                                }

                                // Success is reported from the callback, not from run(); the wait
                                // loop sees the matching size on its next check and exits.
                                if (completedIds.size() == downloadFiles.size()) {
                                    //send a call back for the success
                                    Timber.d("Sending success of download ..");
                                    if (listener != null) {
                                        listener.onResult(true, null, null);
                                    }
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                // reset the time present last
                                lastProgressTime = SystemClock.uptimeMillis();
                            }

                            @Override
                            public void onError(int id, Exception ex) {

                                Timber.d("Inside onError: " + ex);
                                transferFailed = true;
                                cleanupIncompleteTransfers();
                                //report the error
                                if (listener != null) {
                                    listener.onResult(false, ex, null);
                                }

                            }
                        }
                );

                transferObservers.add(transferObserver);
            }catch (AmazonClientException e){
                Timber.d("Exception in the client: " + e);
                cleanupIncompleteTransfers();
                //report the error
                if (listener != null) {
                    listener.onResult(false, e, null);
                }
                // Returning rather than breaking matters here: a break would enter the wait loop
                // and wait for files that were never started.
                return;
            }catch (Exception e) {
                //report the error
                cleanupIncompleteTransfers();
                Timber.d("Exception in starting the download: " + e);
                if (listener != null) {
                    listener.onResult(false, e, null);
                }
                return;
            }
        }

        // waiting for all the downloads to get completed
        while (!transferFailed && completedIds.size() != downloadFiles.size()){
            // A stall is more than 20000 ms since the last progress event. Connectivity is then
            // rechecked on each pass, about every 2 s, until progress resumes, and a working
            // connection keeps the loop waiting.
            if(SystemClock.uptimeMillis() - lastProgressTime > 20000){
                //try to see if the internet is still working as well and stop the process if
                //the internet is not working
                Constants.DOWNLOAD_STATUS status = Utils.checkInternetStatus(GarrotecApplication.instance);
                // Any status other than INTERNET_AVAILABLE aborts: unfinished transfers are
                // cancelled and deleted before the listener is told.
                if(status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE){

                    cleanupIncompleteTransfers();
                    //send the connectivity status back
                    if (listener != null) {
                        listener.onResult(false, new Exception("No internet"), status);
                    }
                    return;
                }
            }
            try {
                Thread.sleep( 2000 );
            } catch (InterruptedException e) {
                Timber.d("Interrupted the thread execution");
            }
        }

    }
}
