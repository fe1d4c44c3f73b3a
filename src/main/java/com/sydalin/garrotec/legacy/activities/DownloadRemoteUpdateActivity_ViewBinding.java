/*
 * Binds the update screen's four views into DownloadRemoteUpdateActivity fields and sends clicks
 * on tvInstall to onViewClicked through a debouncing listener. Each lookup throws if the layout
 * has no view with that id. unbind sets those fields to null, which the activity's download
 * callbacks check before touching views. It throws if it is called a second time.
 */
package com.sydalin.garrotec.legacy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;

public class DownloadRemoteUpdateActivity_ViewBinding implements Unbinder {
  public DownloadRemoteUpdateActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  public View installView;

  public DownloadRemoteUpdateActivity_ViewBinding(final DownloadRemoteUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    target.downloadProgressNew = Utils.findRequiredViewAsType(source, R.id.downloadProgressNew, "field 'downloadProgressNew'", CircularProgressBar.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvInstall, "field 'tvInstall' and method 'onViewClicked'");
    target.tvInstall = Utils.castView(view, R.id.tvInstall, "field 'tvInstall'", Button.class);
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tvMemory, "field 'tvMemory'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadRemoteUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of clearing again.
    this.target = null;

    target.downloadProgressNew = null;
    target.tvDescription = null;
    target.tvInstall = null;
    target.tvMemory = null;

    installView.setOnClickListener(null);
    installView = null;
  }
}
