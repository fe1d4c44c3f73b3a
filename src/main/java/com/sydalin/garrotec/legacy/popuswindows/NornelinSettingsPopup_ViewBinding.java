/*
 * Fills the popup's view fields from a source view and clears them again on unbind. The spinners,
 * apply button, nornelin volume bar and the three title texts are looked up as optional, so they
 * stay null when the layout lacks their ids. The tempo bar, tempo volume bar and bpm label are
 * required, and binding fails if any of them is missing.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class NornelinSettingsPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public NornelinSettingsPopup target;

  public NornelinSettingsPopup_ViewBinding(NornelinSettingsPopup target, View source) {
    this.target = target;

    target.scalesSpinner = Utils.findOptionalViewAsType(source, R.id.spScales, "field 'scalesSpinner'", Spinner.class);
    target.spTonicType = Utils.findOptionalViewAsType(source, R.id.spTonicType, "field 'spTonicType'", Spinner.class);
    target.apply = Utils.findOptionalViewAsType(source, R.id.btApply, "field 'apply'", Button.class);
    target.nornelinVol = Utils.findOptionalViewAsType(source, R.id.sbVolumeNornelin, "field 'nornelinVol'", SeekBar.class);
    target.tempo = Utils.findRequiredViewAsType(source, R.id.sbTempo, "field 'tempo'", SeekBar.class);
    target.tempoVol = Utils.findRequiredViewAsType(source, R.id.sbTempoVol, "field 'tempoVol'", SeekBar.class);
    target.tempoVal = Utils.findRequiredViewAsType(source, R.id.tvSetBpm, "field 'tempoVal'", TextView.class);
    target.shrutiTitle = Utils.findOptionalViewAsType(source, R.id.tvShruti, "field 'shrutiTitle'", TextView.class);
    target.scaleTitle = Utils.findOptionalViewAsType(source, R.id.tvScale, "field 'scaleTitle'", TextView.class);
    target.nornelinTitle = Utils.findOptionalViewAsType(source, R.id.tvNornelinVol, "field 'nornelinTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NornelinSettingsPopup target = this.target;
    // A second unbind call throws, because the target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scalesSpinner = null;
    target.spTonicType = null;
    target.apply = null;
    target.nornelinVol = null;
    target.tempo = null;
    target.tempoVol = null;
    target.tempoVal = null;
    target.shrutiTitle = null;
    target.scaleTitle = null;
    target.nornelinTitle = null;
  }
}
