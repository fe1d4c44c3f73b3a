/*
 * Downloads an app package named by the launching intent's "file" extra from the "bucket" extra,
 * shows progress and passes the file to the system installer. onCreate calls downloadUpdate, which
 * installs at once if the file already exists at its path. Otherwise it runs DownloadAppUpdateTask
 * on a new thread, whose callbacks switch to the UI thread to update the progress ring, size label
 * and button. installUpdate first opens the file as a jar archive; on failure it clears app files
 * and downloads again unless a download is running. downloadNeeded and isDownloading are shared by
 * these paths and by the button.
 */
package com.sydalin.garrotec.legacy.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.tasks.DownloadAppUpdateTask;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import timber.log.Timber;

public class DownloadRemoteUpdateActivity extends AppCompatActivity {
    /**
     * Both are read from intent extras in onCreate; fileName gives the local path through
     * FileUtils.getFilePath and is also passed to the download task alongside bucketName.
     */
    public String bucketName, fileName;
    /**
     * True until the file is found on disk or a download succeeds, and set back to true after a
     * failed one; onViewClicked reads it to choose between downloading and installing.
     */
    public boolean downloadNeeded = true;
    /**
     * Set just before the download thread starts and cleared in the result callback; installUpdate
     * checks it so an unreadable archive doesn't start a second download while one is running.
     */
    public boolean isDownloading = false;
    @BindView(R.id.downloadProgressNew)
    public CircularProgressBar downloadProgressNew;

    @BindView(R.id.tvDescription)
    public TextView tvDescription;

    @BindView(R.id.tvInstall)
    public Button tvInstall;

    @BindView(R.id.tvMemory)
    public TextView tvMemory;

    /**
     * Static pass-through so the anonymous download listener can call installUpdate on the
     * activity.
     */
    public static void installFromActivity(DownloadRemoteUpdateActivity activity) {
        activity.installUpdate();
    }

    /**
     * Static pass-through used by the permission popup callback.
     */
    public static boolean hasStoragePermissions(DownloadRemoteUpdateActivity activity) {
        return activity.checkStoragePermissions();
    }

    /**
     * True only when both the read and the write storage permissions are granted; if either is
     * denied the result is false.
     */
    public final boolean checkStoragePermissions() {
        int write = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return write == PackageManager.PERMISSION_GRANTED &&
                read == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds the path from fileName on each call, so it checks the same location the download
     * writes to, then either installs the existing file or starts fetching it.
     */
    public final void downloadUpdate() {
        String newVersionPath = "" + FileUtils.getFilePath(getApplicationContext(), this.fileName);
        File newVersionFile = new File(newVersionPath);
        if (newVersionFile.exists()) {
            // File exists, update status variables
            downloadNeeded = false;
            tvInstall.setVisibility(View.VISIBLE);
            tvDescription.setText(R.string.download_complete);
            tvInstall.setText(R.string.install);
            // A maximum of 100 with progress 100 fills the ring, showing the file as complete.
            downloadProgressNew.setProgressMax(100);
            downloadProgressNew.setProgress(100);

            // Install the already downloaded file
            installUpdate();
        } else {
            tvDescription.setText(R.string.downloading_update);
            // The button stays hidden while downloading, and onViewClicked ignores clicks while it
            // is invisible.
            tvInstall.setVisibility(View.INVISIBLE);
            List<DownloadFile> filesToDownload = new ArrayList<>();
            // The destination is the path checked above, so after a completed download the next
            // call finds the file and installs it without fetching it again.
            filesToDownload.add(new DownloadFile(fileName, newVersionFile.getPath(), bucketName));
            if (filesToDownload.size() != 0) {
                DownloadAppUpdateTask downloadTask = new DownloadAppUpdateTask();
                downloadTask.setDownloadFiles(filesToDownload);
                // Set before the thread starts so that an install attempt made in the meantime
                // sees that a download is in progress.
                isDownloading = true;
                Timber.d("Downloading the files: " + filesToDownload);
                downloadTask.setListener(new DownloadAppUpdateTask.DownloadS3FileInterface() {
                    @Override
                    public void onResult(final boolean downloaded, final Exception e, Constants.DOWNLOAD_STATUS downloadStatus) {
                        // The listener is called from the download thread, and the views may only
                        // be touched on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views are cleared once the bindings are released
                                TextView textView = tvDescription;
                                if (textView == null) {
                                    return;
                                }
                                isDownloading = false;
                                // On success the install starts at once; the button then reads
                                // Install so the user can launch the installer again after leaving
                                // it.
                                if (downloaded) {
                                    Timber.d(" Apk File downloaded");
                                    tvInstall.setVisibility(View.VISIBLE);
                                    tvDescription.setText(R.string.download_complete);
                                    installFromActivity(DownloadRemoteUpdateActivity.this);
                                    downloadNeeded = false;
                                    tvInstall.setText(R.string.install);
                                    downloadProgressNew.setVisibility(View.INVISIBLE);
                                } else {
                                    // On failure the button becomes Retry and downloadNeeded
                                    // returns to true, so a click runs downloadUpdate again; the
                                    // exception is only logged.
                                    textView.setText("Error downloading update");
                                    Timber.d("Exception in downloading update file " + e);
                                    downloadNeeded = true;
                                    tvInstall.setText(R.string.retry);
                                    tvInstall.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(final long downloadBytes, final long totalBytes) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // unbind also clears this field, so a progress callback that
                                // arrives after release does nothing.
                                if (downloadProgressNew == null) {
                                    return;
                                }
                                // The size text shows only for a partial download: 2,000,000 of
                                // 5,000,000 bytes shows both sizes, while 0 bytes, a total of 0 or
                                // a finished 5,000,000 of 5,000,000 hides it.
                                if (downloadBytes > 0 && totalBytes > 0 && downloadBytes < totalBytes) {
                                    tvMemory.setVisibility(View.VISIBLE);
                                    tvMemory.setText(Utils.formatFileSize(downloadBytes, false) + '/' + Utils.formatFileSize(totalBytes, true));
                                } else {
                                    tvMemory.setVisibility(View.INVISIBLE);
                                }
                                Timber.d("progress" + downloadBytes + "/" + totalBytes);
                                // The maximum is reset to the total on every update, so the ring
                                // shows the received fraction; 2,000,000 of 5,000,000 fills two
                                // fifths.
                                downloadProgressNew.setProgressMax(totalBytes);
                                downloadProgressNew.setProgressWithAnimation(downloadBytes);
                            }
                        });
                    }
                });
                // The task runs on a plain thread, so the activity learns about progress and
                // results only through the listener set above.
                Thread t = new Thread(downloadTask);
                t.start();
            }
        }
    }

    /**
     * Checks the downloaded file and then opens it with the system installer; any exception is
     * caught and printed, and the screen is left as it was.
     */
    public final void installUpdate() {
        try {
            // Written before the archive check, so the marker is stored even when the file turns
            // out to be unreadable.
            GarrotecApplication.preferences.edit().putInt("started_installing", 614).apply();
            String newVersionPath = "" + FileUtils.getFilePath(this.getApplicationContext(), this.fileName);
            File newVersionFile = new File(newVersionPath);
            try {
                // A package file is a zip archive, so a partial or damaged download fails to open
                // here; the archive is closed at once because only the open matters.
                JarFile jar = new JarFile(newVersionPath);
                jar.close();
            } catch (Exception e) {
                // File is not a readable archive, download it again
                Utils.clearAppFiles(this);
                // The method returns in either case, so no installer intent is sent for a file
                // that failed to open.
                if (!isDownloading) {
                    downloadUpdate();
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From API level N a plain file URI can't be shared with another app, so the file is
            // passed as a FileProvider content URI; the authority, the package name plus
            // ".provider", must match a provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", newVersionFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Every activity that can handle the install intent is granted read and write
                // access to the URI before the intent is launched.
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    this.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // setFlags replaces any earlier flags, so the grant flags are included again here
                // so that the installer can read the URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                // Below API level N the raw file URI is passed directly.
                intent.setDataAndType(Uri.fromFile(newVersionFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        GarrotecApplication.setupActivity(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_download_remote_update);
        // Binding comes after setContentView because ButterKnife looks up the views in the
        // inflated layout.
        ButterKnife.bind(this);

        // get the bucket name and file name
        bucketName = getIntent().getStringExtra("bucket");
        fileName = getIntent().getStringExtra("file");
        RemoteConfigRepoImpl.getInstance().getLong("fileDwnldMaxRetries");

        // Start the very first download
        downloadUpdate();
    }

    /**
     * Handles request code 200, the code used when the popup below asks again; results arrive in
     * the order requested there, read first and then write. An empty result array, as when the
     * request is cancelled, leaves the screen unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:

                boolean readGranted = false;
                boolean writeGranted = false;

                if (grantResults.length > 0) {
                    readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!readGranted || !writeGranted) {
                        // The popup's action asks again if either permission is still missing, or
                        // starts the download once both are held, and dismisses the popup in both
                        // cases.
                        ViewUtils.showErrorPopup(this, "Please provide all permissions", 250, new ViewUtils.ErrorCallBack() {
                            @Override
                            public void onPopupAction(PopupWindow popupWindow) {
                                if (!hasStoragePermissions(DownloadRemoteUpdateActivity.this)) {
                                    ActivityCompat.requestPermissions(DownloadRemoteUpdateActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                                } else {
                                    downloadUpdate();
                                }
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onPopupShown(PopupWindow popupWindow) {

                            }
                        });
                    } else {
                        downloadUpdate();
                    }
                }
                break;
        }
    }

    @OnClick(R.id.tvInstall)
    public void onViewClicked() {
        // Acts only while the button is visible, which excludes the time a download is running.
        if (tvInstall.getVisibility() == View.VISIBLE) {
            if (downloadNeeded) {
                // If download is needed, call the download update method else install update method
                downloadUpdate();
            } else {
                installUpdate();
            }

        }
    }

    /**
     * Left empty so the back key doesn't close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
