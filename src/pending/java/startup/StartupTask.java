/*
 * Runnable whose kind chooses one startup step. Kind 0 calls AppCompatDelegate.H with the context,
 * kind 1 queues a kind-2 copy of this task on a new executor, and any other kind calls
 * ProfileInstaller.b.
 */
package startup;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
  public final int kind;
  public final Context context;

  public StartupTask(Context context, int type) {
    this.kind = type;
    this.context = context;
  }
  
  @Override
  public final void run() {
    int i = this.kind;
    Context context = this.context;
    if (i != 0) {
      // The kind-1 executor has core size 0, maximum 1 and keep-alive 0, so its only thread exits
      // once the single queued task finishes.
      if (i != 1) {
        ProfileInstaller.b(context, new androidx.privacysandbox.ads.adservices.adid.a_2(0), ProfileInstaller.a, false);
      } else {
        // Hands the profile write off to a single background thread.
        (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())).execute(new StartupTask(context, 2));
      } 
    } else {
      AppCompatDelegate.H(context);
    } 
  }
}
