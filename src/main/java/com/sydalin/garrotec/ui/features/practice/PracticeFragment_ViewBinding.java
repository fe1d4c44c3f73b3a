/*
 * Connects eighteen views of the fragment's layout to PracticeFragment click methods, then
 * disconnects them on request. The constructor finds each view by id in source, stores it in its
 * field and attaches a debouncing listener that calls the matching fragment method. unbind() walks
 * the same eighteen fields in the same order, clearing target first so that a second unbind fails
 * at once.
 */
package com.sydalin.garrotec.ui.features.practice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

/**
 * Wires click handlers on the PracticeFragment's views. It keeps each view in a field so that unbind()
 * can detach the same listener later.
 */
public final class PracticeFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind(), which relies on that to detect a repeated call.
   */
  public PracticeFragment target;

  /**
   * View for R.id.ivNominalPaymentClose, kept so unbind() can remove its listener; the other View
   * fields follow the same rule for their own ids.
   */
  public View nominalPaymentCloseView;

  public View aolPurchaseView;

  public View aolPurchaseCloseView;

  public View restartView;

  public View getPremiumView;

  public View doneView;

  public View stopTextView;

  public View backView;

  public View listenView;

  public View performView;

  public View practiseView;

  public View goToDalteZaView;

  public View dismissDalteZaView;

  public View closePremiumView;

  public View skipPractiseView;

  public View repeatPhraseView;

  public View rewindPhraseView;

  public View closeScoringView;

  /**
   * Each anonymous listener captures the final target parameter, not the field. Clearing the field
   * alone would therefore not stop clicks, so unbind() also removes every listener. A view added here
   * needs a field and a matching pair of lines in unbind().
   */
  public PracticeFragment_ViewBinding(final PracticeFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each result is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView throws if source has no view with this id; the label string only names the
    // method in that error, and the handler below calls the method directly.
    view = Utils.findRequiredView(source, R.id.ivNominalPaymentClose, "method 'onClickNominalPaymentClose'");
    nominalPaymentCloseView = view;
    // The handler runs in doClick(), which forwards the clicked view to the fragment method named in the
    // lookup label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNominalPaymentClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAolPurchase, "method 'onClickAolPremium'");
    aolPurchaseView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's handling
    // has been posted back, so very fast repeat taps do not call the method again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAolPremium(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAolPurchaseClose, "method 'onClickAolPremiumClose'");
    aolPurchaseCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAolPremiumClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRestart, "method 'onClickRestart'");
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestart(v);
      }
    });
    // R.id.ivGetPremium is wired to onClickTryPremium; the field, id and method names differ, so
    // go by this line when tracing a click.
    view = Utils.findRequiredView(source, R.id.ivGetPremium, "method 'onClickTryPremium'");
    getPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTryPremium(v);
      }
    });
    // onClickDone takes no argument, so the clicked view is not forwarded here;
    // onClickSkipPractise below works the same way.
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onClickDone'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStopText, "method 'onClickStopText'");
    stopTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStopText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnListen, "method 'onClickListen'");
    listenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPerform, "method 'onClickPerform'");
    performView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPerform(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPractice, "method 'onClickPractise'");
    practiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPractise(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGotoDalteZaCheck, "method 'onClickGoToDalteZaActivity'");
    goToDalteZaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoToDalteZaActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNoGotoDalteZa, "method 'onDismissGoToDalteZaPrompt'");
    dismissDalteZaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissGoToDalteZaPrompt(v);
      }
    });
    // The label spells onclosePremium with a lowercase c, matching the method actually called.
    view = Utils.findRequiredView(source, R.id.ivClosePremium, "method 'onclosePremium'");
    closePremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclosePremium(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkipPractise, "method 'onClickSkipPractise'");
    skipPractiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipPractise();
      }
    });
    // R.id.repeat and R.id.rewind drive the phrase repeat and rewind handlers, and each label
    // matches its method name as spelled.
    view = Utils.findRequiredView(source, R.id.repeat, "method 'onClickRepeatPharse'");
    repeatPhraseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeatPharse(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind, "method 'onClickRewindPharse'");
    rewindPhraseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRewindPharse(v);
      }
    });
    // R.id.closeScoring calls onClickCloseHEadphone, not a method with scoring in its name.
    view = Utils.findRequiredView(source, R.id.closeScoring, "method 'onClickCloseHEadphone'");
    closeScoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseHEadphone(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException instead of hitting a NullPointerException on the
   * view fields, which the first call already nulled.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call, even though the anonymous
    // listeners keep their own reference until they are removed below.
    target = null;

    // Each listener is removed before its field is nulled, because the field is this class's only
    // reference to that view; swapping the two lines would call setOnClickListener on null and
    // throw.
    nominalPaymentCloseView.setOnClickListener(null);
    nominalPaymentCloseView = null;
    aolPurchaseView.setOnClickListener(null);
    aolPurchaseView = null;
    aolPurchaseCloseView.setOnClickListener(null);
    aolPurchaseCloseView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    getPremiumView.setOnClickListener(null);
    getPremiumView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    stopTextView.setOnClickListener(null);
    stopTextView = null;
    backView.setOnClickListener(null);
    backView = null;
    listenView.setOnClickListener(null);
    listenView = null;
    performView.setOnClickListener(null);
    performView = null;
    practiseView.setOnClickListener(null);
    practiseView = null;
    goToDalteZaView.setOnClickListener(null);
    goToDalteZaView = null;
    dismissDalteZaView.setOnClickListener(null);
    dismissDalteZaView = null;
    closePremiumView.setOnClickListener(null);
    closePremiumView = null;
    skipPractiseView.setOnClickListener(null);
    skipPractiseView = null;
    repeatPhraseView.setOnClickListener(null);
    repeatPhraseView = null;
    rewindPhraseView.setOnClickListener(null);
    rewindPhraseView = null;
    // After this last pair, every view bound in the constructor has a null click listener and no
    // field refers to it.
    closeScoringView.setOnClickListener(null);
    closeScoringView = null;
  }
}
