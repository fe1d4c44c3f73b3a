/*
 * Binds the smart_nornelin_settings_popup layout to typed fields for its child views: one Button,
 * one ImageView, five nested ConstraintLayouts, three SeekBars, two Spinners and eleven TextViews.
 * Either inflate method builds the tree without attaching it, adds it to parent only when
 * attachToParent is true, and passes the root to bind. bind looks up every child by id in a fixed
 * order, stops at the first absent one and throws a NullPointerException with its resource name,
 * so no partly filled instance can exist. Adding a view means adding a field, a constructor
 * parameter, a lookup step and a constructor argument, all in matching positions.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Holds the 23 child views of smart_nornelin_settings_popup. Every one must be present for bind to
 * succeed.
 */
public final class SmartNornelinSettingsPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btApply;

  @NonNull
  public final ImageView ivCloseNornelinSettings;

  /**
   * metronomeLayout and the other nested ConstraintLayouts are bound like any other child; the
   * views inside them are still found from rootView, because the lookup searches the whole subtree
   * below the root.
   */
  @NonNull
  public final ConstraintLayout metronomeLayout;

  /**
   * The three SeekBars share a type, so they are told apart only by the id used in bind.
   */
  @NonNull
  public final SeekBar sbTempo;

  @NonNull
  public final SeekBar sbTempoVol;

  @NonNull
  public final SeekBar sbVolumeNornelin;

  @NonNull
  public final ConstraintLayout scaleLayout;

  @NonNull
  public final ConstraintLayout shrutiLayout;

  /**
   * Both Spinners are bound as plain Spinner; bind sets no adapter or selection on them.
   */
  @NonNull
  public final Spinner spScales;

  @NonNull
  public final Spinner spTonicType;

  @NonNull
  public final ConstraintLayout nornelinSettingsLayout;

  @NonNull
  public final ConstraintLayout tuningSettingsLayout;

  /**
   * The eleven TextViews follow, in the same order as the constructor parameters and the lookups.
   */
  @NonNull
  public final TextView tvScale;

  @NonNull
  public final TextView tvSetBpm;

  @NonNull
  public final TextView tvShruti;

  @NonNull
  public final TextView tvNornelinVol;

  @NonNull
  public final TextView tvTempo;

  @NonNull
  public final TextView tvTempoVol;

  @NonNull
  public final TextView txtViewBPM;

  @NonNull
  public final TextView txtViewNoHeadPhone;

  @NonNull
  public final TextView txtViewSettings;

  @NonNull
  public final TextView txtViewNornelin;

  @NonNull
  public final TextView txtViewTuning;

  /**
   * Parameters are positional and many share a type, so swapping two TextView arguments here or in
   * bind still compiles but binds the wrong views.
   */
  private SmartNornelinSettingsPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btApply, @NonNull ImageView ivCloseNornelinSettings,
      @NonNull ConstraintLayout metronomeLayout, @NonNull SeekBar sbTempo,
      @NonNull SeekBar sbTempoVol, @NonNull SeekBar sbVolumeNornelin,
      @NonNull ConstraintLayout scaleLayout, @NonNull ConstraintLayout shrutiLayout,
      @NonNull Spinner spScales, @NonNull Spinner spTonicType,
      @NonNull ConstraintLayout nornelinSettingsLayout,
      @NonNull ConstraintLayout tuningSettingsLayout, @NonNull TextView tvScale,
      @NonNull TextView tvSetBpm, @NonNull TextView tvShruti, @NonNull TextView tvNornelinVol,
      @NonNull TextView tvTempo, @NonNull TextView tvTempoVol, @NonNull TextView txtViewBPM,
      @NonNull TextView txtViewNoHeadPhone, @NonNull TextView txtViewSettings,
      @NonNull TextView txtViewNornelin, @NonNull TextView txtViewTuning) {
    this.rootView = rootView;
    this.btApply = btApply;
    this.ivCloseNornelinSettings = ivCloseNornelinSettings;
    this.metronomeLayout = metronomeLayout;
    this.sbTempo = sbTempo;
    this.sbTempoVol = sbTempoVol;
    this.sbVolumeNornelin = sbVolumeNornelin;
    this.scaleLayout = scaleLayout;
    this.shrutiLayout = shrutiLayout;
    this.spScales = spScales;
    this.spTonicType = spTonicType;
    this.nornelinSettingsLayout = nornelinSettingsLayout;
    this.tuningSettingsLayout = tuningSettingsLayout;
    this.tvScale = tvScale;
    this.tvSetBpm = tvSetBpm;
    this.tvShruti = tvShruti;
    this.tvNornelinVol = tvNornelinVol;
    this.tvTempo = tvTempo;
    this.tvTempoVol = tvTempoVol;
    this.txtViewBPM = txtViewBPM;
    this.txtViewNoHeadPhone = txtViewNoHeadPhone;
    this.txtViewSettings = txtViewSettings;
    this.txtViewNornelin = txtViewNornelin;
    this.txtViewTuning = txtViewTuning;
  }

  /**
   * Returns the root given to bind, the view below which all 23 children were found.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartNornelinSettingsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartNornelinSettingsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating makes sure bind receives the layout root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.smart_nornelin_settings_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the popup's root view, because the children are searched below it and it is
   * cast to ConstraintLayout.
   */
  @NonNull
  public static SmartNornelinSettingsPopupBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so that a missing view can be named in the error.
    int id;
    // id is reassigned before every lookup, so at any break it names the view that was not found.
    missingId: {
      id = R.id.btApply;
      Button btApply = ViewBindings.findChildViewById(rootView, id);
      if (btApply == null) {
        break missingId;
      }

      id = R.id.ivCloseNornelinSettings;
      ImageView ivCloseNornelinSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseNornelinSettings == null) {
        break missingId;
      }

      // If a container is missing, bind stops here, before any of the later lookups run.
      id = R.id.metronomeLayout;
      ConstraintLayout metronomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (metronomeLayout == null) {
        break missingId;
      }

      id = R.id.sbTempo;
      SeekBar sbTempo = ViewBindings.findChildViewById(rootView, id);
      if (sbTempo == null) {
        break missingId;
      }

      id = R.id.sbTempoVol;
      SeekBar sbTempoVol = ViewBindings.findChildViewById(rootView, id);
      if (sbTempoVol == null) {
        break missingId;
      }

      id = R.id.sbVolumeNornelin;
      SeekBar sbVolumeNornelin = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeNornelin == null) {
        break missingId;
      }

      id = R.id.scaleLayout;
      ConstraintLayout scaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scaleLayout == null) {
        break missingId;
      }

      id = R.id.shrutiLayout;
      ConstraintLayout shrutiLayout = ViewBindings.findChildViewById(rootView, id);
      if (shrutiLayout == null) {
        break missingId;
      }

      // The Spinners are checked after the SeekBars and the first two containers; if these are
      // missing, the error still names only the first absent view in this sequence.
      id = R.id.spScales;
      Spinner spScales = ViewBindings.findChildViewById(rootView, id);
      if (spScales == null) {
        break missingId;
      }

      id = R.id.spTonicType;
      Spinner spTonicType = ViewBindings.findChildViewById(rootView, id);
      if (spTonicType == null) {
        break missingId;
      }

      id = R.id.nornelinSettingsLayout;
      ConstraintLayout nornelinSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (nornelinSettingsLayout == null) {
        break missingId;
      }

      id = R.id.tuningSettingsLayout;
      ConstraintLayout tuningSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuningSettingsLayout == null) {
        break missingId;
      }

      // Eleven TextView lookups run from here to the end; if several are missing, the error names
      // only the first, so fixing one may reveal the next.
      id = R.id.tvScale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      id = R.id.tvSetBpm;
      TextView tvSetBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvSetBpm == null) {
        break missingId;
      }

      id = R.id.tvShruti;
      TextView tvShruti = ViewBindings.findChildViewById(rootView, id);
      if (tvShruti == null) {
        break missingId;
      }

      id = R.id.tvNornelinVol;
      TextView tvNornelinVol = ViewBindings.findChildViewById(rootView, id);
      if (tvNornelinVol == null) {
        break missingId;
      }

      id = R.id.tvTempo;
      TextView tvTempo = ViewBindings.findChildViewById(rootView, id);
      if (tvTempo == null) {
        break missingId;
      }

      id = R.id.tvTempoVol;
      TextView tvTempoVol = ViewBindings.findChildViewById(rootView, id);
      if (tvTempoVol == null) {
        break missingId;
      }

      id = R.id.txtViewBPM;
      TextView txtViewBPM = ViewBindings.findChildViewById(rootView, id);
      if (txtViewBPM == null) {
        break missingId;
      }

      id = R.id.txtViewNoHeadPhone;
      TextView txtViewNoHeadPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNoHeadPhone == null) {
        break missingId;
      }

      id = R.id.txtViewSettings;
      TextView txtViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSettings == null) {
        break missingId;
      }

      id = R.id.txtViewNornelin;
      TextView txtViewNornelin = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNornelin == null) {
        break missingId;
      }

      id = R.id.txtViewTuning;
      TextView txtViewTuning = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTuning == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups and the constructor parameters, and each
      // position must line up with the parameter for the same view.
      return new SmartNornelinSettingsPopupBinding((ConstraintLayout) rootView, btApply,
          ivCloseNornelinSettings, metronomeLayout, sbTempo, sbTempoVol, sbVolumeNornelin,
          scaleLayout, shrutiLayout, spScales, spTonicType, nornelinSettingsLayout,
          tuningSettingsLayout, tvScale, tvSetBpm, tvShruti, tvNornelinVol, tvTempo, tvTempoVol,
          txtViewBPM, txtViewNoHeadPhone, txtViewSettings, txtViewNornelin, txtViewTuning);
    }
    // Reached only through a break, when id still holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
