/*
 * Wires a DalteZaFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and hooks the redo and continue buttons to the fragment's click
 * handlers. unbind undoes both: it nulls every field and detaches the two listeners, so the
 * fragment must not touch these views after unbind. A binding can be unbound only once, and the
 * second call throws.
 */
package com.sydalin.garrotec.legacy.vocalrangepitchview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.views.DalteZaPitchGridView;
import com.sydalin.garrotec.legacy.views.DalteZaPitchView;
import com.sydalin.garrotec.legacy.views.DalteZaSummaryView;

public class DalteZaFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, and nulling it is what marks the binding as cleared.
   */
  public DalteZaFragment target;

  /**
   * Kept apart from target.btRedo so unbind can still reach the button to remove its listener
   * after the fragment's fields are cleared.
   */
  public View viewBtRedo;

  public View viewBtContinue;

  public DalteZaFragment_ViewBinding(final DalteZaFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of another type throws
    // IllegalStateException, with the quoted description in the message.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    // The field is filled from the view with id lowPitchView, so the layout must carry that id.
    target.dalteZaPitchView = Utils.findRequiredViewAsType(source, R.id.lowPitchView, "field 'dalteZaPitchView'", DalteZaPitchView.class);
    target.dalteZaSummaryView = Utils.findRequiredViewAsType(source, R.id.dalteZaSummaryView, "field 'dalteZaSummaryView'", DalteZaSummaryView.class);
    target.pitchGridView = Utils.findRequiredViewAsType(source, R.id.pitchGridView, "field 'pitchGridView'", DalteZaPitchGridView.class);
    target.tvSingLowGrey = Utils.findRequiredViewAsType(source, R.id.tvSingLowGrey, "field 'tvSingLowGrey'", TextView.class);
    target.holdSteadyLow = Utils.findRequiredViewAsType(source, R.id.holdSteadyLow, "field 'holdSteadyLow'", TextView.class);
    target.tvSingHighVoice = Utils.findRequiredViewAsType(source, R.id.tvSingHighVoice, "field 'tvSingHighVoice'", TextView.class);
    target.holdSteadyHigh = Utils.findRequiredViewAsType(source, R.id.holdSteadyHigh, "field 'holdSteadyHigh'", TextView.class);
    // The view is found as a plain View first, so the same reference serves the typed field, the
    // saved view and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_redo, "field 'btRedo' and method 'onClickRedo'");
    target.btRedo = Utils.castView(view, R.id.bt_redo, "field 'btRedo'", LinearLayout.class);
    viewBtRedo = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick, so a fast
    // double tap normally reaches onClickRedo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_continue, "field 'btContinue' and method 'onClickContinue'");
    target.btContinue = Utils.castView(view, R.id.bt_continue, "field 'btContinue'", LinearLayout.class);
    viewBtContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue(p0);
      }
    });
    // Several fields below take ids with other names: textViewKey comes from tvKeyVcFinal,
    // textViewMsg from tvMsgVcFinal and linearLayoutButtons from btnLayout.
    target.tvVrdTitle = Utils.findRequiredViewAsType(source, R.id.tvVrdTitle, "field 'tvVrdTitle'", TextView.class);
    target.keyLayout = Utils.findRequiredViewAsType(source, R.id.keyLayout, "field 'keyLayout'", LinearLayout.class);
    target.textViewKey = Utils.findRequiredViewAsType(source, R.id.tvKeyVcFinal, "field 'textViewKey'", TextView.class);
    target.tvOctaves = Utils.findRequiredViewAsType(source, R.id.tvOctaves, "field 'tvOctaves'", TextView.class);
    target.textViewMsg = Utils.findRequiredViewAsType(source, R.id.tvMsgVcFinal, "field 'textViewMsg'", TextView.class);
    target.tvMsgKeyVrd = Utils.findRequiredViewAsType(source, R.id.tvMsgKeyVrd, "field 'tvMsgKeyVrd'", TextView.class);
    target.linearLayoutButtons = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'linearLayoutButtons'", LinearLayout.class);
    target.vrdStartDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.vrdStartDescriptionLayout, "field 'vrdStartDescriptionLayout'", ConstraintLayout.class);
    target.tvSingLowVoice = Utils.findRequiredViewAsType(source, R.id.tvSingLowVoice, "field 'tvSingLowVoice'", TextView.class);
  }

  @Override
  public void unbind() {
    DalteZaFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail at once
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.dalteZaPitchView = null;
    target.dalteZaSummaryView = null;
    target.pitchGridView = null;
    target.tvSingLowGrey = null;
    target.holdSteadyLow = null;
    target.tvSingHighVoice = null;
    target.holdSteadyHigh = null;
    target.btRedo = null;
    target.btContinue = null;
    target.tvVrdTitle = null;
    target.keyLayout = null;
    target.textViewKey = null;
    target.tvOctaves = null;
    target.textViewMsg = null;
    target.tvMsgKeyVrd = null;
    target.linearLayoutButtons = null;
    target.vrdStartDescriptionLayout = null;
    target.tvSingLowVoice = null;

    // Listeners are removed after the fields, so the buttons no longer hold references back to the
    // fragment through the anonymous listeners.
    viewBtRedo.setOnClickListener(null);
    viewBtRedo = null;
    viewBtContinue.setOnClickListener(null);
    viewBtContinue = null;
  }
}
