/*
 * Binds the child views of a SongPopup layout into the popup's fields and later clears them. The
 * constructor looks up each view by resource id with ButterKnife's Utils and assigns it to a field
 * on the target. unbind nulls the same fields so the popup no longer holds the views. unbind may
 * run only once per binding, because it clears its own target reference and throws on a second
 * call.
 */
package com.sydalin.garrotec.legacy.popuswindows.newpopups;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;

/**
 * Class responsible for binding the SongPopup class to its corresponding view.
 */
public class SongPopup_ViewBinding implements Unbinder {
  /**
   * Holds the popup being bound until unbind runs; null afterwards marks the binding as cleared,
   * which is what makes a second unbind throw.
   */
  public SongPopup target;

  /**
   * Constructor to bind the SongPopup class to its corresponding view.
   *
   * @param target The instance of the SongPopup class.
   * @param view   The view associated with the SongPopup.
   */
  public SongPopup_ViewBinding(SongPopup target, View view) {
    this.target = target;
    // Each required lookup throws if the id is missing from the inflated layout or the view is not
    // of the given class, so the constructor stops at the first bad entry and the fields after it
    // stay unset; the quoted field name only appears in that error message.
    target.popupClose = Utils.findRequiredViewAsType(view, R.id.btnPopupClose, "field 'popupClose'", ImageView.class);
    target.firstSong = Utils.findRequiredViewAsType(view, R.id.first_song, "field 'firstSong'", CircularImageView.class);
    target.progressBarfirst = Utils.findRequiredViewAsType(view, R.id.progressBarfirst, "field 'progressBarfirst'", CircularProgressBar.class);
    target.centerLayout2 = Utils.findRequiredViewAsType(view, R.id.centerLayout2, "field 'centerLayout2'", RelativeLayout.class);
    target.lineViewChart = Utils.findRequiredViewAsType(view, R.id.lineViewChart, "field 'lineViewChart'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvTagLine = Utils.findRequiredViewAsType(view, R.id.tvTagLine, "field 'tvTagLine'", TextView.class);
    target.ivBtn1 = Utils.findRequiredViewAsType(view, R.id.ivBtn1, "field 'ivBtn1'", ImageView.class);
    target.whiteBtnTitle = Utils.findRequiredViewAsType(view, R.id.whiteBtnTitle, "field 'whiteBtnTitle'", TextView.class);
    target.whiteBtnSubTitle = Utils.findRequiredViewAsType(view, R.id.whiteBtnSubTitle, "field 'whiteBtnSubTitle'", TextView.class);
    target.btnLayout1 = Utils.findRequiredViewAsType(view, R.id.btnLayout1, "field 'btnLayout1'", LinearLayout.class);
    target.ivBtn2 = Utils.findRequiredViewAsType(view, R.id.ivBtn2, "field 'ivBtn2'", ImageView.class);
    target.blueBtnTitle = Utils.findRequiredViewAsType(view, R.id.blueBtnTitle, "field 'blueBtnTitle'", TextView.class);
    target.blueBtnSubTitle = Utils.findRequiredViewAsType(view, R.id.blueBtnSubTitle, "field 'blueBtnSubTitle'", TextView.class);
    target.btnLayout2 = Utils.findRequiredViewAsType(view, R.id.btnLayout2, "field 'btnLayout2'", LinearLayout.class);
    target.btnLayout = Utils.findRequiredViewAsType(view, R.id.btnLayout, "field 'btnLayout'", RelativeLayout.class);
    // Two field names do not match their ids: cancelSkip comes from R.id.cancel and skipView from
    // R.id.loadingScreen, so renaming either id means changing these lines as well as the layout.
    target.cancelSkip = Utils.findRequiredViewAsType(view, R.id.cancel, "field 'cancelSkip'", TextView.class);
    target.skipLesson = Utils.findRequiredViewAsType(view, R.id.skipLesson, "field 'skipLesson'", TextView.class);
    target.skipView = Utils.findRequiredViewAsType(view, R.id.loadingScreen, "field 'skipView'", ConstraintLayout.class);
    target.lottieAnimationLayout = Utils.findRequiredViewAsType(view, R.id.lottieAnimationLayout, "field 'lottieAnimationLayout'",
            RelativeLayout.class);
    target.animationCelebration = Utils.findRequiredViewAsType(view, R.id.animationCelebration, "field 'animationCelebration'",
            LottieAnimationView.class);
  }

  /**
   * Clears the views bound to the SongPopup.
   */
  @Override
  public void unbind() {
    // Copies the target into a local before clearing the member, so the field resets below still
    // reach the popup after this binding has let go of it.
    SongPopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }
    // Every field assigned in the constructor is reset here; a field added to the constructor
    // needs a matching line, or the popup keeps a reference to that view after unbind.
    target.popupClose = null;
    target.firstSong = null;
    target.progressBarfirst = null;
    target.centerLayout2 = null;
    target.lineViewChart = null;
    target.tvDescription = null;
    target.tvTagLine = null;
    target.ivBtn1 = null;
    target.whiteBtnTitle = null;
    target.whiteBtnSubTitle = null;
    target.btnLayout1 = null;
    target.ivBtn2 = null;
    target.blueBtnTitle = null;
    target.blueBtnSubTitle = null;
    target.btnLayout2 = null;
    target.btnLayout = null;
    target.cancelSkip = null;
    target.skipLesson = null;
    target.skipView = null;
    target.lottieAnimationLayout = null;
    target.animationCelebration = null;
  }
}
