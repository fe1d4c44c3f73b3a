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

public class ContentLock {
   public Integer retryCount = 0;
   public File lockFile;

   public void writeContentAndLoad(String content, String fileName, Activity activity, String bucket) {
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(750.0F);
      }

      try {
         new FileOutputStream(this.lockFile, false).write(content.getBytes());
      } catch (IOException e) {
         Timber.d("File write failed: " + e.toString());
      }

      this.loadContentLock(activity, bucket, fileName);
   }

   public String decryptAndVerify(Activity activity, String bucket, String fileName, String encryptedContent) {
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
            ContentLock contentLock = new ContentLock();
            String lockFileName = GarrotecApplication.sharedPreferences.getString("content_lock_file_name", "");
            contentLock.prepareLockFile(lockFileName);
            this.downloadLockFile(activity, bucket, fileName);
         }

         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public void prepareLockFile(String fileName) {
      StringBuilder path = new StringBuilder();
      path.append("");
      path.append(FileUtils.getFilePath(FacebookSdk.f(), fileName));
      this.lockFile = new File(path.toString());
      FileUtils.deleteFile(this.lockFile);
   }

   public void downloadLockFile(Activity activity, String bucket, String fileName) {
      GarrotecApplication.isContentLockDownloading = Boolean.TRUE;
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(100.0F);
      }

      GarrotecApplication.contentLockRetryMax = Integer.parseInt(RemoteConfigRepoImpl.getInstance().getString("number_of_retires_content_lock_system"));
      Timber.d("contentLockRetryMax: " + GarrotecApplication.contentLockRetryMax);
      this.retryCount = this.retryCount + 1;
      StringBuilder path = new StringBuilder();
      path.append("");
      path.append(FileUtils.getFilePath(FacebookSdk.f(), fileName));
      this.lockFile = new File(path.toString());
      List downloadFiles = new ArrayList<>();
      downloadFiles.add(new DownloadFile(fileName, this.lockFile.getPath(), bucket));
      if (downloadFiles.size() != 0) {
         DownloadFileFormS3Task task = new DownloadFileFormS3Task();
         task.setDownloadFiles(downloadFiles);
         Timber.d("Downloading the files: " + downloadFiles);
         task.setListener(new ContentLock$1(this, bucket, fileName, activity));
         (new Thread(task)).start();
      }
   }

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

   public String loadContentLock(Activity activity, String bucket, String fileName) {
      CircularProgressBar progressBar = GarrotecApplication.contentLockProgressBar;
      if (progressBar != null) {
         progressBar.setProgressWithAnimation(900.0F);
      }

      StringBuilder path = new StringBuilder();
      path.append("");
      path.append(FileUtils.getFilePath(FacebookSdk.f(), fileName));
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
}
