/*
 * Queues S3 downloads for a list of DownloadFile entries through the application's TransferUtility
 * and reports to a DownloadS3FileInterface listener. run() creates fresh tracking collections,
 * starts every transfer and returns without waiting. Completion, progress and errors then arrive
 * through each transfer's callbacks, which share completedIds, transferObservers and the listener.
 * A batch counts as done when the number of completed ids equals the file count, and any failure
 * cancels and deletes the transfers that have not finished.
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Task which downloads a list of S3files
 */
public class DownloadFileFormS3Task implements Runnable {

    /**
     * Null is tolerated for onResult, but onProgressChanged invokes onProgress without a check, so
     * set the listener before run().
     */
    public DownloadS3FileInterface listener;
    public List<TransferObserver> transferObservers;
    /**
     * Distinct ids of finished transfers; duplicate COMPLETED events for an id add nothing.
     */
    public Set<Integer> completedIds;

    /**
     * Only transfers whose state is not COMPLETED are cancelled and have their partial file
     * removed. An IllegalStateException stops the loop and is printed.
     */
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
         * Every onResult call in this class passes null for statusIfAny.
         */
        void onResult(boolean success, Exception exceptionIfAny, Constants.DOWNLOAD_STATUS statusIfAny);
        // update completed status in terms of the downloaded media size ...
        void onProgress(long currentDownloaded, long totalDownloadSize);

    }

    public List<DownloadFile> downloadFiles;

    public DownloadFileFormS3Task(){

    }

    public void setDownloadFiles(List<DownloadFile> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setListener(DownloadS3FileInterface listener) {
        this.listener = listener;
    }

    /**
     * Set from SystemClock.uptimeMillis() whenever any transfer reports progress.
     */
    public long lastProgressTime;


    @Override
    public void run() {

        Timber.d("Trying to initiate the file download ...");

        transferObservers =  new ArrayList<>();

        completedIds = new HashSet<>();

        SystemClock.uptimeMillis();
        for(final DownloadFile ds3File: downloadFiles){

            try {
                // The bucket, object key and destination file are taken from the DownloadFile;
                // callbacks identify the transfer by the same id as the returned observer.
                TransferObserver transferObserver = GarrotecApplication.instance.getTransferUtility().download(
                        ds3File.getBucket(),
                        ds3File.getUrl(),
                        new File(ds3File.getPath()),
                        new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                Timber.d("@onStateChanged state is: " + state.toString());
                                if (state == TransferState.COMPLETED) {
                                    completedIds.add(id);
                                }
                                // Runs for every state change, so with 2 files success is sent
                                // only after both ids have reached COMPLETED.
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

                                listener.onProgress(bytesCurrent, bytesTotal);
                            }

                            @Override
                            public void onError(int id, Exception ex) {

                                Timber.d("Inside onError: " + ex);
                                // The remaining unfinished transfers are cancelled before the
                                // listener hears of the failure.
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
               // Leaving the loop here ends run(), since no code follows it; later files are not
               // started.
               break;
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


    }
}
