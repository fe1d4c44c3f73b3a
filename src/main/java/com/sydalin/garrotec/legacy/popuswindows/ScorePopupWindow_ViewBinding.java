/*
 * Binds each @BindView field of ScorePopupWindow from the popup's content view and clears them all
 * on unbind. The constructor fills the 25 fields with one required lookup each. A lookup throws if
 * its id is missing or the view has the wrong type, which aborts construction partway. No click
 * listeners are attached here; ScorePopupWindow sets its own after binding. unbind may run once:
 * it clears the stored target, then nulls every bound field, and a second call throws
 * IllegalStateException.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.views.PointPlotView;

public class ScorePopupWindow_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  public ScorePopupWindow target;

  public ScorePopupWindow_ViewBinding(ScorePopupWindow target, View source) {
    this.target = target;

    // Fields are assigned in declaration order. If a lookup fails, the fields before it stay set
    // on the popup.
    target.popupClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'popupClose'", ImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.scoreText, "field 'score'", TextView.class);
    target.btnWhite = Utils.findRequiredViewAsType(source, R.id.whiteBtnTitle, "field 'btnWhite'", TextView.class);
    target.whiteBtnSubTitle = Utils.findRequiredViewAsType(source, R.id.whiteBtnSubTitle, "field 'whiteBtnSubTitle'", TextView.class);
    target.ivRepeatBtnIcon = Utils.findRequiredViewAsType(source, R.id.ivRepeatBtnIcon, "field 'ivRepeatBtnIcon'", ImageView.class);
    target.btnBlue = Utils.findRequiredViewAsType(source, R.id.blueBtnTitle, "field 'btnBlue'", TextView.class);
    target.blueBtnSubTitle = Utils.findRequiredViewAsType(source, R.id.blueBtnSubTitle, "field 'blueBtnSubTitle'", TextView.class);
    target.outOfText = Utils.findRequiredViewAsType(source, R.id.outOfText, "field 'outOfText'", TextView.class);
    target.progressBarfirst = Utils.findRequiredViewAsType(source, R.id.progressBarfirst, "field 'progressBarfirst'", CircularProgressBar.class);
    target.lineViewChart = Utils.findRequiredViewAsType(source, R.id.lineViewChart, "field 'lineViewChart'", ConstraintLayout.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", LinearLayout.class);
    target.xpLayout = Utils.findRequiredViewAsType(source, R.id.xpLayout, "field 'xpLayout'", LinearLayout.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", LinearLayout.class);
    target.tvDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.tvDescriptionLayout, "field 'tvDescriptionLayout'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvTagLine = Utils.findRequiredViewAsType(source, R.id.tvTagLine, "field 'tvTagLine'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    target.tvNoheadphone = Utils.findRequiredViewAsType(source, R.id.tvNoheadphone, "field 'tvNoheadphone'", TextView.class);
    target.titleXp = Utils.findRequiredViewAsType(source, R.id.titleXp, "field 'titleXp'", TextView.class);
    target.xpCount = Utils.findRequiredViewAsType(source, R.id.xpCount, "field 'xpCount'", TextView.class);
    target.ivHeadphone = Utils.findRequiredViewAsType(source, R.id.ivHeadphone, "field 'ivHeadphone'", ImageView.class);
    target.layoutHeadphone = Utils.findRequiredViewAsType(source, R.id.layoutHeadphone, "field 'layoutHeadphone'", RelativeLayout.class);
    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.animationLayout, "field 'animationLayout'", RelativeLayout.class);
    // Here the id and the field name differ: animationLottie fills lottieAnimationView. Likewise,
    // pointView fills pointPlotView on the next line.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animationLottie, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.pointPlotView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointPlotView'", PointPlotView.class);
  }

  @Override
  public void unbind() {
    ScorePopupWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later call is caught by the null check above.
    this.target = null;

    // After this every bound view field is null. Any ScorePopupWindow code that touches them
    // afterwards, such as updateXp, would throw NullPointerException.
    target.popupClose = null;
    target.score = null;
    target.btnWhite = null;
    target.whiteBtnSubTitle = null;
    target.ivRepeatBtnIcon = null;
    target.btnBlue = null;
    target.blueBtnSubTitle = null;
    target.outOfText = null;
    target.progressBarfirst = null;
    target.lineViewChart = null;
    target.tvRetry = null;
    target.xpLayout = null;
    target.tvContinue = null;
    target.tvDescriptionLayout = null;
    target.tvDescription = null;
    target.tvTagLine = null;
    target.btnLayout = null;
    target.tvNoheadphone = null;
    target.titleXp = null;
    target.xpCount = null;
    target.ivHeadphone = null;
    target.layoutHeadphone = null;
    target.animationLayout = null;
    target.lottieAnimationView = null;
    target.pointPlotView = null;
  }
}
