package com.sydalin.garrotec.legacy.contentlock;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

public class ContentLock$1$1 implements Runnable {
   public final ContentLock$1 this$1;
   public final boolean success;
   public final Exception exception;

   public ContentLock$1$1(ContentLock$1 listener, boolean success, Exception exception) {
      this.this$1 = listener;
      this.success = success;
      this.exception = exception;
   }

   @Override
   public void run() {
      Bundle bundle = new Bundle();
      bundle.putString("user_id", FirebaseUserAuth.getInstance().getEmail());
      bundle.putString("app_version", "76.5.4");
      bundle.putString("app_version_code", "614");
      StringBuilder bucketAndFile = new StringBuilder();
      bucketAndFile.append(this.this$1.bucket);
      bucketAndFile.append("/");
      bucketAndFile.append(this.this$1.fileName);
      bundle.putString("bucket_and_file", bucketAndFile.toString());
      ContentLock$1 listener = this.this$1;
      if (this.success) {
         Timber.d(" contentLock File downloaded");
         GarrotecApplication.isContentLockDownloading = Boolean.FALSE;
         listener.contentLock.readLockFile(listener.fileName, listener.activity, listener.bucket);
      } else {
         Timber.d("Exception in downloading contentLock file " + String.valueOf(this.exception));
         StringBuilder retryMessage = new StringBuilder();
         retryMessage.append("Content Lock retry: ");
         retryMessage.append(listener.contentLock.retryCount);
         Timber.d(retryMessage.toString());
         if (listener.contentLock.retryCount.intValue() < GarrotecApplication.contentLockRetryMax.intValue()) {
            listener.contentLock.downloadLockFile(listener.activity, listener.bucket, listener.fileName);
         } else {
            Timber.d("Content Lock fail, email us");
            ViewUtils.showEmailUsPopupToastWarning(listener.activity, FacebookSdk.f().getResources().getString(R.string.content_lock_email_tooltip), 285, new ContentLock$1$1$1(this));
         }
      }

   }
}
