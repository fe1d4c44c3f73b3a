/*
 * Declares one callback that receives a page View to act on.
 */
package com.sydalin.ui.rollingcanvas.models;

import android.view.View;

public interface OnPageTransformListener {
  void onPageTransformed(View page);
}
