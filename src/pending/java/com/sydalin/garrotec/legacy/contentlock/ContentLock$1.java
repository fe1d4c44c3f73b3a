package com.sydalin.garrotec.legacy.contentlock;

import android.app.Activity;

import com.cmcm.utils.ThreadHelper;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.tasks.DownloadFileFormS3Task;
import com.sydalin.garrotec.legacy.utils.Constants;

import timber.log.Timber;

public class ContentLock$1 implements DownloadFileFormS3Task.DownloadS3FileInterface {
   public final ContentLock contentLock;
   public final String bucket;
   public final String fileName;
   public final Activity activity;

   public ContentLock$1(ContentLock contentLock, String bucket, String fileName, Activity activity) {
      this.contentLock = contentLock;
      this.bucket = bucket;
      this.fileName = fileName;
      this.activity = activity;
   }

   @Override
   public void onProgress(long downloaded, long total) {
      int sign = downloaded < 0L ? -1 : downloaded == 0L ? 0 : 1;
      StringBuilder message = new StringBuilder();
      message.append("progress");
      message.append(downloaded);
      message.append("/");
      message.append(total);
      Timber.d(message.toString());
   }

   @Override
   public void onResult(boolean success, Exception exception, Constants.DOWNLOAD_STATUS status) {
      GarrotecApplication.isContentLockDownloading = Boolean.FALSE;
      ThreadHelper.f(new ContentLock$1$1(this, success, exception));
   }
}
