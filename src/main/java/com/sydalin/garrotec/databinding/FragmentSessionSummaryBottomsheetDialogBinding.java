package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Holds the views of the session summary bottom sheet. Only bind creates instances, and it throws
 * rather than leave a field null, so every field can be used without a null check.
 */
public final class FragmentSessionSummaryBottomsheetDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView helpAndSupportComposeView;

  @NonNull
  public final ImageView ivClapsEarned;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LayoutFreeTierExhaustedBinding layoutFreeTierExhausted;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView tvClapsEarned;

  @NonNull
  public final LayoutVoiceMetricsSessionSummaryBinding voiceMetrics;

  private FragmentSessionSummaryBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView helpAndSupportComposeView, @NonNull ImageView ivClapsEarned,
      @NonNull ImageView ivClose, @NonNull LayoutFreeTierExhaustedBinding layoutFreeTierExhausted,
      @NonNull TextView textView13, @NonNull TextView tvClapsEarned,
      @NonNull LayoutVoiceMetricsSessionSummaryBinding voiceMetrics) {
    this.rootView = rootView;
    this.helpAndSupportComposeView = helpAndSupportComposeView;
    this.ivClapsEarned = ivClapsEarned;
    this.ivClose = ivClose;
    this.layoutFreeTierExhausted = layoutFreeTierExhausted;
    this.textView13 = textView13;
    this.tvClapsEarned = tvClapsEarned;
    this.voiceMetrics = voiceMetrics;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionSummaryBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps root as the layout's own top view. With attach
    // true, inflate would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_session_summary_bottomsheet_dialog, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionSummaryBottomsheetDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id always holds the last ID looked up, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.helpAndSupportComposeView;
      ComposeView helpAndSupportComposeView = ViewBindings.findChildViewById(rootView, id);
      if (helpAndSupportComposeView == null) {
        break missingId;
      }

      id = R.id.ivClapsEarned;
      ImageView ivClapsEarned = ViewBindings.findChildViewById(rootView, id);
      if (ivClapsEarned == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutFreeTierExhausted;
      View layoutFreeTierExhausted = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeTierExhausted == null) {
        break missingId;
      }
      // A child missing inside the included layout throws from that layout's own bind, naming the
      // child's ID. It does not break out to the exception below.
      LayoutFreeTierExhaustedBinding binding_layoutFreeTierExhausted = LayoutFreeTierExhaustedBinding.bind(layoutFreeTierExhausted);

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tvClapsEarned;
      TextView tvClapsEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvClapsEarned == null) {
        break missingId;
      }

      id = R.id.voiceMetrics;
      View voiceMetrics = ViewBindings.findChildViewById(rootView, id);
      if (voiceMetrics == null) {
        break missingId;
      }
      LayoutVoiceMetricsSessionSummaryBinding binding_voiceMetrics = LayoutVoiceMetricsSessionSummaryBinding.bind(voiceMetrics);

      // This cast throws ClassCastException if the given view's root is not a LinearLayout.
      return new FragmentSessionSummaryBottomsheetDialogBinding((LinearLayout) rootView,
          helpAndSupportComposeView, ivClapsEarned, ivClose, binding_layoutFreeTierExhausted,
          textView13, tvClapsEarned, binding_voiceMetrics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
