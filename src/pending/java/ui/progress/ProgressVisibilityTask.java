/*
 * Runnable that sets a ContentLoadingProgressBar's visibility: kind 0 hides it with GONE (8), and
 * any other kind shows it with VISIBLE (0).
 */
package ui.progress;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressVisibilityTask implements Runnable {
  public final int kind;
  public final ContentLoadingProgressBar bar;

  public ProgressVisibilityTask(ContentLoadingProgressBar b, int type) {
    this.kind = type;
    this.bar = b;
  }
  
  @Override
  public final void run() {
    int i = this.kind;
    ContentLoadingProgressBar b = this.bar;
    if (i != 0) {
      i = ContentLoadingProgressBar.c;
      b.getClass();
      System.currentTimeMillis();
      b.setVisibility(0);
    } else {
      i = ContentLoadingProgressBar.c;
      b.setVisibility(8);
    } 
  }
}
