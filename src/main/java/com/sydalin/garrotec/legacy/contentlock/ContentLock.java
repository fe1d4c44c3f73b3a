/*
 * Fetches, stores and unlocks a remote content file. downloadLockFile starts a background download
 * from the given bucket, and on success readLockFile, encryptAndWrite, writeContentAndLoad and
 * loadContentLock run in turn. Together they read the plain file, rewrite it encrypted in place,
 * decrypt it again and accept the text only if its MD5 matches the stored local hash. Results and
 * status flags live in static fields of GarrotecApplication that every step shares, and each step
 * moves the shared progress bar further (100, 250, 500, 750, 900, 1000). A failed download retries
 * up to a remote-config maximum and then offers an email to support, while a hash mismatch
 * discards the file and downloads it again.
 */
package com.sydalin.garrotec.legacy.contentlock;

import android.app.Activity;
import android.os.CountDownTimer;

import com.facebook.FacebookSdk;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.tasks.DownloadFileFormS3Task;
import com.sydalin.garrotec.legacy.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.cmcm.utils.ThreadHelper;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

public class ContentLock {
   /**
    * Counts download attempts made through this instance; downloadLockFile increments it before
    * each attempt, so it is 1 during the first.
    */
   public Integer retryCount = 0;
   /**
    * Reassigned from the file name by prepareLockFile, downloadLockFile and loadContentLock;
    * readLockFile and writeContentAndLoad use whichever path was set last, so they depend on a
    * download having set it.
    */
   public File lockFile;

   public void writeContentAndLoad(String content, String fileName, Activity activity, String bucket) {
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(750.0F);
      }

      try {
         // append=false truncates the file, so the encrypted text replaces the plain download
         // instead of following it.
         new FileOutputStream(this.lockFile, false).write(content.getBytes());
      } catch (IOException e) {
         Timber.d("File write failed: " + e.toString());
      }

      // The file just written is read back and decrypted here, completing the chain.
      this.loadContentLock(activity, bucket, fileName);
   }

   /**
    * Returns the decrypted text only if it is non-empty and its MD5 hex equals the stored local
    * hash, and returns null otherwise. An empty result stops with no further action, and a
    * mismatch clears the stored hash, deletes the file and starts a new download. Any exception,
    * such as a failed decryption, also gives null.
    */
   public String decryptAndVerify(Activity activity, String bucket, String fileName, String encryptedContent) {
      // The expected hash is refreshed from contentLockInfo first, so the comparison uses its
      // current value when present and the last stored value otherwise.
      if (GarrotecApplication.contentLockInfo != null) {
         GarrotecApplication.sharedPreferences.edit().putString("content_lock_local_hash", GarrotecApplication.contentLockInfo.getLocalHash()).apply();
      }

      try {
         String decryptedContent = EncryptionDecryptionAES.decryptContent(encryptedContent);
         Timber.d("decryptedContent: %s", decryptedContent);
         if (!decryptedContent.equals("")) {
            String contentHash = EncryptionDecryptionAES.md5Hex(decryptedContent);
            String localHash = GarrotecApplication.sharedPreferences.getString("content_lock_local_hash", "");
            if (contentHash.equals(localHash)) {
               Timber.d("decryptedContent EQUALS CONTENT_LOCK_LOCAL_HASH");
               GarrotecApplication.contentLockContent = decryptedContent;
               GarrotecApplication.isContentLockLoaded = Boolean.TRUE;
               (new CountDownTimer(1000L, 1000L) {
                  @Override
                  public void onFinish() {
                  }

                  @Override
                  public void onTick(long millisUntilFinished) {
                  }
               }).start();
               return GarrotecApplication.contentLockContent;
            }

            Timber.d("decryptedContent NOT EQUALS CONTENT_LOCK_LOCAL_HASH");
            GarrotecApplication.sharedPreferences.edit().putString("content_lock_local_hash", "").apply();
            // The file deleted is the one named by the stored preference, which may differ from
            // fileName; a separate instance leaves this one's lockFile and retryCount untouched.
            ContentLock contentLock = new ContentLock();
            String lockFileName = GarrotecApplication.sharedPreferences.getString("content_lock_file_name", "");
            contentLock.prepareLockFile(lockFileName);
            // Re-downloads through this instance, so retryCount grows, but the retry limit is
            // checked only in the failed-download branch of LockFileDownloadResult.
            this.downloadLockFile(activity, bucket, fileName);
         }

         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Points lockFile at the path FileUtils gives for fileName and deletes any file already there.
    */
   public void prepareLockFile(String fileName) {
      StringBuilder path = new StringBuilder();
      path.append("");
      path.append(FileUtils.getFilePath(FacebookSdk.getApplicationContext(), fileName));
      this.lockFile = new File(path.toString());
      FileUtils.deleteFile(this.lockFile);
   }

   /**
    * Asynchronous: the method returns before the file exists, and the result arrives later through
    * LockFileDownloadListener.
    */
   public void downloadLockFile(Activity activity, String bucket, String fileName) {
      GarrotecApplication.isContentLockDownloading = Boolean.TRUE;
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(100.0F);
      }

      // Re-read from remote config on every attempt; Integer.parseInt throws NumberFormatException
      // for a missing or non-integer value, and then no download starts.
      GarrotecApplication.contentLockRetryMax = Integer.parseInt(RemoteConfigRepoImpl.getInstance().getString("number_of_retires_content_lock_system"));
      Timber.d("contentLockRetryMax: " + GarrotecApplication.contentLockRetryMax);
      this.retryCount = this.retryCount + 1;
      StringBuilder path = new StringBuilder();
      path.append("");
      path.append(FileUtils.getFilePath(FacebookSdk.getApplicationContext(), fileName));
      this.lockFile = new File(path.toString());
      List downloadFiles = new ArrayList<>();
      downloadFiles.add(new DownloadFile(fileName, this.lockFile.getPath(), bucket));
      if (downloadFiles.size() != 0) {
         DownloadFileFormS3Task task = new DownloadFileFormS3Task();
         task.setDownloadFiles(downloadFiles);
         Timber.d("Downloading the files: " + downloadFiles);
         task.setListener(new LockFileDownloadListener(this, bucket, fileName, activity));
         (new Thread(task)).start();
      }
   }

   /**
    * If encryption throws, the chain stops here and nothing is written or loaded.
    */
   public void encryptAndWrite(String content, String fileName, Activity activity, String bucket) {
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(500.0F);
      }

      try {
         String encryptedContent = EncryptionDecryptionAES.encryptContent(content);
         Timber.d("encryptedContent: %s", encryptedContent);
         this.writeContentAndLoad(encryptedContent, fileName, activity, bucket);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * readLine drops line breaks, so "a\nb" becomes "ab", and that joined text is what gets
    * encrypted and later hashed. If reading fails, whatever was read so far, possibly nothing, is
    * still passed on.
    */
   public void readLockFile(String fileName, Activity activity, String bucket) {
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(250.0F);
      }

      StringBuilder content = new StringBuilder();

      try {
         BufferedReader reader = new BufferedReader(new FileReader(this.lockFile));
         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            content.append(line);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      Timber.d("contentLockFileContent: " + content);
      this.encryptAndWrite(content.toString(), fileName, activity, bucket);
   }

   /**
    * Returns the content already held in memory if there is any, and decrypts the file only
    * otherwise. A missing file gives empty content, and decryptAndVerify then returns null.
    */
   public String loadContentLock(Activity activity, String bucket, String fileName) {
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(900.0F);
      }

      StringBuilder path = new StringBuilder();
      path.append("");
      path.append(FileUtils.getFilePath(FacebookSdk.getApplicationContext(), fileName));
      // Rebuilt from fileName so this method also works when no download preceded it.
      this.lockFile = new File(path.toString());
      StringBuilder content = new StringBuilder();
      if (this.lockFile.exists()) {
         try {
            BufferedReader reader = new BufferedReader(new FileReader(this.lockFile));
            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  break;
               }

               content.append(line);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      Timber.d("contentLockFileContent: " + content);

      progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(1000.0F);
      }

      String lockContent = GarrotecApplication.contentLockContent;
      // Null and empty both count as not yet loaded.
      if (lockContent != null && !"".equals(lockContent)) {
         GarrotecApplication.isContentLockLoaded = Boolean.TRUE;
         if (GarrotecApplication.contentLockInfo != null) {
            GarrotecApplication.sharedPreferences.edit().putString("content_lock_local_hash", GarrotecApplication.contentLockInfo.getLocalHash()).apply();
         }

         GarrotecApplication.sharedPreferences.getString("active_plan_title", "");
         return GarrotecApplication.contentLockContent;
      } else {
         (new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
         }).start();
         return this.decryptAndVerify(activity, bucket, fileName, content.toString());
      }
   }

   /**
    * Carries the ContentLock, bucket, file name and activity that the result step needs in order
    * to continue or retry.
    */
   public static class LockFileDownloadListener implements DownloadFileFormS3Task.DownloadS3FileInterface {
      public final ContentLock contentLock;
      public final String bucket;
      public final String fileName;
      public final Activity activity;

      public LockFileDownloadListener(ContentLock contentLock, String bucket, String fileName, Activity activity) {
         this.contentLock = contentLock;
         this.bucket = bucket;
         this.fileName = fileName;
         this.activity = activity;
      }

      @Override
      public void onProgress(long downloaded, long total) {
         // Progress is only logged, for example as "progress512/2048".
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
         // Cleared here as well, so the flag is false after a failure too; the remaining work is
         // posted to the UI thread because it can show a popup.
         GarrotecApplication.isContentLockDownloading = Boolean.FALSE;
         ThreadHelper.runOnUiThread(new LockFileDownloadResult(this, success, exception));
      }
   }

   /**
    * On success continues with readLockFile. On failure it retries while retryCount is below
    * contentLockRetryMax and otherwise shows the email-us warning. With a maximum of 3, failed
    * attempts 1 and 2 each retry, and a failed third attempt shows the popup.
    */
   public static class LockFileDownloadResult implements Runnable {
      public final LockFileDownloadListener this$1;
      public final boolean success;
      public final Exception exception;

      public LockFileDownloadResult(LockFileDownloadListener listener, boolean success, Exception exception) {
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
         LockFileDownloadListener listener = this.this$1;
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
               ViewUtils.showEmailUsPopupToastWarning(listener.activity, FacebookSdk.getApplicationContext().getResources().getString(R.string.content_lock_email_tooltip), 285, new EmailUsAction(this));
            }
         }

      }
   }

   /**
    * Showing the support popup sets a red email icon on it; dismissing it opens a feedback email.
    */
   public static class EmailUsAction implements ViewUtils.EmailUsPopupToastWarningCallBack {
      public final LockFileDownloadResult this$2;

      public EmailUsAction(LockFileDownloadResult resultTask) {
         this.this$2 = resultTask;
      }

      @Override
      public void onPopupDismissed(PopupWindow window) {
         if (window != null) {
            window.dismiss();
         }

         // With an exception, the body holds the feedback header, its message and a note asking
         // the user to keep that text; without one, the body is empty.
         String body;
         if (this.this$2.exception != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(GarrotecApplication.feedbackEmailHeader);
            builder.append(this.this$2.exception.getLocalizedMessage());
            builder.append("\n\n========\nPlease don't remove above text. We need those details for resolving your issue.\n========\n");
            body = builder.toString();
         } else {
            body = "";
         }

         Utils.sendFeedbackEmailWithText(this.this$2.this$1.activity, "CONTENT LOCK FILE DOWNLOAD FAIL", body);
      }

      @Override
      public void onPopupShown(PopupWindow window, ImageView icon) {
         icon.setImageDrawable(FacebookSdk.getApplicationContext().getResources().getDrawable(R.drawable.ic_email_red));
      }
   }
}
