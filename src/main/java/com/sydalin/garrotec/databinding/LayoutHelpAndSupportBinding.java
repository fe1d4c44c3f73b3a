/*
 * Binds a ConstraintLayout section holding a title, a LinearLayout container and two included tool
 * items, each wrapped in its own LayoutToolItemBinding. FragmentProfileVoiceResumeBinding.bind
 * calls this bind on the child it finds under layoutHelpAndSupport. So a missing view here
 * surfaces, during that parent bind, as the exception thrown from this method. Lookups run in
 * field order, and the first absent id ends the search.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutHelpAndSupportBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clTools;

  /**
   * This field and viewHelpAndSupportSection share the LayoutToolItemBinding type but come from
   * different ids, so each wraps a separate included view.
   */
  @NonNull
  public final LayoutToolItemBinding layoutHelpAndSupportDummy;

  @NonNull
  public final TextView tvToolsTitle;

  @NonNull
  public final LayoutToolItemBinding viewHelpAndSupportSection;

  private LayoutHelpAndSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clTools, @NonNull LayoutToolItemBinding layoutHelpAndSupportDummy,
      @NonNull TextView tvToolsTitle, @NonNull LayoutToolItemBinding viewHelpAndSupportSection) {
    this.rootView = rootView;
    this.clTools = clTools;
    this.layoutHelpAndSupportDummy = layoutHelpAndSupportDummy;
    this.tvToolsTitle = tvToolsTitle;
    this.viewHelpAndSupportSection = viewHelpAndSupportSection;
  }

  @NonNull
  public static LayoutHelpAndSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found.
    missingId: {
      id = R.id.clTools;
      LinearLayout clTools = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTools == null) {
        break missingId;
      }

      id = R.id.layoutHelpAndSupportDummy;
      View layoutHelpAndSupportDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelpAndSupportDummy == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so an absent include is reported here
      // under its own id.
      LayoutToolItemBinding binding_helpAndSupportDummyBinding = LayoutToolItemBinding.bind(layoutHelpAndSupportDummy);

      id = R.id.tvToolsTitle;
      TextView tvToolsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolsTitle == null) {
        break missingId;
      }

      id = R.id.viewHelpAndSupportSection;
      View viewHelpAndSupportSection = ViewBindings.findChildViewById(rootView, id);
      if (viewHelpAndSupportSection == null) {
        break missingId;
      }
      LayoutToolItemBinding binding_helpAndSupportSectionBinding = LayoutToolItemBinding.bind(viewHelpAndSupportSection);

      // rootView is cast to ConstraintLayout without a lookup, because findChildViewById searches
      // only descendants. A root of another type throws ClassCastException.
      return new LayoutHelpAndSupportBinding((ConstraintLayout) rootView, clTools,
          binding_helpAndSupportDummyBinding, tvToolsTitle, binding_helpAndSupportSectionBinding);
    }
    // getResourceName turns the id into a package:id/name string; for example, the name ends in
    // id/tvToolsTitle when the title lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
