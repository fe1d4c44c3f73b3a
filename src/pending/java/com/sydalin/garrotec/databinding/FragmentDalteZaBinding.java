package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.legacy.views.DalteZaPitchGridView;
import com.sydalin.garrotec.ui.common.views.DalteZaPitchView;
import com.sydalin.garrotec.ui.common.views.DalteZaSummaryView;
import com.sydalin.garrotec.R;

/**
 * Holds the views of fragment_dalte_za. Every field is non-null once bind returns.
 */
public final class FragmentDalteZaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DalteZaPitchView lowPitchView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout vrdStartDescriptionLayout;

  @NonNull
  public final TextView tvSingLowVoice;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final DalteZaPitchGridView pitchGridView;

  @NonNull
  public final DalteZaSummaryView dalteZaSummaryView;

  @NonNull
  public final TextView holdSteadyHigh;

  @NonNull
  public final TextView holdSteadyLow;

  @NonNull
  public final LinearLayout keyLayout;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView tvKeyVcFinal;

  @NonNull
  public final TextView tvMsgKeyVrd;

  @NonNull
  public final TextView tvMsgVcFinal;

  @NonNull
  public final TextView tvOctaves;

  @NonNull
  public final TextView tvSingHighVoice;

  @NonNull
  public final TextView tvSingLowGrey;

  @NonNull
  public final TextView tvVrdTitle;

  private FragmentDalteZaBinding(@NonNull LinearLayout rootView, @NonNull DalteZaPitchView lowPitchView, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout vrdStartDescriptionLayout, @NonNull TextView tvSingLowVoice, @NonNull TextView tvRetry, @NonNull TextView tvContinue, @NonNull DalteZaPitchGridView pitchGridView, @NonNull DalteZaSummaryView dalteZaSummaryView, @NonNull TextView holdSteadyHigh, @NonNull TextView holdSteadyLow, @NonNull LinearLayout keyLayout, @NonNull LinearLayout btnLayout, @NonNull TextView tvKeyVcFinal, @NonNull TextView tvMsgKeyVrd, @NonNull TextView tvMsgVcFinal, @NonNull TextView tvOctaves, @NonNull TextView tvSingHighVoice, @NonNull TextView tvSingLowGrey, @NonNull TextView tvVrdTitle) {
    this.rootView = rootView;
    this.lowPitchView = lowPitchView;
    this.contentLayout = contentLayout;
    this.vrdStartDescriptionLayout = vrdStartDescriptionLayout;
    this.tvSingLowVoice = tvSingLowVoice;
    this.tvRetry = tvRetry;
    this.tvContinue = tvContinue;
    this.pitchGridView = pitchGridView;
    this.dalteZaSummaryView = dalteZaSummaryView;
    this.holdSteadyHigh = holdSteadyHigh;
    this.holdSteadyLow = holdSteadyLow;
    this.keyLayout = keyLayout;
    this.btnLayout = btnLayout;
    this.tvKeyVcFinal = tvKeyVcFinal;
    this.tvMsgKeyVrd = tvMsgKeyVrd;
    this.tvMsgVcFinal = tvMsgVcFinal;
    this.tvOctaves = tvOctaves;
    this.tvSingHighVoice = tvSingHighVoice;
    this.tvSingLowGrey = tvSingLowGrey;
    this.tvVrdTitle = tvVrdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDalteZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDalteZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dalte_za, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDalteZaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lowPitchView;
      DalteZaPitchView lowPitchView = ViewBindings.findChildViewById(rootView, id);
      if (lowPitchView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.vrdStartDescriptionLayout;
      ConstraintLayout vrdStartDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (vrdStartDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.tvSingLowVoice;
      TextView tvSingLowVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSingLowVoice == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.pitchGridView;
      DalteZaPitchGridView pitchGridView = ViewBindings.findChildViewById(rootView, id);
      if (pitchGridView == null) {
        break missingId;
      }

      id = R.id.dalteZaSummaryView;
      DalteZaSummaryView dalteZaSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (dalteZaSummaryView == null) {
        break missingId;
      }

      id = R.id.holdSteadyHigh;
      TextView holdSteadyHigh = ViewBindings.findChildViewById(rootView, id);
      if (holdSteadyHigh == null) {
        break missingId;
      }

      id = R.id.holdSteadyLow;
      TextView holdSteadyLow = ViewBindings.findChildViewById(rootView, id);
      if (holdSteadyLow == null) {
        break missingId;
      }

      id = R.id.keyLayout;
      LinearLayout keyLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyLayout == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.tvKeyVcFinal;
      TextView tvKeyVcFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyVcFinal == null) {
        break missingId;
      }

      id = R.id.tvMsgKeyVrd;
      TextView tvMsgKeyVrd = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgKeyVrd == null) {
        break missingId;
      }

      id = R.id.tvMsgVcFinal;
      TextView tvMsgVcFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgVcFinal == null) {
        break missingId;
      }

      id = R.id.tvOctaves;
      TextView tvOctaves = ViewBindings.findChildViewById(rootView, id);
      if (tvOctaves == null) {
        break missingId;
      }

      id = R.id.tvSingHighVoice;
      TextView tvSingHighVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSingHighVoice == null) {
        break missingId;
      }

      id = R.id.tvSingLowGrey;
      TextView tvSingLowGrey = ViewBindings.findChildViewById(rootView, id);
      if (tvSingLowGrey == null) {
        break missingId;
      }

      id = R.id.tvVrdTitle;
      TextView tvVrdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVrdTitle == null) {
        break missingId;
      }

      return new FragmentDalteZaBinding((LinearLayout) rootView, lowPitchView, contentLayout, vrdStartDescriptionLayout, tvSingLowVoice, tvRetry, tvContinue, pitchGridView, dalteZaSummaryView, holdSteadyHigh, holdSteadyLow, keyLayout, btnLayout, tvKeyVcFinal, tvMsgKeyVrd, tvMsgVcFinal, tvOctaves, tvSingHighVoice, tvSingLowGrey, tvVrdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
